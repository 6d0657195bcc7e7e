package me.elbedex.youtubeapi;

/**
 * The Class VideoList.
 */
public class VideoList {

	/**
	 * Every field may be null, since the no-argument constructor leaves them unset until the
	 * setters run.
	 */
	private String title_vdo;
	private String description_vdo;
	private String thumbnail_vdo;
	/**
	 * Holds a YouTube video id; VideoActivity passes it on as the "Id" extra.
	 */
	private String id_vdo;
	
	/**
	 * Instantiates a new video list item.
	 */
	public VideoList() {
		super();
	}
	
	/**
	 * Instantiates a new video list item.
	 *
	 * @param title_vdo the title
	 * @param description_vdo the description
	 * @param thumbnail_vdo the thumbnail url
	 * @param id_vdo the video id
	 */
	public VideoList(String title_vdo, String description_vdo, String thumbnail_vdo, String id_vdo) {
		// Stores the arguments as given, without checking for null or empty values.
		super();
		this.title_vdo = title_vdo;
		this.description_vdo = description_vdo;
		this.thumbnail_vdo = thumbnail_vdo;
		this.id_vdo = id_vdo;
	}
	
	/**
	 * @return the title_vdo
	 */
	public String getTitleVDO() {
		return title_vdo;
	}
	/**
	 * @param title_vdo the title_vdo to set
	 */
	public void setTitleVDO(String title_vdo) {
		this.title_vdo = title_vdo;
	}
	/**
	 * @return the description_vdo
	 */
	public String getDescriptionVDO() {
		return description_vdo;
	}
	/**
	 * @param description_vdo the description_vdo to set
	 */
	public void setDescriptionVDO(String description_vdo) {
		this.description_vdo = description_vdo;
	}
	
	/**
	 * @return the thumbnail_vdo
	 */
	public String getThumbnailVDO() {
		return thumbnail_vdo;
	}
	/**
	 * @param thumbnail_vdo the thumbnail_vdo to set
	 */
	public void setThumbnailVDO(String thumbnail_vdo) {
		this.thumbnail_vdo = thumbnail_vdo;
	}
	/**
	 * @return the id_vdo
	 */
	public String getIdVDO() {
		return id_vdo;
	}
	/**
	 * @param id_vdo the id_vdo to set
	 */
	public void setIdVDO(String id_vdo) {
		this.id_vdo = id_vdo;
	}
		
}
