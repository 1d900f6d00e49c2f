/*
 * Opens the full-screen photo viewer when a post's photo is tapped, passing the same URL the list
 * thumbnail uses: imageBaseUrl + the photo's key + "!640.jpg".
 */
package com.zentelix.liangma.adapter;

import android.content.Intent;
import android.view.View;

import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.model.Photo;
import com.zentelix.liangma.ui.PhotoViewActivity_;

final class PostPhotoClickListener implements View.OnClickListener{

    private final Photo photo;

    private PostListAdapter adapter;

    PostPhotoClickListener(PostListAdapter adapter,Photo photo){
        this.adapter=adapter;
        this.photo=photo;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.activity,
                PhotoViewActivity_.class);
        // The path is built from the key captured when the row was bound, so it matches the post
        // shown then.
        intent.putExtra("path",ApiUrls.imageBaseUrl + photo.getKey() + "!640.jpg");
        adapter.activity.startActivity(intent);
    }
}
