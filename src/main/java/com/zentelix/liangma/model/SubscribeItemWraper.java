/*
 * Tags one list entry with one of five type codes and holds its payload as a plain Object.
 */
package com.zentelix.liangma.model;

/**
 * 微频消息项的封装模型
 */
public class SubscribeItemWraper {

	public static final int TYPE_COVER = 1; // 封面
	public static final int TYPE_DATE = 0; // 时间的header
	public static final int TYPE_ITEM = 2; // 普通消息项
	public static final int TYPE_ITEM_LAST = 3; // 普通end消息项
	public static final int TYPE_SINGE = 4; // 单独的消息项(不带Header)

	private int type;
	/**
	 * Callers cast this according to type; a mismatched cast throws ClassCastException.
	 */
	private Object item;

	public SubscribeItemWraper(int type, Object item) {
		super();
		this.type = type;
		this.item = item;
	}

	public Object getItem() {
		return item;
	}

	public int getType() {
		return type;
	}

	public void setItem(Object item) {
		this.item = item;
	}

	public void setType(int type) {
		this.type = type;
	}
}
