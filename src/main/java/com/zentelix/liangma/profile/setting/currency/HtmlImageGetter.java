/*
 * Supplies images while Html text is parsed. Each src is prefixed with ApiUrls.imageBaseUrl, and a
 * blank DrawableHolder is returned at once. A DrawableLoadTask then fills it in and redraws view.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;

import com.zentelix.liangma.net.ApiUrls;

public final class HtmlImageGetter
    implements Html.ImageGetter
{

    View view;

    public HtmlImageGetter(View view1)
    {
        view = view1;
    }

    public final Drawable getDrawable(String s)
    {
        // Plain concatenation with no separator, so src must already be a path that fits after the
        // base URL.
        s = (new StringBuilder(String.valueOf(ApiUrls.imageBaseUrl))).append(s).toString();
        DrawableHolder drawableholder = new DrawableHolder();
        (new DrawableLoadTask(this, drawableholder)).execute(new String[] {
            s
        });
        return drawableholder;
    }
}
