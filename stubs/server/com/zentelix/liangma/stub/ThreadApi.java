package com.zentelix.liangma.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's REST server: a group's threads and their search, the posts of a thread,
 * new threads and replies, reports, favourite threads and the share page.
 */
public final class ThreadApi extends Api {

	public static final String SHARE_PATH = "/group/thread/share";
	static final int PAGE = 20;
	/** Posts per page, fixed by the client. */
	static final int POST_PAGE = 25;
	static final int THREAD_CREDITS = 2, THREAD_DAILY = 10, POST_CREDITS = 1, POST_DAILY = 20;

	public ThreadApi(State state) {
		super(state);
	}

	@Override
	protected String[] paths() {
		return new String[] { "/group/apiThread/list", "/group/apiThread/searchList", "/group/apiPost/list",
				"/group/apiPost/new", "/group/apiPost/reply", "/group/apiPost/report", "/user/api/addFavoriteThread",
				"/user/api/removeFavoriteThread" };
	}

	@Override
	protected JsonObject call(String path, Req req) throws Fail {
		if (path.equals("/group/apiThread/list")) {
			return threadList(req);
		} else if (path.equals("/group/apiThread/searchList")) {
			return search(req);
		} else if (path.equals("/group/apiPost/list")) {
			return postList(req);
		} else if (path.equals("/group/apiPost/new")) {
			return newThread(req);
		} else if (path.equals("/group/apiPost/reply")) {
			return reply(req);
		} else if (path.equals("/group/apiPost/report")) {
			return report(req);
		}
		return favorite(req, path.endsWith("/addFavoriteThread"));
	}

	private JsonObject threadList(Req req) throws Fail {
		State.User viewer = req.viewer();
		State.Group g = group(req.need("groupId"));
		int offset = number(req.get("offset"));
		String filter = String.valueOf(number(req.get("filter")));
		JsonArray stick = new JsonArray(), normal = new JsonArray();
		for (State.Topic t : newestFirst()) {
			if (!t.groupId.equals(g.id) || !matches(t, filter)) {
				continue;
			}
			if (t.stick) {
				if (offset == 0) {
					stick.add(state.threadJson(t, viewer));
				}
			} else if ((offset == 0 || Integer.parseInt(t.id) < offset) && normal.size() < PAGE) {
				normal.add(state.threadJson(t, viewer));
			}
		}
		return Json.o("groupStickThreadsList", stick, "groupThreadsList", normal);
	}

	/** Title or opening post containing the keyword; groupId 0 or absent searches every group. */
	private JsonObject search(Req req) throws Fail {
		State.User viewer = req.viewer();
		String keyword = req.need("keyword").trim();
		String groupId = req.get("groupId");
		if (groupId != null && !groupId.isEmpty() && !"0".equals(groupId)) {
			groupId = group(groupId).id;
		} else {
			groupId = null;
		}
		int offset = number(req.get("offset"));
		JsonArray found = new JsonArray();
		for (State.Topic t : newestFirst()) {
			if (found.size() >= PAGE) {
				break;
			}
			State.Post first = post(t, 1);
			if ((groupId == null || t.groupId.equals(groupId)) && (offset == 0 || Integer.parseInt(t.id) < offset)
					&& (t.title.contains(keyword) || first != null && first.content.contains(keyword))) {
				found.add(state.threadJson(t, viewer));
			}
		}
		return Json.o("searchList", found);
	}

