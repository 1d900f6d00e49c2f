package com.zentelix.liangma.model;

public class Category {
	private String id;
	private String name;

	public String getName() {
		return name;
	}
}
