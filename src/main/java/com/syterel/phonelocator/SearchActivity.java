/*
 * Looks up an operator and state for a phone number as it is typed, checking the number's leading
 * digits against every prefix row read through SqlLiteDbHelper. onCreate copies the bundled
 * database and opens it before the text watcher can run, and each keystroke reads all rows again.
 * The last row whose id starts the number sets both labels, and a single space means no match.
 * Back shows an offer wall and closes only from its callback.
 */
package com.syterel.phonelocator;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;

import java.io.IOException;
import java.util.List;

public class SearchActivity extends Activity {
	
	EditText EtSearch;
	TextView operator_name,State_Name;
	ImageView searchIcon;
	String phn_number;
	SqlLiteDbHelper dbHelper;
	String prefix, operatorName, stateName, countryName, country_code;
	int counter = 0;
	String tvOperator, tvState;
	public StartAppAd startAppAd;	

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		MobileCore.init(this,
				"YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.DEBUG,
				MobileCore.AD_UNITS.ALL_UNITS);

		MobileCore.showOfferWall(this, null);

		setContentView(R.layout.search);

		startAppAd = new StartAppAd(this);
		EtSearch = (EditText) findViewById(R.id.etSearch);
		operator_name=(TextView)findViewById(R.id.operator_search);
		State_Name=(TextView)findViewById(R.id.state_search);
		searchIcon=(ImageView)findViewById(R.id.SearchIcon);
		
		dbHelper = new SqlLiteDbHelper(SearchActivity.this);
		try {
			// Runs on every onCreate, so the bundled file replaces the local database each time; a
			// failed copy is only printed and opening still goes ahead.
			dbHelper.CopyDataBaseFromAsset();
		} catch (IOException e) {

			e.printStackTrace();
		}
		dbHelper.openDataBase();

		searchIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// setText fires the watcher below, and " " is not empty, so one search runs on a
				// lone space before the labels are blanked.
				EtSearch.setText(" ");
				operator_name.setText(" ");
				State_Name.setText(" ");
				
			}
		});
		EtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				phn_number = EtSearch.getText().toString();

				
				// matches("") is true only for the empty string, so text of spaces still goes
				// through the search.
				if (!phn_number.matches("")) {
					tvOperator = " ";
					tvState = " ";

					// break leaves only the inner loop, so a later matching row overwrites an
					// earlier one: the last match in list order wins.
					List<Detail> detail = dbHelper.getAllLatLongs();
					for (Detail cn : detail) {
						counter=0;	
						prefix = cn.getId();	
						operatorName = cn.getOperatorname();
					
						stateName = cn.getState();
					
						counter = prefix.length();

						// Compare the number's prefix of the entry's length against the entry id
						for (int j = 0; j <= phn_number.length(); j++) {
							// Reached only when the id is no longer than the number, which keeps
							// substring in range. Example: "98765" with id "9876" gives counter 4
							// and compares "9876"; a six-digit id never sees j==6 and is skipped.
							if(j==counter){
							
								String numberPrefix = phn_number.substring(0,counter);
								
								
								if (numberPrefix.equals(prefix)) {
									
									tvOperator = operatorName;
									tvState = stateName;
									break;
								}
							

							
							}
						}
					}
					operator_name.setText(tvOperator);
					State_Name.setText(tvState);
					
				} else {
					
					operator_name.setText(" ");
					State_Name.setText(" ");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}
	
	
	
	public void onBackPressed() {
		// finish waits for the callback, whatever its TYPE, so the activity stays open until then.
		MobileCore.showOfferWall(this,
				new CallbackResponse() {
					public void onConfirmation(CallbackResponse.TYPE type) {
						finish();

					}
				});
	}
	
	
}
