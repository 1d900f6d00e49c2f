/*
 * Groups a User in notice_user and a NoticeFloor in notice_floor with thread_id, timestamp and
 * user_id strings.
 */
package com.zentelix.liangma.model;

public class ReplayMe {
	User notice_user;
	NoticeFloor notice_floor;
	/**
	 * NoticeFloor has its own thread_id; no code here keeps that copy and this one equal.
	 */
	String thread_id;
	String timestamp;
	/**
	 * user_id is a separate string from notice_user and is not derived from it.
	 */
	String user_id;

	public NoticeFloor getNotice_floor() {
		return notice_floor;
	}

	public User getNotice_user() {
		return notice_user;
	}

	public String getThread_id() {
		return thread_id;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setNotice_floor(NoticeFloor notice_floor) {
		this.notice_floor = notice_floor;
	}

	public void setNotice_user(User notice_user) {
		this.notice_user = notice_user;
	}

	public void setThread_id(String thread_id) {
		this.thread_id = thread_id;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
