/*
 * Opens the profile screen for the author of a thread row when its avatar is tapped, building and
 * starting the intent from the owning adapter's activity with the author's id as the "userId"
 * extra.
 */
package com.zentelix.liangma.adapter;

import android.content.Intent;
import android.view.View;

import com.zentelix.liangma.model.User;
import com.zentelix.liangma.ui.profile.ProfileActivity_;

final class AuthorClickListener implements View.OnClickListener {

	private ThreadListAdapter adapter;
    private final User author;

	AuthorClickListener(ThreadListAdapter adapter,User author) {
		this.adapter = adapter;
		this.author = author;
	}

	@Override
	public void onClick(View v) {
		Intent it=new Intent(adapter.activity, ProfileActivity_.class);
		it.putExtra("userId", author.getId());
		adapter.activity.startActivity(it);
	}
}
