/*
 * Builds the app's main screen. On it the user keeps up to five reply messages, switches a
 * background service on or off, schedules one timed window, adjusts settings and browses or
 * deletes a stored list of sent messages. Settings live in one private SharedPreferences file
 * named after the package: each dialog reads its keys when it opens and commits them on confirm,
 * while the fields here mostly cache the last values read. The time dialog sets two AlarmManager
 * broadcasts to ReceiverAlarm and stores start, stop and duration, which a Handler reads back to
 * redraw the reservation summary. Each toggle change and the end of onCreate start
 * ServiceBusyNow4Me, and a DbHelperSms opened in onCreate and closed in onDestroy supplies the
 * sent-message list.
 */
package kr.or.pridazo.busynow4me;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class MainActivity extends Activity {
	/**
	 * Context and resources cached from this activity, used by every dialog and listener below.
	 */
	private Context mContext;
	private Resources mRes;
	private DbHelperSms mDbHelper;
	/**
	 * mSharedPref and mEditor share one preferences file; each write path calls commit() right
	 * after its puts, so later reads see the new values.
	 */
	private SharedPreferences mSharedPref;
	private Editor mEditor;
	private String pkgName;
	/**
	 * Resource defaults for the five message slots; they must be loaded before readAllSmsMessage,
	 * which uses them as fallbacks.
	 */
	private String msg_number0;
	private String msg_number1;
	private String msg_number2;
	private String msg_number3;
	private String msg_number4;
	/**
	 * Text of each message slot as last read from preferences, used to label the radio buttons in
	 * the selection dialog.
	 */
	private String mMsgNumber0;
	private String mMsgNumber1;
	private String mMsgNumber2;
	private String mMsgNumber3;
	private String mMsgNumber4;
	/**
	 * Reservation values kept as strings: times as "HH:mm", the start day as "0" for today or "1"
	 * for tomorrow, and the duration as a number of minutes in text form.
	 */
	private String mStartTime1;
	private String mStartTime1Day;
	private String mHowLongTime1;
	private String mStopTime1;
	private String mSleepTime;
	/**
	 * Index 0 to 4 of the chosen message slot, mirroring the "msgNumber" preference.
	 */
	private int mMsgNumber;
	private boolean mIsUseAlarmTime1;
	private boolean mIsVoice;
	private boolean mIsOn;
	private boolean mIsNoSound;
	private boolean mIsNotification;
	private boolean mIsKoreaSmartPhone;
	private boolean mIsRegisteredNumber;
	private TextView tv_title;
	private TextView tv_reservation_state;
	private TextView tv_reservation_time;
	private TextView tv_sms_message;
	/**
	 * Redraws the reservation summary when sent message 0. It rereads preferences each time, so
	 * callers commit their changes first and then post.
	 */
	private Handler mReservationHandler = null;
	private CheckBox cb_voice_recognition;
	private ToggleButton main_btn_toggle;
	private Button main_btn_sharing;
	private Button main_btn_select_message;
	private Button main_btn_set_time;
	private Button main_btn_settings;
	private Button main_btn_view_sms;
	private InterstitialAd interstitial;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView must run before any findViewById call, including the one inside
		// admobBannerLoad.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		mContext = this;
		mRes = mContext.getResources();
		pkgName = UtilStatic.getPackageName(mContext);
		mSharedPref = mContext.getSharedPreferences(pkgName, Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		// These defaults set first-run behaviour: service off, voice off, the no-sound,
		// notification and Korea-phone options on, the registered-number option off, and sleep
		// time "0".
		mIsOn = mSharedPref.getBoolean("isOn", false);
		mIsVoice = mSharedPref.getBoolean("isVoice", false);
		mIsNoSound = mSharedPref.getBoolean("isNoSound", true);
		mIsNotification = mSharedPref.getBoolean("isNotification", true);
		mIsKoreaSmartPhone = mSharedPref.getBoolean("isKoreaSmartPhone", true);
		mIsRegisteredNumber = mSharedPref.getBoolean("isRegisteredNumber", false);
		msg_number0 = mRes.getString(R.string.msg_number0);
		msg_number1 = mRes.getString(R.string.msg_number1);
		msg_number2 = mRes.getString(R.string.msg_number2);
		msg_number3 = mRes.getString(R.string.msg_number3);
		msg_number4 = mRes.getString(R.string.msg_number4);
		mSleepTime = mSharedPref.getString("sleepTime", "0");
		// Runs after the msg_number fields are set, since they are its fallbacks, and before the
		// message TextView below is filled from the mMsgNumber it loads.
		readAllSmsMessage();
		
		// The helper stays open for the activity's lifetime; the sent-message dialog queries it
		// and onDestroy closes it.
		mDbHelper = new DbHelperSms(mContext);
		mDbHelper.open(); 
		
		admobBannerLoad(mContext);

		cb_voice_recognition = (CheckBox) findViewById(R.id.cb_voice_recognition);
		cb_voice_recognition.setText(mRes.getString(R.string.is_voice));
		cb_voice_recognition.setChecked(mIsVoice);
		cb_voice_recognition.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The preference is committed on every change, before any dialog appears, so it
				// holds even if the dialog is dismissed.
				mEditor.putBoolean("isVoice", isChecked);
				mEditor.commit();
				
				// The explanation dialog appears only when the box is turned on; turning it off
				// just saves false.
				if (isChecked) {
					View view = LayoutInflater.from(mContext).inflate(R.layout.main_menu_info, null);
					view.setBackgroundColor(Color.WHITE);
					TextView tv = (TextView) view.findViewById(R.id.menu_info);
					tv.setBackgroundColor(Color.WHITE);
					tv.setTextColor(Color.BLACK);
					tv.setText(mRes.getString(R.string.is_voice_message));
					
					AlertDialog.Builder builder = new AlertDialog.Builder(buttonView.getContext());
					builder.setIcon(R.drawable.icon_48);
			 		builder.setTitle(mRes.getString(R.string.is_voice));
			 		builder.setView(view);
			 		builder.setPositiveButton(mRes.getString(R.string.confirm), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			 		builder.show();
				}
			}
		});
		
		main_btn_toggle = (ToggleButton) findViewById(R.id.main_btn_toggle);
		main_btn_toggle.setChecked(mIsOn);
		main_btn_toggle.setTypeface(Typeface.DEFAULT_BOLD);
		// Blue text marks the service as on and red as off; the checked-change listener set
		// further down keeps the colour in step.
		if (main_btn_toggle.isChecked()) {
			main_btn_toggle.setTextColor(Color.BLUE);
		} else {
			main_btn_toggle.setTextColor(Color.RED);
		}
		
		// The title shows the app name followed by the installed version name.
		String vName = UtilStatic.getVersionName(mContext);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mRes.getString(R.string.app_name) + " Ver. " + vName);
		
		tv_reservation_state = (TextView) findViewById(R.id.tv_reservation_state);
		tv_reservation_state.setTypeface(Typeface.DEFAULT_BOLD);
		tv_reservation_time = (TextView) findViewById(R.id.tv_reservation_time);
		
		mReservationHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					// With nothing stored yet, these fallbacks give an "OFF" reservation from
					// 00:00 to 00:00 today with a duration of "10".
					mIsUseAlarmTime1 = mSharedPref.getBoolean("isUseAlarmTime1", false);
					mStartTime1 = mSharedPref.getString("startTime1", "00:00");
					mStartTime1Day = mSharedPref.getString("startTime1Day", "0");
					mStopTime1 = mSharedPref.getString("stopTime1", "00:00");
					mHowLongTime1 = mSharedPref.getString("howLongTime1", "10");
					
					String reservationOnOff = null;
					
					if (mIsUseAlarmTime1) {
						reservationOnOff = "ON";
					} else {
						reservationOnOff = "OFF";
					}
					
					String day;
					String nextDay;
					// A startTime1Day of "0" means today; any other value means tomorrow. The stop
					// line reuses the start's day label, unless the stop sorts before the start
					// ("HH:mm"), which means it crossed midnight into the next day.
					if (mStartTime1Day.equals("0")) {
						day = mRes.getString(R.string.today);
						nextDay = mRes.getString(R.string.tomorrow);
					} else {
						day = mRes.getString(R.string.tomorrow);
						nextDay = mRes.getString(R.string.day_after_tomorrow);
					}
					// Example: start "23:30", stop "00:20", start day "0". "00:20" sorts before
					// "23:30", so the start line reads today and the stop line reads tomorrow.
					String stopDay = mStopTime1.compareTo(mStartTime1) < 0 ? nextDay : day;
					
					String reservationStart = mStartTime1 + " " + day;
					String reservationStop = mStopTime1 + " " + stopDay;
					
					if (reservationOnOff.equals("ON")) {
						tv_reservation_state.setTextColor(Color.BLUE);
					} else {
						tv_reservation_state.setTextColor(Color.RED);
					}
					tv_reservation_state.setText("[" + mRes.getString(R.string.tv_reservation_state) + " " + reservationOnOff + "]");
					tv_reservation_time.setText(mRes.getString(R.string.tv_reservation_time_start) + " " + reservationStart + "\n" + mRes.getString(R.string.tv_reservation_time_stop) + " " + reservationStop);
				}
			}
		};
		// Posts the first redraw so the summary is filled as soon as the screen appears.
		mReservationHandler.sendEmptyMessage(0);
		
		tv_sms_message = (TextView) findViewById(R.id.tv_sms_message);
		// Shows the text of the saved slot; getSelectdSmsMessage rereads it from preferences
		// rather than using the cached fields.
		tv_sms_message.setText(getSelectdSmsMessage(mMsgNumber));
		
		main_btn_sharing = (Button) findViewById(R.id.main_btn_sharing);
		main_btn_select_message = (Button) findViewById(R.id.main_btn_select_message);
		main_btn_set_time = (Button) findViewById(R.id.main_btn_set_time);
		main_btn_settings = (Button) findViewById(R.id.main_btn_settings);
		main_btn_view_sms = (Button) findViewById(R.id.main_btn_view_sms);
		
		main_btn_sharing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sharing();
			}
		});
		
		main_btn_select_message.setOnClickListener(new OnClickListener() {
			// Kept on the listener object, so it lives on between openings of the dialog. Each
			// opening resets it from the saved "msgNumber", and the radio listener and both
			// confirm buttons read it.
			int index = 0;
			@Override
			public void onClick(View v) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.select_message, null);
				final RadioGroup rg_message = (RadioGroup) view.findViewById(R.id.rg_message);
				final RadioButton rb_message0 = (RadioButton) view.findViewById(R.id.rb_message0);
				final RadioButton rb_message1 = (RadioButton) view.findViewById(R.id.rb_message1);
				final RadioButton rb_message2 = (RadioButton) view.findViewById(R.id.rb_message2);
				final RadioButton rb_message3 = (RadioButton) view.findViewById(R.id.rb_message3);
				final RadioButton rb_message4 = (RadioButton) view.findViewById(R.id.rb_message4);
				Button btn_modify_message = (Button) view.findViewById(R.id.btn_modify_message);
				
				// Rereads all slot texts so the radio labels show what is stored now, including
				// edits made during an earlier opening.
				readAllSmsMessage();
				
				rb_message0.setText(mMsgNumber0);
				rb_message1.setText(mMsgNumber1);
				rb_message2.setText(mMsgNumber2);
				rb_message3.setText(mMsgNumber3);
				rb_message4.setText(mMsgNumber4);
				
				mMsgNumber = mSharedPref.getInt("msgNumber", 0);
				// start from the saved selection; the listener below is not yet attached
				index = mMsgNumber;
				// A stored value outside 0 to 4 leaves every radio button unchecked.
				if (mMsgNumber==0) {
					rb_message0.setChecked(true);
				} else if (mMsgNumber==1) {
					rb_message1.setChecked(true);
				} else if (mMsgNumber==2) {
					rb_message2.setChecked(true);
				} else if (mMsgNumber==3) {
					rb_message3.setChecked(true);
				} else if (mMsgNumber==4) {
					rb_message4.setChecked(true);
				}
				
				rg_message.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Maps the checked radio id to slot index 0 to 4.
						if (group == rg_message) {
					  	if (checkedId == R.id.rb_message0) {
		    				index = 0;
		  	  		} else if (checkedId == R.id.rb_message1) {
		    				index = 1;
		  	  		} else if (checkedId == R.id.rb_message2) {
		    				index = 2;
		  	  		} else if (checkedId == R.id.rb_message3) {
		    				index = 3;
		  	  		} else if (checkedId == R.id.rb_message4) {
		    				index = 4;
		  	  		}
					  }
					}
				});
				
				btn_modify_message.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens a nested editor for the slot checked in the outer dialog,
						// prefilled with its stored text or that slot's resource default.
						View vv = LayoutInflater.from(mContext).inflate(R.layout.modify_message, null);
						final EditText et_modify = (EditText) vv.findViewById(R.id.et_modify);
						
						String msg = "";
						if (index == 0) {
							msg = mSharedPref.getString("msgNumber0", msg_number0);
						} else if (index == 1) {
							msg = mSharedPref.getString("msgNumber1", msg_number1);
						} else if (index == 2) {
							msg = mSharedPref.getString("msgNumber2", msg_number2);
						} else if (index == 3) {
							msg = mSharedPref.getString("msgNumber3", msg_number3);
						} else if (index == 4) {
							msg = mSharedPref.getString("msgNumber4", msg_number4);
						}
						et_modify.setText(msg);
		
						AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
				 		
				 		builder.setIcon(R.drawable.icon_48);
				 		builder.setTitle(mRes.getString(R.string.modify_message));
				 		builder.setView(vv);
				 		
				 		builder.setPositiveButton(mRes.getString(R.string.confirm), new DialogInterface.OnClickListener() {
						  @Override
						  public void onClick(DialogInterface dialog, int which) {
							  // The edit is committed at once under "msgNumber" plus the index,
							  // e.g. "msgNumber2", so it stays saved even if the outer dialog is
							  // later cancelled; the matching radio label is updated too.
							  mEditor.putString("msgNumber" + index, et_modify.getText().toString());
								mEditor.commit();
								
		  	  			if (index == 0) {
		    					rb_message0.setText(et_modify.getText());
		  	  			} else if (index == 1) {
		    					rb_message1.setText(et_modify.getText());
		  	  			} else if (index == 2) {
		    					rb_message2.setText(et_modify.getText());
		  	  			} else if (index == 3) {
		    					rb_message3.setText(et_modify.getText());
		  	  			} else if (index == 4) {
		    					rb_message4.setText(et_modify.getText());
		  	  			}
							  dialog.dismiss();
						  }
						});
				 		
				 		builder.setNegativeButton(mRes.getString(R.string.cancel), new DialogInterface.OnClickListener() {
						  @Override
						  public void onClick(DialogInterface dialog, int which) {
							  dialog.dismiss();
						  }
						});
				   	    
				 		builder.show();
					}
				});
				
				AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
		 		
		 		builder.setIcon(R.drawable.icon_48);
		 		builder.setTitle(mRes.getString(R.string.select_message));
		 		builder.setView(view);
		 		
		 		builder.setPositiveButton(mRes.getString(R.string.confirm), new DialogInterface.OnClickListener() {
				  @Override
				  public void onClick(DialogInterface dialog, int which) {
					  // Saves the chosen index, then writes all five radio labels back as the slot
					  // texts. Only after both commits does it refresh the main message line, so
					  // the refresh reads the values just saved.
					  mEditor.putInt("msgNumber", index);
					  mEditor.commit();
					  
						saveSmsMessage(rb_message0.getText().toString(), rb_message1.getText().toString(), rb_message2.getText().toString(), rb_message3.getText().toString(), rb_message4.getText().toString());

	  	  		tv_sms_message.setText(getSelectdSmsMessage(index));
					  dialog.dismiss();
				  }
				});
		 		
		 		builder.setNegativeButton(mRes.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				  @Override
				  public void onClick(DialogInterface dialog, int which) {
					  dialog.dismiss();
				  }
				});
		   	    
		 		builder.show();
			}
		});
		
		main_btn_set_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();
				
				int nowHour = cal.get(Calendar.HOUR_OF_DAY);
				int nowMinute = cal.get(Calendar.MINUTE);
				
				LayoutInflater inflater = LayoutInflater.from(mContext);
				View view = inflater.inflate(R.layout.set_time, null);
				
				TextView tv_use_alarmtime1_info = (TextView) view.findViewById(R.id.tv_use_alarmtime1_info);
				final CheckBox cb_use_alarmtime1 = (CheckBox) view.findViewById(R.id.cb_use_alarmtime1);
				TextView tv_title_start_time1 = (TextView) view.findViewById(R.id.tv_title_start_time1);
				final TextView tv_start_time1 = (TextView) view.findViewById(R.id.tv_start_time1);
				final TextView btn_modify_start_time1 = (TextView) view.findViewById(R.id.btn_modify_start_time1);
				TextView tv_title_howlong_time1 = (TextView) view.findViewById(R.id.tv_title_howlong_time1);
				TextView tv_second_howlong_time1 = (TextView) view.findViewById(R.id.tv_second_howlong_time1);
				final Spinner sp_howlong_time1 = (Spinner) view.findViewById(R.id.sp_howlong_time1);
				
				tv_use_alarmtime1_info.setText(mRes.getString(R.string.tv_use_alarmtime1_info));
				cb_use_alarmtime1.setText(mRes.getString(R.string.cb_use_alarmtime1));
				tv_title_start_time1.setText(mRes.getString(R.string.tv_title_start_time1));
				tv_title_howlong_time1.setText(mRes.getString(R.string.tv_title_howlong_time1));
				
				// With no stored start time, the dialog proposes the current time, e.g. "9:5",
				// shown as "09:05".
				mIsUseAlarmTime1 = mSharedPref.getBoolean("isUseAlarmTime1", false);
				mStartTime1 = mSharedPref.getString("startTime1", nowHour+":"+nowMinute);
				mHowLongTime1 = mSharedPref.getString("howLongTime1", "10");
				
				cb_use_alarmtime1.setChecked(mIsUseAlarmTime1);
		  	cb_use_alarmtime1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Only the cached flag follows the box; on confirm, the save logic reads the
					// box itself.
					mIsUseAlarmTime1 = cb_use_alarmtime1.isChecked();
				}
			});
		  	
		  	tv_start_time1.setText(makeTwoStringTime(mStartTime1));
		  	// A picked time is only shown in the TextView; it is read back from that text when the
		  	// dialog is confirmed.
		  	final OnTimeSetListener timeListener_start = new OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						String startTime = hourOfDay + ":" + minute;
						tv_start_time1.setText(makeTwoStringTime(startTime));
					}
				};
		  	btn_modify_start_time1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Calendar cal = Calendar.getInstance();
						
						int nowHour = cal.get(Calendar.HOUR_OF_DAY);
						int nowMinute = cal.get(Calendar.MINUTE);
						
						// The picker opens at the current time in 24-hour mode, not at the start
						// time shown.
						TimePickerDialog dialog = new TimePickerDialog(mContext, timeListener_start, nowHour, nowMinute, true); 
			  		dialog.show();
					}
				});
		  	
		  	// Duration choices: index 0 is "1", then i*10 for i from 1 to 19, giving "1", "10",
		  	// "20" up to "190". The stored value sets the initial position: the default "10" gives
		  	// position 1, and a value not in the list falls back to position 0.
		  	int position1 = 0;
		  	String[] array1 = new String[20];
    		for (int i=0; i<array1.length; i++) {
    			int k=1;
    			if (i>0) {k = i*10;}
    			array1[i] = String.valueOf(k);
    			if (mHowLongTime1.equals(array1[i])) {position1 = i;}
    		}
    		
    		ArrayAdapter<String> ad1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, array1);
   			ad1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
   			sp_howlong_time1.setPrompt(mRes.getString(R.string.tv_title_howlong_time1));
   			sp_howlong_time1.setAdapter(ad1);
   			sp_howlong_time1.setSelection(position1);
   			sp_howlong_time1.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> av, View v, int pos, long id) {
					// The choice is cached in mHowLongTime1 and saved only if the dialog is
					// confirmed with the box checked.
					mHowLongTime1 = sp_howlong_time1.getItemAtPosition(pos).toString();
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {}
			});

   			tv_second_howlong_time1.setText(mRes.getString(R.string.tv_second_howlong_time1));
   			
		  	AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
		  	
		 		builder.setIcon(R.drawable.icon_48);
		 		builder.setTitle(mRes.getString(R.string.set_time));
		 		builder.setView(view);
		 		
		 		builder.setPositiveButton(mRes.getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// If the box is unchecked, confirming cancels the reservation through
						// ServiceBusyNow4Me instead of storing new values.
						if (cb_use_alarmtime1.isChecked()) {
							Calendar cal = Calendar.getInstance();
							
							int nowHour = cal.get(Calendar.HOUR_OF_DAY);
							int nowMinute = cal.get(Calendar.MINUTE);
							
							// The text is "HH:mm" as produced by makeTwoStringTime;
							// Integer.valueOf reads "09" as 9.
							String[] time = tv_start_time1.getText().toString().split(":");
							int setHour = Integer.valueOf(time[0]);
							int setMinute = Integer.valueOf(time[1]);
							
							// Picks the next occurrence of the set time. It is today if the hour
							// is ahead, or if the hour matches and the minute has not passed;
							// otherwise it is tomorrow. Example at 14:30: 16:00 gives today ("0"),
							// 14:30 gives today, and 09:15 gives tomorrow ("1"). Seconds and
							// milliseconds are zeroed in every branch.
							if ( nowHour < setHour ) {
								cal.set(Calendar.HOUR_OF_DAY, setHour);
								cal.set(Calendar.MINUTE, setMinute);
								cal.set(Calendar.SECOND, 0);
								cal.set(Calendar.MILLISECOND, 0);
								mStartTime1Day = "0";
							}
							else if ( nowHour == setHour ) {
								if ( nowMinute <= setMinute ) {
									cal.set(Calendar.HOUR_OF_DAY, setHour);
									cal.set(Calendar.MINUTE, setMinute);
									cal.set(Calendar.SECOND, 0);
									cal.set(Calendar.MILLISECOND, 0);
									mStartTime1Day = "0";
								} else if ( nowMinute > setMinute ) {
									cal.add(Calendar.DAY_OF_YEAR, 1);
									cal.set(Calendar.HOUR_OF_DAY, setHour);
									cal.set(Calendar.MINUTE, setMinute);
									cal.set(Calendar.SECOND, 0);
									cal.set(Calendar.MILLISECOND, 0);
									mStartTime1Day = "1";
								}
							}
							else if ( nowHour >= setHour ) {
								cal.add(Calendar.DAY_OF_YEAR, 1);
								cal.set(Calendar.HOUR_OF_DAY, setHour);
								cal.set(Calendar.MINUTE, setMinute);
								cal.set(Calendar.SECOND, 0);
								cal.set(Calendar.MILLISECOND, 0);
								mStartTime1Day = "1";
							}
							// Read before the duration is added below, because the same Calendar
							// is then moved forward to the stop time.
							long alarmStartTime = cal.getTimeInMillis();
							
							//AlarmManager 생성.
							Intent intent = new Intent(mContext, ReceiverAlarm.class);
							intent.putExtra("startTime", true);
			        // Request codes 0 and 1 keep the start and stop PendingIntents distinct, so
			        // neither alarm replaces the other. With FLAG_UPDATE_CURRENT, a later confirm
			        // reuses each PendingIntent, and AlarmManager replaces the alarm already set
			        // for it.
			        PendingIntent pIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			        AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
			        am.set(AlarmManager.RTC_WAKEUP, alarmStartTime, pIntent);
			        
			        Intent intent1 = new Intent(mContext, ReceiverAlarm.class);
							intent1.putExtra("stopTime", true);
			        PendingIntent pIntent1 = PendingIntent.getBroadcast(mContext, 1, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
			        
			        
			        // The duration is added as minutes; for example, a start of 09:15 tomorrow
			        // plus "50" puts the stop alarm at 10:05 tomorrow.
			        cal.add(Calendar.MINUTE, Integer.valueOf(mHowLongTime1));
			        long alarmStopTime = cal.getTimeInMillis();
			        
							am.set(AlarmManager.RTC_WAKEUP, alarmStopTime, pIntent1);
							
							// Built from the moved Calendar, e.g. "10:5", then padded to "10:05"
							// before it is stored.
							mStopTime1 = cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE);
							mStopTime1 = makeTwoStringTime(mStopTime1);
							
							// All five reservation keys are committed together, so the handler
							// refresh below reads a consistent set.
							mEditor.putBoolean("isUseAlarmTime1", cb_use_alarmtime1.isChecked());
							mEditor.putString("startTime1", tv_start_time1.getText().toString());
							mEditor.putString("startTime1Day", mStartTime1Day);
							mEditor.putString("howLongTime1", mHowLongTime1);
							mEditor.putString("stopTime1", mStopTime1);
							mEditor.commit();
						} else {
							ServiceBusyNow4Me.alarmCancel(mContext, mEditor);
						}
						
						// Refreshes the summary after either branch, so it shows the new
						// reservation or its cancellation.
						mReservationHandler.sendEmptyMessage(0);
						
						dialog.dismiss();
					}
				});
		 		
		 		builder.show();
			}
		});
		
		main_btn_settings.setOnClickListener(new OnClickListener() {
			// Kept on the listener object between openings and reset from the saved "sleepTime"
			// each time; if no entry matches, it keeps its previous value.
			int sleep_time_position = 0;
			// Sleep-time choices as text; the chosen entry itself is the value that gets saved.
			String[] sleep_time_array = {"0", "1", "2", "3", "4", "5", "10", "20", "30", "40", "50", "60"};
			@Override
			public void onClick(View v) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.settings, null);
				
				final CheckBox cb_nosound = (CheckBox) view.findViewById(R.id.cb_nosound);
				final CheckBox cb_notification = (CheckBox) view.findViewById(R.id.cb_notification);
				final CheckBox cb_koreasmartphone = (CheckBox) view.findViewById(R.id.cb_koreasmartphone);
				final CheckBox cb_registerednumber = (CheckBox) view.findViewById(R.id.cb_registerednumber);
				TextView tv_sleeptime = (TextView) view.findViewById(R.id.tv_sleeptime);
				final Spinner sp_sleeptime = (Spinner) view.findViewById(R.id.sp_sleeptime);
				TextView tv_sleeptime_second = (TextView) view.findViewById(R.id.tv_sleeptime_second);
				
				cb_nosound.setText(mRes.getString(R.string.cb_nosound));
				cb_notification.setText(mRes.getString(R.string.cb_notification));
				cb_koreasmartphone.setText(mRes.getString(R.string.cb_koreasmartphone));
				cb_registerednumber.setText(mRes.getString(R.string.cb_registerednumber));
				
				// Reloaded at each opening so the boxes start from the committed values, not from
				// edits in a cancelled earlier opening.
				mIsNoSound = mSharedPref.getBoolean("isNoSound", true);
				mIsNotification = mSharedPref.getBoolean("isNotification", true);
				mIsKoreaSmartPhone = mSharedPref.getBoolean("isKoreaSmartPhone", true);
				mIsRegisteredNumber = mSharedPref.getBoolean("isRegisteredNumber", false);
				mSleepTime = mSharedPref.getString("sleepTime", "0");
				
				for (int i = 0; i < sleep_time_array.length; i++) {
					if (mSleepTime.equals(sleep_time_array[i])) {
						sleep_time_position = i;
					}
				}
				
				cb_nosound.setChecked(mIsNoSound);
				cb_nosound.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
						cb_nosound.setChecked(isChecked);
					}
				});
				
				cb_notification.setChecked(mIsNotification);
				cb_notification.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
						cb_notification.setChecked(isChecked);
					}
				});
				
				cb_koreasmartphone.setChecked(mIsKoreaSmartPhone);
				cb_koreasmartphone.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
						cb_koreasmartphone.setChecked(isChecked);
					}
				});
				
				cb_registerednumber.setChecked(mIsRegisteredNumber);
				cb_registerednumber.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
						cb_registerednumber.setChecked(isChecked);
					}
				});
				
				tv_sleeptime.setText(mRes.getString(R.string.sp_prompt));
				tv_sleeptime_second.setText(mRes.getString(R.string.sp_second));
				sp_sleeptime.setPrompt(mRes.getString(R.string.sp_prompt));
				ArrayAdapter<String> aa = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, sleep_time_array);
				aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   			sp_sleeptime.setAdapter(aa);
	   			sp_sleeptime.setSelection(sleep_time_position);
	   			sp_sleeptime.setOnItemSelectedListener(new OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> av, View v, int pos, long id) {
							sleep_time_position = pos;
			  	  }
						@Override
						public void onNothingSelected(AdapterView<?> arg0) { }
			  });
				
				AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
		 		
		 		builder.setIcon(R.drawable.icon_48);
		 		builder.setTitle(mRes.getString(R.string.settings));
		 		builder.setView(view);
                                         
		 		builder.setPositiveButton(mRes.getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only confirm writes these settings; cancel leaves the stored values
						// untouched.
						mEditor.putBoolean("isNoSound", cb_nosound.isChecked());
						mEditor.putBoolean("isNotification", cb_notification.isChecked());
						mEditor.putBoolean("isKoreaSmartPhone", cb_koreasmartphone.isChecked());
						mEditor.putBoolean("isRegisteredNumber", cb_registerednumber.isChecked());
						// Saves the array entry at the selected position, e.g. position 6 saves
						// "10".
						mEditor.putString("sleepTime", sleep_time_array[sleep_time_position]);
						mEditor.commit();
						
						dialog.dismiss();
					}
				});
		 		
		 		builder.setNegativeButton(mRes.getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		   	    
		 		builder.show();
			}
		});
		
		main_btn_view_sms.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This dialog owns the cursor: the adapter and both delete buttons use it, and the
				// dismiss listener closes it.
				final Cursor cursor = mDbHelper.fetchAll_desc();
				
				View view = LayoutInflater.from(mContext).inflate(R.layout.sms_sent_view, null);
				view.setBackgroundColor(Color.WHITE);
				
				final TextView tv_sms_sent_view = (TextView) view.findViewById(R.id.tv_sms_sent_view);
				// The header shows a label followed by the current row count.
				tv_sms_sent_view.setText(mRes.getString(R.string.tv_sms_sent_view) + "\n" + mRes.getString(R.string.total) + ": " + cursor.getCount());
				
				final ListView lv_sms_sent_view = (ListView) view.findViewById(R.id.lv_sms_sent_view);
				lv_sms_sent_view.setBackgroundColor(Color.WHITE);
				
				final CursorAdapter adapter = new AdapterSms(mContext, cursor);
        lv_sms_sent_view.setAdapter(adapter);
        lv_sms_sent_view.setFastScrollEnabled(true);
        
        Button btn_delete = (Button) view.findViewById(R.id.btn_delete);        
        btn_delete.setText(mRes.getString(R.string.btn_delete));
	    	btn_delete.setOnClickListener(new OnClickListener() {
				  @Override
				  public void onClick(View v) {
				  	// AdapterSms.itemChecked holds the ids of the rows the user selected; each is
				  	// parsed as a long and deleted by id.
				  	final int size = AdapterSms.itemChecked.size();
				  	if( size > 0 ) {
				  		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				        	
				  		builder.setIcon(R.drawable.icon_48);
				   	    builder.setTitle(mRes.getString(R.string.view_sms_delete));
				   	    builder.setMessage(mRes.getString(R.string.view_sms_delete));
				   	    builder.setPositiveButton(mRes.getString(R.string.yes), new DialogInterface.OnClickListener() {
											@Override 
										  public void onClick(DialogInterface dialog, int which) {
												for (int i=0; i<size; i++) {
													mDbHelper.delete(Long.valueOf(AdapterSms.itemChecked.get(i)));
												}
												
										  	// The adapter's cursor is requeried so the list drops
										  	// the deleted rows, and the total shown is its count.
										  	adapter.getCursor().requery();
												// Clears the per-position check flags for as many
												// rows as remain after the requery.
												final int remainingCount = cursor.getCount();
										  	for (int j=0; j<remainingCount; j++) {
										  		AdapterSms.isItemChecked.set(j, false);
										  	}
										  	
										  	tv_sms_sent_view.setText(mRes.getString(R.string.tv_sms_sent_view) + "\n" + mRes.getString(R.string.total) + ": " + cursor.getCount());
												dialog.dismiss();
											}
										});
				 		builder.setNegativeButton(mRes.getString(R.string.no), new DialogInterface.OnClickListener() {
					  	@Override
					  	public void onClick(DialogInterface dialog, int which) {
					  		dialog.dismiss();
					  	}
						});
				 		builder.show();
				  	} else {
				  		Toast.makeText(mContext, mRes.getString(R.string.selected_none), Toast.LENGTH_SHORT).show();
				  	}
				  }
				});
	    	final Button btn_delete_all = (Button) view.findViewById(R.id.btn_delete_all);
	    	btn_delete_all.setText(mRes.getString(R.string.btn_delete_all));
	    	btn_delete_all.setOnClickListener(new OnClickListener() {
				  @Override
				  public void onClick(View v) {
				    // Counts the rows in the adapter's current cursor, so an empty list shows a
				    // toast instead of a confirmation.
				    final int size = adapter.getCursor().getCount();
				  	if( size > 0 ) {
				  		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				  		
				  		builder.setIcon(R.drawable.icon_48);
				   	    builder.setTitle(mRes.getString(R.string.view_sms_delete_all));
				   	    builder.setMessage(mRes.getString(R.string.view_sms_delete_all));
				   	    builder.setPositiveButton(mRes.getString(R.string.yes), new DialogInterface.OnClickListener() {
											@Override 
										  public void onClick(DialogInterface dialog, int which) {
												// Deletes every stored row, then requeries so the
												// list empties and the total updates.
												mDbHelper.deleteAll();
										  	adapter.getCursor().requery();
										  	tv_sms_sent_view.setText(mRes.getString(R.string.tv_sms_sent_view) + "\n" + mRes.getString(R.string.total) + ": " + cursor.getCount());
												dialog.dismiss();
											}
									});
				   	    
				   	    builder.setNegativeButton(mRes.getString(R.string.no), new DialogInterface.OnClickListener() {
		   	    		@Override
				      	public void onClick(DialogInterface dialog, int which) {
				      		dialog.dismiss();
				      	}
							});
				   	    builder.show();
				  	} else {
				  		Toast.makeText(mContext, mRes.getString(R.string.deleted_none), Toast.LENGTH_SHORT).show();
				  	}
				  }
				});
	    	
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				
				builder.setIcon(R.drawable.icon_48);
		 		builder.setTitle(mRes.getString(R.string.view_sms));
		 		builder.setView(view);
		 		builder.setPositiveButton(mRes.getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
		 		});
		 		// show() returns the dialog, so the listener is attached to the visible instance;
		 		// a dismiss listener runs on every dismissal, whether from the confirm button or
		 		// from cancelling.
		 		builder.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						cursor.close();
					}
		 		});
			}
		});
		
		if (!mIsOn) {
			main_btn_toggle.setTextColor(Color.RED);
		}
		// Turning the service off also cancels a stored reservation and redraws the summary. In
		// both directions the new "isOn" value is committed before callService runs.
		main_btn_toggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					main_btn_toggle.setTextColor(Color.BLUE);
					mEditor.putBoolean("isOn", true);
					mEditor.commit();
				} else {
					if (mSharedPref.getBoolean("isUseAlarmTime1", false)) {
						ServiceBusyNow4Me.alarmCancel(mContext, mEditor);
						mReservationHandler.sendEmptyMessage(0);
					}
					
					main_btn_toggle.setTextColor(Color.RED);
					mEditor.putBoolean("isOn", false);
					mEditor.commit();
				}
				
				callService();
			}
		});
		
		// Starts the service on every creation of the activity, whatever the saved on/off state.
		callService();
	}
	
	/**
	 * Loads the selected index and the five slot texts; each slot falls back to its own resource
	 * string.
	 */
	private void readAllSmsMessage () {
		mMsgNumber = mSharedPref.getInt("msgNumber", 0);
		mMsgNumber0 = mSharedPref.getString("msgNumber0", msg_number0);
		mMsgNumber1 = mSharedPref.getString("msgNumber1", msg_number1);
		mMsgNumber2 = mSharedPref.getString("msgNumber2", msg_number2);
		mMsgNumber3 = mSharedPref.getString("msgNumber3", msg_number3);
		mMsgNumber4 = mSharedPref.getString("msgNumber4", msg_number4);
	}
	
	/**
	 * Looks the slot up in preferences on each call; every slot falls back to the msg_number0
	 * resource, and an index outside 0 to 4 returns the empty string.
	 */
	private String getSelectdSmsMessage (int index) {
		
		String msg = "";
		String msg_default = mRes.getString(R.string.msg_number0);
		
		if (index == 0) {
			msg = mSharedPref.getString("msgNumber0", msg_default);
		} else if (index == 1) {
			msg = mSharedPref.getString("msgNumber1", msg_default);
		} else if (index == 2) {
			msg = mSharedPref.getString("msgNumber2", msg_default);
		} else if (index == 3) {
			msg = mSharedPref.getString("msgNumber3", msg_default);
		} else if (index == 4) {
			msg = mSharedPref.getString("msgNumber4", msg_default);
		}
		
		return msg;
	}
	
	/**
	 * Overwrites all five slot keys in one commit.
	 */
	private void saveSmsMessage(String m0, String m1, String m2, String m3, String m4) {
	
		mEditor.putString("msgNumber0", m0);
		mEditor.putString("msgNumber1", m1);
		mEditor.putString("msgNumber2", m2);
		mEditor.putString("msgNumber3", m3);
		mEditor.putString("msgNumber4", m4);
		mEditor.commit();
	}
	
	/**
	 * Sends ServiceBusyNow4Me a start request with empty "pState" and "pNumber" extras.
	 */
	private void callService() {
		Intent intent = new Intent(mContext, ServiceBusyNow4Me.class);
		intent.putExtra("pState", "");
		intent.putExtra("pNumber", "");
		
		startService(intent);
	}
	
	/**
	 * Opens the given URI with whichever app handles ACTION_VIEW for it.
	 */
	private void goStore(Context context, String storeUrl) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
		context.startActivity(intent);
	}
	
	/**
	 * Shares a store link followed by the localized recommendation text through the system
	 * chooser, titled with the app name.
	 */
	private void sharing() {
		String content = "https://play.google.com/store/apps/details?id=kr.or.pridazo.busynow4me " + mRes.getString(R.string.recommand);
		
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
		
		startActivity(Intent.createChooser(sharingIntent, mRes.getString(R.string.app_name)));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts as handled; only unmatched items return false, so the framework can pass them on.
		boolean result = true;
		
		int id = item.getItemId();
		if (id == R.id.menu_info) {
			// The info text is the current version name followed by the raw info_app resource.
			String s = "\u25cf Current Version: " + UtilStatic.getVersionName(mContext) + "\n\n";
			String str = s + UtilStatic.readTextFile(mContext, R.raw.info_app) + "\n";
			
			View view = LayoutInflater.from(mContext).inflate(R.layout.main_menu_info, null);
			view.setBackgroundColor(Color.WHITE);
			TextView tv = (TextView) view.findViewById(R.id.menu_info);
			tv.setBackgroundColor(Color.WHITE);
			tv.setTextColor(Color.BLACK);
			tv.setText(str);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	    builder.setTitle(mRes.getString(R.string.app_name));
			builder.setIcon(R.drawable.icon_48);
			
			builder.setView(view);
			builder.setPositiveButton(mRes.getString(R.string.confirm), new DialogInterface.OnClickListener() {
			  @Override
			  public void onClick(DialogInterface dialog, int which) {
			  	dialog.dismiss();
			  }
			});
			builder.show();
		} else if (id == R.id.menu_gostore) {
			// Builds a market URI from the package name and opens it.
			String storeUrl = "market://details?id=" + UtilStatic.getPackageName(mContext);
			goStore(mContext, storeUrl);
		} else if (id == R.id.menu_recommend) {
			// consumed without further action
		} else {
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Zero-pads the hour and minute of an "H:m" string, e.g. "9:5" becomes "09:05". The input must
	 * contain a colon, and parts already two characters long are kept as they are.
	 */
	private String makeTwoStringTime(String str) {
		String[] timeArray = str.split(":");
		
		if (timeArray[0].length() == 1) { timeArray[0] = "0" + timeArray[0];}
		if (timeArray[1].length() == 1) { timeArray[1] = "0" + timeArray[1];}
		
		return timeArray[0] + ":" + timeArray[1];
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override 
	public void onResume() {
		// Sets the window title on each resume, before delegating to the superclass.
		getWindow().setTitle(getResources().getString(R.string.app_name) + " (BusyNow4Me)");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check, together with clearing the field, skips a second close of the helper.
		if (mDbHelper != null) {
			mDbHelper.close();
			mDbHelper = null;
		}
	}
	
	/**
	 * Shows an interstitial ad. Mode "button" loads one on every call. Mode "oneday" loads one
	 * only when the stored "admob_date" differs from today's key (year, zero-based month and day
	 * joined as text), saving that key first. Any other mode does nothing.
	 */
	private void showAdmobInterstitialAd(String str, Context context) {
		Calendar cal = Calendar.getInstance();
		String y = String.valueOf(cal.get(Calendar.YEAR));
		String m = String.valueOf(cal.get(Calendar.MONTH));
		String d = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		String today = y+m+d;
		
		String saved_date = mSharedPref.getString("admob_date", "0");
		
		if (str.equals("oneday")) {
			if (!today.equals(saved_date)) {
				mEditor.putString("admob_date", today);
				mEditor.commit();
				
				admobInterstitialLoad(context);
				
				// The listener shows the ad as soon as it finishes loading.
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						interstitial.show();
					}
				});
			}
		} else if (str.equals("button")) {
			admobInterstitialLoad(context);
			
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitial.show();
				}
			});
		}
	}
	
	/**
	 * Creates a new InterstitialAd on each call, replacing the field, and hands it with a new
	 * request to UtilStatic.
	 */
	private void admobInterstitialLoad(Context context) {
		interstitial = new InterstitialAd(context);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		UtilStatic.startAdmobInterstitial(interstitial, adRequest);
	}
	
	/**
	 * Adds a banner AdView to the banner_main layout through UtilStatic; the content view must
	 * already be set.
	 */
	private void admobBannerLoad(Context context) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.banner_main);
		
		adView = new AdView(context);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		UtilStatic.startAdmobBanner(adView, adRequest, layout);
	}
}
