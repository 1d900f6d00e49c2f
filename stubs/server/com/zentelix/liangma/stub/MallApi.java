package com.zentelix.liangma.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's REST server: credit tasks, sign-in, invites, credit records, the mall
 * and its orders, and feedback.
 */
public final class MallApi extends Api {

	static final int PAGE = 20;
	/** Credits for entering an inviter's id, and for the inviter while at most 5 are rewarded (chosen). */
	static final int INVITE_CREDITS = 10;
	static final int MAX_REWARDED_INVITES = 5;
	/** The sign-in award is the run of days, at most this. */
	static final int MAX_SIGN_CREDITS = 5;

	public MallApi(State state) {
		super(state);
	}

	@Override
	protected String[] paths() {
		return new String[] { "/user/api/credits", "/user/api/sign", "/user/api/creditsRecord", "/user/api/invited",
				"/mall/apiProduct/list", "/mall/apiProduct/product", "/mall/apiOrder/order", "/mall/apiOrder/list",
				"/system/api/feedback" };
	}

	@Override
	protected JsonObject call(String path, Req req) throws Fail {
		if ("/system/api/feedback".equals(path)) {
			return feedback(req);
		} else if ("/mall/apiProduct/list".equals(path)) {
			return productList(req.viewer());
		} else if ("/mall/apiProduct/product".equals(path)) {
			return Json.o("product", productJson(product(req.need("productId"))));
		}
		State.User me = req.me();
		if ("/user/api/credits".equals(path)) {
			return Json.o("credits", state.creditsJson(me), "total", me.credits);
		} else if ("/user/api/sign".equals(path)) {
			return sign(me);
		} else if ("/user/api/creditsRecord".equals(path)) {
			return records(me, cursor(req));
		} else if ("/user/api/invited".equals(path)) {
			return invited(me, req.need("invitedId").trim());
		} else if ("/mall/apiOrder/order".equals(path)) {
			return order(me, req);
		}
		return orders(me, cursor(req));
	}

	/** The offset as a number; absent, "" and "0" are the first page (Long.MAX_VALUE). */
	private static long cursor(Req req) throws Fail {
		String offset = req.get("offset");
		if (offset == null || offset.trim().isEmpty() || "0".equals(offset.trim())) {
			return Long.MAX_VALUE;
		}
		try {
			return Long.parseLong(offset.trim());
		} catch (NumberFormatException e) {
			throw fail(1003);
		}
	}

	private JsonObject sign(State.User me) throws Fail {
		String today = State.today();
		if (today.equals(me.tasks.get("sign_date"))) {
			throw fail(1105);
		}
		String yesterday = State.day(State.now() - 86400L, "yyyyMMdd");
		int run = yesterday.equals(me.tasks.get("sign_date")) ? Integer.parseInt(me.tasks.get("sign_continue")) + 1 : 1;
		me.tasks.put("sign_date", today);
		me.tasks.put("sign_continue", String.valueOf(run));
		int award = Math.min(run, MAX_SIGN_CREDITS);
		state.award(me, award, 5);
		return Json.o("credits", award);
	}

	/** Newest first (records are written in time order); in one second the later written first. */
	private JsonObject records(State.User me, long before) {
		JsonArray list = new JsonArray();
		for (int i = state.records.size() - 1; i >= 0 && list.size() < PAGE; i--) {
			State.Record r = state.records.get(i);
			if (r.userId.equals(me.id) && r.createTime < before) {
				list.add(Json.o("create_time", r.createTime, "credits", r.credits, "type", r.type));
			}
		}
		return Json.o("record", list);
	}

