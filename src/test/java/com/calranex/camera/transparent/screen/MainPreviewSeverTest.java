package com.calranex.camera.transparent.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainPreviewSeverTest {
	final Application app = RuntimeEnvironment.getApplication();
	final SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(app);
	final NotificationManager notifications = app.getSystemService(NotificationManager.class);
	CameraManagerActivity screen;

	/** Opens the screen, taps Start and, as the host, starts the service that it asked for. */
	MainPreviewSever start() {
		screen = Robolectric.buildActivity(CameraManagerActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		((Spinner) screen.findViewById(R.id.spinnerResolutions)).setSelection(1);
		ShadowLooper.idleMainLooper();
		screen.findViewById(R.id.startStop).performClick();
		Intent asked = shadowOf(app).getNextStartedService();
		assertEquals(MainPreviewSever.class.getName(), asked.getComponent().getClassName());
		return Robolectric.buildService(MainPreviewSever.class, asked).create().startCommand(0, 1).get();
	}

	/** The attributes of the overlay's window as the window manager holds them. */
	static WindowManager.LayoutParams overlay(MainPreviewSever service) {
		return ReflectionHelpers.getField(service.preview.getViewRootImpl(), "mWindowAttributes");
	}

	@Test
	public void startShowsThePreviewOverlayWithTheSavedSettingsAndPostsTheNotification() {
		sh.edit().putInt("rotation", 90).putBoolean("led", true).putInt("trans", 40).commit();
		MainPreviewSever service = start();
		assertTrue(sh.getBoolean("started", false));
		Camera.Parameters camera = service.camera.getParameters();
		assertEquals(320, camera.getPreviewSize().width);
		assertEquals(240, camera.getPreviewSize().height);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getFlashMode());
		assertEquals(90, shadowOf(service.camera).getDisplayOrientation());

		assertTrue(service.preview.isAttachedToWindow());
		WindowManager.LayoutParams overlay = overlay(service);
		assertEquals(0.4f, overlay.alpha, 0.001);
		assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				overlay.flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE));
		shadowOf(service.preview).getFakeSurfaceHolder().getCallbacks().forEach(c -> c.surfaceCreated(service.preview.getHolder()));
		assertTrue(shadowOf(service.camera).isPreviewing());

		Notification posted = shadowOf(notifications).getNotification(CameraManagerActivity.NAME, 0);
		Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(CameraManagerActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("cancelNotification", tap.getAction());
	}

	@Test
	public void sliderAndResolutionBroadcastsChangeTheRunningPreview() {
		MainPreviewSever service = start();
		((SeekBar) screen.findViewById(R.id.seekBar1)).setProgress(60);
		Spinner resolutions = screen.findViewById(R.id.spinnerResolutions);
		resolutions.setSelection(3);
		ShadowLooper.idleMainLooper();
		assertEquals(0.6f, overlay(service).alpha, 0.001);
		assertEquals(640, service.camera.getParameters().getPreviewSize().width);

		resolutions.setAdapter(new ArrayAdapter<>(screen, android.R.layout.simple_spinner_item, new String[] { "Auto" }));
		ShadowLooper.idleMainLooper();
		assertEquals("com.andlabs.controlResol", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
		assertEquals(640, service.camera.getParameters().getPreviewSize().width);
		assertEquals(384, service.camera.getParameters().getPreviewSize().height);
	}

	@Test
	public void ticksStoreAPhotoWhileTakeIsOnAndNoneWhileStopIsOn() {
		sh.edit().putBoolean("take", true).putInt("seconds", 3).commit();
		start();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
		assertEquals(MediaStore.Images.Media.INTERNAL_CONTENT_URI, shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());

		screen.findViewById(R.id.checkStop).performClick();
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
	}

	@Test
	public void stopButtonAndNotificationTapStopTheServiceAndReleaseTheCamera() {
		MainPreviewSever service = start();
		Camera camera = service.camera;
		screen.findViewById(R.id.startStop).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(camera).isReleased());
		assertFalse(sh.getBoolean("started", true));
		assertNull(shadowOf(notifications).getNotification(CameraManagerActivity.NAME, 0));
		assertTrue(shadowOf(service).isStoppedBySelf());

		service = start();
		camera = service.camera;
		Robolectric.buildActivity(CameraManagerActivity.class, new Intent("cancelNotification")).setup();
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(camera).isReleased());
		assertNull(service.preview);
		assertFalse(sh.getBoolean("started", true));
		assertNull(shadowOf(notifications).getNotification(CameraManagerActivity.NAME, 0));
	}
}
