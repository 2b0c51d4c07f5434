/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): a banner size. */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
