/*
 * Builds the launcher activity from the launch Intent the package manager returns. It then walks
 * that activity's view tree depth first and prints the text of each shown TextView in brackets.
 */
package com.syterel.phonelocator;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app on its host, Robolectric, as a launcher would, and prints what its first screen
 * shows: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void launch() throws Exception {
		Host.device();
		Application app = RuntimeEnvironment.getApplication();
		// The screen is taken from the manifest's launcher entry rather than named, so a change of
		// launcher is followed.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		StringBuilder shown = new StringBuilder(screen.getClass().getSimpleName() + " shows:");
		words(screen.getWindow().getDecorView(), shown);
		System.out.println(shown);
	}

	private static void words(View view, StringBuilder shown) {
		// isShown is false when the view or any ancestor is hidden, so children of a hidden group
		// are visited but print nothing.
		if (view instanceof TextView && view.isShown()) {
			shown.append(" [").append(((TextView) view).getText()).append(']');
		}
		// instanceof is tested first in the loop condition, so a view that is not a group ends the
		// recursion.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			words(((ViewGroup) view).getChildAt(i), shown);
		}
	}
}
