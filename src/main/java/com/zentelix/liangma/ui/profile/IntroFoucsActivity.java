/*
 * Shows up to nine recommended users, each with an avatar, nickname, status and checkbox, then
 * either follows the checked users or skips to MainActivity_. Three slots are always in use, and
 * two more groups of three are added only when the current user's birthday or city is not "0".
 * setupViews registers the visible slots in order into four parallel lists, checks every box and
 * asks the recommend endpoint for users, with the reply going to IntroRecommendCallback. bindUsers
 * fills slot i from users.get(i), and the follow button joins the ids of the checked users with
 * commas and posts them. Leaving by the back key takes two presses within three seconds.
 */
package com.zentelix.liangma.ui.profile;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.ui.MainActivity_;
import com.zentelix.liangma.util.FormatUtils;

import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_intro_foucs)
public class IntroFoucsActivity extends BaseActivity {

    /**
     * Starts at 0, so the first back press is always more than 3000 ms after it and shows the
     * toast.
     */
    private long lastBackPressTime;
    @ViewById(R.id.birthday_intro)
    LinearLayout birthdayGroup;
    @ViewById(R.id.hometown_intro)
    LinearLayout cityGroup;
    @ViewById(R.id.headImage1_intro)
    ImageView avatarView1;
    @ViewById(R.id.headImage2_intro)
    ImageView avatarView2;
    @ViewById(R.id.headImage3_intro)
    ImageView avatarView3;
    @ViewById(R.id.headImage4_intro)
    ImageView avatarView4;
    @ViewById(R.id.headImage5_intro)
    ImageView avatarView5;
    @ViewById(R.id.headImage6_intro)
    ImageView avatarView6;
    @ViewById(R.id.headImage7_intro)
    ImageView avatarView7;
    @ViewById(R.id.headImage8_intro)
    ImageView avatarView8;
    @ViewById(R.id.headImage9_intro)
    ImageView avatarView9;
    @ViewById(R.id.check1_intro)
    CheckBox checkBox1;
    @ViewById(R.id.check2_intro)
    CheckBox checkBox2;
    @ViewById(R.id.check3_intro)
    CheckBox checkBox3;
    @ViewById(R.id.check4_intro)
    CheckBox checkBox4;
    @ViewById(R.id.check5_intro)
    CheckBox checkBox5;
    @ViewById(R.id.check6_intro)
    CheckBox checkBox6;
    @ViewById(R.id.check7_intro)
    CheckBox checkBox7;
    @ViewById(R.id.check8_intro)
    CheckBox checkBox8;
    @ViewById(R.id.check9_intro)
    CheckBox checkBox9;
    @ViewById(R.id.username1_intro)
    TextView nicknameView1;
    @ViewById(R.id.username2_intro)
    TextView nicknameView2;
    @ViewById(R.id.username3_intro)
    TextView nicknameView3;
    @ViewById(R.id.username4_intro)
    TextView nicknameView4;
    @ViewById(R.id.username5_intro)
    TextView nicknameView5;
    @ViewById(R.id.username6_intro)
    TextView nicknameView6;
    @ViewById(R.id.username7_intro)
    TextView nicknameView7;
    @ViewById(R.id.username8_intro)
    TextView nicknameView8;
    @ViewById(R.id.username9_intro)
    TextView nicknameView9;
    @ViewById(R.id.addr1_intro)
    TextView statusView1;
    @ViewById(R.id.addr2_intro)
    TextView statusView2;
    @ViewById(R.id.addr3_intro)
    TextView statusView3;
    @ViewById(R.id.addr4_intro)
    TextView statusView4;
    @ViewById(R.id.addr5_intro)
    TextView statusView5;
    @ViewById(R.id.addr6_intro)
    TextView statusView6;
    @ViewById(R.id.addr7_intro)
    TextView statusView7;
    @ViewById(R.id.addr8_intro)
    TextView statusView8;
    @ViewById(R.id.addr9_intro)
    TextView statusView9;

    /**
     * Indexed in step with the view lists, so users.get(i) belongs to the slot at index i.
     */
    ArrayList<User> users = new ArrayList<User>();
    ArrayList<ImageView> avatarViews = new ArrayList<ImageView>();
    private ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    ArrayList<TextView> nicknameViews = new ArrayList<TextView>();
    ArrayList<TextView> statusViews = new ArrayList<TextView>();

    /**
     * All four lists grow together, so an index names the same slot in each; the call order sets
     * the slot order.
     */
    private void addItemViews(ImageView avatarView, CheckBox checkBox, TextView nicknameView, TextView statusView) {
        avatarViews.add(avatarView);
        checkBoxes.add(checkBox);
        nicknameViews.add(nicknameView);
        statusViews.add(statusView);
    }

