/*
 * Checks the contacts screen's block list and the phone-state receiver. setUp seeds two contacts.
 * Host.phone sends a phone-state broadcast and idles the main looper, so once it returns the
 * receiver has run and any overlay, toast or started screen can be inspected. tickSettings must
 * run first for an overlay or map prompt to appear; with the boxes unticked, the last test expects
 * neither.
 */
package com.syterel.phonelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Host.device();
		// The list is ordered by name, so the contact added second is row 0.
		contact("Khan, Zara", "+91 98450 12345");
		contact("Arun", "98100 12345");
	}

	private void contact(String name, String number) {
		ContentValues values = new ContentValues();
		values.put(Phone.DISPLAY_NAME, name);
		values.put(Phone.NUMBER, number);
		app.getContentResolver().insert(Phone.CONTENT_URI, values);
	}

	/** The call-screen overlays that are shown, leaving the screens' own windows out. */
	private List<View> overlays() {
		List<View> views = new ArrayList<View>(((ShadowWindowManagerImpl) Shadow.extract(
				app.getSystemService(Context.WINDOW_SERVICE))).getViews());
		views.removeIf(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_PHONE);
		return views;
	}

	/** Ticks both boxes in Main's settings dialog. */
	private static void tickSettings() {
		Host.home().findViewById(R.id.settings).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.checkBox1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.checkBox2).performClick();
	}

	/** Taps a contact row and confirms, and returns the row: name, number and their colour. */
	private static String tap(ContactActivity contacts, int position) {
		ListView list = contacts.findViewById(R.id.list_contact);
		// The tap only opens a confirmation. The block toggles when its positive button is
		// pressed, and idling lets queued work finish before row() reads the list.
		list.performItemClick(null, position, position);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(contacts.getMainLooper()).idle();
		return row(contacts, position);
	}

	/** A contact row: name, number and their colour. */
	private static String row(ContactActivity contacts, int position) {
		ListView list = contacts.findViewById(R.id.list_contact);
		View row = list.getAdapter().getView(position, null, list);
		TextView name = row.findViewById(R.id.name_contact), number = row.findViewById(R.id.country_contact);
		// Name and number must share one colour, so the string reports it once. Red marks a
		// blocked row.
		assertEquals(name.getCurrentTextColor(), number.getCurrentTextColor());
		return name.getText() + " " + number.getText() + " " + (name.getCurrentTextColor() == Color.RED ? "red" : "black");
	}

	@Test
	public void contactsAreListedAndBlockedAndUnblocked() {
		ContactActivity contacts = Host.open(Host.home(), R.id.contact);
		// Blocks live in MyPref_block, keyed by row position, with the contact's number as the
		// value.
		SharedPreferences block = app.getSharedPreferences("MyPref_block", 0);
		assertEquals(2, ((ListView) contacts.findViewById(R.id.list_contact)).getAdapter().getCount());

		// Tapping row 0 twice blocks and then unblocks it, which removes key 0, while row 1's
		// block stays.
		assertEquals("Arun 98100 12345 red", tap(contacts, 0));
		assertEquals("98100 12345", block.getString("0", null));
		assertEquals("Khan, Zara +91 98450 12345 red", tap(contacts, 1));
		assertEquals("Arun 98100 12345 black", tap(contacts, 0));
		assertNull(block.getString("0", null));
		assertEquals("+91 98450 12345", block.getString("1", null));

		// a new contact moves the others down a row, and no row takes another's block
		contact("Aamir", "98200 12345");
		// Reopening reloads the list. Row 1 now holds the contact whose key was 0, and key 1 holds
		// the number of the contact now at row 2, yet both rows are black: a row is red only when
		// its own key holds its own number.
		contacts = Host.open(Host.home(), R.id.contact);
		assertEquals("Arun 98100 12345 black", row(contacts, 1));
		assertEquals("Khan, Zara +91 98450 12345 black", row(contacts, 2));
	}

	@Test
	public void listenerHearsTheCallState() {
		// With the settings unticked, a ringing broadcast still toasts the incoming number and the
		// idle call state.
		Host.phone(TelephonyManager.EXTRA_STATE_RINGING, "+919810012345");
		assertTrue(ShadowToast.showedToast("+919810012345"));
		assertTrue(ShadowToast.showedToast("CALL_STATE_IDLE"));
	}

	@Test
	public void ringingShowsCallerRegionAndIdleOffersTheMapOnce() {
		tickSettings();
		Host.phone(TelephonyManager.EXTRA_STATE_RINGING, "+919810012345");
		// A second ring for the same number must still leave a single overlay. The caller's
		// coordinates and state are stored in MyPrefLat.
		Host.phone(TelephonyManager.EXTRA_STATE_RINGING, "+919810012345");
		SharedPreferences lat = app.getSharedPreferences("MyPrefLat", 0);
		assertEquals("28.6139 77.2090 Delhi",
				lat.getString("lat", null) + " " + lat.getString("lang", null) + " " + lat.getString("state", null));
		assertEquals(1, overlays().size());
		ViewGroup overlay = (ViewGroup) overlays().get(0);
		// The overlay's first three children hold operator, state and country, in that order.
		assertEquals("Airtel Delhi India", ((TextView) overlay.getChildAt(0)).getText() + " "
				+ ((TextView) overlay.getChildAt(1)).getText() + " " + ((TextView) overlay.getChildAt(2)).getText());

		// Answering removes the overlay. The first idle then starts DialogActivity, and a second
		// idle starts nothing, so the prompt is offered once per call.
		Host.phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		assertEquals(0, overlays().size());
		Host.phone(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals(DialogActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		Host.phone(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void blockedNumberIsEndedWhateverItsCountryCode() {
		tickSettings();
		// This blocks row 0, whose number is stored without a country code, so matching must
		// ignore the +91 on the incoming number.
		tap(Host.open(Host.home(), R.id.contact), 0);
		// endcall() waits three seconds after ending the call
		assertTrue(Host.phone(TelephonyManager.EXTRA_STATE_RINGING, "+919810012345") >= 3000);
		// Host.phone returns the elapsed milliseconds. A number that differs in its prefix must
		// ring through without the wait.
		assertTrue(Host.phone(TelephonyManager.EXTRA_STATE_RINGING, "+919818012345") < 3000);
		assertEquals(1, overlays().size());

		// without a telephony service the call rings on, and the caller is still shown
		ReflectionHelpers.setStaticField(TelephonyManager.class, "sITelephony", null);
		Host.phone(TelephonyManager.EXTRA_STATE_IDLE, null);
		Host.phone(TelephonyManager.EXTRA_STATE_RINGING, "+919810012345");
		assertEquals(1, overlays().size());
	}

	@Test
	public void untickedSettingsShowNothingAndUnknownCountriesStoreNothing() {
		// +351 matches no country, so nothing is stored. With both boxes unticked, a known caller
		// gets no overlay and idle starts no prompt.
		Host.phone(TelephonyManager.EXTRA_STATE_RINGING, "+3519810012345");
		assertNull(app.getSharedPreferences("MyPrefLat", 0).getString("lat", null));
		Host.phone(TelephonyManager.EXTRA_STATE_RINGING, "+919810012345");
		Host.phone(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals(0, overlays().size());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
