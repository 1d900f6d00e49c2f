package com.zentelix.liangma.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's REST server: the base of each group of endpoints. It parses the
 * URL-encoded form body, resolves the session and answers one JSON object with status first.
 */
public abstract class Api {

	static final Charset UTF8 = Charset.forName("UTF-8");

	protected final State state;

	protected Api(State state) {
		this.state = state;
	}

	/** The paths this group answers, at the root of the server. */
	protected abstract String[] paths();

	/** Answers one call with its payload; status 0 is put in front of it. */
	protected abstract JsonObject call(String path, Req req) throws Fail;

	public void mount(HttpServer server) {
		for (final String path : paths()) {
			server.createContext(path, new HttpHandler() {
				@Override
				public void handle(HttpExchange ex) throws IOException {
					serve(path, ex);
				}
			});
		}
	}

	void serve(String path, HttpExchange ex) throws IOException {
		try {
			// contexts match by prefix; only the exact path is an endpoint
			if (!path.equals(ex.getRequestURI().getPath())) {
				send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF8));
				return;
			}
			Req req = new Req(state, parseForm(new String(readAll(ex.getRequestBody()), UTF8)));
			JsonObject out = new JsonObject();
			synchronized (state) {
				try {
					JsonObject payload = call(path, req);
					out.addProperty("status", 0);
					for (Map.Entry<String, com.google.gson.JsonElement> e : payload.entrySet()) {
						out.add(e.getKey(), e.getValue());
					}
				} catch (Fail f) {
					out = new JsonObject();
					out.addProperty("status", f.code);
				}
			}
			send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(UTF8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF8));
		} finally {
			ex.close();
		}
	}

	/** k=v&k=v&: split on &, then on the first =, each side URL-decoded; empty parts skipped. */
	static Map<String, String> parseForm(String body) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (String part : body.split("&")) {
			if (part.isEmpty()) {
				continue;
			}
			int eq = part.indexOf('=');
			params.put(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
		}
		return params;
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static Fail fail(int code) {
		return new Fail(code);
	}

	/** An error status for the envelope. */
	public static final class Fail extends Exception {
		public final int code;

		public Fail(int code) {
			super("status " + code);
			this.code = code;
		}
	}

	/** One call's form fields and its session. */
	public static final class Req {
		private final State state;
		public final Map<String, String> params;

		Req(State state, Map<String, String> params) {
			this.state = state;
			this.params = params;
		}

		/** The value, or null when the key was not sent. */
		public String get(String key) {
			return params.get(key);
		}

		/** The value; absent or empty is 1003. */
		public String need(String key) throws Fail {
			String v = params.get(key);
			if (v == null || v.trim().isEmpty()) {
				throw fail(1003);
			}
			return v;
		}

		/** The session user; no or an unknown session is 1016, a disabled account 1101. */
		public State.User me() throws Fail {
			State.User u = viewer();
			if (u == null) {
				throw fail(1016);
			}
			return u;
		}

		/** The session user, or null when no session was sent; an unknown one is 1016. */
		public State.User viewer() throws Fail {
			String session = params.get("session");
			if (session == null || session.isEmpty()) {
				return null;
			}
			State.User u = state.users.get(state.sessions.get(session));
			if (u == null) {
				throw fail(1016);
			}
			if (u.disabled) {
				throw fail(1101);
			}
			return u;
		}

		/** The user named by userId, or the session user when it is absent; unknown is 1501. */
		public State.User target() throws Fail {
			String id = params.get("userId");
			if (id == null || id.isEmpty()) {
				return me();
			}
			State.User u = state.users.get(id);
			if (u == null) {
				throw fail(1501);
			}
			return u;
		}
	}
}
