package com.zentelix.liangma.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's REST server: a user's lists on the profile screens and my favourites
 * (removing one is ThreadApi's). Pages of 20, newest first; a cursor gives strictly older items.
 */
public final class ProfileApi extends Api {

	static final int PAGE = 20;

	public ProfileApi(State state) {
		super(state);
	}

	@Override
	protected String[] paths() {
		return new String[] { "/group/apiThread/myList", "/group/apiPost/userList", "/feed/api/follow", "/feed/api/fans",
				"/user/api/favoriteThreadList" };
	}

	@Override
	protected JsonObject call(String path, Req req) throws Fail {
		State.User viewer = req.me();
		long cursor = cursor(req.get("offset"));
		if (path.endsWith("/myList")) {
			return threads(req.target(), viewer, cursor);
		} else if (path.endsWith("/userList")) {
			return posts(req.target(), viewer, cursor);
		} else if (path.endsWith("/follow") || path.endsWith("/fans")) {
			boolean fans = path.endsWith("/fans");
			State.User u = req.target();
			List<State.Follow> list = new ArrayList<State.Follow>();
			for (State.Follow f : state.follows) {
				if ((fans ? f.followeeId : f.followerId).equals(u.id) && (cursor == 0 || f.micros < cursor)) {
					list.add(f);
				}
			}
			Collections.sort(list, new Comparator<State.Follow>() {
				@Override
				public int compare(State.Follow a, State.Follow b) {
					return Long.compare(b.micros, a.micros);
				}
			});
			JsonArray a = new JsonArray();
			for (State.Follow f : list.subList(0, Math.min(PAGE, list.size()))) {
				JsonObject o = state.userJson(state.users.get(fans ? f.followerId : f.followeeId), viewer);
				o.addProperty("timestamp", String.valueOf(f.micros));
				a.add(o);
			}
			return Json.o(fans ? "fans" : "follow", a);
		}
		// my favourites
		JsonArray a = new JsonArray();
		for (int i = state.favorites.size() - 1; i >= 0; i--) {
			State.Favorite f = state.favorites.get(i);
			State.Topic t = state.threads.get(f.threadId);
			if (f.userId.equals(viewer.id) && t != null) {
				JsonObject o = state.threadJson(t, viewer);
				o.addProperty("favoriteId", f.id);
				a.add(o);
			}
		}
		return Json.o("userFavoriteThreadsList", a);
	}

	/** Absent, "" or 0 is the first page (0); a bad value too. */
	private static long cursor(String offset) {
		try {
			return offset == null ? 0 : Long.parseLong(offset.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The user's threads by id desc; sticky ones apart and only on the first page. */
	private JsonObject threads(State.User u, State.User viewer, long cursor) {
		JsonArray normal = new JsonArray();
		JsonArray stick = new JsonArray();
		List<State.Topic> all = new ArrayList<State.Topic>(state.threads.values());
		for (int i = all.size() - 1; i >= 0; i--) {
			State.Topic t = all.get(i);
			if (!t.authorId.equals(u.id)) {
				continue;
			}
			if (t.stick) {
				if (cursor == 0) {
					stick.add(state.threadJson(t, viewer));
				}
			} else if ((cursor == 0 || Long.parseLong(t.id) < cursor) && normal.size() < PAGE) {
				normal.add(state.threadJson(t, viewer));
			}
		}
		return Json.o("userThreadsList", normal, "userStickThreadsList", stick);
	}

	/** The user's replies (floors above 1) by id desc. */
	private JsonObject posts(State.User u, State.User viewer, long cursor) {
		JsonArray a = new JsonArray();
		for (int i = state.posts.size() - 1; i >= 0 && a.size() < PAGE; i--) {
			State.Post p = state.posts.get(i);
			State.Topic t = state.threads.get(p.threadId);
			if (p.authorId.equals(u.id) && p.floor > 1 && !p.deleted && t != null
					&& (cursor == 0 || Long.parseLong(p.id) < cursor)) {
				a.add(Json.o("id", p.id, "thread_id", p.threadId, "group_id", t.groupId, "floor", p.floor, "content",
						p.content, "create_time", p.createTime, "is_photo", p.photo.isEmpty() ? "0" : "1", "author",
						state.userJson(u, viewer)));
			}
		}
		return Json.o("postsList", a);
	}
}
