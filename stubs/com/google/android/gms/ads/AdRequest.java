/*
 * Stand-in for the ad service's request, which no registry here serves. It only carries the
 * members that the app calls; the built request is handed to AdView.loadAd, which does nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
