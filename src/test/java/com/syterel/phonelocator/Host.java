package com.syterel.phonelocator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.syterel.phonelocator.stubs.DeviceProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

/** What a device gives the app, set up on Robolectric, and a user's way from screen to screen. */
class Host {
	/**
	 * Registers the contacts and call-log stand-ins, hands TelephonyManager a telephony service
	 * (the host has none), runs AsyncTasks in turn and starts with no overlay or call-state
	 * listener, as a new process would.
	 */
	static void device() throws ClassNotFoundException {
		Robolectric.setupContentProvider(DeviceProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(DeviceProvider.class, "call_log");
		Class<?> telephony = Class.forName("com.android.internal.telephony.ITelephony");
		ReflectionHelpers.setStaticField(TelephonyManager.class, "sITelephony", Proxy.newProxyInstance(
				telephony.getClassLoader(), new Class<?>[] { telephony }, (proxy, method, args) -> null));
		ReflectionHelpers.setStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled", true);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ReflectionHelpers.setStaticField(ReceiverActivity.class, "ly1", null);
		ReflectionHelpers.setStaticField(ReceiverActivity.class, "customPhoneListener", null);
	}

	/** Starts a screen from its Intent, as the device would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the screen that the activity started last. */
	static <T extends Activity> T next(Activity from) {
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Sends a phone-state broadcast and returns how long the receiver took, in milliseconds. */
	static long phone(String state, String number) {
		Intent intent = new Intent("android.intent.action.PHONE_STATE");
		intent.putExtra(TelephonyManager.EXTRA_STATE, state);
		intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		long start = System.currentTimeMillis();
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		return System.currentTimeMillis() - start;
	}

	/** Taps a button on a screen and starts the screen that it opens. */
	static <T extends Activity> T open(Activity from, int button) {
		from.findViewById(button).performClick();
		return next(from);
	}

	static Main home() {
		return Robolectric.setupActivity(Main.class);
	}
}
