package com.calranex.camera.transparent.screen;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Settings screen. It writes each option to the default shared preferences and sends broadcasts to
 * the capture service, so preference keys and broadcast actions must match what the service reads.
 */
public class CameraManagerActivity extends Activity {
	public static CameraManagerActivity activity;
	private static InterstitialAd interstitial;
	Animation animation;
	EditText localEditText;
	private static int numOfLaunch = 0;
	Context context = this;
	Dialog dialog = null;
	private CheckBox ledCheck = null;
	private Button openFolder = null;
	private LinearLayout promoAd = null;
	private LinearLayout promoApp = null;
	private LinearLayout rateApp = null;
	private SeekBar seekTransparent = null;
	private SharedPreferences sh = null;
	SharedPreferences.Editor editor = null;
	private Spinner spinnerResolution = null;
	private Spinner spinnerRotaions = null;
	private Button startStop = null;
	private CheckBox stopTakingCheck = null;
	private CheckBox takePhotosCheck = null;
	public static String NAME = "Transparent Screen";
	public int bc = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		// Any exception thrown during setup is only printed. Every view lookup or listener after
		// the failing line is then left unset.
		try {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			AdView adViewBottom = (AdView) findViewById(R.id.adViewBottom);
			AdView adViewTop = (AdView) findViewById(R.id.adViewTop);
			AdRequest adRequest = new AdRequest.Builder().build();

			adViewTop.loadAd(adRequest);
			adViewBottom.loadAd(adRequest);
			interstitial.loadAd(adRequest);

			// The static reference lets the start/stop listener reach a system service through the
			// last created instance.
			this.activity = this;
			startStop = ((Button) findViewById(R.id.startStop));
			this.openFolder = ((Button) findViewById(R.id.buttonOpenFolder));
			this.seekTransparent = ((SeekBar) findViewById(R.id.seekBar1));
			this.ledCheck = ((CheckBox) findViewById(R.id.checkLED));
			this.stopTakingCheck = ((CheckBox) findViewById(R.id.checkStop));

			this.takePhotosCheck = ((CheckBox) findViewById(R.id.checkTakePhotos));
			this.spinnerResolution = ((Spinner) findViewById(R.id.spinnerResolutions));

			this.spinnerRotaions = ((Spinner) findViewById(R.id.spinnerRotations));
			this.rateApp = ((LinearLayout) findViewById(R.id.likefacebook));
			this.promoAd = ((LinearLayout) findViewById(R.id.liketwitter));
			this.promoApp = ((LinearLayout) findViewById(R.id.promo_app));

			this.sh = PreferenceManager.getDefaultSharedPreferences(this.context);
			// One editor is shared by every listener. Each write calls commit() right away, so
			// each setting is saved on its own.
			this.editor = this.sh.edit();
			numOfLaunch++;
			this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click);

			// If the launch intent has no action, getAction() returns null. The exception that
			// follows is caught here, so setup continues.
			try {
				// This path matches the stop branch of the start/stop button: broadcast stop,
				// clear "started" and cancel the notification tagged NAME with id 0.
				if (getIntent().getAction().matches("cancelNotification")) {
					sendBroadcast(new Intent("com.andlabs.stopService"));
					this.editor.putBoolean("started", false);
					this.editor.commit();
					((NotificationManager) this.context.getSystemService("notification")).cancel(NAME, 0);
				}
			} catch (Exception localException2) {
				localException2.printStackTrace();
			}

			this.openFolder.setOnClickListener(new View.OnClickListener() {
				public void onClick(View paramAnonymousView) {
					displayInterstitial();
					Intent localIntent = new Intent("android.intent.action.VIEW",
							Uri.parse("content://media/internal/images/media"));
					CameraManagerActivity.this.startActivity(localIntent);
				}
			});

