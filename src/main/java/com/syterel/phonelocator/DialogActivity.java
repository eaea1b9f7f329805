/*
 * Shows a title-less dialog screen with two buttons: Show map opens MapActivity, and Cancel just
 * closes the screen.
 */
package com.syterel.phonelocator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class DialogActivity extends Activity {
	Button ShowMap, Cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showmapdialog);
		ShowMap = (Button) findViewById(R.id.showmap);
		Cancel = (Button) findViewById(R.id.Cancel);
		ShowMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This screen finishes right after starting the map, so pressing back from the map
				// does not return here.
				Intent mapAct = new Intent(getApplicationContext(),
						MapActivity.class);
				startActivity(mapAct);
				finish();
			}
		});
		Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
