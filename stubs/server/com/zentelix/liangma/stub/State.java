package com.zentelix.liangma.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's REST server: everything it knows, in memory, seeded from seed.json.
 * Handlers change it under synchronized(state); a test reads it the same way, or reads the
 * concurrent fields (smsCodes, resetMails, uploads) directly.
 */
public final class State {

	public static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");
	static final String[] TASK_KEYS = { "avatar", "nickname", "city", "astro", "sign_date", "sign_continue", "invite",
			"invite_date", "invited", "thread", "thread_date", "post", "post_date", "share", "share_date", "show_credits" };
	private static final int[] ASTRO_START_DAYS = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	public static final class User {
		public String id, account = "", password = "", platformType = "0", platformId = "", nickname = "";
		public String gender = "0", avatar = "", background = "", signature = "", birthday = "0", astro = "0";
		public String city = "0", level = "1", exp = "0", talentType = "0", talentDescription = "";
		public String babyStatus = "-1", babyGender = "0";
		/** Due or birth date in seconds, 0 when unset. */
		public long babyBirth, createTime;
		public int credits;
		public boolean disabled;
		/** The Credits row without user_id. */
		public final Map<String, String> tasks = new LinkedHashMap<String, String>();
	}
	public static final class Category {
		public String id, name;
	}
	public static final class Group {
		public String id, categoryId, name, icon, description;
	}
	public static final class Membership {
		public String userId, groupId;
		public long joinedAt;
	}

	/** A thread (Threads in the app). */
	public static final class Topic {
		public String id, groupId, authorId, title, photo = "";
		public int photoWidth, photoHeight, visits;
		public long createTime, lastPostTime, micros;
		public boolean stick, digest;
	}
	public static final class Post {
		public String id, threadId, authorId, content, photo = "";
		public int floor, replyFloor, photoWidth, photoHeight;
		public long createTime;
		public boolean deleted;
	}
	public static final class Notice {
		public String receiverId, postId, threadId;
		public long micros;
	}
	public static final class Favorite {
		public String id, userId, threadId;
		public long createTime;
	}
	public static final class Follow {
		public String followerId, followeeId;
		public long micros;
	}
	public static final class Channel {
		public String id, name, icon, detail;
	}
	public static final class PushItem {
		public String id, channelId, title, icon;
		public int targetId, isCover;
		public long createTime;
	}
	public static final class Subscription {
		public String userId, channelId;
		public long subscribedAt, lastRead;
	}
	public static final class Slider {
		public String photo, threadId;
	}
	public static final class Product {
		public String id, name, description, pic1;
		public int price, stock;
		public List<String> photos = new ArrayList<String>();
	}
	public static final class Record {
		public String userId;
		public int type, credits;
		public long createTime;
	}

