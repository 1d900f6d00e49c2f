/*
 * Builds a FormRequest from a JSONObject and checks the exact bytes of its body and its
 * Content-Type header.
 */
package com.zentelix.liangma.net.http;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.zentelix.liangma.AppRunner;

@RunWith(AppRunner.class)
public class FormRequestTest {
	/** The body is the form the server parses: values URL-encoded, in order, a trailing &, no null keys. */
	@Test
	public void bodyIsEncodedFormInInsertionOrder() throws Exception {
		JSONObject params = new JSONObject();
		params.put("session", "s1");
		params.put("pageNew", 2);
		// JSONObject.put with a null value removes the key, so userId never reaches the body.
		params.put("userId", null);
		params.put("keyword", "宝宝 a+b");
		FormRequest request = new FormRequest("http://127.0.0.1/x", params, null, null);
		// A space is written as + and a literal + as %2B, as form URL encoding does.
		assertEquals("session=s1&pageNew=2&keyword=%E5%AE%9D%E5%AE%9D+a%2Bb&", new String(request.getBody(), "UTF-8"));
		assertEquals("application/x-www-form-urlencoded", request.getHeaders().get("Content-Type"));
	}
}
