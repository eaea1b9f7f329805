/*
 * Shows the newest incoming calls from the device call log in a list, each labelled with a state
 * and an operator found by the number's leading digits. onCreate copies and opens two asset
 * databases, then starts an AsyncTask. On a worker thread, the task reads three call-log queries
 * and fills parallel lists through the three lookup methods. Back on the UI thread, it turns the
 * incoming lists into arrays for CustomAdapter. The lookup methods share activity fields holding
 * the current number, country code and prefix, so rows are handled one at a time on the task's
 * thread. Outgoing and missed rows fill their own lists, but only the incoming lists reach the
 * screen.
 */
package com.syterel.phonelocator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IncomingCallActivity extends Activity {

	/**
	 * Row counters for the incoming (n), missed (p) and outgoing (q) cursors. They start at 0 for
	 * each activity instance and are never reset, so only the first 30 rows of each query get
	 * processed.
	 */
	int counter=0,n=0,p=0,q=0;
	String cnt_code;
	Cursor cursor_missed,cursor_outgoing,cursor_incoming;
	String phone_number_outgoing,phone_number_missed,phone_number_incoming;
	/**
	 * The four incoming lists are parallel: each processed incoming row adds exactly one entry to
	 * every list, and onPostExecute indexes them all by the same position.
	 */
	ArrayList<String> state_cntry_incoming,op_incoming,Name_No_Incoming,date_time_duratn_incoming;
	/**
	 * These static lists get new instances on every onCreate, so they hold only the rows read by
	 * the latest task.
	 */
	public static ArrayList<String> op_missed,time_missed;
	public static ArrayList<String> state_Countrymissed,Name_No_Missed;
	public static ArrayList<String> state_Outgoing,op_Outgoing,Name_No_Outgoing,date_tym_durtn_Outgoing;
	String state_out,op_out,numberPrefix,country_code,country_code_outgoing,country_code_missed;
	String incomingNationalNumber,country_code_incoming,nationalNumber;
	CustomAdapter custmAdapter;
	ListView incomingList;
	/**
	 * Filled in onPostExecute from the incoming lists; the adapter reads them by row position.
	 */
	String[] name,state,op,dte,time,dration,state_contact;
	SqlLiteDbHelper dbHelper;
	SqliteDbHelperCountry dbIsd;
	/**
	 * flag2 is reset and set by fromDataBaseForIncoming to mark a parse failure. Each lookup
	 * method also declares its own local flag, which hides the field of that name.
	 */
	int flag=0,flag1=0,flag2=0,flag3=0,N_flag=0;
	ProgressDialog pDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listincoming);
		
		incomingList = (ListView) findViewById(R.id.list_Incoming);
		state_cntry_incoming= new ArrayList<String>();
		op_incoming = new ArrayList<String>();
		Name_No_Incoming = new ArrayList<String>();
		date_time_duratn_incoming = new ArrayList<String>();
		
		Name_No_Outgoing= new  ArrayList<String>();
		state_Outgoing = new ArrayList<String>();
		op_Outgoing = new ArrayList<String>();
		date_tym_durtn_Outgoing= new ArrayList<String>();
		
		state_Countrymissed = new ArrayList<String>();
		Name_No_Missed = new ArrayList<String>();
		op_missed = new ArrayList<String>();
		time_missed = new ArrayList<String>();
		
		// Each helper copies its database out of the app assets before opening it. A failed copy
		// is only logged, and openDataBase still runs.
		dbIsd=new SqliteDbHelperCountry(this);
		try {
			dbIsd.CopyDataBaseFromAsset();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	   dbIsd.openDataBase();
	   
		dbHelper = new SqlLiteDbHelper(this);
		try {
			dbHelper.CopyDataBaseFromAsset();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	   dbHelper.openDataBase();
		
		// onPreExecute runs at once on this thread and shows the dialog. doInBackground then runs
		// on a worker thread and reads the lists and both database helpers assigned above, so
		// the task starts only now.
		new LongOperationIncoming().execute("");
	}
	
	/**
	 * Binds one incoming call per row, using arrays that all share one row index.
	 */
	public class CustomAdapter extends ArrayAdapter<String>{
		Context context;
		String[] contact_no,state,operator,date,time,duration,country;
		  public CustomAdapter(Context c, int resource, String[] contact1, String[] state1,
				String[] operator1, String[] date1, String[] time1, String[] duration1) {
	            // The item count comes from contact1, so every other array passed in must be at
	            // least as long.
	            super(c, resource, contact1);
	             state = state1; 
	             operator = operator1;
	             date = date1;
	        	 time = time1;
	        	 duration = duration1;
	        }


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Uses the enclosing activity's inflater, not the context given to the constructor.
			LayoutInflater inflater = getLayoutInflater();
			View row = convertView;
			// A recycled row already has the layout, so it is only inflated when none is offered.
			if(row==null)	{
				row = inflater.inflate(R.layout.list_item_incoming, parent, false);
			}
			TextView name = (TextView) row.findViewById(R.id.name_incoming);
			TextView ste = (TextView) row.findViewById(R.id.state_incoming);
			TextView operator = (TextView) row.findViewById(R.id.operator_incoming);
			TextView date = (TextView) row.findViewById(R.id.date_incoming);
			TextView tm = (TextView) row.findViewById(R.id.time_incoming);
			TextView duration = (TextView) row.findViewById(R.id.duration_incoming);
			
			
			// The local TextViews hide the array names. name, op, dte and dration here are
			// therefore the activity's arrays, while state and time are this adapter's fields.
			// onPostExecute passes the same arrays to both, so the values agree.
			name.setText(IncomingCallActivity.this.name[position]);
			ste.setText(state[position]);
			operator.setText(op[position]);
			date.setText(dte[position]);
			tm.setText(time[position]);
			duration.setText(dration[position]);
			
			return row;
			
			
		}
	    }
	
	/**
	 * Reads the call log off the UI thread and builds the list once that work returns.
	 */
	public class LongOperationIncoming extends AsyncTask<String, Void, String>
	   {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 
			// The dialog cannot be cancelled by the user; it is dismissed only in onPostExecute
			// after the adapter is set.
			pDialog = new ProgressDialog(IncomingCallActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// The three queries differ only in the type filter: 1, 2 and 3 are the CallLog.Calls
			// incoming, outgoing and missed types. Each query is sorted newest first by DATE.
			Uri allCalls = Uri.parse("content://call_log/calls");
			cursor_incoming = getContentResolver().query(allCalls, null,  "type = 1",null, android.provider.CallLog.Calls.DATE + " DESC");
			cursor_outgoing = getContentResolver().query(allCalls, null,  "type = 2",null, android.provider.CallLog.Calls.DATE + " DESC");
			cursor_missed = getContentResolver().query(allCalls, null,  "type = 3",null, android.provider.CallLog.Calls.DATE + " DESC");
		    // Column indexes are looked up once per cursor and reused for every row.
		    int date = cursor_incoming.getColumnIndex(android.provider.CallLog.Calls.DATE);
			int duration = cursor_incoming.getColumnIndex(android.provider.CallLog.Calls.DURATION);     
			
			int date_outgoing = cursor_outgoing.getColumnIndex(android.provider.CallLog.Calls.DATE);
			int duration_outgoing = cursor_outgoing.getColumnIndex(android.provider.CallLog.Calls.DURATION); 
			
			int date_missed = cursor_missed.getColumnIndex(android.provider.CallLog.Calls.DATE);
			if (cursor_outgoing.moveToFirst()) 
			{
				do 
				{
					
					// Only rows with q from 0 to 29 are processed. Later rows are still stepped
					// through until the cursor ends, and they only raise q.
					if(q<30)
					{
						int type = cursor_outgoing.getInt(cursor_outgoing.getColumnIndex(CallLog.Calls.TYPE)); 
						if(type == CallLog.Calls.OUTGOING_TYPE)
						{
							phone_number_outgoing = cursor_outgoing.getString(cursor_outgoing.getColumnIndex(CallLog.Calls.NUMBER));
							
							String name = cursor_outgoing.getString(cursor_outgoing.getColumnIndex(CallLog.Calls.CACHED_NAME));
							String callDate = cursor_outgoing.getString(date_outgoing);
							// DATE holds milliseconds since the epoch. Formatted as dd-MM-yy HH:mm
							// and followed by the duration in seconds, it gives a value of three
							// space-separated parts.
							long timestamp = Long.valueOf(callDate);
							SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yy HH:mm");
							String dateString = formatter.format(new Date(timestamp));
							String callDuration = cursor_outgoing.getString(duration_outgoing);
							date_tym_durtn_Outgoing.add(dateString+" "+callDuration);
						
						
						// "iop" stands in for a missing cached name in the equalsIgnoreCase checks
						// below, which then show a blank in place of the name.
						if(name==null)
						{
							name="iop";
						}
						// A null number skips the lookup and adds blanks directly. Otherwise
						// fromDataBaseForOutgoing adds one state and one operator entry, so the
						// outgoing lists stay the same length.
						if(phone_number_outgoing!=null)
						{
							fromDataBaseForOutgoing();
						
						if(name.equalsIgnoreCase("iop"))
						{
							Name_No_Outgoing.add(" "+"("+phone_number_outgoing+")");
						}
						else {
							Name_No_Outgoing.add(name+"("+phone_number_outgoing+")");
						}
					}
					else
					{
						op_Outgoing.add(" ");
						state_Outgoing.add(" ");
						if(name.equalsIgnoreCase("iop"))
						{
							Name_No_Outgoing.add(" "+" ");
						}
						else
						{
							Name_No_Outgoing.add(name+" ");
						}

					}
						
						}

				}
					// Counted for every row, so the 30-row limit applies to the newest rows of the
					// query.
					q++;
				} while (cursor_outgoing.moveToNext());

			}
			cursor_outgoing.close();
			
			if (cursor_missed.moveToFirst()) 
			{
				do 
				{
					if(p<30)
					{
						int type = cursor_missed.getInt(cursor_missed.getColumnIndex(CallLog.Calls.TYPE)); 
						if(type == CallLog.Calls.MISSED_TYPE)
						{
							phone_number_missed = cursor_missed.getString(cursor_missed.getColumnIndex(CallLog.Calls.NUMBER));
							String name = cursor_missed.getString(cursor_missed.getColumnIndex(CallLog.Calls.CACHED_NAME));
							String callDate = cursor_missed.getString(date_missed);
							long timestamp = Long.valueOf(callDate);
							SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yy HH:mm");
							String dateString = formatter.format(new Date(timestamp));
							// Only the formatted date and time are kept for missed calls; no
							// duration is added.
							time_missed.add(dateString);
							
							
							if(name==null)
							{
								name="iop";
							}
							// On a successful parse, fromDataBase replaces phone_number_missed
							// with the national digits, so the label built below shows those
							// digits rather than the logged string.
							fromDataBase();
							
							if(name.equalsIgnoreCase("iop"))
							{
								Name_No_Missed.add("("+phone_number_missed+")");
							}
							else {
								Name_No_Missed.add(name+"("+phone_number_missed+")");
							}
						}
					}	
					p++;
					} while (cursor_missed.moveToNext());
			}
			cursor_missed.close();
          if (cursor_incoming.moveToFirst()) 
		  {
			 
				do 
				{
					// The same 30-row limit as the other two cursors, counted by n.
					if(n<30)
					{
						int type = cursor_incoming.getInt(cursor_incoming.getColumnIndex(CallLog.Calls.TYPE)); 
  
						if(type == CallLog.Calls.INCOMING_TYPE)
						{
							phone_number_incoming = cursor_incoming.getString(cursor_incoming.getColumnIndex(CallLog.Calls.NUMBER));
							String name = cursor_incoming.getString(cursor_incoming.getColumnIndex(CallLog.Calls.CACHED_NAME));
							
							String callDate = cursor_incoming.getString(date);
							long timestamp = Long.valueOf(callDate);

							 String callDuration = cursor_incoming.getString(duration);
							 SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yy HH:mm");
					          
					         String dateString = formatter.format(new Date(timestamp));
							
							if(name==null)
							{
								name="iop";
							}
							
							// An empty number skips the lookup but still adds one entry to each of
							// the four incoming lists.
							if(phone_number_incoming.length()!=0)
							{
							  // only numbers with an international prefix are looked up
							  if(phone_number_incoming.charAt(0)=='+')
					         {
							  fromDataBaseForIncoming(phone_number_incoming);
							  // matches here is a case-sensitive whole-string test, unlike the
							  // equalsIgnoreCase checks used for outgoing and missed rows.
							  if(name.matches("iop"))
								{
									Name_No_Incoming.add("("+phone_number_incoming+")");
								}
								else {
									Name_No_Incoming.add(name+"("+phone_number_incoming+")");
							     }
							  
							  date_time_duratn_incoming.add(dateString+" "+callDuration);
					         }
							  
							  else{
								  
								  // A number without a leading + gets a blank name part, a blank
								  // state and an empty operator, which keeps the four lists
								  // aligned.
								  Name_No_Incoming.add(" "+"("+phone_number_incoming+")");
								  date_time_duratn_incoming.add(dateString+" "+callDuration);
								  state_cntry_incoming.add(" ");
								  op_incoming.add("");
							  }
							}
							else{
								
								Name_No_Incoming.add(" "+"("+phone_number_incoming+")");
								  date_time_duratn_incoming.add(dateString+" "+callDuration);
								  state_cntry_incoming.add(" ");
								  op_incoming.add("");
							}
							
						}
				
					}
					n++;
					} while (cursor_incoming.moveToNext());
         }
              
			cursor_incoming.close();
			
			// Both helpers stay open until all three loops finish, because every lookup method
			// reads them.
			dbHelper.close();	 
			dbIsd.close();
			
			return null;
		}
	   
	   
	   @Override
		protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The list is built only while the dialog is still up, which holds here since the user
		// cannot cancel it.
		if (pDialog.isShowing()) {
			Iterator<String> It=date_time_duratn_incoming.iterator();
			int x=date_time_duratn_incoming.size();
			dte = new String[x];
			time = new String[x];
			dration = new String[x];
			int i=0;
			while(It.hasNext())
			{
				// Each entry splits on spaces into date, time and duration. For example, a value
				// shaped "dd-MM-yy HH:mm 63" gives the date, the time and "63".
				String[] splt_incoming = It.next().split(" ");
				dte[i] = splt_incoming[0];
				time[i] = splt_incoming[1];
				dration[i] = splt_incoming[2];
				i++;
			}
			
            // The name, state and operator lists grow in step with the date list, so all six
            // arrays have length x.
            name = Name_No_Incoming.toArray(new String[Name_No_Incoming.size()]);
            state = state_cntry_incoming.toArray(new String[state_cntry_incoming.size()]);
            op = op_incoming.toArray(new String[op_incoming.size()]);
            // The application context is only handed to ArrayAdapter; getView inflates through the
            // activity.
            custmAdapter = new CustomAdapter(getApplicationContext(), R.layout.list_item_incoming, name, state, op, dte, time, dration);  
       		incomingList.setAdapter(custmAdapter);
			
			
			
			pDialog.dismiss();
		}
	}
		
		
		
	 }
	 
	 
	 
	 
	 // Looks up state and operator of the outgoing number by its 4- or 3-digit prefix
	 public void fromDataBaseForOutgoing()
	 {
		    // Parses phone_number_outgoing with CH as the default region, picks the digits to
		    // match, then compares a 4-digit and then a 3-digit prefix against every Detail row.
		    // Each call adds exactly one entry to state_Outgoing and one to op_Outgoing, blank
		    // when parsing or matching fails. INDEX set to 1 marks a parse failure.
		    int INDEX = 0;
		    
		    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		    try {
		      // With CH as the default region, a number without a leading + is read as one dialled
		      // inside that region, whose country code is 41.
		      Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(phone_number_outgoing, "CH");
		      long ph_no = parsedNumber.getNationalNumber();
		      long lcountry_code = parsedNumber.getCountryCode();
		      country_code_outgoing= Long.toString(lcountry_code);
		      String ph_no1 = Long.toString(ph_no);
		      // For country code 41, the raw logged string is used with one leading 0 dropped,
		      // instead of the parsed national number, unless it starts with '+'.
		      if (!country_code_outgoing.equals("41")) 
		      {
		    	  
		        country_code = country_code_outgoing;
		        nationalNumber = ph_no1;
		      } 
		      else
		      {
		       // Worked examples: a logged "0791234567" gives "791234567"; a logged "+41791234567"
		       // gives the parsed national number "791234567"; anything else is used as logged.
		       if(phone_number_outgoing.charAt(0)=='0')
		       {
		        nationalNumber = phone_number_outgoing.substring(1);
		       }
		       else
		       {
		        nationalNumber  = phone_number_outgoing.charAt(0)=='+' ? ph_no1 : phone_number_outgoing;
		       }
		      }
		    } catch (NumberParseException e) {
		      INDEX=1;
		      state_Outgoing.add(" ");
			  op_Outgoing.add("");
		      System.err.println("NumberParseException was thrown: " + e.toString());
		    }
		    
		    if(INDEX!=1)
		    {
		    	// u starts at 4. After a pass, u-- makes it 3 for a second try with three digits.
		    	// A match subtracts 5 more, taking u from 3 to -2 and ending the loop. With no
		    	// match, the next u-- gives 2, which also ends it.
		    	int u = 4;
				int flag=0;
		   
		        List<Detail> detail = dbHelper.getAllLatLongs();
		        	
		    	while(u==4 || u==3)
		    	{	
		        // A number of three digits or fewer is compared whole in both passes, since
		        // substring would fail past its length.
		        if(nationalNumber.length()<=3)
		        {
		        	numberPrefix = nationalNumber;
		        }
		         else{
						numberPrefix = nationalNumber.substring(0, u );
		              }

		        for(Detail cn : detail)
		        {
		        	String prefix = cn.getId();
		        	
		        	// The first Detail whose id equals the prefix, ignoring case, ends the scan.
		        	// If no ISD entry then matches, flag stays 0 and the shorter prefix is tried
		        	// next.
		        	if (prefix.equalsIgnoreCase(numberPrefix)) {
						
						op_out =cn.getOperatorname();
						state_out = cn.getState();
						List<IsdCode> isdcode = dbIsd.getAllIsdcodes();
						for(IsdCode isd : isdcode){
							String countryName = isd.getId();
							String diallingCode = isd.getCountry();
							// Outside code 41, the state label gets the country name of the first
							// ISD entry whose dialling code equals the parsed code. For 41, the
							// first ISD entry of any code adds the state alone.
							if (!country_code_outgoing.equals("41")) 
							{
								
								if(country_code.equalsIgnoreCase(diallingCode))
								{
									state_Outgoing.add(state_out+" "+countryName);
									op_Outgoing.add(op_out);
									flag=1; 
									break;
									
								}
							} 
							else
							{
									state_Outgoing.add(state_out+" ");    
			 						op_Outgoing.add(op_out);
									flag=1;
									break;
							}
						}
						break;
										
					}
				}
		        u--;
		        if(flag==1)
		        {
		        	u=u-5;
		        	}
			  }
			  // Reached when neither prefix found a usable match, so the two lists still grow by
			  // one.
			  if(flag!=1)
			  {
				state_Outgoing.add(" ");
				op_Outgoing.add("");
			  }
		    }
	  }
		  
		  

   // Looks up state and operator of the missed number by its 4- or 3-digit prefix
   public void fromDataBase()
   {
		  // Works like fromDataBaseForOutgoing, but always uses the parsed national number and
		  // always compares dialling codes, with no special case for 41. It also adds exactly one
		  // entry to each missed list per call.
		  PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		  int INDEX =0;
		  try {
			  
			  Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(phone_number_missed, "CH");
			  long ph_no = parsedNumber.getNationalNumber();
			  long lcountry_code = parsedNumber.getCountryCode();
			  country_code_missed = Long.toString(lcountry_code);
	     
			  // Replaces the shared field, so the caller's label and the prefix below both use the
			  // national digits.
			  phone_number_missed = Long.toString(ph_no);
        
		      } catch (NumberParseException e) {
		    	  state_Countrymissed.add(" ");
				  op_missed.add("");
		    	  INDEX=1;
		      System.err.println("NumberParseException was thrown: " + e.toString());
		     
		       }
		  if (INDEX != 1) 
		  {
			  int u;
				u=4;
				int flag=0;
				List<Detail> detail = dbHelper.getAllLatLongs();

				while(u==4 || u==3)
				{
					 // Math.min keeps short numbers whole. For example, "12" is compared as "12"
					 // in both the 4- and 3-digit passes.
					 String  numberPrefix = phone_number_missed.substring(0, Math.min(u, phone_number_missed.length()));
					 for (Detail cn : detail) 
					 { 
						 String prefix = cn.getId();
						 if (prefix.equalsIgnoreCase(numberPrefix)) 
						 {
							 String operatorName = cn.getOperatorname();
							 String stateName = cn.getState();
							List<IsdCode> isdcode = dbIsd.getAllIsdcodes();
							 for(IsdCode isd : isdcode)		 
							 {
								 String countryName = isd.getId();
								 String diallingCode = isd.getCountry();
								 // When no ISD entry has this country code, nothing is added here
								 // and the 3-digit pass runs next.
								 if(country_code_missed.equalsIgnoreCase(diallingCode))
								 {
									 state_Countrymissed.add(stateName+" "+countryName);
									 op_missed.add(operatorName);
									 flag=1; 	 
									 break;

								 }						 
							 }
							 break;
						 }	
					 }
					 u--;
					 if(flag==1)
					 {
						 u=u-5;
					 }		
				}
				if(flag!=1)
				{
					state_Countrymissed.add(" ");
					op_missed.add("");
				}
				
		  }
	  }
   
   
   // Looks up state and operator of the incoming number by its 4- or 3-digit prefix
   public void fromDataBaseForIncoming(String phone_number_incoming)
   {
		  // The parameter hides the field of the same name, so the caller's number is parsed here.
		  // The parsed parts go to country_code_incoming and incomingNationalNumber.
		  PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		  // Reset per call, so an earlier parse failure does not skip this number's lookup.
		  flag2=0;
			  
				try {
					Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(phone_number_incoming, "CH");
					long ph_no = parsedNumber.getNationalNumber();
					long lcountry_code = parsedNumber.getCountryCode();
					country_code_incoming = Long.toString(lcountry_code);
					incomingNationalNumber = Long.toString(ph_no);
					} catch (NumberParseException e) {
						state_cntry_incoming.add(" ");
						  op_incoming.add("");
				    	  flag2=1;
				    	
						System.err.println("NumberParseException was thrown: " + e.toString());
					}
					if(flag2!=1)
					{
						int u;
						u=4;
						int flag=0;
						List<Detail> detail = dbHelper.getAllLatLongs();
						while(u==4 || u==3)
						{
							 if(incomingNationalNumber.length()<=3)
						        {
						        	numberPrefix = incomingNationalNumber;
						        }
						         else{
										// Takes the first four and then the first three digits.
										// For example, "791234567" is tried as "7912" and then
										// "791".
										numberPrefix = incomingNationalNumber.substring(0, u );
						              }
							for (Detail cn : detail) 
				            {
								String prefix = cn.getId();
								if (prefix.equalsIgnoreCase(numberPrefix)) 
								{
									N_flag = 1;
									String operatorName = cn.getOperatorname();
								    String stateName = cn.getState();
									List<IsdCode> isdcode = dbIsd.getAllIsdcodes();
									for(IsdCode isd : isdcode)
					                 {
										String countryName = isd.getId();
										String diallingCode = isd.getCountry();
										// Stops at the first ISD entry whose dialling code equals
										// the parsed country code. The state label then carries
										// that entry's country name.
										if(country_code_incoming.equalsIgnoreCase(diallingCode))
										{
										
										state_cntry_incoming.add(stateName+" "+countryName);
										op_incoming.add(operatorName);	
										flag=1;
										flag1=1;
										break;
					                }
								
					              }
								  // Ends the Detail scan after the first id match, whether or not
								  // an ISD entry was added.
								  break;

				           }
				      }
							u--;
							 if(flag==1)
						        {
						        	u=u-5;
						        	}	
					}
						 // Adds blanks when no prefix and dialling code both matched, so each
						 // successful parse still adds exactly one entry.
						 if(flag!=1)
			              {
			            	
			            	  state_cntry_incoming.add(" ");
								op_incoming.add("");
			              }
					   }		 
   }


}
