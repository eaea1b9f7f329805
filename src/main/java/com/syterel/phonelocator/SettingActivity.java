/*
 * Keeps two checkboxes in step with two keys in the "MyPref" preferences. A key's presence,
 * whatever its value, means checked: on open each box is checked only when getString finds a
 * value. Each click writes "1" when the box is checked or null when it is not, and commits at
 * once.
 */
package com.syterel.phonelocator;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

public class SettingActivity extends Activity {
	CheckBox cbShowMap, cbcallLocator;
	
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	String Flag_Check,Flag_Check1;
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);

		pref = getSharedPreferences("MyPref", MODE_PRIVATE);

		cbShowMap = (CheckBox) findViewById(R.id.checkBox2);
		
		cbcallLocator = (CheckBox) findViewById(R.id.checkBox1);

		// The null default stands for an unset key, which shows as unchecked.
		Flag_Check1 = pref.getString("Flag_Check1", null);
		
		if (Flag_Check1 == null) {
			
			cbcallLocator.setChecked(false);
		} else {
			cbcallLocator.setChecked(true);
		}

		Flag_Check = pref.getString("Flag_Check", null);
		
		if (Flag_Check == null) {
			cbShowMap.setChecked(false);
		} else {
			cbShowMap.setChecked(true);

		}

		cbShowMap.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {

				if(((CheckBox) v).isChecked()){
					editor = pref.edit();
					editor.putString("Flag_Check", "1");
					editor.commit();
				}else{
					editor = pref.edit();
					// Putting null removes the key, so the next read in onCreate gets the null
					// default again.
					editor.putString("Flag_Check", null);
					editor.commit();
				}

			}

		});
		
		cbcallLocator.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (((CheckBox)v).isChecked()) {
					editor = pref.edit();
					editor.putString("Flag_Check1", "1");
					editor.commit();
				} else {
					editor = pref.edit();
					editor.putString("Flag_Check1", null);
					editor.commit();

				}
			}
		});
	}
}
