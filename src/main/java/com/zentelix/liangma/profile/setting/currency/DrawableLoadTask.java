/*
 * Downloads an image in the background with Apache HttpClient and gives it to a DrawableHolder
 * placeholder on the UI thread. doInBackground passes the first URL string to loadImage, which
 * fetches and decodes it. onPostExecute sizes the placeholder to the image's intrinsic size,
 * stores the drawable and invalidates the getter's view so the text is drawn again.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class DrawableLoadTask extends AsyncTask
{

    private HtmlImageGetter imageGetter;
    private DrawableHolder placeholder;

    public DrawableLoadTask(HtmlImageGetter htmlimagegetter, DrawableHolder drawableholder)
    {
        imageGetter = htmlimagegetter;
        placeholder = drawableholder;
    }

    private static Drawable loadImage(String s)
    {
        Drawable drawable;
        try
        {
            DefaultHttpClient defaulthttpclient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(s);
            HttpResponse response = defaulthttpclient.execute(httpget);
            HttpEntity entity = response.getEntity();
            InputStream content = entity.getContent();
            drawable = Drawable.createFromStream(content, "src");
            content.close();
            defaulthttpclient.getConnectionManager().shutdown();
            // Bounds must be set, or the drawable has empty bounds. A stream that cannot be
            // decoded gives a null drawable, and the call here then throws; that exception, like
            // any other, lands in the catch and yields null.
            drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0 + drawable.getIntrinsicHeight());
        }
        catch (Exception e)
        {
            drawable = null;
        }
        return drawable;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return loadImage(((String[])aobj)[0]);
    }

    protected final void onPostExecute(Object obj)
    {
        // A failed download leaves the placeholder empty, with no size and nothing drawn.
        if (obj == null)
            return;
        placeholder.setBounds(0, 0, 0 + ((Drawable) (obj)).getIntrinsicWidth(), 0 + ((Drawable) (obj)).getIntrinsicHeight());
        placeholder.drawable = ((Drawable) (obj));
        // Without invalidate, the view would keep showing the empty placeholder.
        imageGetter.view.invalidate();
    }
}
