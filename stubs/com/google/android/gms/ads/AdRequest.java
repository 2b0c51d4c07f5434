/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): an ad request. */
package com.google.android.gms.ads;

public class AdRequest {
	/** The error code a load ends with when no ad is served. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
