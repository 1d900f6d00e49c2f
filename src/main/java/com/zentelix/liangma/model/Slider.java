/*
 * Pairs a thread_id with a photo string.
 */
package com.zentelix.liangma.model;

public class Slider {
	private String photo;
	private String thread_id;

	/**
	 * Leaves both fields null until the setters run.
	 */
	public Slider() {
	}

	/**
	 * Takes thread_id first, the reverse of the field order, so swapped arguments still compile.
	 */
	public Slider(String thread_id, String photo) {
		this.thread_id = thread_id;
		this.photo = photo;
	}

	public String getPhoto() {
		return photo;
	}

	public String getThread_id() {
		return thread_id;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setThread_id(String thread_id) {
		this.thread_id = thread_id;
	}

}
