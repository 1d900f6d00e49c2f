/*
 * Holds one credit record as three strings, create_time, credits and type; callers convert them,
 * since no value is parsed or checked here.
 */
package com.zentelix.liangma.model;

public class Record {
	String create_time;
	String credits;
	String type;

	public String getCreate_time() {
		return create_time;
	}

	public String getCredits() {
		return credits;
	}

	public String getType() {
		return type;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setCredits(String credits) {
		this.credits = credits;
	}

	public void setType(String type) {
		this.type = type;
	}

}