	/** Page n (<= 1 is the first) of 25 floors; filter 1 keeps the thread author's floors. */
	private JsonObject postList(Req req) throws Fail {
		State.User viewer = req.viewer();
		State.Topic t = topic(req.need("threadId"));
		boolean authorOnly = number(req.get("filter")) == 1;
		int page = Math.max(1, number(req.get("page")));
		List<State.Post> floors = new ArrayList<State.Post>();
		for (State.Post p : state.posts) {
			if (p.threadId.equals(t.id) && !p.deleted && (!authorOnly || p.authorId.equals(t.authorId))) {
				floors.add(p);
			}
		}
		Collections.sort(floors, new Comparator<State.Post>() {
			@Override
			public int compare(State.Post a, State.Post b) {
				return a.floor - b.floor;
			}
		});
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * POST_PAGE; i < Math.min(floors.size(), page * POST_PAGE); i++) {
			list.add(postJson(floors.get(i), t, viewer));
		}
		if (page == 1) {
			t.visits++;
		}
		State.Favorite f = viewer == null ? null : findFavorite(viewer.id, t.id);
		return Json.o("isFavorite", f == null ? "0" : f.id, "postsCount", Json.num(floors.size()), "postsList", list,
				"thread", state.threadJson(t, viewer));
	}

	private JsonObject newThread(Req req) throws Fail {
		State.User me = req.me();
		String title = text(req, "title", 1304);
		String content = text(req, "content", 1302);
		State.Group g = group(req.need("groupId"));
		device(req);
		String photo = photo(req);
		long now = State.now();
		State.Topic t = new State.Topic();
		t.id = state.nextId("thread");
		t.groupId = g.id;
		t.authorId = me.id;
		t.title = title;
		t.createTime = now;
		t.lastPostTime = now;
		t.micros = state.micros();
		t.photo = photo;
		int[] size = size(photo);
		t.photoWidth = size[0];
		t.photoHeight = size[1];
		state.threads.put(t.id, t);
		addPost(t, me, content, photo, 1, 0);
		daily(me, "thread", THREAD_DAILY, THREAD_CREDITS, 8);
		return Json.o("threadId", t.id, "thread", state.threadJson(t, me));
	}

	/** A new floor (max + 1) quoting the floor sent, or the thread itself when it is absent or 0. */
	private JsonObject reply(Req req) throws Fail {
		State.User me = req.me();
		State.Topic t = topic(req.need("threadId"));
		String content = text(req, "content", 1302);
		int target = number(req.get("floor"));
		State.Post quoted = target > 0 ? post(t, target) : null;
		if (target > 0 && quoted == null) {
			throw fail(1303);
		}
		device(req);
		int floor = 1;
		for (State.Post p : state.posts) {
			floor = p.threadId.equals(t.id) ? Math.max(floor, p.floor + 1) : floor;
		}
		State.Post p = addPost(t, me, content, photo(req), floor, target);
		t.lastPostTime = p.createTime;
		// the thread author and the quoted floor's author hear of it, never oneself, never twice
		List<String> told = new ArrayList<String>();
		told.add(me.id);
		for (String receiver : new String[] { t.authorId, quoted == null ? null : quoted.authorId }) {
			if (receiver != null && !told.contains(receiver)) {
				told.add(receiver);
				State.Notice n = new State.Notice();
				n.receiverId = receiver;
				n.postId = p.id;
				n.threadId = t.id;
				n.micros = state.micros();
				state.notices.add(n);
			}
		}
		daily(me, "post", POST_DAILY, POST_CREDITS, 9);
		return Json.o("floor", Json.num(floor));
	}

	/** One report per reporter and floor; a repeat is still a success. */
	private JsonObject report(Req req) throws Fail {
		State.User me = req.me();
		State.Topic t = topic(req.need("threadId"));
		int floor = number(req.get("floor"));
		if (post(t, floor) == null) {
			throw fail(1303);
		}
		for (State.Report r : state.reports) {
			if (r.userId.equals(me.id) && r.threadId.equals(t.id) && r.floor == floor) {
				return new JsonObject();
			}
		}
		State.Report r = new State.Report();
		r.userId = me.id;
		r.threadId = t.id;
		r.floor = floor;
		r.reason = req.get("reason") == null ? "" : req.get("reason");
		r.createTime = State.now();
		state.reports.add(r);
		return new JsonObject();
	}

	private JsonObject favorite(Req req, boolean add) throws Fail {
		State.User me = req.me();
		State.Topic t = topic(req.need("threadId"));
		State.Favorite f = findFavorite(me.id, t.id);
		if (add) {
			if (f != null) {
				throw fail(1102);
			}
			f = new State.Favorite();
			f.id = state.nextId("favorite");
			f.userId = me.id;
			f.threadId = t.id;
			f.createTime = State.now();
			state.favorites.add(f);
		} else {
			if (f == null) {
				throw fail(1103);
			}
			state.favorites.remove(f);
		}
		return new JsonObject();
	}

	// ---- the share page, for browsers

	@Override
	public void mount(HttpServer server) {
		super.mount(server);
		server.createContext(SHARE_PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				try {
					String query = ex.getRequestURI().getRawQuery();
					String id = parseForm(query == null ? "" : query).get("id");
					String html;
					synchronized (state) {
						html = sharePage(id == null ? null : state.threads.get(id.trim()));
					}
					send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
							(html == null ? page("帖子不存在", "<p>帖子不存在或已被删除</p>") : html).getBytes(UTF8));
				} finally {
					ex.close();
				}
			}
		});
	}

	/** The title, author, group, opening post with its picture and the first replies; null if no thread. */
	String sharePage(State.Topic t) {
		if (t == null) {
			return null;
		}
		State.User author = state.users.get(t.authorId);
		State.Group g = state.groups.get(t.groupId);
		StringBuilder body = new StringBuilder();
		body.append("<h1>").append(escape(t.title)).append("</h1><p>").append(escape(author == null ? "" : author.nickname))
				.append(" · ").append(escape(g == null ? "" : g.name)).append("</p>");
		int replies = 0;
		for (State.Post p : state.posts) {
			if (!p.threadId.equals(t.id) || p.deleted || p.floor > 1 && ++replies > 5) {
				continue;
			}
			body.append("<div class=\"floor\"><b>").append(p.floor).append("楼</b> ");
			if (p.floor > 1) {
				State.User u = state.users.get(p.authorId);
				body.append(escape(u == null ? "" : u.nickname)).append(": ");
			}
			body.append(escape(p.content)).append("</div>");
			if (!p.photo.isEmpty()) {
				body.append("<img src=\"").append(escape(state.imageBase + p.photo + "!640.jpg")).append("\">");
			}
		}
		return page(t.title, body.toString());
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
				+ body + "</body></html>";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---- helpers

	private State.Group group(String id) throws Fail {
		State.Group g = state.groups.get(id.trim());
		if (g == null) {
			throw fail(1201);
		}
		return g;
	}

	private State.Topic topic(String id) throws Fail {
		State.Topic t = state.threads.get(id.trim());
		if (t == null) {
			throw fail(1301);
		}
		return t;
	}

	private State.Post post(State.Topic t, int floor) {
		for (State.Post p : state.posts) {
			if (p.threadId.equals(t.id) && p.floor == floor && !p.deleted) {
				return p;
			}
		}
		return null;
	}

	private State.Favorite findFavorite(String userId, String threadId) {
		for (State.Favorite f : state.favorites) {
			if (f.userId.equals(userId) && f.threadId.equals(threadId)) {
				return f;
			}
		}
		return null;
	}

	private List<State.Topic> newestFirst() {
		List<State.Topic> list = new ArrayList<State.Topic>(state.threads.values());
		Collections.sort(list, new Comparator<State.Topic>() {
			@Override
			public int compare(State.Topic a, State.Topic b) {
				return Integer.parseInt(b.id) - Integer.parseInt(a.id);
			}
		});
		return list;
	}

	/** filter 1 digest, 2 hot, 3 with a picture; anything else all. */
	private boolean matches(State.Topic t, String filter) {
		if ("1".equals(filter)) {
			return t.digest;
		} else if ("2".equals(filter)) {
			return state.replies(t, State.now() - 7 * 86400L) >= 10;
		} else if ("3".equals(filter)) {
			return !t.photo.isEmpty();
		}
		return true;
	}

	private State.Post addPost(State.Topic t, State.User author, String content, String photo, int floor, int replyFloor) {
		State.Post p = new State.Post();
		p.id = state.nextId("post");
		p.threadId = t.id;
		p.authorId = author.id;
		p.content = content;
		p.photo = photo;
		int[] size = size(photo);
		p.photoWidth = size[0];
		p.photoHeight = size[1];
		p.floor = floor;
		p.replyFloor = replyFloor;
		p.createTime = State.now();
		state.posts.add(p);
		return p;
	}

	private JsonObject postJson(State.Post p, State.Topic t, State.User viewer) {
		JsonObject o = Json.o("id", p.id, "thread_id", p.threadId, "group_id", t.groupId, "floor", p.floor, "content",
				p.content, "create_time", p.createTime, "is_photo", p.photo.isEmpty() ? "0" : "1");
		State.User author = state.users.get(p.authorId);
		o.add("author", author == null ? new JsonObject() : state.userJson(author, viewer));
		State.Post quoted = p.replyFloor > 0 ? post(t, p.replyFloor) : null;
		if (quoted != null) {
			State.User u = state.users.get(quoted.authorId);
			o.add("replyto", Json.o("avatar", u == null ? "" : u.avatar, "nickname", u == null ? "" : u.nickname,
					"content", quoted.content, "floor", quoted.floor, "create_time", quoted.createTime, "is_photo",
					quoted.photo.isEmpty() ? "0" : "1"));
		}
		if (!p.photo.isEmpty()) {
			o.add("photo", Json.o("key", p.photo, "width", p.photoWidth, "height", p.photoHeight));
		}
		return o;
	}

	/** An uploaded image key, "" when none was sent; a key never uploaded to the image bucket is 1003. */
	private String photo(Req req) throws Fail {
		String key = req.get("photo");
		if (key == null || key.trim().isEmpty()) {
			return "";
		}
		if (!"image".equals(state.uploadBuckets.get(key.trim()))) {
			throw fail(1003);
		}
		return key.trim();
	}

	/** Width and height of an uploaded picture, 0 when unknown. */
	private int[] size(String key) {
		byte[] bytes = key.isEmpty() ? null : state.uploads.get(key);
		try {
			BufferedImage img = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
			return img == null ? new int[2] : new int[] { img.getWidth(), img.getHeight() };
		} catch (IOException e) {
			return new int[2];
		}
	}

	private static String text(Req req, String key, int code) throws Fail {
		String v = req.get(key);
		if (v == null || v.trim().isEmpty()) {
			throw fail(code);
		}
		return v.trim();
	}

	private static void device(Req req) throws Fail {
		String v = req.get("device");
		if (v == null || v.trim().isEmpty()) {
			throw fail(1305);
		}
	}

	/** The daily counter of the task: reset on a new day, credits while under the limit. */
	private void daily(State.User u, String task, int limit, int credits, int recordType) {
		String today = State.today();
		if (!today.equals(u.tasks.get(task + "_date"))) {
			u.tasks.put(task, "0");
			u.tasks.put(task + "_date", today);
		}
		int done = Integer.parseInt(u.tasks.get(task));
		if (done < limit) {
			u.tasks.put(task, String.valueOf(done + 1));
			state.award(u, credits, recordType);
		}
	}

	/** A number sent as text; absent, empty or not a number counts as 0. */
	private static int number(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
