/*
 * Checks the call-log screen from start to finish. call() writes rows into the call-log provider,
 * tabs() opens the log from Main and starts each tab, and rows() reads back the text of every list
 * row. Each test inserts all its calls before tabs() runs, so the tabs find them when they load.
 * The time zone is pinned to UTC so that the expected date and time columns do not depend on the
 * machine running the tests.
 */
package com.syterel.phonelocator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CallLogTest {
	// 14-11-23 22:13 UTC
	private static final long DAY = 1700000000000L;

	@Before
	public void setUp() throws Exception {
		Host.device();
		// UTC makes DAY show as 22:13, the base for every expected time. TimeZone.setDefault is
		// JVM-wide, so it also holds for any later test in the same process.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * minutesLater shifts DAY by whole minutes, so 5 gives DAY + 300000 ms and shows as 22:18. A
	 * null name is stored as null, and seconds becomes the duration column.
	 */
	private static void call(int type, String number, String name, long minutesLater, int seconds) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.TYPE, type);
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.CACHED_NAME, name);
		values.put(CallLog.Calls.DATE, DAY + minutesLater * 60000);
		values.put(CallLog.Calls.DURATION, seconds);
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(Uri.parse("content://call_log/calls"), values);
	}

	/** Opens the call log from Main and starts its tabs, Incoming first, as the device would. */
	private static Activity[] tabs() {
		// The log is opened through Main's button, so it starts from the Intent that Main really
		// sends.
		CallLogActivity log = Host.open(Host.home(), R.id.calllog);
		TabHost host = log.getTabHost();
		Activity[] tabs = new Activity[3];
		String[] tags = { "Incoming", "Outgoing", "Missed" };
		Class<?>[] types = { IncomingCallActivity.class, OutgoingCallActivity.class, MissedCallActivity.class };
		// Each tab is built from the Intent its TabHost spec holds, in the same order as tags.
		// Host.device runs AsyncTasks inline, and idling the main looper after each tab lets
		// posted results land before the next tab starts.
		for (int i = 0; i < 3; i++) {
			tabs[i] = (Activity) Robolectric.buildActivity(types[i].asSubclass(Activity.class),
					shadowOf(shadowOf(host).getSpecByTag(tags[i])).getContentAsIntent()).setup().get();
			shadowOf(log.getMainLooper()).idle();
		}
		return tabs;
	}

	/**
	 * For each row, the texts of the given ids are joined with a '|' after each, so three ids give
	 * "a|b|c|". getView gets no recycled view, so every row is inflated fresh.
	 */
	private static String[] rows(Activity tab, int list, int... ids) {
		ListView listView = tab.findViewById(list);
		String[] rows = new String[listView.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) {
			View row = listView.getAdapter().getView(i, null, listView);
			StringBuilder s = new StringBuilder();
			for (int id : ids) {
				s.append(((TextView) row.findViewById(id)).getText()).append('|');
			}
			rows[i] = s.toString();
		}
		return rows;
	}

	@Test
	public void tabsListCallsWithOperatorAndRegion() {
		// The calls are interleaved in time across the three types, so each tab must keep only its
		// own type and list it newest first.
		call(CallLog.Calls.INCOMING_TYPE, "+919810012345", "Asha", 0, 63);
		call(CallLog.Calls.INCOMING_TYPE, "9876500000", null, 5, 7);
		call(CallLog.Calls.OUTGOING_TYPE, "+919820012345", null, 1, 20);
		call(CallLog.Calls.OUTGOING_TYPE, "09845012345", "Ravi", 2, 30);
		call(CallLog.Calls.OUTGOING_TYPE, "+441632960000", "Tom", 3, 40);
		call(CallLog.Calls.MISSED_TYPE, "+919830012345", "Mina", 4, 0);
		call(CallLog.Calls.MISSED_TYPE, "+14155550100", null, 6, 0);
		Activity[] tabs = tabs();

		// Incoming rows, newest first. The nameless call gets a space before its number, and its
		// unmatched number leaves state as one space and operator empty.
		assertArrayEquals(new String[] {
				" (9876500000)| ||14-11-23|22:18|7|",
				"Asha(+919810012345)|Delhi India|Airtel|14-11-23|22:13|63|" },
				rows(tabs[0], R.id.list_Incoming, R.id.name_incoming, R.id.state_incoming,
						R.id.operator_incoming, R.id.date_incoming, R.id.time_incoming, R.id.duration_incoming));
		// The +44 call gets blank columns while both Indian numbers resolve. The leading-zero
		// number's state ends in a space where the +91 row shows a country.
		assertArrayEquals(new String[] {
				"Tom(+441632960000)| ||14-11-23|22:16|40|",
				"Ravi(09845012345)|Karnataka |Airtel|14-11-23|22:15|30|",
				" (+919820012345)|Mumbai India|Vodafone|14-11-23|22:14|20|" },
				rows(tabs[1], R.id.list_outgoing, R.id.name_outgoing, R.id.state_outgoing,
						R.id.operator_outgoing, R.id.date_outgoing, R.id.time_outgoing, R.id.duration_outgoing));
		// Missed rows have no duration and no space before a missing name, and they show numbers
		// with their country code removed: +1 and +91 are both stripped.
		assertArrayEquals(new String[] {
				"(4155550100)| ||14-11-23|22:19|",
				"Mina(9830012345)|Kolkata India|Vodafone|14-11-23|22:17|" },
				rows(tabs[2], R.id.list_missed, R.id.name_missed, R.id.state_missed,
						R.id.operator_missed, R.id.date_missed, R.id.time_missed));
	}

	@Test
	public void onlyNewestThirtyAreListedAndUnknownNumbersGetBlankColumns() {
		// 31 missed calls at minutes 0 to 30, one more than the 30 rows listed, so the call at
		// minute 0 must drop out.
		for (int minute = 0; minute <= 30; minute++) {
			call(CallLog.Calls.MISSED_TYPE, "-1", null, minute, 0);
		}
		// its prefix is known, its country code is not
		call(CallLog.Calls.INCOMING_TYPE, "+3519810012345", null, 0, 5);
		Activity[] tabs = tabs();

		// The prefix after +351 is known, yet the row must stay blank because the country code is
		// not.
		assertArrayEquals(new String[] { "(+3519810012345)| ||" },
				rows(tabs[0], R.id.list_Incoming, R.id.name_incoming, R.id.state_incoming, R.id.operator_incoming));
		String[] missed = rows(tabs[2], R.id.list_missed, R.id.name_missed, R.id.state_missed,
				R.id.operator_missed, R.id.time_missed);
		assertEquals(30, missed.length);
		// Newest first: minute 30 shows as 22:43, and the last row kept is minute 1, shown as
		// 22:14.
		assertEquals("(-1)| ||22:43|", missed[0]);
		assertEquals("(-1)| ||22:14|", missed[29]);
	}

	@Test
	public void shortNumbersGetBlankColumns() {
		// Numbers shorter than a prefix must still give a row in every tab, with state as one
		// space and operator empty.
		call(CallLog.Calls.INCOMING_TYPE, "+91112", null, 0, 5);
		call(CallLog.Calls.OUTGOING_TYPE, "12", null, 1, 6);
		call(CallLog.Calls.MISSED_TYPE, "112", null, 2, 0);
		Activity[] tabs = tabs();

		assertArrayEquals(new String[] { "(+91112)| ||" },
				rows(tabs[0], R.id.list_Incoming, R.id.name_incoming, R.id.state_incoming, R.id.operator_incoming));
		assertArrayEquals(new String[] { " (12)| ||" },
				rows(tabs[1], R.id.list_outgoing, R.id.name_outgoing, R.id.state_outgoing, R.id.operator_outgoing));
		assertArrayEquals(new String[] { "(112)| ||" },
				rows(tabs[2], R.id.list_missed, R.id.name_missed, R.id.state_missed, R.id.operator_missed));
	}
}
