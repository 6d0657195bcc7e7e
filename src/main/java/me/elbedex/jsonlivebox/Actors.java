/*
 * Plain data holder for one home-list entry, filled through setters and read by ActorAdapter for
 * image, name and description; nothing is checked, so any field may be null.
 */
package me.elbedex.jsonlivebox;

/**
 * One channel as the home screen lists it: name, description, image and streaming url.
 */
public class Actors {

	private String name;
	private String description;
	private String image;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
