/*
 * Shows a map centred on the coordinates ReceiverActivity last saved in "MyPrefLat", with a marker
 * whose snippet is the saved state name. If either coordinate is missing, no marker is added and
 * the camera is not moved. Those values only exist after a ringing call has matched a number
 * prefix.
 */
package com.syterel.phonelocator;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapActivity extends FragmentActivity{
GoogleMap map;
SharedPreferences prefForlat;
SharedPreferences.Editor editorForlat;
double lang,lat;
@SuppressLint("NewApi") 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.map_activity);
			  prefForlat=getSharedPreferences("MyPrefLat", MODE_PRIVATE);	
			 String Slat1,Slang1;
			 String state;
			  Slat1=prefForlat.getString("lat", null);
			  Slang1=prefForlat.getString("lang", null);
			 state=prefForlat.getString("state", null);
			  
			  // Both coordinates must be present. A saved state name is optional and only fills
			  // the snippet.
			  if(Slat1!=null&&Slang1!=null)
			  {
			  // Coordinates are stored as text. Double.valueOf throws NumberFormatException if the
			  // text is not a number.
			  lat= Double.valueOf(Slat1);
			  lang=Double.valueOf(Slang1);
			  map=((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map_latlong)).getMap();
		      map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			 MarkerOptions marker = new MarkerOptions().position(
						new LatLng(lat,lang)).title("State").snippet(state);
			 marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon));
		
			        map.addMarker(marker);

					// Moves the camera to the same point as the marker, at zoom level 16.
					map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lang), 16));
			  }
	}

}
