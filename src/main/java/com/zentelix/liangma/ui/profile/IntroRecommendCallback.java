package com.zentelix.liangma.ui.profile;

import com.google.gson.Gson;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills users from "talent" always, from "sameBabyStatus" unless the birthday is "0", and from
 * "sameCity" unless the city is "0", in that order.
 */
final class IntroRecommendCallback implements ResponseCallback {
	private IntroFoucsActivity activity;

	IntroRecommendCallback(
			IntroFoucsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject paramJSONObject) {
		int i = 0;
		Gson localGson = new Gson();
		try {
			JSONArray localJSONArray3 = paramJSONObject
					.getJSONArray("talent");
			// Duplicates across the three arrays are kept. If any read array is missing, the
			// JSONException skips bindUsers, but users added so far stay in users.
			for (int k = 0; k < localJSONArray3.length(); k++) {
				User localUser3 = localGson.fromJson(
						localJSONArray3.getJSONObject(k).toString(),
						User.class);
				this.activity.users
						.add(localUser3);
			}
			if (!"0".equals(AppContext.currentUser.getBirthday())) {
				JSONArray localJSONArray2 = paramJSONObject
						.getJSONArray("sameBabyStatus");
				for (int j = 0; j < localJSONArray2.length(); j++) {
					User localUser2 = localGson
							.fromJson(
									localJSONArray2
											.getJSONObject(
													j)
											.toString(),
									User.class);
					this.activity.users
							.add(localUser2);
				}
				// These printed sizes are running totals over all arrays, not the count of one
				// array.
				System.out.println("sameAge-userList"
						+ this.activity.users.size());
			}
			if (!"0".equals(AppContext.currentUser.getCity())) {
				JSONArray localJSONArray1 = paramJSONObject
						.getJSONArray("sameCity");
				while (i < localJSONArray1.length()) {
					User localUser1 = localGson
							.fromJson(
									localJSONArray1
											.getJSONObject(
													i)
											.toString(),
									User.class);
					this.activity.users
							.add(localUser1);
					i++;
				}
				System.out.println("sameCity-userList"
						+ this.activity.users.size());
			}

			IntroFoucsActivity.bindUsers(this.activity);
			return;
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}

	@Override
	public final boolean onError(int paramInt) {
		return false;
	}
}
