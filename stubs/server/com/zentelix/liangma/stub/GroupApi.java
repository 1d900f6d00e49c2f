package com.zentelix.liangma.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the app's REST server: the group list and memberships. */
public final class GroupApi extends Api {

	static final int HOME_THREADS = 10;

	public GroupApi(State state) {
		super(state);
	}

	@Override
	protected String[] paths() {
		return new String[] { "/group/apiGroup/list", "/group/apiGroup/join", "/group/apiGroup/leave",
				"/group/apiGroup/myList" };
	}

	@Override
	protected JsonObject call(String path, Req req) throws Fail {
		if (path.endsWith("/list")) {
			return list(req.viewer());
		} else if (path.endsWith("/myList")) {
			JsonArray a = new JsonArray();
			for (State.Group g : state.joinedGroups(req.target())) {
				a.add(Json.o("group_id", g.id));
			}
			return Json.o("userGroupList", a);
		}
		State.User me = req.me();
		State.Group g = state.groups.get(req.need("groupId").trim());
		if (g == null) {
			throw fail(1201);
		}
		State.Membership m = state.membership(me.id, g.id);
		if (path.endsWith("/join")) {
			if (m != null) {
				throw fail(1202);
			}
			m = new State.Membership();
			m.userId = me.id;
			m.groupId = g.id;
			m.joinedAt = State.now();
			state.memberships.add(m);
		} else {
			if (m == null) {
				throw fail(1203);
			}
			state.memberships.remove(m);
		}
		return Json.o("groupId", g.id);
	}

	private JsonObject list(State.User viewer) {
		JsonArray categories = new JsonArray();
		JsonObject groups = new JsonObject();
		List<State.Group> joined = state.joinedGroups(viewer);
		JsonArray mine = new JsonArray();
		List<String> joinedIds = new ArrayList<String>();
		for (State.Group g : joined) {
			mine.add(state.groupJson(g));
			joinedIds.add(g.id);
		}
		groups.add("0", mine);
		for (State.Category c : state.categories) {
			categories.add(Json.o("id", c.id, "name", c.name));
			JsonArray a = new JsonArray();
			for (State.Group g : state.groups.values()) {
				if (g.categoryId.equals(c.id)) {
					a.add(state.groupJson(g));
				}
			}
			groups.add(c.id, a);
		}
		JsonArray sliders = new JsonArray();
		for (State.Slider s : state.sliders) {
			sliders.add(Json.o("photo", s.photo, "thread_id", s.threadId));
		}
		// home index: the newest digest or sticky threads of the joined groups
		List<State.Topic> topics = new ArrayList<State.Topic>(state.threads.values());
		JsonArray threads = new JsonArray();
		for (int i = topics.size() - 1; i >= 0 && threads.size() < HOME_THREADS; i--) {
			State.Topic t = topics.get(i);
			if ((t.digest || t.stick) && joinedIds.contains(t.groupId)) {
				threads.add(state.threadJson(t, viewer));
			}
		}
		return Json.o("categories", categories, "groups", groups, "myGroups", mine.deepCopy(), "sliders", sliders,
				"threads", threads, "docNum", state.threads.size());
	}
}
