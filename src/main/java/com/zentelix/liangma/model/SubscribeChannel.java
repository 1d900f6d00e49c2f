/*
 * Models one channel, with its id, name, icon, detail and update time, plus two flags: whether it
 * is subscribed and whether notices are on. Gson fills id, updateTime and isSubscribe from the
 * JSON keys named in @SerializedName; the other fields use their own names, and Serializable lets
 * whole instances go through Java serialization.
 */
package com.zentelix.liangma.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订阅的频道模型
 */
public class SubscribeChannel implements Serializable {
	/**
	 * Keep this value fixed while the field layout stays compatible; changing it makes previously
	 * serialized instances fail to load.
	 */
	private static final long serialVersionUID = 5688123274861735875L;
	@SerializedName("channel_id") 
	private String id; // channel_id
	private String name;
	private String icon;
	private String detail;
	@SerializedName("update_time") 
	private String updateTime; // 更新时间
	@SerializedName("is_subscribe")  
	private boolean isSubscribe; // 是否已订阅
	/**
	 * The constructor does not take this flag, so a newly constructed channel starts with false
	 * here until setNotice changes it.
	 */
	private boolean isNotice = false; // 是否提醒，默认为未提醒

	public SubscribeChannel(String id, String name, String icon, String detail,
			String updateTime, boolean isSubscribe) {
		super();
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.detail = detail;
		this.updateTime = updateTime;
		this.setSubscribe(isSubscribe);
	}

	public String getDetail() {
		return detail;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public boolean isNotice() {
		return isNotice;
	}

	public boolean isSubscribe() {
		return isSubscribe;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNotice(boolean isNotice) {
		this.isNotice = isNotice;
	}

	public void setSubscribe(boolean isSubscribe) {
		this.isSubscribe = isSubscribe;
	}

	public void setUpdateTime(String time) {
		this.updateTime = time;
	}
}
