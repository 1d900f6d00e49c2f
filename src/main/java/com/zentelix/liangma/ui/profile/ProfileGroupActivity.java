/*
 * Shows a list of groups for a user whose id and name come from the launching intent. Tapping a
 * row opens ThreadActivity_ for that group. The generated subclass fills the fields and requests
 * the list.
 */
package com.zentelix.liangma.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.GroupAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.Group;
import com.zentelix.liangma.ui.thread.ThreadActivity_;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_profile_group)
public class ProfileGroupActivity extends BaseActivity {
	@ViewById
	ListView listView;

	List<Group> groups;

	GroupAdapter adapter;

	String userId;

	String userName;

	/**
	 * Its handler is tied to this activity.
	 */
	Handler handler = new GroupHandler(this);

	@ItemClick(R.id.lv_main)
	final void openGroupThread(int position) {
		// The position indexes groups directly, so no header row is assumed, unlike the reply
		// list.
		Group group = groups.get(position);
		Intent intent = new Intent(this, ThreadActivity_.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("group", group);
		intent.putExtras(bundle);
		// The extra tells the thread screen whether AppContext treats this group as a default
		// group.
		intent.putExtra("isGroupMember", AppContext.isDefaultGroup(group.getId()));
		startActivity(intent);
	}

	final void updateTitle() {
		// Title is the user's name plus the fixed groups suffix.
		getSupportActionBar().setTitle(userName + "的群组");
	}
}
