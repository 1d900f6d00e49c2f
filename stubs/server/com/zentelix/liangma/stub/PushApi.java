package com.zentelix.liangma.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Stand-in for the app's REST server: push channels, subscriptions and push days. */
public final class PushApi extends Api {

	static final int DAYS_PER_PAGE = 3;

	public PushApi(State state) {
		super(state);
	}

	@Override
	protected String[] paths() {
		return new String[] { "/push/api/subscribe", "/push/api/channel", "/push/api/addSubscribe",
				"/push/api/removeSubscribe", "/push/api/list" };
	}

	@Override
	protected JsonObject call(String path, Req req) throws Fail {
		if (path.endsWith("/subscribe")) {
			State.User me = req.me();
			JsonArray list = new JsonArray();
			for (State.Subscription s : state.subscriptions) {
				if (s.userId.equals(me.id) && state.channels.containsKey(s.channelId)) {
					list.add(state.channelJson(state.channels.get(s.channelId), me));
				}
			}
			return Json.o("list", list);
		} else if (path.endsWith("/channel")) {
			State.User viewer = req.viewer();
			JsonArray list = new JsonArray();
			for (State.Channel c : state.channels.values()) {
				list.add(state.channelJson(c, viewer));
			}
			return Json.o("list", list);
		} else if (path.endsWith("/list")) {
			return pushList(req);
		}
		State.User me = req.me();
		State.Channel c = channel(req);
		State.Subscription s = state.subscription(me.id, c.id);
		if (path.endsWith("/addSubscribe") && s == null) {
			s = new State.Subscription();
			s.userId = me.id;
			s.channelId = c.id;
			s.subscribedAt = s.lastRead = State.now();
			state.subscriptions.add(s);
		} else if (path.endsWith("/removeSubscribe") && s != null) {
			state.subscriptions.remove(s);
		}
		return new JsonObject();
	}

	private State.Channel channel(Req req) throws Fail {
		State.Channel c = state.channels.get(req.need("channelId").trim());
		if (c == null) {
			throw fail(1601);
		}
		return c;
	}

	/** Day groups, newest first, strictly before fromDate, cover item first in each day. */
	private JsonObject pushList(Req req) throws Fail {
		State.User viewer = req.viewer();
		State.Channel c = channel(req);
		String fromDate = req.get("fromDate");
		long now = State.now();
		Map<String, List<State.PushItem>> days = new TreeMap<String, List<State.PushItem>>(Collections.reverseOrder());
		for (State.PushItem p : state.pushItems) {
			String date = State.day(p.createTime, "yyyy-MM-dd");
			if (p.channelId.equals(c.id) && p.createTime <= now
					&& (fromDate == null || fromDate.isEmpty() || date.compareTo(fromDate) < 0)) {
				if (!days.containsKey(date)) {
					days.put(date, new ArrayList<State.PushItem>());
				}
				days.get(date).add(p);
			}
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<String, List<State.PushItem>> day : days.entrySet()) {
			if (list.size() == DAYS_PER_PAGE) {
				break;
			}
			List<State.PushItem> items = day.getValue();
			Collections.sort(items, new Comparator<State.PushItem>() {
				@Override
				public int compare(State.PushItem a, State.PushItem b) {
					return a.isCover != b.isCover ? b.isCover - a.isCover : Long.compare(b.createTime, a.createTime);
				}
			});
			JsonArray a = new JsonArray();
			for (State.PushItem p : items) {
				a.add(Json.o("is_cover", Json.num(p.isCover), "icon", p.icon, "target_id", Json.num(p.targetId),
						"title", p.title, "create_time", p.createTime));
			}
			list.add(Json.o("date", day.getKey(), "items", a));
		}
		State.Subscription s = viewer == null ? null : state.subscription(viewer.id, c.id);
		if (s != null) {
			s.lastRead = now;
		}
		return Json.o("list", list);
	}
}
