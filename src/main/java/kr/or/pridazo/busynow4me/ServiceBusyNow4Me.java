/*
 * Runs as a sticky service that reacts to phone-state intents carrying pState and pNumber extras,
 * and rereads its switches from the package-named shared preferences on every start. On ringing it
 * saves the ringer mode and mutes the phone. It then either schedules handleStart after a delay
 * set in preferences, or starts speech recognition whose results go through handlerRecognition.
 * The reply path, sendSms, sends the chosen stored message, records it through DbHelperSms, ends
 * the call, posts a missed-call notification and rewrites the call log entry as missed. On idle or
 * offhook the saved ringer mode is restored and pending reply or recognition work is stopped.
 */
package kr.or.pridazo.busynow4me;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ServiceBusyNow4Me extends Service {

	/**
	 * Id of the ongoing status notification; showNotification both posts and cancels under this
	 * id.
	 */
	public static final int NOTIFICATION_ID = 0;
	/**
	 * Next id for a missed-call notification: showNotifyMissedCall posts under the current value
	 * and then increments it, so successive missed-call notifications stack instead of replacing
	 * each other. Being static, the counter lives as long as the class, not one service instance.
	 */
	public static int NOTIFICATION_MISSED = 1;

	private Handler handlerNoti = null;
	private Runnable runnableNotiCancel = null;
	/**
	 * runnableThread holds the last scheduled reply, so an idle or offhook event can remove it
	 * from handlerThread before it fires.
	 */
	private Handler handlerThread = null;
	private Runnable runnableThread = null;
	/**
	 * Contact numbers with hyphens stripped; refilled by getContactsPhoneNumbers and cleared again
	 * at the end of sendSms.
	 */
	private ArrayList<String> arrayListPhone;

	private Context mContext;
	private Resources mRes;
	private SharedPreferences mSharedPref;
	private SharedPreferences.Editor mEditor;
	private DbHelperSms mDbHelper;

	private boolean mIsOn;
	private boolean mIsNoSound;
	private boolean mIsNotification;
	private boolean mIsVoice;
	private boolean mIsRegisteredNumber;
	private boolean mIsKoreaSmartPhone;

	private String pkgName;
	private AudioManager mAudioManager;
	private NotificationManager mNotiManager;
	/**
	 * Set at each onStartCommand; used as the timestamp for both notifications and for the
	 * inserted missed-call log entry.
	 */
	private long nowTime;
	/**
	 * Captured when ringing starts and written back once on the idle or offhook that follows; -1
	 * while no ringing call's mode is held.
	 */
	private int ringerModeNow = -1;

	private SpeechRecognizer sr;
	private recognitionListener recogListener;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mContext = this;
		mRes = mContext.getResources();
		pkgName = UtilStatic.getPackageName(mContext);
		// The preferences file is named after the package; this is the file whose keys
		// onStartCommand, handleStart and the message lookup read.
		mSharedPref = mContext.getSharedPreferences(pkgName, Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		mNotiManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		handlerThread = new Handler();
		arrayListPhone = new ArrayList<String>();
		mDbHelper = new DbHelperSms(mContext);
		// The database stays open for the whole service lifetime and is closed in onDestroy.
		mDbHelper.open();
	}

	@Override
	public void onDestroy() {
		// Destroying the service also clears the alarm flag and cancels both alarm request codes.
		alarmCancel(mContext, mEditor);
		mDbHelper.close();
		if (sr != null) sr.destroy();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		nowTime = System.currentTimeMillis();

		// Flags are reread on every start, so changes saved elsewhere take effect on the next call
		// event; missing keys default to off, except muting and the status notification.
		mIsOn = mSharedPref.getBoolean("isOn", false);
		mIsNoSound = mSharedPref.getBoolean("isNoSound", true); //default:true
		mIsNotification = mSharedPref.getBoolean("isNotification", true); //default:true
		mIsVoice = mSharedPref.getBoolean("isVoice", false);

		try {
			// Intents lacking either extra skip call handling and the status notification; a null
			// intent, which a restarted sticky service can receive, throws here and is swallowed
			// by the outer catch.
			if (intent.hasExtra("pState") && intent.hasExtra("pNumber")) {
				String pState = intent.getStringExtra("pState");
				String pNumber = intent.getStringExtra("pNumber");

				if (pState != null && pNumber != null && mIsOn) {
					if (pState.equals("ringing")) {
						ringerModeNow = mAudioManager.getRingerMode();

						// Without voice mode, muting follows isNoSound and a reply is scheduled.
						// In voice mode the phone is always muted, but recognition starts only
						// when a connected network is found; otherwise only a toast is shown and
						// the ringer is left as it was.
						if (!mIsVoice) {
							if (mIsNoSound && ringerModeNow != AudioManager.RINGER_MODE_SILENT) mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
							handleStart(intent, pNumber);
						} else {
							if (isInternetConnection(mContext)) {
								if (ringerModeNow != AudioManager.RINGER_MODE_SILENT) mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
								startSpeechRecognitionListener(pNumber);
							} else {
								Toast.makeText(mContext, "[BusyNow4Me] Can not use internet.\nPlease check 3G/4G/WIFI.", Toast.LENGTH_LONG).show();
							}
						}
					} else if (pState.equals("idle") || pState.equals("offhook")) {
						// Restore only when a ringing event saved a mode, then reset to -1 so a
						// later idle does not reapply a stale value. Example: normal mode is saved
						// at ringing and muted, and idle sets it back to normal.
						if (ringerModeNow != -1) mAudioManager.setRingerMode(ringerModeNow);
						ringerModeNow = -1;

						Log.e("handlerThread", "not null");
						// Drops a delayed reply that has not run yet, so hanging up or answering
						// during the sleepTime delay cancels the SMS.
						try { handlerThread.removeCallbacks(runnableThread); } catch (Exception e) { e.printStackTrace();	}

						if (SpeechRecognizer.isRecognitionAvailable(mContext)) {
							stopSpeechRecognitionListener();
							Log.e("SpeechRecognizer", "destroy");
						}
					}
				}

				// Runs for every intent with both extras, even while the service is off, so that
				// showNotification gets the chance to clear the status notification.
				if (mIsNotification) showNotification(mContext);
			}
		} catch (Exception e) {	e.printStackTrace(); }

		return START_STICKY;
	}

	/**
	 * Builds the reply runnable for number and posts it on handlerThread; nothing is posted unless
	 * the intent's state is ringing.
	 */
	private void handleStart(final Intent intent, final String number) {
		final String pState = intent.getStringExtra("pState");

 		runnableThread = new Runnable() {
 			public void run() {
				// Filter preferences are read when the runnable fires, not when it is scheduled.
				mIsKoreaSmartPhone = mSharedPref.getBoolean("isKoreaSmartPhone", true);
				mIsRegisteredNumber = mSharedPref.getBoolean("isRegisteredNumber", false);

				try {
					// With this filter on (the default), numbers not starting with one of the six
					// listed prefixes get no reply at all. With the registered-number filter on,
					// the number must equal a contact number exactly after hyphens are removed
					// from the contact; for example, a contact stored as 010-1234-5678 matches an
					// incoming 01012345678.
					if (mIsKoreaSmartPhone) {
						if (number.startsWith("010") || number.startsWith("011") || number.startsWith("016") || number.startsWith("017") || number.startsWith("018") || number.startsWith("019"))
						{
							if (mIsRegisteredNumber) {
								Log.i("getContactsPhoneNumbers", "true");
								getContactsPhoneNumbers();
								for (int index = 0; index < arrayListPhone.size(); index++) {
									if (number.equals(arrayListPhone.get(index))) {
										sendSms(number);
										break;
									}
								}
							} else {
								Log.i("getContactsPhoneNumbers", "false");
								sendSms(number);
							}
						}
					} else {
						if (mIsRegisteredNumber) {
							getContactsPhoneNumbers();
							for (int i = 0; i < arrayListPhone.size(); i++) {
								if (number.equals(arrayListPhone.get(i))) {
									sendSms(number);
									break;
								}
							}
						} else {
							sendSms(number);
						}
					}
				} catch (Exception e) { e.printStackTrace(); }
			}
		};

		if (pState.equals("ringing")) {
			// sleepTime is stored as a string holding seconds; for example "3" gives a 3000 ms
			// delay, while a non-numeric value throws before anything is posted and is caught in
			// onStartCommand.
			int sleepTime = Integer.valueOf(mSharedPref.getString("sleepTime", "0"));
			handlerThread.postDelayed(runnableThread, sleepTime * 1000);
			Log.i("runnableThread", "start");
		}
	}

	/**
	 * Sends the reply, then runs the rest of the rejection sequence in order: database record,
	 * hang-up, missed-call notification, and after pauses the call log rewrite.
	 */
	private void sendSms(String number) {
		Log.e("number", number);
		boolean sendSms = true;

		// msgNumber selects which of the five stored messages is sent, shown and recorded.
		int msgNumber = mSharedPref.getInt("msgNumber", 0);

		if (sendSms) {
			SmsManager smsManager = SmsManager.getDefault();
			// No sent or delivery intents are passed, so the outcome of the send is not observed
			// here.
			smsManager.sendTextMessage(number, null, getSelectdSmsMessage(msgNumber), null, null);
		}
		Toast.makeText(mContext, number +"\n"+ getSelectdSmsMessage(msgNumber), Toast.LENGTH_LONG).show();

		//insert sent message into my database
		SimpleDateFormat sf = new SimpleDateFormat ("yyyy-MM-dd kk:mm:ss (E)");
		Date d = new Date ();
		String date = sf.format(d);

		// A row id of -1 means the insert failed; the result is only logged and the sequence goes
		// on either way.
		long tmp = insertSentMessage(number, getContactDisplayNameByNumber(number), getSelectdSmsMessage(msgNumber), date);
		if (tmp > -1) { //바쁘나 DB에 저장 성공한 경우
			Log.e("inserted sms", "Success");
		} else { //바쁘나 DB에 저장 실패한 경우
			Log.e("inserted sms", "Fail");
		}

		endCall();
		showNotifyMissedCall(mContext, number);

		try {
			// deleteLatestCall matches the newest call log entry, so it has to run after the ended
			// call has been logged; the two pauses spread the delete and the insert out in time
			// after the hang-up.
			Thread.sleep(1500);
			deleteLatestCall(mContext, number);

			Thread.sleep(1500);
			insertMissedCall(mContext, number);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Cleared even when a step throws, so the next call starts with an empty contact list.
			arrayListPhone.clear();
		}
	}

	/**
	 * While the service is on, posts a non-clearable notification showing the current reply
	 * message. When it is off, posts a cancel through a fresh handler, first removing any cancel
	 * that is still pending.
	 */
	private void showNotification(Context context) {
		int icon = R.drawable.icon_48;
		CharSequence tickerText = null;
		long when = nowTime;

		int msgNumber = mSharedPref.getInt("msgNumber", 0);
		String msg = getSelectdSmsMessage(msgNumber);
		CharSequence contentText = msg;

		CharSequence contentTitle = mRes.getText(R.string.app_name);

		final Notification noti = new Notification(icon, tickerText, when);
		noti.flags |= Notification.FLAG_NO_CLEAR;

		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Tapping opens MainActivity, reusing an existing instance at the top instead of stacking
		// a new one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		noti.setLatestEventInfo(context, contentTitle, contentText, pendingIntent);

		if (mIsOn) {
			mNotiManager.notify(NOTIFICATION_ID, noti);
		} else {
			if (handlerNoti != null) handlerNoti.removeCallbacks(runnableNotiCancel);

			handlerNoti = new Handler();
			runnableNotiCancel = new Runnable() {
				public void run() {
					mNotiManager.cancel(NOTIFICATION_ID);
					// Nulled so the next off event does not try to remove an already-run cancel.
					handlerNoti = null;
				}
			};

			handlerNoti.post(runnableNotiCancel);
		}
	}

	/**
	 * Maps index 0 to 4 onto keys msgNumber0 to msgNumber4, each falling back to the msg_number0
	 * resource; any other index yields an empty string.
	 */
	private String getSelectdSmsMessage(int index) {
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
	 * Reloads arrayListPhone with every phone number in contacts, hyphens removed, and returns
	 * that same list object.
	 */
	private ArrayList<String> getContactsPhoneNumbers() {
		arrayListPhone.clear();

		ContentResolver cr = getContentResolver();
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] projection = new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };
		Cursor c = cr.query(uri, projection, null, null, null);

		int indexNumber = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

		// An empty contacts table leaves the list empty, so under the registered-number filter no
		// reply is sent.
		if (c.moveToFirst()) do {
			String number = c.getString(indexNumber).replaceAll("-", "");
			arrayListPhone.add(number);
		} while (c.moveToNext());
		c.close();

		return arrayListPhone;
	}

	/**
	 * Reaches the telephony interface by invoking TelephonyManager's getITelephony through
	 * reflection, then ends the current call; any failure is only printed.
	 */
	private void endCall() {
		try {
			TelephonyManager tManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

			Class<?> c = Class.forName(tManager.getClass().getName());
			Method method = c.getDeclaredMethod("getITelephony");
			method.setAccessible(true);

			ITelephony telephony = (ITelephony) method.invoke(tManager);
			telephony.endCall();
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Uses the same reflection path to answer the call; if any step throws, it falls back to a
	 * simulated headset button press.
	 */
	private void answerRingingCall() {
		try {
			TelephonyManager tManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			Class<?> c = Class.forName(tManager.getClass().getName());
			Method method = c.getDeclaredMethod("getITelephony");
			method.setAccessible(true);
			ITelephony telephony = (ITelephony) method.invoke(tManager);
			telephony.answerRingingCall();
		} catch (Exception e) {
			answerPhoneHeadsethook();
		}
	}

	private void answerPhoneHeadsethook() { //Simulate a press of the headset button to pick up the call
		Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON); 
		buttonDown.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)); 
		// Down and up events are sent as two ordered broadcasts that only receivers holding
		// CALL_PRIVILEGED get.
		mContext.sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED"); 

		Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON); 
		buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)); 
		mContext.sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");
	}

	/**
	 * Text reads as the noti_missed string, the number and the contact name in parentheses, with ?
	 * as the name when no contact matches. Tapping opens the call log, and auto-cancel removes the
	 * notification once tapped.
	 */
	private void showNotifyMissedCall(Context context, String number) {
		int icon = android.R.drawable.stat_notify_missed_call;
		CharSequence tickerText = null;
		long when = nowTime;

		String name = getContactDisplayNameByNumber(number);
		String noti_msg = mRes.getString(R.string.noti_missed) +": "+ number +" ("+ name +")";
		tickerText = noti_msg;
		CharSequence contentTitle = "["+ mRes.getString(R.string.app_name) +"] "+ mRes.getString(R.string.noti_missed);
		CharSequence contentText = noti_msg;

		final Notification noti = new Notification(icon, tickerText, when);
		noti.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent(Intent.ACTION_VIEW, null);
		intent.setType(android.provider.CallLog.Calls.CONTENT_TYPE);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		noti.setLatestEventInfo(context, contentTitle, contentText, pendingIntent);

		mNotiManager.notify(NOTIFICATION_MISSED++, noti);
	}

	/**
	 * Looks the number up through the phone lookup filter and returns the first match's display
	 * name, or ? when the query returns no cursor or no rows.
	 */
	private String getContactDisplayNameByNumber(String number) {
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));

		String name = "?";
		ContentResolver cr = getContentResolver();
		Cursor c =  cr.query(uri, new String[]{ ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);

		if (c != null) {
			try	{
				if (c.getCount() > 0) {
					c.moveToNext();
					name = c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
				}
			} finally {
				if (c != null) c.close();
			}
		}

		return name;
	}

	/**
	 * Takes the date of the newest call log entry of any type and deletes only incoming entries
	 * for number with exactly that date. If the newest entry is a different call, or the log is
	 * empty and the date stays empty, nothing matches and the logged count is 0.
	 */
	private void deleteLatestCall(Context context, String number) {
		ContentResolver cr = context.getContentResolver();
		String latestDate = "";

		Cursor c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE + " DESC");

		if (c != null) {
			if (c.moveToFirst()) {
				latestDate = c.getString(c.getColumnIndex(CallLog.Calls.DATE));
			}
			c.close();
		}

		Log.i("deleted count", String.valueOf(cr.delete(
				CallLog.Calls.CONTENT_URI,
				CallLog.Calls.TYPE+ "=? and "+ CallLog.Calls.NUMBER+ "=? and "+ CallLog.Calls.DATE+ "=?",
				new String[] {
						String.valueOf(CallLog.Calls.INCOMING_TYPE),
						number,
						latestDate}
		)));
	}

	//insert a call log of missed calls
	private void insertMissedCall(Context context, String number) {
		// Adds a new, unread missed entry of zero duration, stamped with nowTime and with empty
		// cached name and label fields.
		ContentResolver cr = context.getContentResolver();
		ContentValues values = new ContentValues();

		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.DATE, nowTime);
		values.put(CallLog.Calls.DURATION, 0);
		values.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
		values.put(CallLog.Calls.NEW, 1);
		values.put(CallLog.Calls.CACHED_NAME, "");
		values.put(CallLog.Calls.CACHED_NUMBER_TYPE, 0);
		values.put(CallLog.Calls.CACHED_NUMBER_LABEL, "");

		cr.insert(CallLog.Calls.CONTENT_URI, values);
	}

	//insert sent messages into my database
	private long insertSentMessage(String number, String name, String body, String date) {
		return mDbHelper.insert(number, name, body, date);
	}

	/**
	 * Clears isUseAlarmTime1 and cancels broadcast alarms to ReceiverAlarm under request codes 0
	 * and 1; AlarmManager cancels only alarms whose PendingIntent matches, so these must equal the
	 * ones used when scheduling.
	 */
	public static void alarmCancel(Context context, SharedPreferences.Editor editor) {
		editor.putBoolean("isUseAlarmTime1", false);
		editor.commit();

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, ReceiverAlarm.class);
		PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, i, 0);
		PendingIntent pIntent1 = PendingIntent.getBroadcast(context, 1, i, 0);

		am.cancel(pIntent);
		am.cancel(pIntent1);

		Log.e("Alarm", "cancel");
	}

	/**
	 * Creates a fresh recognizer and asks for up to five free-form results, with a listener bound
	 * to pNumber. onError and unmatched results call this again, so listening repeats until a
	 * keyword matches or stopSpeechRecognitionListener runs.
	 */
	public void startSpeechRecognitionListener(String pNumber) {
		int result_size = 5 ;
		sr = SpeechRecognizer.createSpeechRecognizer(mContext);

		final Intent recogIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		recogIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		recogIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "kr.or.pridazo.busynow4me");
		recogIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, result_size);

		recogListener = new recognitionListener(pNumber);

		sr.setRecognitionListener(recogListener);
		sr.startListening(recogIntent);
	}

	public void stopSpeechRecognitionListener() {
		// Does nothing before the first recognizer has been created.
		if (sr == null) return;
		sr.stopListening();
		sr.cancel();
		sr.destroy();
	}

	/**
	 * Runs recognition outcomes as messages on this handler: action 0 takes the SMS rejection path
	 * for the number, action 1 answers the call, and other values are ignored.
	 */
	Handler handlerRecognition = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			String pNumber = bundle.getString("pNumber");
			int indexAction = bundle.getInt("indexAction");

			if (indexAction == 0) {
				sendSms(pNumber);
			} else if (indexAction == 1) {
				answerRingingCall();
			}
		}
	};

	/**
	 * Keeps the caller's number, so a restart after an error or a miss listens for the same call.
	 */
	class recognitionListener implements RecognitionListener
	{
		String TAG = "RecognitionListener"; //아래쪽 에러 구분을 위해 사용

		String number = "";

		public recognitionListener(String pNumber) {
			number = pNumber;
		}

		@Override
		public void onReadyForSpeech(Bundle params) {}

		@Override
		public void onBeginningOfSpeech()
		{
			Log.w(TAG,"onBeginningOfSpeech");
		}

		@Override
		public void onRmsChanged(float rmsdB) {}

		@Override
		public void onBufferReceived(byte[] buffer) {}

		@Override
		public void onEndOfSpeech() {}

		@Override
		public void onError(int error){
			String errorMsg="";
			if (error == SpeechRecognizer.ERROR_NO_MATCH) {
				errorMsg = "There are no words that match\nTry again!";
			} else {
				errorMsg = "Try again!";
			}

			Log.e(TAG,errorMsg);
					
			stopSpeechRecognitionListener();
			startSpeechRecognitionListener(number);
		}

		@Override
		public void onResults(Bundle results){
			String str = "";
			String str_data = "";
			boolean ok = false;
			int indexAction = 0;

			ArrayList<String> arrList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

			for (int i = 0; i < arrList.size(); i++) {
				Log.e(TAG, "result " + arrList.get(i));

				str_data = arrList.get(i);

		    	if (str_data.contains("바빠요")
			    		|| str_data.contains("바뻐요")
			    		|| str_data.contains("busy")
			    		|| str_data.contains("비지")
			    		|| str_data.contains("busy now")
			    		|| str_data.contains("비지나우"))
			    {
	    			ok = true;
	    			indexAction = 0;
		    	}
		    	else if (str_data.contains("전화받어")
		    			|| str_data.contains("전화 받어")
		    			|| str_data.contains("전화바더")
		    			|| str_data.contains("전화 바더")
		    			|| str_data.contains("전화받아")
		    			|| str_data.contains("전화 받아")
		    			|| str_data.contains("전화바다")
		    			|| str_data.contains("전화 바다")
		    			|| str_data.contains("answer")
		    			|| str_data.contains("앤써")
		    			|| str_data.contains("answer now")
		    			|| str_data.contains("앤써나우"))
		    	{
	    			ok = true;
	    			indexAction = 1;
		    	}

				// str joins all candidates with commas and is used only for the log line on a
				// miss.
				if (i < arrList.size() - 1) str += arrList.get(i) + ", ";
				else str += arrList.get(i);
			}

			if (ok) { //If Themes exist.
				Message msg= new Message();
				Bundle bundle = new Bundle();

				bundle.putString("pNumber", number);
				bundle.putInt("indexAction", indexAction);

				msg.setData(bundle);
				handlerRecognition.sendMessage(msg);

				// Listening stops once an action has been handed off, so the same call is not
				// handled twice.
				stopSpeechRecognitionListener();
			} else { //Themes not found. Try again.
				Log.e(TAG,"Speech: " + arrList.size() + "\n"+ str);
				stopSpeechRecognitionListener();
				startSpeechRecognitionListener(number);
			}
		}

		@Override
		public void onPartialResults(Bundle partialResults){}

		@Override
		public void onEvent(int eventType, Bundle params){}
	}

	/**
	 * Returns true as soon as any network reports CONNECTED; false if the manager or the list is
	 * null, or if none is connected.
	 */
	private boolean isInternetConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);

		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
				}
			}
		}

		return false;
	}
}
