/*
 * Blank placeholder drawable handed back at once to Html image lookup; it draws nothing until
 * DrawableLoadTask sets its inner drawable and bounds.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableHolder extends BitmapDrawable
{

    protected Drawable drawable;

    public DrawableHolder()
    {
    }

    public final void draw(Canvas canvas)
    {
        if(drawable != null)
            drawable.draw(canvas);
    }
}
