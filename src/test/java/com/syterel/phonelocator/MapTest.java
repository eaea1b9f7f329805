/*
 * Follows a call through to the map. A ringing call stores the caller's place, idle starts the
 * prompt screen, and the prompt's map button opens MapActivity with one marker there. The map
 * classes keep whatever is set on them, so markers, map type and camera can be read back.
 */
package com.syterel.phonelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	private static GoogleMap map(MapActivity activity) {
		return ((SupportMapFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.map_latlong)).getMap();
	}

	@Test
	public void afterACallThePromptOpensTheMapOfTheCaller() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.device();
		// With no call stored yet, the map opens with no marker.
		assertTrue(map(Robolectric.setupActivity(MapActivity.class)).getMarkers().isEmpty());

		// Only checkBox2 is ticked, and that is enough for the idle broadcast to start the prompt.
		Robolectric.setupActivity(SettingActivity.class).findViewById(R.id.checkBox2).performClick();
		Host.phone(TelephonyManager.EXTRA_STATE_RINGING, "+919840012345");
		Host.phone(TelephonyManager.EXTRA_STATE_IDLE, null);
		DialogActivity prompt = Host.start(shadowOf(app).getNextStartedActivity());
		prompt.findViewById(R.id.showmap).performClick();
		assertTrue(prompt.isFinishing());
		GoogleMap map = map(Host.next(prompt));
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
		assertEquals(1, map.getMarkers().size());
		MarkerOptions marker = map.getMarkers().get(0);
		// The position comes from the stored coordinates. The title is the literal "State" and the
		// snippet is the stored state.
		assertEquals("13.0827 80.2707 State Chennai", marker.getPosition().latitude + " "
				+ marker.getPosition().longitude + " " + marker.getTitle() + " " + marker.getSnippet());
		assertEquals(R.drawable.icon, marker.getIcon().resourceId);
		assertEquals(13.0827, map.getCamera().target.latitude, 0);
		assertEquals(80.2707, map.getCamera().target.longitude, 0);
		// The camera is centred on the marker at zoom 16.
		assertEquals(16, map.getCamera().zoom, 0);

		// Cancel finishes the prompt and starts no map.
		DialogActivity cancelled = Robolectric.setupActivity(DialogActivity.class);
		cancelled.findViewById(R.id.Cancel).performClick();
		assertTrue(cancelled.isFinishing());
		assertNull(shadowOf(cancelled).getNextStartedActivity());
	}
}
