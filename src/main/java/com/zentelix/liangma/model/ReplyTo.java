/*
 * Holds a short view of the post being answered, with avatar, nickname, content, floor,
 * create_time and is_photo, all strings, and is what Posts stores in replyto. It has no id or
 * thread_id field.
 */
package com.zentelix.liangma.model;

public class ReplyTo {
	String avatar;
	String content;
	String create_time;
	String floor;
	String is_photo;
	String nickname;

	public String getAvatar() {
		return avatar;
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

	public String getIs_photo() {
		return is_photo;
	}

	public String getNickname() {
		return nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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

	public void setIs_photo(String is_photo) {
		this.is_photo = is_photo;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
