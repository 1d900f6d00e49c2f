/*
 * Binds each post of a thread into a list row: author avatar, name, talent badge, baby status,
 * city, floor number, time, content, an optional photo and an optional quoted reply. Rows are
 * reused through a holder stored in the view's tag, so every branch that changes a view's image or
 * visibility has a matching branch that resets it. Taps on the avatar and photo go to dedicated
 * listener classes, while the reply and more buttons go to the PostActivity itself, tagged with
 * the post's floor.
 */
package com.zentelix.liangma.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.model.Photo;
import com.zentelix.liangma.model.Posts;
import com.zentelix.liangma.model.ReplyTo;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.ui.thread.PostActivity;
import com.zentelix.liangma.util.DisplayUtils;
import com.zentelix.liangma.util.FormatUtils;
import com.zentelix.liangma.wigets.RoundedImageView;
import com.zentenix.emojicon.view.EmojiconTextView;

import java.util.List;

public final class PostListAdapter extends BaseAdapter {

    private List<Posts> posts;

    /**
     * Package-visible so the click listeners can start activities from it; it also handles reply
     * and more taps.
     */
    PostActivity activity;

    public PostListAdapter(PostActivity activity, List<Posts> posts) {
        this.activity = activity;
        this.posts = posts;
    }

    @Override
    public final int getCount() {
        return posts.size();
    }

