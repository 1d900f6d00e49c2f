package com.zentelix.liangma.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Stand-in for the app's REST server: small builders for its JSON answers. */
final class Json {

	private Json() {
	}

	/**
	 * Object from key/value pairs. Elements go in as they are, booleans as booleans, everything
	 * else (numbers too) as its decimal text, and null as "".
	 */
	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			put(o, (String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static void put(JsonObject o, String key, Object value) {
		if (value instanceof JsonElement) {
			o.add(key, (JsonElement) value);
		} else if (value instanceof Boolean) {
			o.addProperty(key, (Boolean) value);
		} else {
			o.addProperty(key, value == null ? "" : String.valueOf(value));
		}
	}

	/** A bare JSON number, for the few values that must not be strings. */
	static JsonPrimitive num(long n) {
		return new JsonPrimitive(n);
	}

	static JsonArray arr(Iterable<? extends JsonElement> items) {
		JsonArray a = new JsonArray();
		for (JsonElement e : items) {
			a.add(e);
		}
		return a;
	}
}
