package com.calranex.camera.transparent.screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test; run by name, see README): Robolectric as the host launches the settings
 * screen as the launcher does, saves a screenshot of its window, taps Start and starts the capture
 * service that the button asked for, then prints what happened and the saved preferences.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		CameraManagerActivity screen = Robolectric.buildActivity(CameraManagerActivity.class, launch).setup().get();
		View window = screen.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot of the settings screen: target/screenshot.png");

		screen.findViewById(R.id.startStop).performClick();
		Application app = screen.getApplication();
		Intent asked = shadowOf(app).getNextStartedService();
		MainPreviewSever service = Robolectric.buildService(MainPreviewSever.class, asked).create().startCommand(0, 1).get();
		System.out.println("Start tapped: " + asked.getComponent().getShortClassName() + " started; overlay shown: "
				+ (service.preview.getParent() != null) + "; notification posted: "
				+ (shadowOf(screen.getSystemService(android.app.NotificationManager.class)).size() == 1));
		System.out.println("Saved preferences: " + PreferenceManager.getDefaultSharedPreferences(app).getAll());
	}
}
