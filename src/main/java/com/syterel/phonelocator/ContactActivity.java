/*
 * Lists every phone number in the device contacts and lets the user mark a row as blocked or
 * unblocked. onCreate starts LongOperationContacts, which reads the contacts off the main thread
 * into the Name and no lists behind a non-cancellable progress dialog. Its onPostExecute then
 * opens the "MyPref_block" preferences, builds the row arrays and attaches CustomAdapter. Block
 * state is kept in those preferences by row position: key "<position>" holds the blocked number
 * and "o<position>" the row colour. The click handler and getView both read these keys, so they
 * depend on onPostExecute having run first.
 */
package com.syterel.phonelocator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

public class ContactActivity extends Activity {
	ListView contactList;
	public ArrayList<String> Name_No_Contact;
	ProgressDialog pDialog;
	Cursor cursor_contact;
	public ArrayList<String> Name;
	public ArrayList<String> no;
	CustomAdapter custmAdapter;
	TextView name_, cntry, st, opertr, contact;
	String country_contact[], operator_contact[],
	no_contact[], name_contact[], state_contact[];
	String contact_no_contact[];
	ArrayList<String> cn_contact;
	String cnt_code, block, country_code;
	Cursor cursor;
	int flag = 0, flag1 = 0, flag2 = 0, flag3 = 0, N_flag = 0, x, rowBlocked = 0;
	int color[], color_state[];
	String block_unblock1;
	SharedPreferences pref_block;
	SharedPreferences.Editor editor_block;
	SqlLiteDbHelper dbHelper; // DataBAse
    SqliteDbHelperCountry dbIsd;

