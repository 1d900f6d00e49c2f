/*
 * Opens the profile screen for the author of a post when their avatar is tapped, passing the
 * author's id as "userId" and starting it from the PostListAdapter's activity.
 */
package com.zentelix.liangma.adapter;

import android.content.Intent;
import android.view.View;

import com.zentelix.liangma.model.User;
import com.zentelix.liangma.ui.profile.ProfileActivity_;

final class PostAuthorClickListener implements View.OnClickListener{
    private final User author;
    private PostListAdapter adapter;
    PostAuthorClickListener(PostListAdapter adapter,User author){
        this.adapter=adapter;
        this.author=author;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity,ProfileActivity_.class);
        intent.putExtra("userId", author.getId());
        adapter.activity.startActivity(intent);
    }
}
