/*
 * Handles phone-state broadcasts. On ringing, it may end a call whose national number matches a
 * saved block entry. It then finds the caller's operator, state and coordinates by number prefix,
 * and the country by dialling code, and shows them in an overlay when "Flag_Check1" is on. On idle
 * or off-hook it removes the overlay. On idle it also opens DialogActivity if "Flag_Check" is on
 * and a ring was recorded in "Call_cut". Both bundled databases are copied, opened and closed on
 * every broadcast.
 */
package com.syterel.phonelocator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ReceiverActivity extends BroadcastReceiver {
	String country_code;
	String phone_number;

	Context context1;
	SharedPreferences pref;
	String tvOperator, tvState, tvCountry;
	String blockedNationalNumber, blck_no1, cnt_code;
	SharedPreferences pref_block;
	/**
	 * Static so a later broadcast can remove the overlay even when it reaches a different receiver
	 * object.
	 */
	private static LinearLayout ly1;
	/** Static so the call-state listener is registered once, not on every broadcast. */
	private static MyPhoneStateListener customPhoneListener;
	private WindowManager wm;

	private WindowManager.LayoutParams params1;
	SqliteDbHelperCountry dbIsd;

	SqlLiteDbHelper dbHelper;
	SharedPreferences prefForlat;
	SharedPreferences.Editor editorForlat;
	String nationalNumber;
	String countryName;
	String prefix, operatorName, stateName, latitude, longitude;
	int counter;
	String state;
	String Flag_Check, Flag_Check1;
	SharedPreferences.Editor editor, editor_block;
	int len;

	int coun = 0;
	int start = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		Cursor cursor_contact = context
				.getContentResolver()
				.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null, null, null,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		// The contact count becomes the upper bound for scanning block keys below.
		len = cursor_contact.getCount();
		cursor_contact.close();
		context1 = context;
		pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		pref_block = context.getSharedPreferences("MyPref_block", Context.MODE_PRIVATE);
		prefForlat = context.getSharedPreferences("MyPrefLat",
				Context.MODE_PRIVATE);
		TelephonyManager telephony = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE); // TelephonyManager
																// object
		if (customPhoneListener == null) {
			customPhoneListener = new MyPhoneStateListener();
			// The listener keeps the context of the broadcast that created it.
			customPhoneListener.context = context;
			telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

		dbIsd = new SqliteDbHelperCountry(context1);
		// A failed copy is only logged, and openDataBase still runs on whatever file exists.
		try {
			dbIsd.CopyDataBaseFromAsset();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		dbIsd.openDataBase();

		dbHelper = new SqlLiteDbHelper(context1);
		try {
			dbHelper.CopyDataBaseFromAsset();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dbHelper.openDataBase();
		Bundle bundle = intent.getExtras();
		state = bundle.getString(TelephonyManager.EXTRA_STATE);
		phone_number = bundle
				.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);

		// A number given as + and country code keeps that code. One without it is read as a
		// national number of region CH. On a parse failure, nationalNumber and country_code keep
		// their earlier values, which are null on a new receiver.
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		try {
			Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(
					phone_number, "CH");
			long ph_no = parsedNumber.getNationalNumber();
			long lcountry_code = parsedNumber.getCountryCode();
			country_code = Long.toString(lcountry_code);
			nationalNumber = Long.toString(ph_no);
		} catch (NumberParseException e) {
			// numbers that cannot be parsed are left unresolved
		}

		if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
			Toast.makeText(context, phone_number, Toast.LENGTH_LONG).show();

			// Marks that a ring happened. The idle branch uses this marker and then clears it.
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("Call_cut", "Call_cut");
			editor.commit();

			
			int i;
			// Reads keys "0" to "len" inclusive from "MyPref_block". With 3 contacts, keys "0",
			// "1", "2" and "3" are checked. Each entry is reduced to its national number, so only
			// that part is compared and the country code is ignored.
			for (i = 0; i <= len; i++) {
				String blockedNumber = pref_block.getString("" + i, null);

				if (blockedNumber != null) {

					try {
						Phonenumber.PhoneNumber parsedNumber = phoneUtil
								.parse(blockedNumber, "CH");
						long blck_no = parsedNumber.getNationalNumber();
						blockedNationalNumber = Long.toString(blck_no);

					} catch (NumberParseException e) {
						e.printStackTrace();
					}
					// The first matching entry ends the call and stops the scan.
					if (nationalNumber != null && nationalNumber.equalsIgnoreCase(blockedNationalNumber)) {
						{
							endcall();

						}
						break;
					}

				}

			}

			// For each prefix row, counter ends up as the prefix length. For example, prefix "98"
			// gives counter 2.
			List<Detail> detail = dbHelper.getAllLatLongs();
			for (Detail cn : detail) {
				counter = 0;

				prefix = cn.getId();
				operatorName = cn.getOperatorname();
				stateName = cn.getState();
				latitude = cn.getLat();
				longitude = cn.getLang();
				for (i = 0; i < prefix.length(); i++) {
					counter = counter + 1;
				}

				// The first counter digits are compared only when the number is at least as long as
				// the prefix.
				for (int j = 0; nationalNumber != null && j <= nationalNumber.length(); j++) {
					// Only the pass where j equals counter does any work. That pass happens only
					// when the number has at least counter digits, so substring stays in range.
					if (j == counter) {
						String numberPrefix = nationalNumber.substring(0,
								counter);
						if (numberPrefix.equals(prefix)) {

							// Looks for a country row whose dialling code equals the caller's
							// code. A match saves the coordinates and state for MapActivity and
							// sets the overlay texts.
							List<IsdCode> isdcode = dbIsd.getAllIsdcodes();
							for (IsdCode isd : isdcode) {
								countryName = isd.getId();
								String diallingCode = isd.getCountry();
								if (country_code.equals(diallingCode)) {
									tvCountry = countryName;
									tvOperator = operatorName;
									tvState = stateName;
									editorForlat = prefForlat.edit();
									editorForlat.putString("lat", latitude);
									editorForlat.putString("lang", longitude);
									editorForlat.putString("state", tvState);
									editorForlat.commit();
									dbHelper.close();
									dbIsd.close();
								}

							}

							// This break leaves only the digit loop. Later prefix rows are still
							// checked, and a later match overwrites the saved values.
							break;
						}

					}
				}

			}
			Flag_Check1 = pref.getString("Flag_Check1", null);
			// The overlay appears only when the setting is exactly "1".
			if (Flag_Check1 != null && Flag_Check1.equals("1")) {
				AddWindowLayout();

			}
		} else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {

			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			// The field is set to null after removal, so a second idle broadcast does not remove
			// the same view again.
			if (ly1 != null && wm != null) {
				wm.removeView(ly1);
				ly1 = null;
			}
			Flag_Check = pref.getString("Flag_Check", null);
			String call = pref.getString("Call_cut", null);
			// The dialog opens at most once per ring, because "Call_cut" is cleared right after.
			if (Flag_Check != null && call != null) {
				if (Flag_Check.equals("1")
						&& call.equalsIgnoreCase("Call_cut")) {

					Intent ii = new Intent(context1, DialogActivity.class);
					// Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK.
					ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context1.startActivity(ii);
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("Call_cut", null);
					editor.commit();

				}
			}

		} else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
			// An answered call only removes the overlay. "Call_cut" stays set, so the idle
			// broadcast that follows still opens DialogActivity.
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			if (ly1 != null) {
				wm.removeView(ly1);
				ly1 = null;
			}

		}
		// Closes both databases on every path, including one where the prefix match already closed
		// them.
		dbHelper.close();
		dbIsd.close();

	}

	/**
	 * Shows the operator, state and country found by the last lookup as three stacked lines. They
	 * are empty when no prefix matched on a new receiver.
	 */
	public void AddWindowLayout() {
		wm = (WindowManager) context1.getSystemService(Context.WINDOW_SERVICE);
		// Full width and 100 pixels high. Because the window is not focusable,
		// key input stays with the call screen. Because it is not touch-modal, touches outside it
		// reach the windows behind.
		params1 = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 100,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// Anchors the strip to the bottom-left corner of the screen.
		params1.gravity = Gravity.BOTTOM | Gravity.LEFT;
		params1.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// A repeated ringing broadcast replaces the overlay that is shown.
		if (ly1 != null) {
			wm.removeView(ly1);
		}
		ly1 = new LinearLayout(context1);
		ly1.setBackgroundColor(Color.BLACK);
		ly1.setOrientation(LinearLayout.VERTICAL);

		TextView operatorView = new TextView(context1);
		operatorView.setText(tvOperator);

		TextView stateView = new TextView(context1);
		stateView.setText(tvState);

		TextView countryView = new TextView(context1);
		countryView.setText(tvCountry);

		ly1.addView(operatorView);
		ly1.addView(stateView);
		ly1.addView(countryView);
		wm.addView(ly1, params1);

	}

	/**
	 * Ends the current call by calling TelephonyManager's non-public getITelephony, and then
	 * endCall on its result, through reflection. Every reflective failure is only logged, and
	 * without a telephony service nothing is done.
	 */
	public void endcall() {

		Object telephonyService;
		Method m = null;

		Class c1 = null;

		TelephonyManager tm = (TelephonyManager) context1
				.getSystemService(Context.TELEPHONY_SERVICE);

		try {
			// Looks up the runtime class of the manager object, because getDeclaredMethod only
			// finds methods declared on that exact class.
			c1 = Class.forName(tm.getClass().getName()); // Get the class of the
															// TelephonyManager
															// object
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			m = c1.getDeclaredMethod("getITelephony"); // Get the private
														// method "getITelephony"
														// via reflection
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		if (m != null) {
			// The method is not public, so access must be forced before invoke.
			m.setAccessible(true);

			telephonyService = null;
			try {
				telephonyService = m.invoke(tm); // Get an instance of
													// ITelephony to use
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			// without a telephony service there is no call to end
			if (telephonyService == null) {
				return;
			}

			try {
				// Get the class of the ITelephony object
				c1 = Class.forName(telephonyService.getClass().getName());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			try {
				m = c1.getDeclaredMethod("endCall"); // Get the "endCall"
														// method of the
														// ITelephony
														// object
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if (m != null) {
				m.setAccessible(true);
			}
			try {
				// If endCall was not found, m still holds getITelephony, and it is invoked on the
				// service object instead.
				m.invoke(telephonyService); // Invoke ITelephony.endcall
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			// Phone call ends here

			// Wait and move control
			try {
				// Blocks the thread running onReceive for 3 seconds before the ringing handling
				// goes on to the prefix lookup.
				Thread.sleep(3000, 0); // Sleeping the current thread for
										// 3000 milliseconds
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

}
