/*
 * Carries the circle id and the tapped mark ImageView from AddCircleActivity into the reply to a
 * join request. The success path can then update that exact button and the local favorites without
 * looking either of them up again.
 */
package com.zentelix.liangma.ui;

import android.widget.ImageView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.net.http.ResponseCallback;
import com.zentelix.liangma.ui.group.MyGroupBaseFragment;
import com.zentelix.liangma.util.CommonUtils;

import org.json.JSONObject;

final class JoinCircleCallback
  implements ResponseCallback
{
  private AddCircleActivity activity;
  private final String circleId;
  private final ImageView imageView;

  JoinCircleCallback(AddCircleActivity activity, String circleId, ImageView imageView)
  {
    this.activity = activity;
    this.circleId = circleId;
    this.imageView = imageView;
  }

  @Override
  public final boolean onError(int errorCode)
  {
    // Errors leave the icon, the favorites and the reload flag untouched, because only onResponse
    // changes them. The false result is handed back to whatever calls this ResponseCallback.
    return false;
  }

  /**
   * This mirrors leaving: the circle is added to local favorites, MyGroupBaseFragment is flagged to
   * reload, and the button shows the remove icon.
   */
  @Override
  public final void onResponse(JSONObject response)
  {
    CommonUtils.showToast(this.activity, "\u52a0\u5165\u6210\u529f!");
    AppContext.addFavoriteGroup(this.circleId);
    MyGroupBaseFragment.sReloadGroups = true;
    this.imageView.setImageResource(R.drawable.circle_reduce);
  }
}
