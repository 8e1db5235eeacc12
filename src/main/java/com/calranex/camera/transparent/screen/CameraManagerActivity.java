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
import android.provider.MediaStore;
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
	EditText secondsText;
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
	private Spinner spinnerRotations = null;
	private Button startStop = null;
	private CheckBox stopTakingCheck = null;
	private CheckBox takePhotosCheck = null;
	public static String NAME = "Transparent Screen";
	public int seconds = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		// Any exception thrown during setup is only printed. Every view lookup or listener after
		// the failing line is then left unset.
		try {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			AdView adViewBottom = findViewById(R.id.adViewBottom);
			AdView adViewTop = findViewById(R.id.adViewTop);
			AdRequest adRequest = new AdRequest.Builder().build();

			adViewTop.loadAd(adRequest);
			adViewBottom.loadAd(adRequest);
			interstitial.loadAd(adRequest);

			// The static reference lets the start/stop listener reach a system service through the
			// last created instance.
			this.activity = this;
			startStop = findViewById(R.id.startStop);
			this.openFolder = findViewById(R.id.buttonOpenFolder);
			this.seekTransparent = findViewById(R.id.seekBar1);
			this.ledCheck = findViewById(R.id.checkLED);
			this.stopTakingCheck = findViewById(R.id.checkStop);

			this.takePhotosCheck = findViewById(R.id.checkTakePhotos);
			this.spinnerResolution = findViewById(R.id.spinnerResolutions);

			this.spinnerRotations = findViewById(R.id.spinnerRotations);
			this.rateApp = findViewById(R.id.likefacebook);
			this.promoAd = findViewById(R.id.liketwitter);
			this.promoApp = findViewById(R.id.promo_app);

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
					((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NAME, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			this.openFolder.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					displayInterstitial();
					CameraManagerActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.INTERNAL_CONTENT_URI));
				}
			});

			this.rateApp.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Toast.makeText(CameraManagerActivity.this.getApplicationContext(),
							"Thanks for the ratings. We really appreciate!", Toast.LENGTH_SHORT).show();
					displayInterstitial();
					Uri uri = Uri
							.parse("market://details?id=" + CameraManagerActivity.this.getApplicationContext().getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// If no app can handle the market URI, the ActivityNotFoundException is
					// swallowed and only the toast has appeared.
					try {
						CameraManagerActivity.this.startActivity(intent);
						return;
					} catch (ActivityNotFoundException e) {
					}
				}
			});

			this.promoAd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					displayInterstitial();
					CameraManagerActivity.this.actionView("market://details?id=com.examplestudio.mood.scanner.prank");
				}
			});

			this.promoApp.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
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
			int rotation = this.sh.getInt("rotation", 0);
			if (rotation == 0) {
				this.spinnerRotations.setSelection(0);
			} else if (rotation == 90) {
				this.spinnerRotations.setSelection(1);
			} else if (rotation == 180) {
				this.spinnerRotations.setSelection(2);
			} else if (rotation == 270) {
				this.spinnerRotations.setSelection(3);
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

				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// If the label contains none of the known sizes, nothing is stored and the
					// broadcast still goes out with width and height 0.
					int width = 0;
					int height = 0;
					String label = parent.getSelectedItem().toString();
					if (label.contains("176x144")) {
						width = 176;
						height = 144;
						CameraManagerActivity.this.editor.putInt("width", 176);
						CameraManagerActivity.this.editor.putInt("height", 144);
						CameraManagerActivity.this.editor.commit();
					} else {
						if (label.contains("320x240")) {
							width = 320;
							height = 240;
							CameraManagerActivity.this.editor.putInt("width", 320);
							CameraManagerActivity.this.editor.putInt("height", 240);
							CameraManagerActivity.this.editor.commit();
						} else if (label.contains("352x288")) {
							width = 352;
							height = 288;
							CameraManagerActivity.this.editor.putInt("width", 352);
							CameraManagerActivity.this.editor.putInt("height", 288);
							CameraManagerActivity.this.editor.commit();
						} else if (label.contains("640x384")) {
							width = 640;
							height = 384;
							CameraManagerActivity.this.editor.putInt("width", 640);
							CameraManagerActivity.this.editor.putInt("height", 384);
							CameraManagerActivity.this.editor.commit();
						} else if (label.contains("720x480")) {
							width = 720;
							height = 480;
							CameraManagerActivity.this.editor.putInt("width", 720);
							CameraManagerActivity.this.editor.putInt("height", 480);
							CameraManagerActivity.this.editor.commit();
						}

					}

					Intent intent = new Intent("com.andlabs.controlResol");
					intent.putExtra("width", width);
					intent.putExtra("height", height);
					CameraManagerActivity.this.sendBroadcast(intent);
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			this.spinnerRotations.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Labels are matched by substring and each match commits on its own. A label
					// matching none of them leaves the stored rotation unchanged.
					String label = parent.getSelectedItem().toString();
					if (label.contains("90")) {
						CameraManagerActivity.this.editor.putInt("rotation", 90);
						CameraManagerActivity.this.editor.commit();
					}
					if (label.contains("Aus")) {
						CameraManagerActivity.this.editor.putInt("rotation", 0);
						CameraManagerActivity.this.editor.commit();
					}
					if (label.contains("180")) {
						CameraManagerActivity.this.editor.putInt("rotation", 180);
						CameraManagerActivity.this.editor.commit();
					}
					if (label.contains("270")) {
						CameraManagerActivity.this.editor.putInt("rotation", 270);
						CameraManagerActivity.this.editor.commit();
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			this.ledCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					displayInterstitial();
					CameraManagerActivity.this.editor.putBoolean("led", isChecked);
					CameraManagerActivity.this.editor.commit();
				}
			});

			this.takePhotosCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					// Checking the box only opens the dialog. "take" becomes true only when OK is
					// pressed; cancelling the dialog unchecks the box again.
					if (isChecked) {
						CameraManagerActivity.this.dialog = new Dialog(CameraManagerActivity.this.context);
						CameraManagerActivity.this.dialog.setContentView(R.layout.seconds_round);
						CameraManagerActivity.this.dialog.setTitle("Attention");
						CameraManagerActivity.this.secondsText = CameraManagerActivity.this.dialog.findViewById(R.id.editTextSecond);
						// The stored interval, defaulting to 5, prefills the field.
						CameraManagerActivity.this.seconds = CameraManagerActivity.this.sh.getInt("seconds", 5);
						CameraManagerActivity.this.secondsText.setText(CameraManagerActivity.this.seconds + "");
						Button okButton = CameraManagerActivity.this.dialog.findViewById(R.id.buttonOk);
						CameraManagerActivity.this.dialog.setCancelable(true);
						CameraManagerActivity.this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialogInterface) {
								CameraManagerActivity.this.takePhotosCheck.setChecked(CameraManagerActivity.this.sh.getBoolean("take", false));
							}
						});
						okButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								displayInterstitial();
								int entered;
								try {
									entered = Integer.parseInt(CameraManagerActivity.this.secondsText.getText().toString());
								} catch (NumberFormatException e) {
									// Empty or non-numeric input falls back to the default interval
									entered = 5;
								}
								CameraManagerActivity.this.seconds = entered;
								// Accepted intervals are 1 to 59998. For example, 0, -3 or 60000
								// are all stored as 5, the same fallback used for non-numeric
								// input.
								if ((CameraManagerActivity.this.seconds >= 59999) || (CameraManagerActivity.this.seconds <= 0)) {
									CameraManagerActivity.this.seconds = 5;
								}
								CameraManagerActivity.this.editor.putBoolean("take", true);
								CameraManagerActivity.this.editor.putInt("seconds", CameraManagerActivity.this.seconds);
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

				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					displayInterstitial();
					CameraManagerActivity.this.editor.putBoolean("stop", isChecked);
					CameraManagerActivity.this.editor.commit();
				}
			});

			this.seekTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					displayInterstitial();
					// Progress is stored capped at 85. For example, 100 is saved as 85 and
					// restored as 85 on the next launch.
					if (progress < 86) {
						CameraManagerActivity.this.editor.putInt("trans", progress);
						CameraManagerActivity.this.editor.commit();
					} else {
						CameraManagerActivity.this.editor.putInt("trans", 85);
						CameraManagerActivity.this.editor.commit();
					}

					Intent intent = new Intent("com.andlabs.controlAlpha");
					// The int progress is sent as a float extra. For example, 42 becomes 42.0f.
					intent.putExtra("alpha", Float.parseFloat(progress + ""));
					CameraManagerActivity.this.sendBroadcast(intent);
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});

			this.startStop.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

					// When "started" is false, only the service is launched. The "started" flag is
					// not set to true in this class.
					if (!CameraManagerActivity.this.sh.getBoolean("started", false)) {
						CameraManagerActivity.this.startService(new Intent(CameraManagerActivity.this.context, MainPreviewSever.class));
					} else {
						notificationManager.cancel(NAME, 0);
						CameraManagerActivity.this.sendBroadcast(new Intent("com.andlabs.stopService"));
						CameraManagerActivity.this.editor.putBoolean("started", false);
						CameraManagerActivity.this.editor.commit();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a URI only if some network reports CONNECTED. Both the offline case and a failed
	 * launch show the same toast.
	 */
	private void actionView(String uri) {
		if (isConnectedToInternet()) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(uri));
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(this, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * True if any network in the list is CONNECTED, not only the active one. Any exception, a null
	 * manager or a null list gives false.
	 */
	private boolean isConnectedToInternet() {
		boolean isConnectedToInternet = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
				if (networks != null) {
					for (int i = 0; i < networks.length; i++)
						if (networks[i].getState() == NetworkInfo.State.CONNECTED)
							isConnectedToInternet = true;
				}
			}
		} catch (Exception e) {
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
