/*
 * Home screen that sends each tile tap to another screen and hosts a settings dialog with two
 * checkboxes saved in the "MyPref" preferences. The ad SDK is started before the layout is set.
 * Each setting is stored as the string "1" when on and as a removed key when off. ReceiverActivity
 * reads the same two keys to decide whether to show the caller overlay and the after-call dialog.
 */
package com.syterel.phonelocator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Main extends Activity {
ImageView Search,callLog,STD_code,ISD_code,settings,contacts;
SharedPreferences pref;
SharedPreferences.Editor editor;
Dialog settingsDialog;
String Flag_Check,Flag_Check1;
CheckBox cbShowMap,cbcallLocator;
StartAppAd startAppAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//STARTAPP ADD INITIALIZATION 
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID",true);
		StartAppAd.showSplash(this, savedInstanceState);
		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);
		
		//STARTAPP STASRT
		StartAppAd.showSlider(this);
		startAppAd = new StartAppAd(this);
		// ReceiverActivity and MyPhoneStateListener open this same file by name, so key names here
		// must match theirs.
		pref=getSharedPreferences("MyPref",MODE_PRIVATE);
		Search=(ImageView)findViewById(R.id.search);
		callLog=(ImageView)findViewById(R.id.calllog);
		STD_code=(ImageView)findViewById(R.id.std);
		ISD_code=(ImageView)findViewById(R.id.isd);
		settings=(ImageView)findViewById(R.id.settings);
		contacts=(ImageView)findViewById(R.id.contact);
		
		contacts.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				Intent ii = new Intent(getApplicationContext(),ContactActivity.class);
				startActivity(ii);
			}
		});
		Search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows the ad that is loaded now and then asks for another one before opening the
				// screen. The STD and settings taps follow the same order.
				startAppAd.showAd();
				startAppAd.loadAd();
				
				Intent ii=new Intent(getApplicationContext(),SearchActivity.class);
				startActivity(ii);
			
			}
		});
		callLog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent ii=new Intent(getApplicationContext(),CallLogActivity.class);
				startActivity(ii);
			}
		});
		STD_code.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				startAppAd.loadAd();
				
				Intent ii=new Intent(getApplicationContext(),SearchBySTD.class);
				startActivity(ii);
			}
		});
		ISD_code.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent ii=new Intent(getApplicationContext(),SearchByISDCode.class);
				startActivity(ii);
			}
		});
		settings.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				startAppAd.loadAd();
				
				// A new dialog is built on every tap, so the checkbox fields point at this
				// dialog's views. They are only set once buildSettingsDialog has run. setChecked
				// does not fire the OnClickListeners, so restoring the state here writes nothing
				// back.
				Flag_Check1=pref.getString("Flag_Check1", null);
				buildSettingsDialog();
				settingsDialog.show();
				// Any value that is not null counts as on, though only "1" is ever written.
				if(Flag_Check1==null){
					cbcallLocator.setChecked(false);
				}
				else{
					cbcallLocator.setChecked(true);
				}
				Flag_Check=pref.getString("Flag_Check", null);
				if(Flag_Check==null)
				{
					cbShowMap.setChecked(false);
				}
				else{
					cbShowMap.setChecked(true);
				}
			}
		});
	}
	/**
	 * Builds a new dialog and wires each checkbox to save its own flag on every click: cbShowMap
	 * saves "Flag_Check" and cbcallLocator saves "Flag_Check1". For example, unticking
	 * cbcallLocator stores null under "Flag_Check1", which removes the key, so the next settings
	 * tap reads null and shows the box unticked.
	 */
	public void buildSettingsDialog(){
		settingsDialog=new Dialog(Main.this);
		settingsDialog.setContentView(R.layout.settings);
		settingsDialog.setTitle("Call Tracker");
		findSettingsCheckBoxes();

		cbShowMap.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			if(((CheckBox) v).isChecked()){
				editor=pref.edit();
				editor.putString("Flag_Check", "1");
				// commit writes to storage before it returns, so a broadcast that comes right
				// after already sees the new value.
				editor.commit();
			}
			else
			{
				editor=pref.edit();
				editor.putString("Flag_Check", null);
				editor.commit();
			}
			
			}
		});
		cbcallLocator.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(((CheckBox) v).isChecked()){
					editor=pref.edit();
					editor.putString("Flag_Check1", "1");
					editor.commit();
				}
				else
				{
					editor=pref.edit();
					editor.putString("Flag_Check1", null);
					editor.commit();
				}
			}
		});
		
	}
	/**
	 * Must run after the dialog's content view is set, or findViewById returns null. checkBox2
	 * feeds the map flag and checkBox1 feeds the call-locator flag.
	 */
	public void findSettingsCheckBoxes()
	{
		cbShowMap=(CheckBox)settingsDialog.findViewById(R.id.checkBox2);
		 cbcallLocator=(CheckBox)settingsDialog.findViewById(R.id.checkBox1);
		
	}
}
