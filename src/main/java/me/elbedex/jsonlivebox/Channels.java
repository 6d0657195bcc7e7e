/*
 * Plain data holder for one channel, one getter and setter per field and no checks;
 * ChannelsAdapter reads the round thumbnail, name and counter of each drawer row.
 */
package me.elbedex.jsonlivebox;

/**
 * One channel of the channel API, as MainActivity reads it: a drawer row and the picked channel.
 */
public class Channels {

	private String ch_id;
	private String ch_name;
	private String ch_description;
	private String ch_url;
	private String ch_image;
	private String ch_thumbnail_circle;
	/**
	 * Kept as text: ChannelsAdapter puts it into the row unchanged, so the drawer shows exactly
	 * what the channel API sent, such as 431.
	 */
	private String ch_counter;

	public String getChId() {
		return ch_id;
	}

	public void setChId(String ch_id) {
		this.ch_id = ch_id;
	}

	public String getChName() {
		return ch_name;
	}

	public void setChName(String ch_name) {
		this.ch_name = ch_name;
	}

	public String getChDescription() {
		return ch_description;
	}

	public void setChDescription(String ch_description) {
		this.ch_description = ch_description;
	}

	/**
	 * @return the streaming url of the channel
	 */
	public String getChUrl() {
		return ch_url;
	}

	public void setChUrl(String ch_url) {
		this.ch_url = ch_url;
	}

	public String getChImage() {
		return ch_image;
	}

	public void setChImage(String ch_image) {
		this.ch_image = ch_image;
	}

	public String getChThumbnailCircle() {
		return ch_thumbnail_circle;
	}

	public void setChThumbnailCircle(String ch_thumbnail_circle) {
		this.ch_thumbnail_circle = ch_thumbnail_circle;
	}

	/**
	 * @return the views of the channel
	 */
	public String getChCounter() {
		return ch_counter;
	}

	public void setChCounter(String ch_counter) {
		this.ch_counter = ch_counter;
	}
}
