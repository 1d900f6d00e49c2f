package com.zentelix.liangma.stub;

import com.google.gson.JsonObject;

import java.util.regex.Pattern;

/** Stand-in for the app's REST server: accounts, login and verify codes. */
public final class AccountApi extends Api {

	static final long CODE_LIFE_MS = 600000L;
	private static final Pattern PHONE = Pattern.compile("1\\d{10}");
	private static final Pattern MAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

	public AccountApi(State state) {
		super(state);
	}

	@Override
	protected String[] paths() {
		return new String[] { "/account/api/login", "/account/api/register", "/account/api/getCode",
				"/account/api/findPassword", "/account/api/editAccountPassword" };
	}

	@Override
	protected JsonObject call(String path, Req req) throws Fail {
		if (path.endsWith("/login")) {
			return login(req);
		} else if (path.endsWith("/register")) {
			return register(req);
		} else if (path.endsWith("/getCode")) {
			return getCode(req);
		} else if (path.endsWith("/findPassword")) {
			return findPassword(req);
		}
		State.User u = req.me();
		String oldPassword = req.need("oldPassword");
		String newPassword = req.need("newPassword");
		if (!u.password.equalsIgnoreCase(oldPassword)) {
			throw fail(1005);
		}
		u.password = newPassword.toLowerCase();
		return new JsonObject();
	}

	static boolean isPhone(String s) {
		return s != null && PHONE.matcher(s).matches();
	}

	static boolean isMail(String s) {
		return s != null && MAIL.matcher(s).matches();
	}

	private JsonObject login(Req req) throws Fail {
		String type = req.get("platform_type") == null ? "0" : req.get("platform_type");
		State.User u;
		String account;
		String session = null;
		if ("0".equals(type)) {
			account = req.need("account").trim();
			String password = req.need("password");
			if (!isPhone(account) && !isMail(account)) {
				throw fail(1012);
			}
			u = state.findUser("0", account);
			if (u == null) {
				throw fail(1004);
			}
			if (!u.password.equalsIgnoreCase(password)) {
				throw fail(1005);
			}
		} else if ("1".equals(type) || "2".equals(type)) {
			account = req.need("platform_id");
			String token = req.get("token");
			if (token == null || token.isEmpty()) {
				throw fail(1007);
			}
			u = state.findUser(type, account);
			if (u == null) {
				u = state.newUser(type);
				u.platformId = account;
			}
		} else if ("3".equals(type)) {
			account = req.need("account");
			u = state.findUser("3", account);
			if (u == null) {
				u = state.newUser("3");
				u.platformId = account;
				u.account = account;
			}
		} else if ("4".equals(type)) {
			u = req.me();
			session = req.get("session");
			account = "0".equals(u.platformType) ? u.account : u.platformId;
		} else {
			throw fail(1003);
		}
		if (u.disabled) {
			throw fail(1006);
		}
		if (session == null) {
			session = state.newSession(u);
		}
		return Json.o("account", account, "user", state.userJson(u, u), "session", session, "credits",
				state.creditsJson(u), "server_time", State.now());
	}

	private JsonObject register(Req req) throws Fail {
		String account = req.get("account");
		String password = req.get("password");
		if (account == null || account.trim().isEmpty() || password == null || password.isEmpty()) {
			throw fail(1011);
		}
		account = account.trim();
		boolean phone = isPhone(account);
		if (!phone && !isMail(account)) {
			throw fail(1012);
		}
		if (state.findUser("0", account) != null) {
			throw fail(1013);
		}
		if (phone) {
			useCode(account, 1, req.get("verifycode"));
		}
		State.User u = state.newUser("0");
		u.account = account;
		u.password = password.toLowerCase();
		return Json.o("userId", u.id);
	}

	/** Checks and consumes the code sent to the phone for this purpose: 1015 wrong or none, 1018 expired. */
	private void useCode(String phone, int type, String code) throws Fail {
		String sent = state.smsCodes.get(phone);
		long[] meta = state.codeMeta.get(phone);
		if (sent == null || meta == null || meta[0] != type || !sent.equals(code == null ? null : code.trim())) {
			throw fail(1015);
		}
		if (System.currentTimeMillis() - meta[1] > CODE_LIFE_MS) {
			throw fail(1018);
		}
		state.smsCodes.remove(phone);
		state.codeMeta.remove(phone);
	}

	private JsonObject getCode(Req req) throws Fail {
		String phone = req.get("mobilephone");
		if (!isPhone(phone)) {
			throw fail(1012);
		}
		String type = req.need("type");
		boolean exists = state.findUser("0", phone) != null;
		if ("1".equals(type) && exists) {
			throw fail(1013);
		} else if ("2".equals(type) && !exists) {
			throw fail(1004);
		} else if (!"1".equals(type) && !"2".equals(type)) {
			throw fail(1003);
		}
		long[] last = state.codeMeta.get(phone);
		long nowMs = System.currentTimeMillis();
		if (last != null && nowMs - last[1] < state.codeIntervalMs) {
			throw fail(1017);
		}
		String code = String.format("%06d", state.randomInt(1000000));
		state.codeMeta.put(phone, new long[] { Long.parseLong(type), nowMs });
		state.smsCodes.put(phone, code);
		// The code is printed to standard output instead of being sent as a text message, so it is
		// read from the server console.
		System.out.println("[stub] SMS code for " + phone + " (type " + type + "): " + code);
		return Json.o("expire", CODE_LIFE_MS / 1000);
	}

	private JsonObject findPassword(Req req) throws Fail {
		String account = req.need("account").trim();
		State.User u = state.findUser("0", account);
		if (u == null) {
			throw fail(1004);
		}
		if (isMail(account)) {
			state.resetMails.add(account);
			// No mail goes out: the address is only recorded in resetMails, and the reset link is
			// printed to standard output.
			System.out.println("[stub] reset mail for " + account + ": /reset?user=" + u.id);
			return new JsonObject();
		}
		String password = req.need("password");
		useCode(account, 2, req.get("verifycode"));
		u.password = password.toLowerCase();
		return new JsonObject();
	}
}
