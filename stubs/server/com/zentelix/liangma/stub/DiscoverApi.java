package com.zentelix.liangma.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's REST server: hot threads, talent users and the user search; the thread
 * search is ThreadApi's.
 */
public final class DiscoverApi extends Api {

	static final int PAGE = 20;
	static final int HOT = 20;
	static final int TALENTS = 60;

	public DiscoverApi(State state) {
		super(state);
	}

	@Override
	protected String[] paths() {
		return new String[] { "/group/apiThread/hotList", "/user/api/talent", "/user/api/searchList" };
	}

	@Override
	protected JsonObject call(String path, Req req) throws Fail {
		State.User viewer = req.viewer();
		if (path.endsWith("/hotList")) {
			return hotList(viewer);
		} else if (path.endsWith("/talent")) {
			return talents(viewer);
		}
		return searchUsers(viewer, req.need("keyword"), cursor(req.get("offset")));
	}

	/** The top threads by replies in the last 7 days, then by their last post. */
	private JsonObject hotList(State.User viewer) {
		final long since = State.now() - 7 * 86400L;
		List<State.Topic> topics = new ArrayList<State.Topic>(state.threads.values());
		Collections.sort(topics, new Comparator<State.Topic>() {
			@Override
			public int compare(State.Topic a, State.Topic b) {
				int byReplies = state.replies(b, since) - state.replies(a, since);
				return byReplies != 0 ? byReplies : Long.compare(b.lastPostTime, a.lastPostTime);
			}
		});
		JsonArray list = new JsonArray();
		for (State.Topic t : topics.subList(0, Math.min(HOT, topics.size()))) {
			JsonObject o = state.threadJson(t, viewer);
			o.addProperty("is_hot", "1");
			list.add(o);
		}
		return Json.o("hotList", list);
	}

	/** Users with a talent badge, most fans first. */
	private JsonObject talents(State.User viewer) {
		List<State.User> users = new ArrayList<State.User>();
		for (State.User u : state.users.values()) {
			if (!"0".equals(u.talentType) && !u.disabled) {
				users.add(u);
			}
		}
		Collections.sort(users, new Comparator<State.User>() {
			@Override
			public int compare(State.User a, State.User b) {
				return fans(b) - fans(a);
			}
		});
		JsonArray list = new JsonArray();
		for (State.User u : users.subList(0, Math.min(TALENTS, users.size()))) {
			list.add(state.userJson(u, viewer));
		}
		return Json.o("list", list);
	}

	private int fans(State.User u) {
		int n = 0;
		for (State.Follow f : state.follows) {
			n += f.followeeId.equals(u.id) ? 1 : 0;
		}
		return n;
	}

	/** Users whose nickname holds the keyword, id desc, strictly below the offset id. */
	private JsonObject searchUsers(State.User viewer, String keyword, long before) {
		List<State.User> users = new ArrayList<State.User>();
		for (State.User u : state.users.values()) {
			if (!u.disabled && Long.parseLong(u.id) < before && contains(u.nickname, keyword)) {
				users.add(u);
			}
		}
		Collections.sort(users, new Comparator<State.User>() {
			@Override
			public int compare(State.User a, State.User b) {
				return Long.compare(Long.parseLong(b.id), Long.parseLong(a.id));
			}
		});
		JsonArray list = new JsonArray();
		for (State.User u : users.subList(0, Math.min(PAGE, users.size()))) {
			list.add(state.userJson(u, viewer));
		}
		return Json.o("searchList", list);
	}

	private static boolean contains(String text, String keyword) {
		return text != null && text.toLowerCase().contains(keyword.trim().toLowerCase());
	}

	/** An id cursor: absent, "" or "0" is the first page. */
	private static long cursor(String offset) {
		try {
			long value = Long.parseLong(offset.trim());
			return value <= 0 ? Long.MAX_VALUE : value;
		} catch (RuntimeException e) {
			return Long.MAX_VALUE;
		}
	}
}
