package com.calranex.camera.transparent.screen;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.OutputStream;

/**
 * Capture service: shows the camera preview full screen in an overlay that lets touches through,
 * applies the settings screen's preferences and broadcasts, and takes a photo every "seconds"
 * while "take" is on and "stop" is off.
 */
public class MainPreviewSever extends Service implements SurfaceHolder.Callback {
	Camera camera;
	SurfaceView preview;
	WindowManager.LayoutParams params;
	private WindowManager windowManager;
	private SharedPreferences sh;
	private final Handler handler = new Handler();

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.andlabs.stopService")) {
				release();
				stopSelf();
			} else if (preview == null) {
				return;
			} else if (action.equals("com.andlabs.controlAlpha")) {
				params.alpha = intent.getFloatExtra("alpha", 100) / 100;
				windowManager.updateViewLayout(preview, params);
			} else if (action.equals("com.andlabs.controlResol")) {
				// 0 x 0 comes for a label the screen does not know: the current size stays.
				int width = intent.getIntExtra("width", 0);
				int height = intent.getIntExtra("height", 0);
				if (width > 0 && height > 0) {
					camera.stopPreview();
					Camera.Parameters p = camera.getParameters();
					p.setPreviewSize(width, height);
					camera.setParameters(p);
					camera.startPreview();
				}
			}
		}
	};

	private final Runnable tick = new Runnable() {
		public void run() {
			if (sh.getBoolean("take", false) && !sh.getBoolean("stop", false)) {
				camera.takePicture(null, null, new Camera.PictureCallback() {
					public void onPictureTaken(byte[] data, Camera cam) {
						savePhoto(data);
						cam.startPreview();
					}
				});
			}
			handler.postDelayed(this, sh.getInt("seconds", 5) * 1000L);
		}
	};

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		sh = PreferenceManager.getDefaultSharedPreferences(this);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		IntentFilter filter = new IntentFilter("com.andlabs.stopService");
		filter.addAction("com.andlabs.controlAlpha");
		filter.addAction("com.andlabs.controlResol");
		registerReceiver(receiver, filter);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		if (camera != null) {
			return START_NOT_STICKY;
		}
		sh.edit().putBoolean("started", true).commit();
		camera = Camera.open();
		Camera.Parameters p = camera.getParameters();
		if (sh.getInt("width", 0) > 0 && sh.getInt("height", 0) > 0) {
			p.setPreviewSize(sh.getInt("width", 0), sh.getInt("height", 0));
		}
		if (sh.getBoolean("led", false)) {
			p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		}
		camera.setParameters(p);
		camera.setDisplayOrientation(sh.getInt("rotation", 0));

		preview = new SurfaceView(this);
		preview.getHolder().addCallback(this);
		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		params.alpha = sh.getInt("trans", 0) / 100f;
		windowManager.addView(preview, params);

		// Tapping the notification opens the screen with "cancelNotification", which stops this service.
		Intent open = new Intent(this, CameraManagerActivity.class).setAction("cancelNotification");
		Notification notification = new Notification.Builder(this).setSmallIcon(android.R.drawable.ic_menu_camera)
				.setContentTitle(CameraManagerActivity.NAME).setContentText("Tap to stop").setOngoing(true)
				.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT)).build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(CameraManagerActivity.NAME, 0, notification);

		handler.postDelayed(tick, sh.getInt("seconds", 5) * 1000L);
		return START_NOT_STICKY;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/** Stores the JPEG in the images media store that the screen's Open Folder button shows. */
	void savePhoto(byte[] data) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri uri = getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
		try (OutputStream out = getContentResolver().openOutputStream(uri)) {
			out.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDestroy() {
		release();
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** Stops the photo ticks, removes the overlay and releases the camera (and so the torch). */
	private void release() {
		handler.removeCallbacks(tick);
		if (preview != null) {
			windowManager.removeView(preview);
			preview = null;
		}
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
