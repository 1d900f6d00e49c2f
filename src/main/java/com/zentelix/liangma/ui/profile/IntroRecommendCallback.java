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
		Gson gson = new Gson();
		try {
			JSONArray talents = paramJSONObject
					.getJSONArray("talent");
			// Duplicates across the three arrays are kept. If any read array is missing, the
			// JSONException skips bindUsers, but users added so far stay in users.
			for (int k = 0; k < talents.length(); k++) {
				User talent = gson.fromJson(
						talents.getJSONObject(k).toString(),
						User.class);
				this.activity.users
						.add(talent);
			}
			if (!"0".equals(AppContext.currentUser.getBirthday())) {
				JSONArray sameStatusUsers = paramJSONObject
						.getJSONArray("sameBabyStatus");
				for (int j = 0; j < sameStatusUsers.length(); j++) {
					User sameStatusUser = gson
							.fromJson(
									sameStatusUsers
											.getJSONObject(
													j)
											.toString(),
									User.class);
					this.activity.users
							.add(sameStatusUser);
				}
				// These printed sizes are running totals over all arrays, not the count of one
				// array.
				System.out.println("sameAge-userList"
						+ this.activity.users.size());
			}
			if (!"0".equals(AppContext.currentUser.getCity())) {
				JSONArray sameCityUsers = paramJSONObject
						.getJSONArray("sameCity");
				while (i < sameCityUsers.length()) {
					User sameCityUser = gson
							.fromJson(
									sameCityUsers
											.getJSONObject(
													i)
											.toString(),
									User.class);
					this.activity.users
							.add(sameCityUser);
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
