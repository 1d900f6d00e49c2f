package com.zentelix.liangma.model;

/**
 * The address saved with the user's last order.
 */
public class UserAddress {
	private String name;
	private String phone;
	private String address;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

}
