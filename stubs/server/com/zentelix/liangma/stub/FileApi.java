package com.zentelix.liangma.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST server: Qiniu-style upload tokens, the upload itself and the CDN.
 * Files are served at /cdn/avatar/KEY, /cdn/image/KEY and /cdn/static/PATH; anything from the
 * last '!' (a style suffix such as !640.jpg) is ignored.
 */
public final class FileApi extends Api {

	public static final String UPLOAD_PATH = "/system/qiniu/upload";
	public static final String CDN_PATH = "/cdn/";
	static final long GRANT_LIFE = 3600L;
	private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
	private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

	public FileApi(State state) {
		super(state);
	}

	@Override
	protected String[] paths() {
		return new String[] { "/system/qiniu/avatarToken", "/system/qiniu/imageToken" };
	}

	/** A grant for one upload of one new key (containing a dot) into the avatar or image bucket. */
	@Override
	protected JsonObject call(String path, Req req) throws Fail {
		State.User me = req.me();
		State.Grant g = new State.Grant();
		g.bucket = path.endsWith("/avatarToken") ? "avatar" : "image";
		g.key = State.day(State.now(), "yyyyMMdd") + "/" + state.hex(16) + ".jpg";
		g.token = state.hex(20);
		g.userId = me.id;
		g.expires = State.now() + GRANT_LIFE;
		state.grants.put(g.token, g);
		return Json.o("token", g.token, "key", g.key);
	}

	@Override
	public void mount(HttpServer server) {
		super.mount(server);
		server.createContext(UPLOAD_PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				try {
					upload(ex);
				} finally {
					ex.close();
				}
			}
		});
		server.createContext(CDN_PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				try {
					cdn(ex);
				} finally {
					ex.close();
				}
			}
		});
	}

	/**
	 * Multipart with fields token, key and file; or the raw file as the body with token (and key)
	 * in the query string. Answers {"key","hash"}, or 401 {"error"} for a bad token or key.
	 */
	void upload(HttpExchange ex) throws IOException {
		byte[] body = readAll(ex.getRequestBody());
		Map<String, byte[]> fields = new HashMap<String, byte[]>();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
			if (m.find()) {
				fields = multipart(body, m.group(1));
			}
		} else {
			fields.put("file", body);
		}
		// token and key may also come in the query string (raw upload)
		String query = ex.getRequestURI().getRawQuery();
		for (Map.Entry<String, String> e : parseForm(query == null ? "" : query).entrySet()) {
			if (!fields.containsKey(e.getKey())) {
				fields.put(e.getKey(), e.getValue().getBytes(UTF8));
			}
		}
		String token = fields.containsKey("token") ? new String(fields.get("token"), UTF8).trim() : "";
		String key = fields.containsKey("key") ? new String(fields.get("key"), UTF8).trim() : null;
		byte[] file = fields.get("file");
		String error = null;
		State.Grant g;
		synchronized (state) {
			g = state.grants.get(token);
			if (g == null || g.expires < State.now()) {
				error = "invalid or expired token";
			} else if (key != null && !key.equals(g.key)) {
				error = "key does not match the token";
			} else if (file == null) {
				error = "no file";
			} else {
				state.grants.remove(token);
				state.uploads.put(g.key, file);
				state.uploadBuckets.put(g.key, g.bucket);
			}
		}
		if (error != null) {
			send(ex, "no file".equals(error) ? 400 : 401, "application/json; charset=utf-8",
					Json.o("error", error).toString().getBytes(UTF8));
			return;
		}
		System.out.println("[stub] uploaded " + file.length + " bytes to " + g.bucket + "/" + g.key);
		// The hash sent back is the plain 40-digit hex SHA-1 of the bytes. Qiniu's own upload
		// answer gives its etag instead, which is URL-safe Base64 text, so the two forms never
		// match for the same file.
		send(ex, 200, "application/json; charset=utf-8", Json.o("key", g.key, "hash", sha1(file)).toString()
				.getBytes(UTF8));
	}

	void cdn(HttpExchange ex) throws IOException {
		String rest = ex.getRequestURI().getPath().substring(CDN_PATH.length());
		int slash = rest.indexOf('/');
		byte[] bytes = null;
		if (slash > 0) {
			String bucket = rest.substring(0, slash);
			String key = rest.substring(slash + 1);
			// On Qiniu, the part after '!' names an image style, and the CDN sends the processed
			// image. This stub cuts that part off and sends the stored bytes unchanged.
			if (key.lastIndexOf('!') > 0) {
				key = key.substring(0, key.lastIndexOf('!'));
			}
			bytes = state.seedFiles.get(bucket + "/" + key);
			if (bytes == null && bucket.equals(state.uploadBuckets.get(key))) {
				bytes = state.uploads.get(key);
			}
		}
		if (bytes == null) {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF8));
		} else {
			send(ex, 200, contentType(bytes), bytes);
		}
	}

	static String contentType(byte[] b) throws IOException {
		String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(b));
		return type == null ? "application/octet-stream" : type;
	}

	/** The parts of a multipart body by field name. */
	static Map<String, byte[]> multipart(byte[] body, String boundary) {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		byte[] delim = ("--" + boundary).getBytes(LATIN1);
		byte[] blank = "\r\n\r\n".getBytes(LATIN1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			int headEnd = indexOf(body, blank, start);
			int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + blank.length);
			if (next < 0) {
				break;
			}
			Matcher m = PART_NAME.matcher(new String(body, start, headEnd - start, UTF8));
			int from = headEnd + blank.length;
			// the CRLF before the next delimiter belongs to the delimiter
			int to = Math.max(from, next >= 2 && body[next - 2] == '\r' ? next - 2 : next);
			if (m.find()) {
				parts.put(m.group(1), Arrays.copyOfRange(body, from, to));
			}
			pos = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static String sha1(byte[] data) {
		try {
			return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(data)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
