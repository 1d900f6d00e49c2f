package com.zentelix.liangma.model;

import java.util.List;

/**
 * A mall product. price is a whole number of credits, as text; description is wrapped in
 * <content>...</content>; pic1 and photos are image keys.
 */
public class Product {
	private String id;
	private String name;
	private String price;
	private String stock;
	private String description;
	private String pic1;
	private List<String> photos;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getStock() {
		return stock;
	}

	public String getDescription() {
		return description;
	}

	public String getPic1() {
		return pic1;
	}

	public List<String> getPhotos() {
		return photos;
	}

}
