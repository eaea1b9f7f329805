/*
 * Checks Main's five buttons and its settings dialog. Each button must report a handled click and
 * start the screen at the same index in screens. The dialog's boxes write to MyPref: checkBox1
 * sets Flag_Check1 and checkBox2 sets Flag_Check, each "1" when ticked and removed when unticked.
 * Both the dialog and SettingActivity read these keys back as their ticked state.
 */
package com.syterel.phonelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void buttonsOpenTheirScreensAndSettingsAreStored() throws Exception {
		// This registers the providers that the contacts and call-log screens read as they start.
		Host.device();
		Main main = Robolectric.setupActivity(Main.class);
		int[] buttons = { R.id.contact, R.id.search, R.id.calllog, R.id.std, R.id.isd };
		Class<?>[] screens = { ContactActivity.class, SearchActivity.class, CallLogActivity.class,
				SearchBySTD.class, SearchByISDCode.class };
		for (int i = 0; i < buttons.length; i++) {
			assertTrue(main.findViewById(buttons[i]).performClick());
			// Host.next starts the Intent Main sent last, so click i must start the screen at
			// index i.
			assertEquals(screens[i], Host.next(main).getClass());
		}
		SharedPreferences pref = main.getSharedPreferences("MyPref", 0);
		main.findViewById(R.id.settings).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((CheckBox) dialog.findViewById(R.id.checkBox1)).performClick();
		((CheckBox) dialog.findViewById(R.id.checkBox2)).performClick();
		assertEquals("1", pref.getString("Flag_Check1", null));
		assertEquals("1", pref.getString("Flag_Check", null));
		((CheckBox) dialog.findViewById(R.id.checkBox2)).performClick();
		assertNull(pref.getString("Flag_Check", null));
		dialog.dismiss();

		// Reopening builds the dialog again, and its boxes must match the stored flags.
		main.findViewById(R.id.settings).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(((CheckBox) dialog.findViewById(R.id.checkBox1)).isChecked());
		assertFalse(((CheckBox) dialog.findViewById(R.id.checkBox2)).isChecked());

		// SettingActivity uses the same keys, so unticking here removes the flag that Main's
		// dialog set.
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		CheckBox callLocator = settings.findViewById(R.id.checkBox1);
		assertTrue(callLocator.isChecked());
		callLocator.performClick();
		assertNull(pref.getString("Flag_Check1", null));
		((CheckBox) settings.findViewById(R.id.checkBox2)).performClick();
		assertEquals("1", pref.getString("Flag_Check", null));
	}
}
