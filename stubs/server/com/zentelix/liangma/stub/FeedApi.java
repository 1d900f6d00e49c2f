package com.zentelix.liangma.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the app's REST server: follows, feeds, notices and the badge poll. */
public final class FeedApi extends Api {

	static final int PAGE = 20;

	public FeedApi(State state) {
		super(state);
	}

	@Override
	protected String[] paths() {
		return new String[] { "/feed/apiNotice/noticeCount", "/feed/api/addFollow", "/feed/api/unFollow",
				"/feed/api/feeds", "/feed/apiNotice/notice" };
	}

	@Override
	protected JsonObject call(String path, Req req) throws Fail {
		State.User me = req.me();
		if (path.endsWith("/noticeCount")) {
			return noticeCount(me, req);
		} else if (path.endsWith("/addFollow")) {
			return addFollow(me, req.need("followUserId"));
		} else if (path.endsWith("/feeds")) {
			return feeds(me, req.get("offset"));
		} else if (path.endsWith("/notice")) {
			return notices(me, req.get("offset"));
		}
		State.User other = state.users.get(req.need("followUserId").trim());
		if (other == null) {
			throw fail(1501);
		}
		State.Follow f = state.findFollow(me.id, other.id);
		if (f == null) {
			throw fail(1503);
		}
		state.follows.remove(f);
		return new JsonObject();
	}

	/** One id or "a,b,c"; for a list, ids that fail are skipped while one succeeds. */
	private JsonObject addFollow(State.User me, String ids) throws Fail {
		int firstError = 0;
		boolean added = false;
		for (String id : ids.split(",")) {
			State.User other = state.users.get(id.trim());
			int error = other == null ? 1501 : other == me ? 1003 : state.findFollow(me.id, other.id) != null ? 1502 : 0;
			if (error != 0) {
				firstError = firstError == 0 ? error : firstError;
				continue;
			}
			State.Follow f = new State.Follow();
			f.followerId = me.id;
			f.followeeId = other.id;
			f.micros = state.micros();
			state.follows.add(f);
			added = true;
		}
		if (!added) {
			throw fail(firstError == 0 ? 1003 : firstError);
		}
		return new JsonObject();
	}

	private JsonObject noticeCount(State.User me, Req req) {
		long nowMicros = System.currentTimeMillis() * 1000L;
		long feedTime = micros(req.get("feedTime"), nowMicros);
		long noticeTime = micros(req.get("noticeTime"), nowMicros);
		int feedCount = 0, noticeCount = 0;
		for (State.Topic t : state.threads.values()) {
			if (!t.authorId.equals(me.id) && t.micros > feedTime && state.findFollow(me.id, t.authorId) != null) {
				feedCount++;
			}
		}
		for (State.Notice n : state.notices) {
			noticeCount += n.receiverId.equals(me.id) && n.micros > noticeTime ? 1 : 0;
		}
		// pushSign: "<channel_id>:<update_time>,..." of what the client already has
		Map<String, Long> known = new HashMap<String, Long>();
		String sign = req.get("pushSign");
		for (String pair : sign == null ? new String[0] : sign.split(",")) {
			String[] kv = pair.split(":");
			try {
				known.put(kv[0].trim(), Long.parseLong(kv[1].trim()));
			} catch (RuntimeException ignored) {
				// a bad pair counts as unknown
			}
		}
		JsonObject data = new JsonObject();
		for (State.Subscription s : state.subscriptions) {
			if (s.userId.equals(me.id)) {
				long latest = state.latestPush(s.channelId);
				Long seen = known.get(s.channelId);
				if (latest > (seen != null ? seen : s.lastRead)) {
					data.add(s.channelId, Json.num(latest));
				}
			}
		}
		return Json.o("pushData", Json.o("updated", Json.num(data.size()), "data", data), "feedCount", feedCount,
				"noticeCount", noticeCount);
	}

	/** A µs watermark; missing or bad counts as now. */
	private static long micros(String value, long now) {
		try {
			return Long.parseLong(value.trim());
		} catch (RuntimeException e) {
			return now;
		}
	}

	/** Threads of the users I follow (not mine), newest first, strictly older than the µs offset. */
	private JsonObject feeds(State.User me, String offset) {
		long before = cursor(offset);
		List<State.Topic> topics = new ArrayList<State.Topic>();
		for (State.Topic t : state.threads.values()) {
			if (!t.authorId.equals(me.id) && t.micros < before && state.findFollow(me.id, t.authorId) != null
					&& state.users.containsKey(t.authorId)) {
				topics.add(t);
			}
		}
		Collections.sort(topics, new Comparator<State.Topic>() {
			@Override
			public int compare(State.Topic a, State.Topic b) {
				return Long.compare(b.micros, a.micros);
			}
		});
		JsonArray feeds = new JsonArray();
		for (State.Topic t : topics.subList(0, Math.min(PAGE, topics.size()))) {
			feeds.add(Json.o("author", state.userJson(state.users.get(t.authorId), me), "target_id", t.id, "thread",
					state.threadJson(t, me), "timestamp", t.micros));
		}
		return Json.o("feeds", feeds);
	}

	/** Replies to me (ReplayMe), newest first, strictly older than the µs offset. */
	private JsonObject notices(State.User me, String offset) {
		long before = cursor(offset);
		List<State.Notice> mine = new ArrayList<State.Notice>();
		for (State.Notice n : state.notices) {
			if (n.receiverId.equals(me.id) && n.micros < before && post(n) != null) {
				mine.add(n);
			}
		}
		Collections.sort(mine, new Comparator<State.Notice>() {
			@Override
			public int compare(State.Notice a, State.Notice b) {
				return Long.compare(b.micros, a.micros);
			}
		});
		JsonArray list = new JsonArray();
		for (State.Notice n : mine.subList(0, Math.min(PAGE, mine.size()))) {
			State.Post p = post(n);
			JsonObject floor = Json.o("id", p.id, "thread_id", p.threadId, "floor", p.floor, "content", p.content,
					"photo", p.photo, "is_photo", p.photo.isEmpty() ? "0" : "1", "is_delete", p.deleted ? "1" : "0",
					"author_id", p.authorId, "replyto", p.replyFloor, "create_time", p.createTime);
			list.add(Json.o("notice_user", state.userJson(state.users.get(p.authorId), me), "notice_floor", floor,
					"thread_id", p.threadId, "timestamp", n.micros, "user_id", n.receiverId));
		}
		return Json.o("noticeList", list);
	}

	/** The notice's post, when it and its author still exist. */
	private State.Post post(State.Notice n) {
		for (State.Post p : state.posts) {
			if (p.id != null && p.id.equals(n.postId)) {
				return state.users.containsKey(p.authorId) ? p : null;
			}
		}
		return null;
	}

	/** A paging cursor in µs: absent, "" or "0" is the first page. */
	private static long cursor(String offset) {
		long value = micros(offset, 0);
		return value <= 0 ? Long.MAX_VALUE : value;
	}
}
