// Stand-in for Google Mobile Ads' app event listener, which is not served here and not rebuilt.
package com.google.android.gms.ads.doubleclick;

public interface AppEventListener {
	void onAppEvent(String name, String info);
}
