/*
 * Holds one post: content, create_time, floor, group_id, id, is_photo and thread_id as strings,
 * plus three nested objects, the User author, the ReplyTo in replyto and a Photo in _photo.
 */
package com.zentelix.liangma.model;

public class Posts {
	User author;
	String content;
	String create_time;
	String floor;
	String group_id;
	String id;
	String is_photo;
	/**
	 * getReplyto, getAuthor and get_photo return whatever was set, possibly null, so callers check
	 * before reading nested fields.
	 */
	ReplyTo replyto;
	String thread_id;
	/**
	 * The accessors for this field are named get_photo and set_photo, keeping the field's leading
	 * underscore.
	 */
	Photo _photo;

	public User getAuthor() {
		return author;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getFloor() {
		return floor;
	}

	public String getGroup_id() {
		return group_id;
	}

	public String getId() {
		return id;
	}

	public String getIs_photo() {
		return is_photo;
	}

	public ReplyTo getReplyto() {
		return replyto;
	}

	public String getThread_id() {
		return thread_id;
	}

	public Photo get_photo() {
		return _photo;
	}

	public void setAuthor(User author) {
		this.author = author;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_photo(String is_photo) {
		this.is_photo = is_photo;
	}

	public void setReplyto(ReplyTo replyto) {
		this.replyto = replyto;
	}

	public void setThread_id(String thread_id) {
		this.thread_id = thread_id;
	}

	public void set_photo(Photo _photo) {
		this._photo = _photo;
	}

}
