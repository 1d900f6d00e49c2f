package com.zentelix.liangma.stub;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the app's REST server: follows and the badge poll (§6.3.9-10, §6.4.3, §7). */
public final class FeedApi extends Api {

	public FeedApi(State state) {
		super(state);
	}

	@Override
	protected String[] paths() {
		return new String[] { "/feed/apiNotice/noticeCount", "/feed/api/addFollow", "/feed/api/unFollow" };
	}

	@Override
	protected JsonObject call(String path, Req req) throws Fail {
		State.User me = req.me();
		if (path.endsWith("/noticeCount")) {
			return noticeCount(me, req);
		} else if (path.endsWith("/addFollow")) {
			return addFollow(me, req.need("followUserId"));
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
}
