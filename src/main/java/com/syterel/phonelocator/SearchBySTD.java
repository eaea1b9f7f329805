/*
 * Shows the city whose stored code equals the whole typed text, ignoring case, using rows from
 * SqliteDbhelperStdCode. Each change blanks both labels, then reloads and scans every row, logging
 * each, so the last matching row is what stays shown. The clear button empties the field, and the
 * watcher then leaves the labels blank.
 */
package com.syterel.phonelocator;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

public class SearchBySTD extends Activity {

	AutoCompleteTextView atvPlaces;
	SqliteDbhelperStdCode stdcodehelper;
	ImageView clear;
	String stdCode, cityName;
	TextView city,TextViewstd;
	int counter = 0;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_std_code);
		city = (TextView) findViewById(R.id.cityName_stdcode);
		TextViewstd = (TextView) findViewById(R.id.std_stdCode);
		atvPlaces = (AutoCompleteTextView) findViewById(R.id.searchBystd);
		clear = (ImageView) findViewById(R.id.clear_std);

		atvPlaces.setThreshold(1);
		stdcodehelper = new SqliteDbhelperStdCode(this);
		try {
			// Runs before openDataBase so the opened file is the copied one; an IOException is
			// only printed.
			stdcodehelper.CopyDataBaseFromAsset();
		} catch (IOException e) {

			e.printStackTrace();
		}
		stdcodehelper.openDataBase();

		atvPlaces.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String code_text = atvPlaces.getText().toString();

				city.setText(" ");
				TextViewstd.setText(" ");
				List<StdCode> std = stdcodehelper.getAllStdcodes();
				for (StdCode cn : std) {

					// getId gives the name shown and getCity the code compared, from columns 0 and
					// 1 in getAllStdcodes.
					cityName = cn.getId();
					stdCode = cn.getCity();
					// One log line per row, at error level with an empty tag, on every keystroke.
					Log.e("", cityName + stdCode);
				
					// The empty check sits inside the loop, so empty text still reads every row
					// but fills nothing.
					if (code_text.matches("")) {
						city.setText(" ");
						TextViewstd.setText(" ");
					}

					else {
						// Whole-text match, not a prefix: "2" does not match a stored "22".
						if (code_text
								.equalsIgnoreCase(stdCode)) {
							city.setVisibility(View.VISIBLE);
							TextViewstd.setVisibility(View.VISIBLE);
							city.setText("City Name:" + cityName);
							TextViewstd.setText("STD Code is:" + stdCode);
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				atvPlaces.setText("");
			}
		});

	}

}