	/** An upload grant. */
	public static final class Grant {
		public String token, key, bucket, userId;
		public long expires;
	}

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	/** session token -> user id */
	public final Map<String, String> sessions = new LinkedHashMap<String, String>();
	/** phone -> the last verify code sent to it (the stand-in cannot send SMS) */
	public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	/** phone -> {type, sent at ms} of that code */
	final Map<String, long[]> codeMeta = new HashMap<String, long[]>();
	/** Minimum gap between two codes for one phone (1017); a test may lower it. */
	public volatile long codeIntervalMs = 30000L;
	/** e-mail accounts a reset mail was "sent" to, in order */
	public final List<String> resetMails = new CopyOnWriteArrayList<String>();
	public final List<Category> categories = new ArrayList<Category>();
	public final Map<String, Group> groups = new LinkedHashMap<String, Group>();
	public final List<Membership> memberships = new ArrayList<Membership>();
	public final Map<String, Topic> threads = new LinkedHashMap<String, Topic>();
	public final List<Post> posts = new ArrayList<Post>();
	public final List<Notice> notices = new ArrayList<Notice>();
	public final List<Favorite> favorites = new ArrayList<Favorite>();
	public final List<Follow> follows = new ArrayList<Follow>();
	public final Map<String, Channel> channels = new LinkedHashMap<String, Channel>();
	public final List<PushItem> pushItems = new ArrayList<PushItem>();
	public final List<Subscription> subscriptions = new ArrayList<Subscription>();
	public final List<Slider> sliders = new ArrayList<Slider>();
	public final Map<String, Product> products = new LinkedHashMap<String, Product>();
	/** product ids shown as the mall banner */
	public final List<String> productSlider = new ArrayList<String>();
	public final List<Record> records = new ArrayList<Record>();
	public final Map<String, Grant> grants = new HashMap<String, Grant>();
	/** uploaded bytes by key, and the bucket (avatar or image) each key went to */
	public final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	public final Map<String, String> uploadBuckets = new ConcurrentHashMap<String, String>();
	/** seeded pictures by "bucket/path" */
	public final Map<String, byte[]> seedFiles = new ConcurrentHashMap<String, byte[]>();
	/** CDN bases of this server, set when it starts */
	public String avatarBase = "", imageBase = "", staticBase = "";

	private final Map<String, Integer> sequences = new HashMap<String, Integer>();
	private final SecureRandom random = new SecureRandom();
	private long lastMicros;

	// ---- time and ids

	public static long now() {
		return System.currentTimeMillis() / 1000L;
	}

	/** A unique, rising µs timestamp for feeds, notices and follows. */
	public long micros() {
		lastMicros = Math.max(lastMicros + 1, System.currentTimeMillis() * 1000L);
		return lastMicros;
	}

	public static String day(long seconds, String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(ZONE);
		return f.format(new Date(seconds * 1000L));
	}

	public static String today() {
		return day(now(), "yyyyMMdd");
	}

	/** Seconds of today's midnight in the devices' time zone. */
	public static long todayStart() {
		Calendar c = Calendar.getInstance(ZONE);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis() / 1000L;
	}

	public String nextId(String kind) {
		Integer n = sequences.get(kind);
		n = n == null ? 1 : n + 1;
		sequences.put(kind, n);
		return String.valueOf(n);
	}

	private void seenId(String kind, String id) {
		Integer n = sequences.get(kind);
		int v = Integer.parseInt(id);
		if (n == null || n < v) {
			sequences.put(kind, v);
		}
	}

