package com.zentelix.liangma.model;

import java.io.Serializable;
import java.util.List;

public class Group implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String icon;
	private String description;
	private String members;
	private String threads;
	private String posts;
	private String heat;
	private String timeline_thread_title;
	/** Avatar URLs of recent members. */
	private List<String> imaku;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getDescription() {
		return description;
	}

	public String getMembers() {
		return members;
	}

	public String getThreads() {
		return threads;
	}

	public String getPosts() {
		return posts;
	}

	public String getHeat() {
		return heat;
	}

	public String getTimeline_thread_title() {
		return timeline_thread_title;
	}

	public List<String> getImaku() {
		return imaku;
	}
}