	private JsonObject invited(State.User me, String inviterId) throws Fail {
		if (!"0".equals(me.tasks.get("invited"))) {
			throw fail(1107);
		}
		if (State.now() - me.createTime >= 7 * 86400L) {
			throw fail(1306);
		}
		State.User inviter = state.users.get(inviterId);
		if (inviter == null || inviter == me) {
			throw fail(1501);
		}
		me.tasks.put("invited", inviter.id);
		state.award(me, INVITE_CREDITS, 13);
		int invites = Integer.parseInt(inviter.tasks.get("invite")) + 1;
		inviter.tasks.put("invite", String.valueOf(invites));
		inviter.tasks.put("invite_date", State.today());
		if (invites <= MAX_REWARDED_INVITES) {
			state.award(inviter, INVITE_CREDITS, 6);
		}
		return Json.o("credits", INVITE_CREDITS);
	}

	private JsonObject productList(State.User viewer) {
		JsonArray list = new JsonArray();
		for (State.Product p : state.products.values()) {
			list.add(productJson(p));
		}
		JsonArray slider = new JsonArray();
		for (String id : state.productSlider) {
			slider.add(id);
		}
		JsonObject out = Json.o("list", list, "slider", slider);
		String[] address = viewer == null ? null : state.addresses.get(viewer.id);
		if (address != null) {
			out.add("userAddress", Json.o("name", address[0], "phone", address[1], "address", address[2]));
		}
		return out;
	}

	private State.Product product(String id) throws Fail {
		State.Product p = state.products.get(id.trim());
		if (p == null) {
			throw fail(1602);
		}
		return p;
	}

	private static JsonObject productJson(State.Product p) {
		JsonArray photos = new JsonArray();
		for (String photo : p.photos) {
			photos.add(photo);
		}
		return Json.o("id", p.id, "name", p.name, "price", p.price, "stock", p.stock, "description", p.description,
				"pic1", p.pic1, "photos", photos);
	}

	/** One transaction: checks, then credits and stock go down, the order and address are kept. */
	private JsonObject order(State.User me, Req req) throws Fail {
		State.Product p = product(req.need("productId"));
		String name = req.need("name");
		String address = req.need("address");
		String phone = req.need("phone");
		int num;
		try {
			num = req.get("num") == null ? 1 : Integer.parseInt(req.get("num").trim());
		} catch (NumberFormatException e) {
			throw fail(1003);
		}
		if (num < 1) {
			throw fail(1003);
		}
		if (p.stock < num) {
			throw fail(1603);
		}
		int total = p.price * num;
		if (me.credits < total) {
			throw fail(1604);
		}
		me.credits -= total;
		State.Record r = new State.Record();
		r.userId = me.id;
		r.type = 14;
		r.credits = total;
		r.createTime = State.now();
		state.records.add(r);
		p.stock -= num;

		State.Order o = new State.Order();
		o.id = state.nextId("order");
		o.userId = me.id;
		o.product = new State.Product();
		o.product.id = p.id;
		o.product.name = p.name;
		o.product.description = p.description;
		o.product.pic1 = p.pic1;
		o.product.price = p.price;
		o.product.photos.addAll(p.photos);
		o.price = total;
		o.num = num;
		o.name = name;
		o.phone = phone;
		o.address = address;
		o.createTime = State.now();
		state.orders.add(o);
		state.addresses.put(me.id, new String[] { name, phone, address });
		return Json.o("orderId", o.id, "credits", me.credits);
	}

	private JsonObject orders(State.User me, long beforeId) {
		JsonArray list = new JsonArray();
		for (int i = state.orders.size() - 1; i >= 0 && list.size() < PAGE; i--) {
			State.Order o = state.orders.get(i);
			if (o.userId.equals(me.id) && Long.parseLong(o.id) < beforeId) {
				list.add(Json.o("id", o.id, "price", o.price, "num", o.num, "name", o.name, "phone", o.phone, "address",
						o.address, "status", o.status, "create_time", o.createTime, "product", productJson(o.product)));
			}
		}
		return Json.o("list", list);
	}

	private JsonObject feedback(Req req) throws Fail {
		State.User viewer = req.viewer();
		State.Feedback f = new State.Feedback();
		f.userId = viewer == null ? null : viewer.id;
		f.content = req.need("content");
		f.createTime = State.now();
		state.feedbacks.add(f);
		return new JsonObject();
	}
}
