package com.syterel.phonelocator;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * Call log with one tab each for incoming, outgoing and missed calls. Incoming comes first, since
 * its task fills the lists that the other two tabs show.
 */
public class CallLogActivity extends TabActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		addTab(tabHost, "Incoming", IncomingCallActivity.class);
		addTab(tabHost, "Outgoing", OutgoingCallActivity.class);
		addTab(tabHost, "Missed", MissedCallActivity.class);
	}

	private void addTab(TabHost tabHost, String tag, Class<?> activity) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag)
				.setContent(new Intent(this, activity)));
	}
}