	public String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
	}

	public int randomInt(int bound) {
		return random.nextInt(bound);
	}

	// ---- users, sessions, credits

	/** A new user: profile unset (baby_status -1), every task flag "0", a generated unique nickname. */
	public User newUser(String platformType) {
		User u = new User();
		initTasks(u);
		u.id = nextId("user");
		u.createTime = now();
		u.platformType = platformType;
		u.nickname = "靓妈" + u.id;
		while (userByNickname(u.nickname) != null) {
			u.nickname = "靓妈" + u.id + "_" + randomInt(1000);
		}
		users.put(u.id, u);
		return u;
	}

	private void initTasks(User u) {
		for (String k : TASK_KEYS) {
			u.tasks.put(k, "0");
		}
		u.tasks.put("show_credits", "1");
	}

	/** The user of this platform: account users (0) by phone or e-mail, others by platform id. */
	public User findUser(String platformType, String id) {
		for (User u : users.values()) {
			if (platformType.equals(u.platformType) && id.equalsIgnoreCase("0".equals(platformType) ? u.account : u.platformId)) {
				return u;
			}
		}
		return null;
	}

	public User userByNickname(String nickname) {
		for (User u : users.values()) {
			if (nickname.equals(u.nickname)) {
				return u;
			}
		}
		return null;
	}

	public String newSession(User u) {
		String token = hex(16);
		sessions.put(token, u.id);
		return token;
	}

	/** Adds credits to the user's total and writes the record. */
	public void award(User u, int credits, int type) {
		u.credits += credits;
		Record r = new Record();
		r.userId = u.id;
		r.type = type;
		r.credits = credits;
		r.createTime = now();
		records.add(r);
	}

	public Follow findFollow(String followerId, String followeeId) {
		for (Follow f : follows) {
			if (f.followerId.equals(followerId) && f.followeeId.equals(followeeId)) {
				return f;
			}
		}
		return null;
	}

	/** Star sign code 1..12 (1 = Capricorn, as the app's CommonUtils.getAstroName(int)) for a birthday in seconds; 0 when unset. */
	public static String astro(long birthday) {
		if (birthday <= 0) {
			return "0";
		}
		Calendar c = Calendar.getInstance(ZONE);
		c.setTimeInMillis(birthday * 1000L);
		int month = c.get(Calendar.MONTH) + 1;
		int index = c.get(Calendar.DAY_OF_MONTH) >= ASTRO_START_DAYS[month - 1] ? month : month - 1;
		return String.valueOf(index % 12 + 1);
	}

	// ---- groups and channels

	public Membership membership(String userId, String groupId) {
		for (Membership m : memberships) {
			if (m.userId.equals(userId) && m.groupId.equals(groupId)) {
				return m;
			}
		}
		return null;
	}

	/** The user's groups in join order. */
	public List<Group> joinedGroups(User u) {
		List<Group> list = new ArrayList<Group>();
		for (Membership m : memberships) {
			if (u != null && m.userId.equals(u.id) && groups.containsKey(m.groupId)) {
				list.add(groups.get(m.groupId));
			}
		}
		return list;
	}

	public Subscription subscription(String userId, String channelId) {
		for (Subscription s : subscriptions) {
			if (s.userId.equals(userId) && s.channelId.equals(channelId)) {
				return s;
			}
		}
		return null;
	}

	/** Seconds of the channel's newest push, 0 when it has none. */
	public long latestPush(String channelId) {
		long latest = 0;
		for (PushItem p : pushItems) {
			if (p.channelId.equals(channelId) && p.createTime > latest) {
				latest = p.createTime;
			}
		}
		return latest;
	}

	// ---- JSON shapes; ids, counts and times as strings

	public String avatarUrl(String avatar) {
		return avatar.isEmpty() || avatar.contains("http://") ? avatar : avatarBase + avatar;
	}

	/** The full User; is_follow is from the viewer towards u ("0" without a viewer). */
	public JsonObject userJson(User u, User viewer) {
		int follow = 0, fans = 0, threadCount = 0, postCount = 0, favoriteCount = 0;
		for (Follow f : follows) {
			follow += f.followerId.equals(u.id) ? 1 : 0;
			fans += f.followeeId.equals(u.id) ? 1 : 0;
		}
		for (Topic t : threads.values()) {
			threadCount += t.authorId.equals(u.id) ? 1 : 0;
		}
		for (Post p : posts) {
			postCount += p.authorId.equals(u.id) && p.floor > 1 && !p.deleted ? 1 : 0;
		}
		for (Favorite f : favorites) {
			favoriteCount += f.userId.equals(u.id) ? 1 : 0;
		}
		String year = "0", month = "0", dayOfMonth = "0";
		if (u.babyBirth > 0) {
			String[] ymd = day(u.babyBirth, "yyyy-M-d").split("-");
			year = ymd[0];
			month = ymd[1];
			dayOfMonth = ymd[2];
		}
		return Json.o("id", u.id, "platform_type", u.platformType, "platform_id", u.platformId, "nickname", u.nickname,
				"gender", u.gender, "avatar", u.avatar, "background", u.background, "signature", u.signature,
				"birthday", u.birthday, "astro", u.astro, "province", "0", "city", u.city, "level", u.level, "exp", u.exp,
				"credits", u.credits, "talent_type", u.talentType, "talent_description", u.talentDescription,
				"create_time", u.createTime, "status", u.disabled ? "1" : "0", "baby_birth_timestamp", Json.num(u.babyBirth),
				"baby_status", u.babyStatus, "baby_birth_year", year, "baby_birth_month", month, "baby_birth_day", dayOfMonth,
				"baby_gender", u.babyGender, "follow_count", follow, "fans_count", fans, "posts_count", postCount,
				"threads_count", threadCount, "favorite_count", favoriteCount, "group_count", joinedGroups(u).size(),
				"is_follow", viewer != null && findFollow(viewer.id, u.id) != null ? "1" : "0");
	}

	/** The Credits row, with today's counters reset when their day has passed. */
	public JsonObject creditsJson(User u) {
		String today = today();
		for (String k : new String[] { "thread", "post", "share" }) {
			if (!today.equals(u.tasks.get(k + "_date"))) {
				u.tasks.put(k, "0");
			}
		}
		JsonObject o = Json.o("user_id", u.id);
		for (Map.Entry<String, String> e : u.tasks.entrySet()) {
			o.addProperty(e.getKey(), e.getValue());
		}
		return o;
	}

	public JsonObject groupJson(Group g) {
		int members = 0, threadCount = 0, postCount = 0;
		Topic newest = null;
		List<String> avatars = new ArrayList<String>();
		for (int i = memberships.size() - 1; i >= 0; i--) {
			Membership m = memberships.get(i);
			if (m.groupId.equals(g.id)) {
				members++;
				User u = users.get(m.userId);
				if (u != null && !u.avatar.isEmpty() && avatars.size() < 7) {
					avatars.add(avatarUrl(u.avatar));
				}
			}
		}
		for (Topic t : threads.values()) {
			if (t.groupId.equals(g.id)) {
				threadCount++;
				newest = newest == null || t.createTime >= newest.createTime ? t : newest;
			}
		}
		for (Post p : posts) {
			Topic t = threads.get(p.threadId);
			postCount += t != null && t.groupId.equals(g.id) && !p.deleted ? 1 : 0;
		}
		JsonArray imaku = new JsonArray();
		for (int i = 0; i < 7; i++) {
			imaku.add(i < avatars.size() ? avatars.get(i) : "");
		}
		return Json.o("id", g.id, "name", g.name, "icon", g.icon, "description", g.description, "members", members,
				"threads", threadCount, "posts", postCount, "heat", members + threadCount * 2 + postCount,
				"timeline_thread_title", newest == null ? "" : newest.title, "imaku", imaku);
	}

	/** Replies (floors above 1) of the thread. */
	public int replies(Topic t, long since) {
		int n = 0;
		for (Post p : posts) {
			n += p.threadId.equals(t.id) && p.floor > 1 && !p.deleted && p.createTime >= since ? 1 : 0;
		}
		return n;
	}

	public JsonObject threadJson(Topic t, User viewer) {
		int favorite = 0;
		for (Favorite f : favorites) {
			favorite += f.threadId.equals(t.id) ? 1 : 0;
		}
		Group g = groups.get(t.groupId);
		User author = users.get(t.authorId);
		return Json.o("id", t.id, "group_id", t.groupId, "group_name", g == null ? "" : g.name, "title", t.title,
				"is_photo", t.photo.isEmpty() ? "0" : "1", "photo", t.photo, "photo_width", t.photoWidth,
				"photo_height", t.photoHeight, "create_time", t.createTime, "last_post_time", t.lastPostTime,
				"visits", t.visits, "posts", replies(t, 0), "stick", t.stick ? "1" : "0", "is_digest", t.digest ? "1" : "0",
				"is_hot", replies(t, now() - 7 * 86400L) >= 10 ? "1" : "0", "favorite", favorite,
				"author", author == null ? new JsonObject() : userJson(author, viewer));
	}

	public JsonObject channelJson(Channel c, User viewer) {
		return Json.o("channel_id", c.id, "name", c.name, "icon", c.icon, "detail", c.detail, "update_time",
				latestPush(c.id), "is_subscribe", viewer != null && subscription(viewer.id, c.id) != null);
	}

	// ---- seed

	/**
	 * Reads the seed file: categories, groups, talent users, channels, push items, sliders,
	 * products and the mall banner. Keys are the field names; pushes give daysAgo and hour, users babyDays.
	 */
	public static State load(File seed) throws IOException {
		State s = new State();
		JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), Api.UTF8)).getAsJsonObject();
		Gson gson = new Gson();
		s.categories.addAll(Arrays.asList(gson.fromJson(array(root, "categories"), Category[].class)));
		for (Group g : gson.fromJson(array(root, "groups"), Group[].class)) {
			s.groups.put(g.id, g);
			s.placeholder("static", g.icon);
		}
		for (JsonElement e : array(root, "users")) {
			User u = gson.fromJson(e, User.class);
			s.initTasks(u);
			s.seenId("user", u.id);
			u.babyBirth = "2".equals(u.babyStatus) || "3".equals(u.babyStatus) ? todayStart() + number(e, "babyDays") * 86400L : 0;
			u.createTime = now() - 100 * 86400L;
			s.users.put(u.id, u);
			s.placeholder("avatar", u.avatar);
		}
		for (Channel c : gson.fromJson(array(root, "channels"), Channel[].class)) {
			s.channels.put(c.id, c);
			s.placeholder("static", c.icon);
		}
		for (JsonElement e : array(root, "pushItems")) {
			PushItem p = gson.fromJson(e, PushItem.class);
			p.id = s.nextId("push");
			p.createTime = Math.min(now() - 60, todayStart() - number(e, "daysAgo") * 86400L + number(e, "hour") * 3600L);
			s.pushItems.add(p);
			s.placeholder("image", p.icon);
		}
		for (Slider sl : gson.fromJson(array(root, "sliders"), Slider[].class)) {
			s.sliders.add(sl);
			s.placeholder("image", sl.photo);
		}
		for (Product p : gson.fromJson(array(root, "products"), Product[].class)) {
			s.products.put(p.id, p);
			s.placeholder("image", p.pic1);
			for (String photo : p.photos) {
				s.placeholder("image", photo);
			}
		}
		s.productSlider.addAll(Arrays.asList(gson.fromJson(array(root, "productSlider"), String[].class)));
		return s;
	}

	private static JsonArray array(JsonObject o, String key) {
		return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
	}

	private static long number(JsonElement e, String key) {
		JsonElement v = e.getAsJsonObject().get(key);
		return v == null ? 0 : v.getAsLong();
	}

	/** A solid-colour PNG for a seeded picture, so the screens have something to show. */
	private void placeholder(String bucket, String path) {
		if (path.isEmpty() || path.contains("http://")) {
			return;
		}
		BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
		for (int y = 0; y < 120; y++) {
			for (int x = 0; x < 120; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		seedFiles.put(bucket + "/" + path, out.toByteArray());
	}

	// ---- credit mall: orders, saved addresses, feedback

	public static final class Order {
		public String id, userId, name, phone, address, status = "0";
		/** The product as it was when ordered. */
		public Product product;
		public int price, num;
		public long createTime;
	}
	public static final class Feedback {
		/** null when sent without a session */
		public String userId;
		public String content;
		public long createTime;
	}

	public final List<Order> orders = new ArrayList<Order>();
	/** user id -> {name, phone, address} of the user's last order */
	public final Map<String, String[]> addresses = new HashMap<String, String[]>();
	public final List<Feedback> feedbacks = new ArrayList<Feedback>();

	// ---- reports

	public static final class Report {
		public String userId, threadId, reason;
		public int floor;
		public long createTime;
	}

	public final List<Report> reports = new ArrayList<Report>();
}
