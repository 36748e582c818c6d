// Stand-in for Google's ads SDK (not served here): the banner size that AdApplication asks for.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
