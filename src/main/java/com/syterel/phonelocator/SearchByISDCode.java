/*
 * Shows the country whose stored code equals the whole typed text, ignoring case, using rows from
 * SqliteDbHelperCountry. Each change blanks both labels, reloads and scans every row without
 * stopping, so the last matching row is what stays shown. The clear button empties the field,
 * which fires the same watcher and leaves the labels blank.
 */
package com.syterel.phonelocator;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

public class SearchByISDCode extends Activity {

	AutoCompleteTextView atvPlaces;
	SqliteDbHelperCountry isdcodehelper;
	ImageView clear;
	String diallingCode, countryName;
	TextView country,TextViewIsd;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.searchby_isd_code);
		country = (TextView) findViewById(R.id.countryName_Isd);
		TextViewIsd = (TextView) findViewById(R.id.IsdCode_Isd);
		atvPlaces = (AutoCompleteTextView) findViewById(R.id.searchByIsd);
		clear = (ImageView) findViewById(R.id.clear_isd);

		atvPlaces.setThreshold(1);
		isdcodehelper = new SqliteDbHelperCountry(this);
		try {
			// Runs before openDataBase so the opened file is the copied one; an IOException is
			// only printed.
			isdcodehelper.CopyDataBaseFromAsset();
		} catch (IOException e) {

			e.printStackTrace();
		}
		isdcodehelper.openDataBase();

		atvPlaces.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				String code_text = atvPlaces.getText().toString();



				country.setText(" ");
				TextViewIsd.setText(" ");
				List<IsdCode> isd = isdcodehelper.getAllIsdcodes();
				for (IsdCode cn : isd) {

					// getId gives the name shown and getCountry the code compared, from columns 0
					// and 1 in getAllIsdcodes.
					countryName = cn.getId();
					diallingCode = cn.getCountry();

					// The empty check sits inside the loop, so empty text still reads every row
					// but fills nothing.
					if (code_text.matches("")) {
						
						country.setText(" ");

						TextViewIsd.setText(" ");
					} else {
						// Whole-text match, not a prefix: "4" does not match a stored "44".
						if (code_text.equalsIgnoreCase(diallingCode)) {
							
							country.setVisibility(View.VISIBLE);

							TextViewIsd.setVisibility(View.VISIBLE);
							
							country.setText("Country Name:" + countryName);
							TextViewIsd.setText("ISD Code is:" + diallingCode);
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