    final void goToMain() {
        startActivity(new Intent(this, MainActivity_.class));
        finish();
    }

    // 显示推荐用户的头像、昵称和宝宝状态
    static void bindUsers(IntroFoucsActivity activity) {
        // Each user is written to the views at its own index, so users must not outnumber the
        // registered slots.
        for (int i = 0; i < activity.users.size(); ++i) {
            User user = activity.users.get(i);
            String avatar = user.getAvatar();
            // An empty avatar leaves the image view unchanged.
            if (avatar.length() > 0) {
                // A value without "://" is a relative path: "a/b.png" becomes
                // ApiUrls.avatarBaseUrl + "a/b.png", while a full URL is used as it is.
                String avatarUrl = !avatar.contains("://") ? ApiUrls.avatarBaseUrl + avatar : avatar;
                NetworkUtil.imageLoader.displayImage(avatarUrl, activity.avatarViews.get(i),
                        NetworkUtil.defaultDisplayOptions(), NetworkUtil.listener);
            }
            activity.nicknameViews.get(i).setText(user.getNickname());
            // The timestamp is turned into text so it can be compared with "0"; a zero timestamp
            // together with status "3" gets a fixed label instead of FormatUtils text.
            if ("0".equals("" + user.getBaby_birth_timestamp()) && "3".equals(user.getBaby_status())) {
                activity.statusViews.get(i).setText("状态未选");
            } else {
                activity.statusViews.get(i)
                        .setText(FormatUtils.getStatusText(user.getBaby_status(), user.getBaby_birth_timestamp()));
            }
        }
    }

    @AfterViews
    final void setupViews() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("推荐关注");
        actionBar.setDisplayHomeAsUpEnabled(false);
        // 添加固定推荐项
        addItemViews(avatarView1, checkBox1, nicknameView1, statusView1);
        addItemViews(avatarView2, checkBox2, nicknameView2, statusView2);
        addItemViews(avatarView3, checkBox3, nicknameView3, statusView3);
        // 添加可能想关注
        if ("0".equals(AppContext.currentUser.getBirthday())) {
            birthdayGroup.setVisibility(View.GONE);
        } else {
            birthdayGroup.setVisibility(View.VISIBLE);
            addItemViews(avatarView4, checkBox4, nicknameView4, statusView4);
            addItemViews(avatarView5, checkBox5, nicknameView5, statusView5);
            addItemViews(avatarView6, checkBox6, nicknameView6, statusView6);
        }
        if ("0".equals(AppContext.currentUser.getCity())) {
            cityGroup.setVisibility(View.GONE);
        } else {
            cityGroup.setVisibility(View.VISIBLE);
            addItemViews(avatarView7, checkBox7, nicknameView7, statusView7);
            addItemViews(avatarView8, checkBox8, nicknameView8, statusView8);
            addItemViews(avatarView9, checkBox9, nicknameView9, statusView9);
        }
        // 默认全部选中
        for (int i = 0; i < checkBoxes.size(); ++i) {
            checkBoxes.get(i).setChecked(true);
        }
        // 加载推荐关注用户
        JSONObject json = new JSONObject();
        try {
            json.put("session", AppContext.sessionId);
            ActivityStack.sendRequestWithLoading(ApiUrls.recommendUrl, json, new IntroRecommendCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Click({R.id.btn_intro_foucs, R.id.tv_pass_introFoucs})
    final void onIntroClick(View view) {
        switch (view.getId()) {
            case R.id.btn_intro_foucs:
                StringBuilder sbIds = new StringBuilder();
                // A checked box at index i reads users.get(i), so a user must exist for each
                // checked slot.
                for (int i = 0; i < checkBoxes.size(); ++i) {
                    if (checkBoxes.get(i).isChecked()) {
                        String userId = users.get(i).getId();
                        sbIds.append(userId + ",");
                    }
                }
                // With nothing checked there is nobody to follow.
                if (sbIds.length() == 0) {
                    goToMain();
                    break;
                }
                // Drops the trailing comma: ids "7" and "12" build "7,12," and this sends "7,12".
                String followUserId = sbIds.substring(0, sbIds.length() - 1);
                JSONObject json = new JSONObject();
                try {
                    json.put("session", AppContext.sessionId);
                    json.put("followUserId", followUserId);
                    ActivityStack.sendRequestWithLoading(ApiUrls.addFollowUrl, json, new IntroFollowCallback(this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_pass_introFoucs:
                goToMain();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = new Date().getTime();
            // A press more than 3000 ms after the last toast is consumed and only shows the toast;
            // a second press within 3000 ms goes to super.
            if (currentTime - lastBackPressTime > 3000) {
                Toast.makeText(this, "再点一次退出应用", Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returning false leaves the home item unhandled here, and setupViews has already
                // turned the up arrow off.
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
