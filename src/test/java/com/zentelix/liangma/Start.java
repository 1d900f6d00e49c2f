/*
 * Opens the app's first real screen the way a launch does. The server is started, SplashActivity
 * is set up, and the main looper runs until the splash starts another activity. That activity's
 * class is loaded from the intent's component name and built with the intent, then shown. Finally
 * its decor view's visible texts are printed and the view is drawn to a PNG.
 */
package com.zentelix.liangma;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zentelix.liangma.ui.SplashActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program (README): the stand-in server, then the app from its launcher, following its
 * own navigation to the first screen a person sees; prints that screen's texts and writes
 * target/start.png.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Env.server();
		final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// A one-slot array, because the anonymous Callable can only capture final locals.
		final Intent[] next = new Intent[1];
		Env.waitFor(new java.util.concurrent.Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = Env.next(splash);
				return next[0] != null;
			}
		});
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
		// visible() attaches the window so the decor view gets a size; a zero width or height
		// would make createBitmap throw.
		Activity screen = Robolectric.buildActivity(type, next[0]).setup().visible().get();
		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + type.getSimpleName());
		for (String text : Env.texts(root)) {
			System.out.println("  " + text);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target directory must already
		// exist.
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