	String phone_number1, phone_number3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactlist);

		Name_No_Contact = new ArrayList<String>();
		Name = new ArrayList<String>();
		no = new ArrayList<String>();
		LongOperationContacts contactsTask = new LongOperationContacts();
		contactsTask.execute("");
		this.contactList = (ListView) findViewById(R.id.list_contact);
		cn_contact = new ArrayList<String>();
		contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
						// A stored number counts only if it still equals this row's number. For
						// example, with "2" = "555" stored while row 2 now shows "777", rowBlocked
						// stays 0 and the block dialog opens instead of the unblock one.
						rowBlocked = 0;
						// stored number for this row, if it was blocked before
						String blockedNumber = pref_block.getString("" + position,
								null);
						
						
						if (blockedNumber != null) {
							
							if (blockedNumber.equalsIgnoreCase(contact_no_contact[position])) {
								rowBlocked = 1;
							}
						}
						
						if (blockedNumber != null && rowBlocked==1) {

							new AlertDialog.Builder(ContactActivity.this)
									.setIcon(
											android.R.drawable.ic_dialog_alert)
									.setTitle("Cell Tracker")
									.setMessage(
											"Are you sure you want to Unblock this number?")

									.setNegativeButton("Cancel", null)
									.setPositiveButton(
											"Yes",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// The row colour is read from preferences by
													// getView, not from these arrays. Storing a null
													// string removes the position key, so the row no
													// longer matches and is drawn black.
													color[position] = Color.RED;
													color_state[position] = Color.RED;
													editor_block = pref_block
															.edit();
													editor_block.putString(""
															+ position, null);
													editor_block.putInt("o"
															+ position,
															Color.BLACK);
													editor_block.commit();
													custmAdapter
															.notifyDataSetChanged();

												}
											})

									.show();

						} else {

							new AlertDialog.Builder(ContactActivity.this)
									.setIcon(
											android.R.drawable.ic_dialog_alert)
									.setTitle("Cell Tracker")
									.setMessage(
											"Are you sure you want to block this number?")

									.setNegativeButton("Cancel", null)
									.setPositiveButton("Yes",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													Log.e("", position+"   "+color.length);
													color[position] = Color.RED;
													color_state[position] = Color.RED;
													// Adds the number to an in-memory list each time a
													// row is blocked, so a row blocked, unblocked and
													// blocked again appears twice.
													cn_contact
															.add(contact_no_contact[position]);
													editor_block = pref_block
															.edit();
													// Blocking row 3 holding "555" writes "3" = "555"
													// and "o3" = RED. commit() writes them before
													// notifyDataSetChanged, so the redraw in getView
													// sees the new values.
													editor_block.putString(""
															+ position,
															contact_no_contact[position]);
													editor_block.putInt("o"
															+ position,
															color[position]);
													editor_block.commit();
		
													custmAdapter
															.notifyDataSetChanged();

												}
											}).show();

						}

					}

				});

	}

	public class CustomAdapter extends ArrayAdapter<String> {
		String country[], state[], operator[], contact_no[];
		Context context;

		public CustomAdapter(Context context, int list_item, String[] name_arr,
				String[] contact) {
			// The adapter's row count comes from name_arr. getView instead reads the activity's
			// name_contact, no_contact and contact_no_contact arrays by position, and these all
			// hold one entry per cursor row.
			super(context, list_item, name_arr);
			this.contact_no = contact;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled row views are reused. Text and colour are set again on every call, so a
			// reused view never keeps another row's blocked colour.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.list_item,
						parent, false);
			}

			name_ = (TextView) convertView.findViewById(R.id.name_contact);
			cntry = (TextView) convertView.findViewById(R.id.country_contact);
			name_.setText(name_contact[position]);
			cntry.setText(no_contact[position]);
			// blocked rows are shown in the stored colour while the stored number is still this row's
			int textColor = pref_block.getString("" + position, "").equalsIgnoreCase(contact_no_contact[position])
					? pref_block.getInt("o" + position, Color.BLACK) : Color.BLACK;
			name_.setTextColor(textColor);
			cntry.setTextColor(textColor);

			return convertView;
		}

	}

	public class LongOperationContacts extends
			AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ContactActivity.this);
			pDialog.setMessage("Please wait! It may take long time to loading contacts...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... aurl) {
				// FETCHING ALL CONTACTS
				cursor_contact = getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null, null, null,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
				// Runs on a background thread. The lists filled here are read only in
				// onPostExecute, after the loop has finished.
				while (cursor_contact.moveToNext()) {
					flag2 = 3;
					flag = 2;
					String name = cursor_contact
							.getString(cursor_contact
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					String contact = cursor_contact
							.getString(cursor_contact
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					// Joined with a comma and split back in onPostExecute to fill name_contact;
					// contact_no_contact is taken from no, since a name may hold a comma.
					Name_No_Contact.add(name + "," + contact);
					Name.add(name);
					
					no.add(contact);

				}
				cursor_contact.close();
				
			return null;
		}

		@Override
		protected void onPostExecute(String unused) {
			super.onPostExecute(unused);
			// Setup runs only while the progress dialog is still showing. The dialog cannot be
			// cancelled, and it is dismissed at the end of this block once the adapter is
			// attached.
			if (pDialog.isShowing()) {
				pref_block = getApplicationContext().getSharedPreferences(
						"MyPref_block", MODE_PRIVATE);
				block_unblock1 = pref_block.getString("arr", null);

				Iterator<String> It = Name_No_Contact.iterator();
				x = Name_No_Contact.size();
				color = new int[x];
				color_state = new int[x];
				name_contact = new String[x];
				contact_no_contact = new String[x];
				int i = 0;
				// Index i walks the lists in step: entry i of Name_No_Contact, Name and no comes
				// from the same cursor row, so contact_no_contact[i] is the number of row i. Every
				// colour entry starts as red.
				while (It.hasNext()) {
					String split_incoming[] = It.next().split(",");
					name_contact[i] = split_incoming[0];
					contact_no_contact[i] = no.get(i);
					color[i] = Color.RED;
					i = i + 1;
					
				} 
				// The arrays given to the adapter are rebuilt from Name and no. Both have size x,
				// like the arrays above, so every position indexes all of them.
				name_contact = Name.toArray(new String[Name.size()]);
				no_contact = no.toArray(new String[no.size()]);
				custmAdapter = new CustomAdapter(getApplicationContext(),
						R.layout.list_item, name_contact, no_contact);
				contactList.setAdapter(custmAdapter);

				pDialog.dismiss();

			}
		}
	}

}
