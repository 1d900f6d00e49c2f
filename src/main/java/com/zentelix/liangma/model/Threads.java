/*
 * Holds one thread as strings (title, ids, counts, flags, times, and the photo with its width and
 * height) plus the User author. No value is parsed, so counts such as visits and posts and the
 * photo size stay as text for callers to convert, and any field the source leaves out stays null.
 */
package com.zentelix.liangma.model;

public class Threads {
	/**
	 * favorite and favoriteId are separate fields with their own setters; setting one leaves the
	 * other unchanged.
	 */
	String favorite;
	String group_id;

	String id;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	String title;
	String is_photo;
	String create_time;
	String visits;
	String posts;
	/**
	 * stick, is_digest, is_hot and is_photo are text flags; this class does not decide which
	 * values mean set.
	 */
	String stick;
	String last_post_time;
	String group_name;;
	/**
	 * Width and height are strings; a caller computing an aspect ratio must parse both and guard
	 * against null or a zero width.
	 */
	String photo_height;
	String photo_width;
	String photo;
	String is_digest;
	String is_hot;
	String favoriteId;
	/**
	 * author is the only field that is not a String.
	 */
	User author;

	public User getAuthor() {
		return author;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getFavorite() {
		return favorite;
	}

	public String getFavoriteId() {
		return favoriteId;
	}

	public String getGroup_id() {
		return group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public String getIs_digest() {
		return is_digest;
	}

	public String getIs_hot() {
		return is_hot;
	}

	public String getIs_photo() {
		return is_photo;
	}

	public String getLast_post_time() {
		return last_post_time;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPhoto_height() {
		return photo_height;
	}

	public String getPhoto_width() {
		return photo_width;
	}

	public String getPosts() {
		return posts;
	}

	public String getStick() {
		return stick;
	}

	public String getTitle() {
		return title;
	}

	public String getVisits() {
		return visits;
	}

	public void setAuthor(User author) {
		this.author = author;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public void setFavoriteId(String favoriteId) {
		this.favoriteId = favoriteId;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public void setIs_digest(String is_digest) {
		this.is_digest = is_digest;
	}

	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}

	public void setIs_photo(String is_photo) {
		this.is_photo = is_photo;
	}

	public void setLast_post_time(String last_post_time) {
		this.last_post_time = last_post_time;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPhoto_height(String photo_height) {
		this.photo_height = photo_height;
	}

	public void setPhoto_width(String photo_width) {
		this.photo_width = photo_width;
	}

	public void setPosts(String posts) {
		this.posts = posts;
	}

	public void setStick(String stick) {
		this.stick = stick;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVisits(String visits) {
		this.visits = visits;
	}
}
