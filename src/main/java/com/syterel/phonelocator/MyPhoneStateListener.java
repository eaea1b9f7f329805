/*
 * Call-state listener that ReceiverActivity registers once. On each change it logs the number and
 * opens "MyPref". A toast is shown only for the idle state, and off-hook and ringing are only
 * printed. context must be set before registration, because each callback uses it at once.
 */
package com.syterel.phonelocator;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class MyPhoneStateListener extends PhoneStateListener {
	Context context;
	SharedPreferences pref;
	public void onCallStateChanged(int state, String incomingNumber) {
		System.out.println("Icoming Number inside onCallStateChange : "
				+ incomingNumber);
		
	
		pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		
		
		// The ringing case is last, so falling through without a break has no effect.
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			Toast.makeText(context, "CALL_STATE_IDLE", Toast.LENGTH_LONG).show();
			
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			System.out.println("CALL_STATE_OFFHOOK...........");
			
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			System.out.println("PHONE RINGING.........TAKE IT.........");
			}
		}
	}
