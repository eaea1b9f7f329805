/*
 * Drives the three lookup screens opened from Main. Typing into a search field updates the results
 * with no button press, and each clear control empties the fields. An unknown entry and a cleared
 * field both show a single space, not empty text.
 */
package com.syterel.phonelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	@Test
	public void numberShowsOperatorAndStateAndClearEmptiesTheFields() {
		SearchActivity search = Host.open(Host.home(), R.id.search);
		// The screen reacts to the text change itself, so the results are read right after
		// setText.
		type(search, R.id.etSearch, "9820012345");
		assertEquals("Vodafone", text(search, R.id.operator_search));
		assertEquals("Mumbai", text(search, R.id.state_search));
		// A ten-digit number with no matching prefix resets both results to one space.
		type(search, R.id.etSearch, "1234567890");
		assertEquals(" ", text(search, R.id.operator_search));
		assertEquals(" ", text(search, R.id.state_search));

		// On this screen the search icon clears, and it resets the input to one space as well.
		search.findViewById(R.id.SearchIcon).performClick();
		assertEquals(" ", text(search, R.id.etSearch));
		assertEquals(" ", text(search, R.id.operator_search));
		assertEquals(" ", text(search, R.id.state_search));

		search.onBackPressed();
		assertTrue(search.isFinishing());
	}

	@Test
	public void stdCodeShowsCity() {
		SearchBySTD std = Host.open(Host.home(), R.id.std);
		type(std, R.id.searchBystd, "022");
		assertEquals("City Name:Mumbai", text(std, R.id.cityName_stdcode));
		assertEquals("STD Code is:022", text(std, R.id.std_stdCode));
		// An unknown code blanks the city line. The STD line is checked only after clear.
		type(std, R.id.searchBystd, "0999");
		assertEquals(" ", text(std, R.id.cityName_stdcode));
		std.findViewById(R.id.clear_std).performClick();
		assertEquals(" ", text(std, R.id.cityName_stdcode));
		assertEquals(" ", text(std, R.id.std_stdCode));
	}

	@Test
	public void isdCodeShowsCountry() {
		SearchByISDCode isd = Host.open(Host.home(), R.id.isd);
		type(isd, R.id.searchByIsd, "91");
		assertEquals("Country Name:India", text(isd, R.id.countryName_Isd));
		assertEquals("ISD Code is:91", text(isd, R.id.IsdCode_Isd));
		type(isd, R.id.searchByIsd, "999");
		assertEquals(" ", text(isd, R.id.countryName_Isd));
		isd.findViewById(R.id.clear_isd).performClick();
		assertEquals(" ", text(isd, R.id.countryName_Isd));
		assertEquals(" ", text(isd, R.id.IsdCode_Isd));
	}
}
