package com.zentelix.liangma.ui;

import android.widget.ImageView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.net.http.ResponseCallback;
import com.zentelix.liangma.ui.group.MyGroupBaseFragment;
import com.zentelix.liangma.util.CommonUtils;

import org.json.JSONObject;

final class LeaveCircleCallback
  implements ResponseCallback
{
  private AddCircleActivity activity;
  private final String circleId;
  private final ImageView imageView;

  /**
   * The image view comes before the circle id here, the reverse of JoinCircleCallback.
   */
  LeaveCircleCallback(AddCircleActivity activity, ImageView imageView, String circleId)
  {
    this.activity = activity;
    this.imageView = imageView;
    this.circleId = circleId;
  }

  @Override
  public final boolean onError(int errorCode)
  {
    return false;
  }

  /**
   * After leaving, the button goes back to the add icon, MyGroupBaseFragment is flagged to reload,
   * and the circle is dropped from local favorites.
   */
  @Override
  public final void onResponse(JSONObject response)
  {
    CommonUtils.showToast(this.activity, "\u79bb\u5f00\u6210\u529f!");
    this.imageView.setImageResource(R.drawable.circle_add);
    MyGroupBaseFragment.sReloadGroups = true;
    AppContext.removeFavoriteGroup(this.circleId);
  }
}
