/*
 * Links one User author and one Threads thread with a target_id and a timestamp, both kept as
 * strings; the fields have package access, so other classes in the model package can read them
 * without the getters.
 */
package com.zentelix.liangma.model;

public class Feeds {
	User author;
	String target_id;
	Threads thread;
	String timestamp;

	public User getAuthor() {
		return author;
	}

	public String getTarget_id() {
		return target_id;
	}

	public Threads getThread() {
		return thread;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setAuthor(User author) {
		this.author = author;
	}

	public void setTarget_id(String target_id) {
		this.target_id = target_id;
	}

	public void setThread(Threads thread) {
		this.thread = thread;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
