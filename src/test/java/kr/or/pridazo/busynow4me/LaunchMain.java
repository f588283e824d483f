/*
 * Opens MainActivity from the launcher's intent under Robolectric's native graphics mode. It
 * renders the whole decor view into a bitmap saved as a PNG, then walks the view tree depth-first
 * and prints the text of every shown TextView.
 */
package kr.or.pridazo.busynow4me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): opens the app from the launcher's intent, writes target/main-screen.png
 * and prints the screen's texts. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchMain {
	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup takes the activity through create, start and resume, and visible attaches its
		// window so the decor view gets a laid-out size.
		Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();

		View root = activity.getWindow().getDecorView();
		// The bitmap is sized from the laid-out decor view, and createBitmap throws if the width
		// or height is 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative, so the target directory must exist under the working directory or
		// opening the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen of " + intent.getComponent().getClassName() + " (picture: target/main-screen.png)");
		printTexts(root);
	}

	private static void printTexts(View view) {
		// A shown TextView is printed and not descended into; Button and EditText count as
		// TextViews and print too. Hidden groups are still walked, but their children are not
		// shown and print nothing.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
