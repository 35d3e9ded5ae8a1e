package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (the ad SDK is not rebuilt here). It asks for nothing.
 */
public class AdRequest {

	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
