// Stand-in for the StartApp ad SDK, which is not served: only the members this app calls.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	/** Nothing to set up: the stand-in shows no ads. */
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
