package com.calranex.camera.transparent.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraManagerActivityTest {
	final Application app = RuntimeEnvironment.getApplication();
	final SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(app);

	CameraManagerActivity launch() {
		return Robolectric.buildActivity(CameraManagerActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
	}

	Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void restoresSavedSettingsWithoutRunningTheirListeners() {
		sh.edit().putInt("trans", 40).putInt("rotation", 180).putBoolean("stop", true).putBoolean("take", true)
				.putBoolean("led", true).putInt("width", 640).putInt("height", 384).commit();
		CameraManagerActivity screen = launch();
		ShadowLooper.idleMainLooper();
		assertEquals(3, ((Spinner) screen.findViewById(R.id.spinnerResolutions)).getSelectedItemPosition());
		assertEquals(640, sh.getInt("width", 0));
		assertEquals(384, sh.getInt("height", 0));
		assertEquals(40, ((SeekBar) screen.findViewById(R.id.seekBar1)).getProgress());
		assertEquals(2, ((Spinner) screen.findViewById(R.id.spinnerRotations)).getSelectedItemPosition());
		assertTrue(((CheckBox) screen.findViewById(R.id.checkStop)).isChecked());
		assertTrue(((CheckBox) screen.findViewById(R.id.checkTakePhotos)).isChecked());
		assertTrue(((CheckBox) screen.findViewById(R.id.checkLED)).isChecked());
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(i -> "com.andlabs.controlAlpha".equals(i.getAction())));
	}

	@Test
	public void sliderStoresTransparencyCappedAt85AndBroadcastsAlpha() {
		SeekBar seekBar = launch().findViewById(R.id.seekBar1);
		seekBar.setProgress(42);
		assertEquals(42, sh.getInt("trans", -1));
		seekBar.setProgress(100);
		assertEquals(85, sh.getInt("trans", -1));
		Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.andlabs.controlAlpha", sent.getAction());
		assertEquals(100f, sent.getFloatExtra("alpha", 0), 0);
	}

	@Test
	public void spinnersStoreResolutionAndRotation() {
		CameraManagerActivity screen = launch();
		((Spinner) screen.findViewById(R.id.spinnerResolutions)).setSelection(3);
		((Spinner) screen.findViewById(R.id.spinnerRotations)).setSelection(1);
		ShadowLooper.idleMainLooper();
		assertEquals(640, sh.getInt("width", 0));
		assertEquals(384, sh.getInt("height", 0));
		assertEquals(90, sh.getInt("rotation", -1));
		Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.andlabs.controlResol", sent.getAction());
		assertEquals(640, sent.getIntExtra("width", 0));
		assertEquals(384, sent.getIntExtra("height", 0));

		((Spinner) screen.findViewById(R.id.spinnerRotations)).setSelection(0);
		ShadowLooper.idleMainLooper();
		assertEquals(0, sh.getInt("rotation", -1));
	}

	@Test
	public void checkBoxesStoreLedAndStop() {
		CameraManagerActivity screen = launch();
		screen.findViewById(R.id.checkLED).performClick();
		screen.findViewById(R.id.checkStop).performClick();
		assertTrue(sh.getBoolean("led", false));
		assertTrue(sh.getBoolean("stop", false));
	}

	private void answerIntervalDialog(CameraManagerActivity screen, String seconds) {
		screen.findViewById(R.id.checkTakePhotos).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText field = dialog.findViewById(R.id.editTextSecond);
		assertEquals(String.valueOf(sh.getInt("seconds", 5)), field.getText().toString());
		field.setText(seconds);
		dialog.findViewById(R.id.buttonOk).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void takePhotosDialogStoresIntervalAndFallsBackTo5() {
		CameraManagerActivity screen = launch();
		answerIntervalDialog(screen, "12");
		assertTrue(sh.getBoolean("take", false));
		assertEquals(12, sh.getInt("seconds", 0));

		screen.findViewById(R.id.checkTakePhotos).performClick();
		assertFalse(sh.getBoolean("take", true));
		assertEquals(5, sh.getInt("seconds", 0));

		for (String bad : new String[] { "", "60000", "0" }) {
			sh.edit().putInt("seconds", 7).commit();
			answerIntervalDialog(screen, bad);
			assertEquals(5, sh.getInt("seconds", 0));
			screen.findViewById(R.id.checkTakePhotos).performClick();
		}
	}

	@Test
	public void openFolderAndRateOpenTheirViews() {
		CameraManagerActivity screen = launch();
		screen.findViewById(R.id.buttonOpenFolder).performClick();
		Intent folder = nextStarted();
		assertEquals(Intent.ACTION_VIEW, folder.getAction());
		assertEquals("content://media/internal/images/media", folder.getDataString());

		screen.findViewById(R.id.likefacebook).performClick();
		assertEquals("Thanks for the ratings. We really appreciate!", ShadowToast.getTextOfLatestToast());
		assertEquals("market://details?id=com.calranex.camera.transparent.screen", nextStarted().getDataString());
	}

	@Test
	public void promoRowsOpenTheMarketOnlyWhenConnected() {
		CameraManagerActivity screen = launch();
		screen.findViewById(R.id.liketwitter).performClick();
		assertEquals("market://details?id=com.examplestudio.mood.scanner.prank", nextStarted().getDataString());
		screen.findViewById(R.id.promo_app).performClick();
		assertEquals("market://search?q=pub:examplestudio", nextStarted().getDataString());

		for (NetworkInfo network : app.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		screen.findViewById(R.id.promo_app).performClick();
		assertNull(nextStarted());
		assertEquals("Please Check Internet Connection..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backFinishesTheScreen() {
		CameraManagerActivity screen = launch();
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
