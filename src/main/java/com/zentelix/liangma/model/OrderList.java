package com.zentelix.liangma.model;

/**
 * One exchanged order; id is the paging cursor and create_time is in seconds.
 */
public class OrderList {
	private String id;
	private String price;
	private String create_time;
	private Product product;

	public String getId() {
		return id;
	}

	public String getPrice() {
		return price;
	}

	public String getCreate_time() {
		return create_time;
	}

	public Product getProduct() {
		return product;
	}

}
