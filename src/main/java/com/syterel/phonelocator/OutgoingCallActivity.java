/*
 * Lists outgoing calls from static collections on IncomingCallActivity, copied into parallel
 * arrays that are indexed by row. Each date_tym_durtn_Outgoing entry is split into a date, a time
 * and a duration. Operator, name and state come from separate collections, so every collection
 * needs the same count and order. The inner adapter uses name as its item list and reads the rest
 * by position.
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

public class OutgoingCallActivity extends Activity {
SqlLiteDbHelper dbHelper;
SqliteDbHelperCountry dbIsd;
CustomAdapter custmAdapter;
String[] date ;
String[] duration;
String[] operator;
String[] name;
String[] state;
String[] time;
String phone_number1,country_code;

ListView outgoingList;
int counter=0;
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.outgoing_list);
	outgoingList=(ListView)findViewById(R.id.list_outgoing);
	
	
		 // Each entry must be three parts separated by single spaces. For example, "a b c" gives
		 // date "a", time "b" and duration "c". Fewer than three parts makes the split lookup
		 // throw.
		 Iterator<String> It = IncomingCallActivity.date_tym_durtn_Outgoing.iterator();
		  int x=IncomingCallActivity.date_tym_durtn_Outgoing.size();
		  date=new String[x];
		  time=new String[x];
		  duration=new String[x];
		    int i=0;
		    while(It.hasNext())
		    {
		     String s=It.next();
		     
		     String[] splt_incoming=s.split(" ");
		     date[i]=splt_incoming[0];
		     time[i]=splt_incoming[1];
		     duration[i]=splt_incoming[2];
		      i++;    }
		    
		 
		       
		       operator=IncomingCallActivity.op_Outgoing.toArray(new String[IncomingCallActivity.op_Outgoing.size()]);
		       name=IncomingCallActivity.Name_No_Outgoing.toArray(new String[IncomingCallActivity.Name_No_Outgoing.size()]);
		       state=IncomingCallActivity.state_Outgoing.toArray(new String[IncomingCallActivity.state_Outgoing.size()]);
		      		       // Arguments are matched by position: date goes to the constructor's
		      		       // date parameter and duration goes fifth. The row count comes from
		      		       // name, so every other array must be at least that long.
		      		       custmAdapter= new CustomAdapter(getApplicationContext(), R.layout.list_item_outgoing, name, date,state, operator,duration,time);
				
				outgoingList.setAdapter(custmAdapter);
		
	
	}
	/**
	 * Adapter whose item list is the caller names. The other arrays are looked up by position when
	 * a row is drawn.
	 */
	public class CustomAdapter extends ArrayAdapter<String>{
		Context context;
		String[]  date,  state,  operator,duration ,time;
		
		public CustomAdapter(Context context, int resource,  String[] name,
				String[] date, String[] state, String[] operator, 
				String[] duration, String[] time) {
			super(context, resource, name);
			this.date=date;
			this.state=state;
			this.operator=operator;
			
			this.duration=duration;
			this.time=time;
		}
		
		/**
		 * name resolves to the enclosing activity's array, because the adapter has no field of
		 * that name.
		 */
		public View getView(final int position,View convertView,ViewGroup parent)
		{
			View view=convertView;
			// Only a missing row view is inflated. All six text fields are reset every time, so a
			// recycled view shows only this row.
			if(convertView==null)
			{
				view=getLayoutInflater().inflate(R.layout.list_item_outgoing,parent,false);
						
			}
			
			TextView name_=(TextView)view.findViewById(R.id.name_outgoing);
			TextView ste=(TextView)view.findViewById(R.id.state_outgoing);
			TextView operatr=(TextView)view.findViewById(R.id.operator_outgoing);
			TextView dte=(TextView)view.findViewById(R.id.date_outgoing);
			TextView tm=(TextView)view.findViewById(R.id.time_outgoing);
			TextView dr=(TextView)view.findViewById(R.id.duration_outgoing);
			
			
			name_.setText(name[position]);
			ste.setText(state[position]);
			operatr.setText(operator[position]);
			dte.setText(date[position]);
			tm.setText(time[position]);
			dr.setText(duration[position]);			
			return view;
		}
		
	}
}
