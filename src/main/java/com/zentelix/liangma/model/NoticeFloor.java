/*
 * Holds one floor as ten strings, including its thread_id, its author_id and the replyto it points
 * at, with no nested objects. Unlike Posts, which keeps a ReplyTo object and a User, this type
 * carries only ids and flags as raw text.
 */
package com.zentelix.liangma.model;

public class NoticeFloor {
	String id;
	String thread_id;
	String floor;
	String content;
	String photo;
	/**
	 * is_photo and is_delete are kept as text flags; nothing here turns them into booleans, so
	 * callers decide which values count as set.
	 */
	String is_photo;
	String is_delete;
	String author_id;
	String replyto;
	String create_time;

	public String getAuthor_id() {
		return author_id;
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

	public String getId() {
		return id;
	}

	public String getIs_delete() {
		return is_delete;
	}

	public String getIs_photo() {
		return is_photo;
	}

	public String getPhoto() {
		return photo;
	}

	public String getReplyto() {
		return replyto;
	}

	public String getThread_id() {
		return thread_id;
	}

	public void setAuthor_id(String author_id) {
		this.author_id = author_id;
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

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}

	public void setIs_photo(String is_photo) {
		this.is_photo = is_photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setReplyto(String replyto) {
		this.replyto = replyto;
	}

	public void setThread_id(String thread_id) {
		this.thread_id = thread_id;
	}

}
