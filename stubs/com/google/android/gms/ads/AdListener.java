// Stand-in for the ad SDK's listener (play-services-ads is not served here): no ad network calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