    @Override
    public final Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        PostViewHolder holder;
        // Views are looked up once per inflated row and kept in a holder; recycled rows reuse it
        // from the tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.list_item_post, null);
            holder = new PostViewHolder();
            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.iv_post_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_post_author);
            convertView.findViewById(R.id.tv_post_level);
            holder.status = (TextView) convertView.findViewById(R.id.tv_post_status);
            holder.badge = (ImageView) convertView.findViewById(R.id.img_baby);
            holder.location = (TextView) convertView.findViewById(R.id.tv_post_location);
            holder.floor = (TextView) convertView.findViewById(R.id.tv_post_floor);
            holder.time = (TextView) convertView.findViewById(R.id.tv_post_time);
            holder.content = (EmojiconTextView) convertView.findViewById(R.id.tv_post_content);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_post_content_photo);

            holder.talentIcon = (ImageView) convertView.findViewById(R.id.img_certification);
            holder.talentLabel = (TextView) convertView.findViewById(R.id.tv_certification);

            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_post_replayto);
            holder.contentSecond = (EmojiconTextView) convertView.findViewById(R.id.tv_post_replay_content);
            holder.avatarSecond = (RoundedImageView) convertView.findViewById(R.id.iv_post_replay_avatar);
            holder.nameSecond = (TextView) convertView.findViewById(R.id.tv_post_replay_author);
            holder.floorSecond = (TextView) convertView.findViewById(R.id.tv_post_replay_floor);
            holder.replyButton = (TextView) convertView.findViewById(R.id.iv_post_replay);
            holder.moreButton = (TextView) convertView.findViewById(R.id.iv_post_more);

            // The holder is stored on the row so later calls with this convertView skip
            // findViewById.
            convertView.setTag(holder);
        } else {
            holder = (PostViewHolder) convertView.getTag();
        }
        Posts p = posts.get(position);
        User author = p.getAuthor();


        // Talent type null or "0" hides the badge, "8" shows the expert icon, and any other value
        // shows the other talent icon, both with the author's talent description.
        String talent_type = author.getTalent_type();
		if (talent_type == null || "0".equals(talent_type)) {
			holder.talentIcon.setVisibility(View.INVISIBLE);
			holder.talentLabel.setVisibility(View.INVISIBLE);

		} else if ("8".equals(talent_type)) {
			holder.talentIcon.setVisibility(View.VISIBLE);
			holder.talentLabel.setVisibility(View.VISIBLE);
			holder.talentIcon.setImageResource(R.drawable.icon_expert);
			holder.talentLabel.setText(author.getTalent_description());
		} else {
			holder.talentIcon.setVisibility(View.VISIBLE);
			holder.talentLabel.setVisibility(View.VISIBLE);
			holder.talentIcon.setImageResource(R.drawable.icon_daren);
			holder.talentLabel.setText(author.getTalent_description());
		}



        // Same rule as elsewhere: non-empty paths without "://" get avatarBaseUrl prefixed, and an
        // empty path falls back to the default avatar.
        String path = author.getAvatar();
        if (path.length() > 0) {
            path = path.contains("://") ? path : ApiUrls.avatarBaseUrl + path;
            NetworkUtil.imageLoader.displayImage(path, holder.avatar,
                    NetworkUtil.defaultDisplayOptions(), NetworkUtil.listener);
        } else {
            holder.avatar.setImageResource(R.drawable.avatar_default);
        }
        // A new listener is set on each bind so a recycled avatar opens the current author, not
        // the row's previous one.
        holder.avatar.setOnClickListener(new PostAuthorClickListener(this,author));

        holder.name.setText(author.getNickname());

        // Birth timestamp 0 with status "3" counts as no status chosen and gets the generic badge
        // and fixed text.
        if ("0".equals(author.getBaby_birth_timestamp() + "") && "3".equals(author.getBaby_status())) {
            holder.badge.setBackgroundResource(R.drawable.status);
            holder.status.setText("状态未选");
        } else {
            holder.status.setText(FormatUtils.getStatusText(author.getBaby_status(), author.getBaby_birth_timestamp()));
            // Baby status must be numeric text for Integer.valueOf; status 3 picks a badge by
            // gender ("0" gives the girl badge, anything else the boy badge), others get the
            // generic badge.
            switch (Integer.valueOf(author.getBaby_status())) {
                case 3:
                    if (author.getBaby_gender().equals("0")) {
                        holder.badge.setBackgroundResource(R.drawable.post_girl_baby);
                    } else {
                        holder.badge.setBackgroundResource(R.drawable.post_boy_baby);
                    }
                    break;
                default:
                    holder.badge.setBackgroundResource(R.drawable.status);
                    break;
            }
        }
        holder.location.setText(DisplayUtils.getCityName(activity, author.getCity()));
        // Floor is shown with the "楼" suffix, e.g. 12 becomes "12楼".
        holder.floor.setText(p.getFloor() + "楼");
        holder.time.setText(FormatUtils.getTimeAgo(p.getCreate_time()));
        holder.content.setText(p.getContent());
        Photo photo = p.get_photo();
        // A missing photo or an empty key both clear the image and collapse it, so a recycled row
        // never shows an earlier post's photo.
        if (photo != null) {
            String key = photo.getKey();

            if (key != null && key.length() > 0) {
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setOnClickListener(new PostPhotoClickListener(this,photo));
                // The photo URL is imageBaseUrl + key + "!640.jpg", the same one the photo viewer
                // receives on tap.
                NetworkUtil.imageLoader.displayImage(
                        ApiUrls.imageBaseUrl + photo.getKey() + "!640.jpg", holder.image,
                        NetworkUtil.displayOptions(R.drawable.image_default), NetworkUtil.listener);
            } else {
                holder.image.setImageDrawable(null);

                holder.image.setVisibility(View.GONE);
            }

        } else {
            holder.image.setImageDrawable(null);

            holder.image.setVisibility(View.GONE);
        }

        // The quoted-reply block is shown only when the post replies to another; otherwise it is
        // collapsed so recycled rows don't keep an old quote.
        ReplyTo replyto = p.getReplyto();
        if (replyto != null) {
            holder.container.setVisibility(View.VISIBLE);
            holder.contentSecond.setText(replyto.getContent());
            String replyAvatar = replyto.getAvatar();
            if (replyAvatar.length() > 0) {
                NetworkUtil.imageLoader.displayImage(
                        replyAvatar.contains("://") ? replyAvatar : ApiUrls.avatarBaseUrl + replyAvatar, holder.avatarSecond,
                        NetworkUtil.defaultDisplayOptions(), NetworkUtil.listener);
            } else {
                holder.avatarSecond.setImageResource(R.drawable.avatar_default);
            }
            holder.nameSecond.setText(replyto.getNickname());
            holder.floorSecond.setText(replyto.getFloor() + "楼");
        } else {
            holder.container.setVisibility(View.GONE);
        }
        // The floor number in the tag is how PostActivity tells which post a reply or more tap
        // belongs to.
        holder.replyButton.setTag(p.getFloor());
        holder.replyButton.setOnClickListener(activity);
        holder.moreButton.setTag(p.getFloor());
        holder.moreButton.setOnClickListener(activity);
        return convertView;
    }
}
