/*
 * Opens the profile screen for a favourited thread's author, building and starting the intent from
 * the adapter's context with the author's id as the "userId" extra.
 */
package com.zentelix.liangma.adapter;

import android.content.Intent;
import android.view.View;

import com.zentelix.liangma.model.User;
import com.zentelix.liangma.ui.profile.ProfileActivity_;

final class FavouriteAuthorClickListener implements View.OnClickListener {
	private FavouriteAdapter adapter;
    private final User author;

	FavouriteAuthorClickListener(FavouriteAdapter adapter, User author) {
		this.adapter = adapter;
		this.author = author;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(adapter.context, ProfileActivity_.class);
		it.putExtra("userId", author.getId());
		adapter.context.startActivity(it);
	}
}
