/*
 * Groups the items of one date in insertion order; addItem appends and getItem reads by index.
 */
package com.zentelix.liangma.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道的消息内容，包含一天里的多个推送消息。
 */
public class SubscribeContent {
	private String date; // 该条推送的日期
	private List<SubscribeItem> items; // 该频道一天内的推送消息列表

	public SubscribeContent(String date) {
		this.date = date;
		items = new ArrayList<>();
	}

	public void addItem(SubscribeItem item) {
		items.add(item);
	}

	public String getDate() {
		return date;
	}

	/**
	 * Positions run from 0 to getItemCount() - 1; any other index throws
	 * IndexOutOfBoundsException.
	 */
	public SubscribeItem getItem(int position) {
		return items.get(position);
	}

	public int getItemCount() {
		return items.size();
	}

	/**
	 * Returns the live list, so changes made through it show up in getItemCount and getItem.
	 */
	public List<SubscribeItem> getItems() {
		return items;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setItems(List<SubscribeItem> items) {
		this.items = items;
	}
}