			this.rateApp.setOnClickListener(new View.OnClickListener() {
				public void onClick(View paramAnonymousView) {
					Toast.makeText(CameraManagerActivity.this.getApplicationContext(),
							"Thanks for the ratings. We really appreciate!", 0).show();
					displayInterstitial();
					Uri localUri = Uri
							.parse("market://details?id=" + CameraManagerActivity.this.getApplicationContext().getPackageName());
					Intent localIntent1 = new Intent("android.intent.action.VIEW", localUri);
					// If no app can handle the market URI, the ActivityNotFoundException is
					// swallowed and only the toast has appeared.
					try {
						CameraManagerActivity.this.startActivity(localIntent1);
						return;
					} catch (ActivityNotFoundException localActivityNotFoundException) {
					}
				}
			});

			this.promoAd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View paramAnonymousView) {
					displayInterstitial();
					CameraManagerActivity.this.actionView("market://details?id=com.examplestudio.mood.scanner.prank");
				}
			});

			this.promoApp.setOnClickListener(new View.OnClickListener() {

				public void onClick(View paramAnonymousView) {
					displayInterstitial();
					CameraManagerActivity.this.actionView("market://search?q=pub:examplestudio");
				}
			});

			// Saved values are restored before any listener is attached. Restoring the checkboxes
			// therefore does not open the interval dialog, show an interstitial or rewrite
			// preferences.
			this.seekTransparent.setProgress(this.sh.getInt("trans", 0));
			// Only 0, 90, 180 and 270 map to spinner positions 0 to 3. Any other stored value
			// leaves the spinner at its default item.
			int i = this.sh.getInt("rotation", 0);
			if (i == 0) {
				this.spinnerRotaions.setSelection(0);
			} else if (i == 90) {
				this.spinnerRotaions.setSelection(1);
			} else if (i == 180) {
				this.spinnerRotaions.setSelection(2);
			} else if (i == 270) {
				this.spinnerRotaions.setSelection(3);
			}
			// The stored size selects the resolution item that shows it, so the first selection
			// callback stores and sends that size again instead of the default item's.
			String size = this.sh.getInt("width", 176) + "x" + this.sh.getInt("height", 144);
			for (int k = 0; k < this.spinnerResolution.getCount(); k++) {
				if (this.spinnerResolution.getItemAtPosition(k).toString().contains(size)) {
					this.spinnerResolution.setSelection(k);
				}
			}
			this.stopTakingCheck.setChecked(this.sh.getBoolean("stop", false));
			this.takePhotosCheck.setChecked(this.sh.getBoolean("take", false));
			this.ledCheck.setChecked(this.sh.getBoolean("led", false));

			this.spinnerResolution.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt,
						long paramAnonymousLong) {
					// If the label contains none of the known sizes, nothing is stored and the
					// broadcast still goes out with width and height 0.
					int i = 0;
					int j = 0;
					String str = paramAnonymousAdapterView.getSelectedItem().toString();
					if (str.contains("176x144")) {
						i = 176;
						j = 144;
						CameraManagerActivity.this.editor.putInt("width", 176);
						CameraManagerActivity.this.editor.putInt("height", 144);
						CameraManagerActivity.this.editor.commit();
					} else {
						if (str.contains("320x240")) {
							i = 320;
							j = 240;
							CameraManagerActivity.this.editor.putInt("width", 320);
							CameraManagerActivity.this.editor.putInt("height", 240);
							CameraManagerActivity.this.editor.commit();
						} else if (str.contains("352x288")) {
							i = 352;
							j = 288;
							CameraManagerActivity.this.editor.putInt("width", 352);
							CameraManagerActivity.this.editor.putInt("height", 288);
							CameraManagerActivity.this.editor.commit();
						} else if (str.contains("640x384")) {
							i = 640;
							j = 384;
							CameraManagerActivity.this.editor.putInt("width", 640);
							CameraManagerActivity.this.editor.putInt("height", 384);
							CameraManagerActivity.this.editor.commit();
						} else if (str.contains("720x480")) {
							i = 720;
							j = 480;
							CameraManagerActivity.this.editor.putInt("width", 720);
							CameraManagerActivity.this.editor.putInt("height", 480);
							CameraManagerActivity.this.editor.commit();
						}

					}

					Intent localIntent = new Intent("com.andlabs.controlResol");
					localIntent.putExtra("width", i);
					localIntent.putExtra("height", j);
					CameraManagerActivity.this.sendBroadcast(localIntent);
				}

				public void onNothingSelected(AdapterView<?> paramAnonymousAdapterView) {
				}
			});

			this.spinnerRotaions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt,
						long paramAnonymousLong) {
					// Labels are matched by substring and each match commits on its own. A label
					// matching none of them leaves the stored rotation unchanged.
					String str = paramAnonymousAdapterView.getSelectedItem().toString();
					if (str.contains("90")) {
						CameraManagerActivity.this.editor.putInt("rotation", 90);
						CameraManagerActivity.this.editor.commit();
					}
					if (str.contains("Aus")) {
						CameraManagerActivity.this.editor.putInt("rotation", 0);
						CameraManagerActivity.this.editor.commit();
					}
					if (str.contains("180")) {
						CameraManagerActivity.this.editor.putInt("rotation", 180);
						CameraManagerActivity.this.editor.commit();
					}
					if (str.contains("270")) {
						CameraManagerActivity.this.editor.putInt("rotation", 270);
						CameraManagerActivity.this.editor.commit();
					}
				}

				public void onNothingSelected(AdapterView<?> paramAnonymousAdapterView) {
				}
			});

			this.ledCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean) {
					displayInterstitial();
					CameraManagerActivity.this.editor.putBoolean("led", paramAnonymousBoolean);
					CameraManagerActivity.this.editor.commit();
				}
			});

			this.takePhotosCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean) {

					// Checking the box only opens the dialog. "take" becomes true only when OK is
					// pressed; cancelling the dialog unchecks the box again.
					if (paramAnonymousBoolean) {
						CameraManagerActivity.this.dialog = new Dialog(CameraManagerActivity.this.context);
						CameraManagerActivity.this.dialog.setContentView(R.layout.seconds_round);
						CameraManagerActivity.this.dialog.setTitle("Attention");
						CameraManagerActivity.this.localEditText = ((EditText) CameraManagerActivity.this.dialog
								.findViewById(R.id.editTextSecond));
						// The stored interval, defaulting to 5, prefills the field.
						CameraManagerActivity.this.bc = CameraManagerActivity.this.sh.getInt("seconds", 5);
						CameraManagerActivity.this.localEditText.setText(CameraManagerActivity.this.bc + "");
						Button localButton = (Button) CameraManagerActivity.this.dialog.findViewById(R.id.buttonOk);
						CameraManagerActivity.this.dialog.setCancelable(true);
						CameraManagerActivity.this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface param2AnonymousDialogInterface) {
								CameraManagerActivity.this.takePhotosCheck.setChecked(CameraManagerActivity.this.sh.getBoolean("take", false));
							}
						});
						localButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View param2AnonymousView) {
								displayInterstitial();
								int i;
								try {
									i = Integer.parseInt(CameraManagerActivity.this.localEditText.getText().toString());
								} catch (NumberFormatException e) {
									// Empty or non-numeric input falls back to the default interval
									i = 5;
								}
								CameraManagerActivity.this.bc = i;
								// Accepted intervals are 1 to 59998. For example, 0, -3 or 60000
								// are all stored as 5, the same fallback used for non-numeric
								// input.
								if ((CameraManagerActivity.this.bc >= 59999) || (CameraManagerActivity.this.bc <= 0)) {
									CameraManagerActivity.this.bc = 5;
								}
								CameraManagerActivity.this.editor.putBoolean("take", true);
								CameraManagerActivity.this.editor.putInt("seconds", CameraManagerActivity.this.bc);
								CameraManagerActivity.this.editor.commit();
								CameraManagerActivity.this.dialog.cancel();
							}
						});
						CameraManagerActivity.this.dialog.show();
					} else {
						// Unchecking also resets the interval to 5, so the next dialog starts from
						// 5.
						CameraManagerActivity.this.editor.putBoolean("take", false);
						CameraManagerActivity.this.editor.putInt("seconds", 5);
						CameraManagerActivity.this.editor.commit();
					}

				}
			});

			this.stopTakingCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean) {
					displayInterstitial();
					CameraManagerActivity.this.editor.putBoolean("stop", paramAnonymousBoolean);
					CameraManagerActivity.this.editor.commit();
				}
			});

			this.seekTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				public void onProgressChanged(SeekBar paramAnonymousSeekBar, int paramAnonymousInt, boolean paramAnonymousBoolean) {
					displayInterstitial();
					// Progress is stored capped at 85. For example, 100 is saved as 85 and
					// restored as 85 on the next launch.
					if (paramAnonymousInt < 86) {
						CameraManagerActivity.this.editor.putInt("trans", paramAnonymousInt);
						CameraManagerActivity.this.editor.commit();
					} else {
						CameraManagerActivity.this.editor.putInt("trans", 85);
						CameraManagerActivity.this.editor.commit();
					}

					Intent localIntent = new Intent("com.andlabs.controlAlpha");
					// The int progress is sent as a float extra. For example, 42 becomes 42.0f.
					localIntent.putExtra("alpha", Float.parseFloat(paramAnonymousInt + ""));
					CameraManagerActivity.this.sendBroadcast(localIntent);
				}

				public void onStartTrackingTouch(SeekBar paramAnonymousSeekBar) {
				}

				public void onStopTrackingTouch(SeekBar paramAnonymousSeekBar) {
				}
			});

			this.startStop.setOnClickListener(new View.OnClickListener() {

				public void onClick(View paramAnonymousView) {
					NotificationManager localNotificationManager = (NotificationManager) activity.getSystemService("notification");

					// When "started" is false, only the service is launched. The "started" flag is
					// not set to true in this class.
					if (!CameraManagerActivity.this.sh.getBoolean("started", false)) {
						Intent localIntent2 = new Intent(CameraManagerActivity.this.context, MainPreviewSever.class);
						CameraManagerActivity.this.startService(localIntent2);
					} else {
						localNotificationManager.cancel(NAME, 0);
						CameraManagerActivity.this.sendBroadcast(new Intent("com.andlabs.stopService"));
						CameraManagerActivity.this.editor.putBoolean("started", false);
						CameraManagerActivity.this.editor.commit();
					}

				}
			});
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * Opens a URI only if some network reports CONNECTED. Both the offline case and a failed
	 * launch show the same toast.
	 */
	private void actionView(String paramString) {
		if (isConnectedToInternet()) {
			try {
				Intent localIntent = new Intent("android.intent.action.VIEW");
				localIntent.setData(Uri.parse(paramString));
				startActivity(localIntent);
			} catch (Exception localException) {
				Toast.makeText(this, "Please Check Internet Connection..", 0).show();
			}
		} else {
			Toast.makeText(this, "Please Check Internet Connection..", 0).show();
		}
	}

	/**
	 * True if any network in the list is CONNECTED, not only the active one. Any exception, a null
	 * manager or a null list gives false.
	 */
	private boolean isConnectedToInternet() {
		boolean isConnectedToInternet = false;
		try {
			ConnectivityManager localConnectivityManager = (ConnectivityManager) getSystemService("connectivity");
			if (localConnectivityManager != null) {
				NetworkInfo[] arrayOfNetworkInfo = localConnectivityManager.getAllNetworkInfo();
				if (arrayOfNetworkInfo != null) {
					for (int i = 0; i < arrayOfNetworkInfo.length; i++)
						if (arrayOfNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED)
							isConnectedToInternet = true;
				}
			}
		} catch (Exception localException) {
			isConnectedToInternet = false;
		}

		return isConnectedToInternet;
	}

	/**
	 * Shows the interstitial only after it has finished loading. Otherwise the call does nothing
	 * and the click continues without an ad.
	 */
	private static void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	protected void onResume() {
		super.onResume();
		try {
			// This listener is set on every resume. It shows the interstitial as soon as a load
			// completes.
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					displayInterstitial();
				}
			});
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
