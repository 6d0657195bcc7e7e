/*
 * Each setter forwards to the VideoList setter of the matching field and adds no state, so
 * getIdVDO on a PlayList returns the playlist id.
 */
package me.elbedex.youtubeapi;

/**
 * One playlist of a YouTube channel. It keeps its id, title, description and thumbnail in
 * VideoList's fields, so VideoListAdapter shows playlists as well as videos.
 */
public class PlayList extends VideoList {

	public void setTitle(String title) {
		setTitleVDO(title);
	}

	public void setDescription(String description) {
		setDescriptionVDO(description);
	}

	/**
	 * @param id the playlist id, which VideoActivity takes as its "Id" extra
	 */
	public void setId(String id) {
		setIdVDO(id);
	}

	public void setThumbnail(String thumbnail) {
		setThumbnailVDO(thumbnail);
	}
}
