/*
 * Describes one channel message, with a title, an icon, a creation time, a numeric target id and a
 * numeric cover marker; Gson maps is_cover, target_id and create_time onto the renamed fields.
 */
package com.zentelix.liangma.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微频消息的项的模型
 */
public class SubscribeItem {

	@SerializedName("is_cover") 
	private int isCover; 
	private String icon; 
	@SerializedName("target_id") 
	private int targetId; 
	private String title;
	@SerializedName("create_time") 
	private String time; 

	public String getIcon() {
		return icon;
	}

	public int getTargetId() {
		return targetId;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the stored int as is rather than a boolean, so callers compare it to a number
	 * themselves.
	 */
	public int isCover() {
		return isCover;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIsCover(int isCover) {
		this.isCover = isCover;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
