/*
 * Lists missed calls taken from static collections on IncomingCallActivity, copied into parallel
 * arrays that are indexed by row. Each time_missed entry is split into a date and a time.
 * Operator, name and state come from their own collections, so every collection needs the same
 * count and order for rows to line up. The inner adapter uses name as its item list and reads the
 * other arrays at the row's position.
 */
package com.syterel.phonelocator;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Iterator;

public class MissedCallActivity extends Activity{
CustomAdapter custmAdapter;
ListView missedList;
SqlLiteDbHelper dbHelper;
String[] date;
String[] time;
String[] operator;
String[] name;
String[] state;
String[] contact_no;
String[] country;
String phone_number_missed,country_code_missed;
SqliteDbHelperCountry dbIsd;
int counter=0;
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.missedlist);
	missedList=(ListView)findViewById(R.id.list_missed);
	
	
	  // Each entry must be "date time" with one space between them. For example, "a b" gives date
	  // "a" and time "b". An entry with no space makes splt_incoming[1] throw.
	  Iterator<String> It = IncomingCallActivity.time_missed.iterator();
	  int x=IncomingCallActivity.time_missed.size();
	  date=new String[x];
	  time=new String[x];
	    int i=0;
	    while(It.hasNext())
	    {
	    String s = It.next();
	    String[] splt_incoming=s.split(" ");
	     date[i]=splt_incoming[0];
	     time[i]=splt_incoming[1];
	      i++;
	    
	       }
	       operator=IncomingCallActivity.op_missed.toArray(new String[IncomingCallActivity.op_missed.size()]);
	       name=IncomingCallActivity.Name_No_Missed.toArray(new String[IncomingCallActivity.Name_No_Missed.size()]);
	       state=IncomingCallActivity.state_Countrymissed.toArray(new String[IncomingCallActivity.state_Countrymissed.size()]);
	       
	       // The row count comes from name. getView reads state, operator and time at each row
	       // position, plus the activity's date array, so each of these must be at least as long
	       // as name.
	       custmAdapter= new CustomAdapter(getApplicationContext(), R.layout.list_item_missed, name,contact_no,state,operator,country,time);
			
			missedList.setAdapter(custmAdapter);
}
/**
 * Adapter whose item list is the caller names. The other arrays are looked up by position when a
 * row is drawn.
 */
public class CustomAdapter extends ArrayAdapter<String>{
	Context context;
	String[] contact_no,  state ,operator,country ,time;

	public CustomAdapter(Context context, int resource,  String[] name,
			String[] contact_no, String[] state, 
			String[] operator, String[] country,  String[] time) {
		super(context, resource, name);
		this.contact_no=contact_no;
		this.state=state;
		this.operator=operator;
		this.country=country;
		
		this.time=time;
	}
	
	/**
	 * name and date are not fields of this adapter. They resolve to the enclosing activity's
	 * arrays.
	 */
	public View getView(final int position,View convertView,ViewGroup parent)
	{
		View view=convertView;
		// A recycled row view is reused, and only a missing one is inflated. Every text field is
		// then overwritten, so no stale values remain.
		if(convertView==null)
		{
			// Uses the enclosing activity's inflater, with false so the list attaches the row
			// itself.
			view=getLayoutInflater().inflate(R.layout.list_item_missed,parent,false);
					
		}
		
		TextView name_=(TextView)view.findViewById(R.id.name_missed);
		TextView ste=(TextView)view.findViewById(R.id.state_missed);
		TextView operatr=(TextView)view.findViewById(R.id.operator_missed);
		TextView tm=(TextView)view.findViewById(R.id.time_missed);
		TextView dt=(TextView)view.findViewById(R.id.date_missed);
		name_.setText(name[position]);
		ste.setText(state[position]);
		operatr.setText(operator[position]);
		tm.setText(time[position]);
		dt.setText(date[position]);
		return view;
	}
}
}
