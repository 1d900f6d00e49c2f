package com.zentelix.liangma.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Stand-in for the app's REST server: profiles, profile edits and recommendations. */
public final class UserApi extends Api {

	/** Credits for each profile task done the first time. */
	static final int PROFILE_TASK_CREDITS = 5;

	public UserApi(State state) {
		super(state);
	}

	@Override
	protected String[] paths() {
		return new String[] { "/user/api/edit", "/user/api/profile", "/user/api/recommend" };
	}

	@Override
	protected JsonObject call(String path, Req req) throws Fail {
		if (path.endsWith("/profile")) {
			State.User viewer = req.viewer();
			return Json.o("user", state.userJson(req.target(), viewer));
		} else if (path.endsWith("/recommend")) {
			return recommend(req.me());
		}
		return edit(req);
	}

	static boolean hasEmoji(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (Character.isSurrogate(s.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	private JsonObject edit(Req req) throws Fail {
		State.User u = req.me();
		String nickname = req.get("nickname");
		String signature = req.get("signature");
		String status = req.get("baby_status");
		String birth = req.get("baby_birth_timestamp");
		String birthday = req.get("birthday");
		if (nickname != null) {
			nickname = nickname.trim();
			if (nickname.isEmpty()) {
				throw fail(1003);
			}
			State.User other = state.userByNickname(nickname);
			if (other != null && other != u) {
				throw fail(1014);
			}
		}
		if ((nickname != null && hasEmoji(nickname)) || (signature != null && hasEmoji(signature))) {
			throw fail(1104);
		}
		long birthTime = -1;
		if ("2".equals(status) || "3".equals(status)) {
			birthTime = seconds(birth);
			long today = State.todayStart();
			// a day of slack either way for devices in another time zone
			if ("2".equals(status) && (birthTime < today - 86400L || birthTime > today + 281 * 86400L)) {
				throw fail(1108);
			}
			if ("3".equals(status) && birthTime > State.now() + 86400L) {
				throw fail(1108);
			}
		} else if (status != null && !"-1".equals(status) && !"1".equals(status)) {
			throw fail(1003);
		}
		long birthdayTime = birthday == null ? -1 : seconds(birthday);

		int before = u.credits;
		String avatar = req.get("avatar");
		if (avatar != null) {
			u.avatar = avatar;
			task(u, "avatar", !avatar.isEmpty(), 1);
		}
		if (nickname != null) {
			task(u, "nickname", !nickname.equals(u.nickname), 2);
			u.nickname = nickname;
		}
		String city = req.get("city");
		if (city != null) {
			u.city = city;
			task(u, "city", !city.isEmpty() && !"0".equals(city), 3);
		}
		if (birthday != null) {
			u.birthday = String.valueOf(birthdayTime);
			u.astro = State.astro(birthdayTime);
			task(u, "astro", !"0".equals(u.astro), 4);
		}
		if (signature != null) {
			u.signature = signature;
		}
		if (req.get("background") != null) {
			u.background = req.get("background");
		}
		if (req.get("gender") != null) {
			u.gender = req.get("gender");
		}
		if (req.get("baby_gender") != null) {
			u.babyGender = req.get("baby_gender");
		}
		if (status != null) {
			u.babyStatus = status;
		}
		if (birthTime >= 0) {
			u.babyBirth = birthTime;
		}
		return Json.o("user", state.userJson(u, u), "creditsAdded", Json.num(u.credits - before));
	}

	/** Seconds from a 10-digit seconds or 13-digit ms value; absent or bad is 1003. */
	private static long seconds(String value) throws Fail {
		try {
			long t = Long.parseLong(value.trim());
			return t > 100000000000L ? t / 1000L : t;
		} catch (RuntimeException e) {
			throw fail(1003);
		}
	}

	/** Marks a profile task done the first time and awards its credits. */
	private void task(State.User u, String key, boolean done, int recordType) {
		if (done && "0".equals(u.tasks.get(key))) {
			u.tasks.put(key, "1");
			state.award(u, PROFILE_TASK_CREDITS, recordType);
		}
	}

	private JsonObject recommend(final State.User me) {
		List<State.User> talents = new ArrayList<State.User>();
		List<State.User> sameStatus = new ArrayList<State.User>();
		List<State.User> sameCity = new ArrayList<State.User>();
		for (State.User u : state.users.values()) {
			if (!"0".equals(u.talentType)) {
				talents.add(u);
			}
			if (u.babyStatus.equals(me.babyStatus) && !"-1".equals(u.babyStatus)
					&& (me.babyBirth == 0 || Math.abs(u.babyBirth - me.babyBirth) <= 30 * 86400L)) {
				sameStatus.add(u);
			}
			if (u.city.equals(me.city) && !"0".equals(me.city)) {
				sameCity.add(u);
			}
		}
		return Json.o("talent", pick3(me, talents), "sameBabyStatus", pick3(me, sameStatus), "sameCity",
				pick3(me, sameCity));
	}

	/**
	 * Exactly 3 users (the screen has 3 rows): matching ones first, then talents, then anyone,
	 * never the user; followed users only when nobody else is left.
	 */
	private JsonArray pick3(State.User me, List<State.User> matching) {
		final List<State.User> all = new ArrayList<State.User>(state.users.values());
		Collections.sort(all, new Comparator<State.User>() {
			@Override
			public int compare(State.User a, State.User b) {
				return Integer.compare(fans(b), fans(a));
			}
		});
		List<State.User> order = new ArrayList<State.User>();
		for (State.User u : all) {
			if (matching.contains(u)) {
				order.add(u);
			}
		}
		for (State.User u : all) {
			if (!"0".equals(u.talentType)) {
				order.add(u);
			}
		}
		order.addAll(all);
		List<State.User> picked = new ArrayList<State.User>();
		for (int pass = 0; pass < 2; pass++) {
			for (State.User u : order) {
				if (picked.size() < 3 && u != me && !picked.contains(u) && (pass == 1 || state.findFollow(me.id, u.id) == null)) {
					picked.add(u);
				}
			}
		}
		JsonArray a = new JsonArray();
		for (State.User u : picked) {
			a.add(state.userJson(u, me));
		}
		return a;
	}

	private int fans(State.User u) {
		int n = 0;
		for (State.Follow f : state.follows) {
			n += f.followeeId.equals(u.id) ? 1 : 0;
		}
		return n;
	}
}
