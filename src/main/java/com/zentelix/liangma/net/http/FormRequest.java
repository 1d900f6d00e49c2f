package com.zentelix.liangma.net.http;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the JSON params as a form body instead of JSON. Keys and values are URL-encoded in UTF-8.
 */
public final class FormRequest extends JsonObjectRequest {
	
	private int method = Method.POST;
	private String url;
	private JSONObject params;
	
	public FormRequest(String url, JSONObject jsonRequest,  
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, jsonRequest, listener, errorListener);
		this.url = url;
		this.params = jsonRequest;
    }
	
	/**
	 * Builds key=value& for every key and leaves a trailing &. For example, {a:1,b:2} gives
	 * a=1&b=2&, in the order of the keys iterator; "a b&c" goes as a+b%26c. A key that cannot be
	 * read is skipped.
	 */
	private String encodeParams() {
	    StringBuffer sb = new StringBuffer();
	    Iterator<String> keyset = params.keys();
	    while (keyset.hasNext()) {
	    	String key = keyset.next();
	    	try {
				String ps = params.getString(key);
				sb.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(ps, "UTF-8")).append("&");
			} catch (JSONException | UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	    }
	    return sb.toString();
	}
	
	@Override
	public final byte[] getBody() {
		// The body is null when there are no params.
		return params != null && method == Method.POST ? encodeParams().getBytes() : null;
	}
	
	@Override
	public final Map<String, String> getHeaders() {
		// A new header map is built on each call. The Content-Type matches the form body built by
		// encodeParams.
		Map<String, String> headers = new HashMap<String, String>();
        headers.put("Charset", "UTF-8");  
        headers.put("Content-Type", "application/x-www-form-urlencoded");  
        return headers;  
    }
	
	@Override
	public final String getUrl(){
		if (method == Method.GET) {
    		return url + "?" + encodeParams();
    	}
    	return super.getUrl();
	}
}
