/*
 * Drives ServiceBusyNow4Me through phone-state broadcasts and checks what it does on an incoming
 * call. The checks cover the ringer mode, the sent SMS, the stored reply, the notifications, the
 * call-log rewrite, the delayed reply, the caller filter and the speech mode. Each test registers
 * FakeProvider for the call log and contacts, turns the app on with a normal ringer, and clears
 * the recorded SMS. phone sends the broadcast, lets the receiver run and then hands over the
 * service starts it queued.
 */
package kr.or.pridazo.busynow4me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

public class IncomingCallTest extends AppTest {
	private static final String NUMBER = "01012345678";
	private AudioManager audio;

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(FakeProvider.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(FakeProvider.class, ContactsContract.AUTHORITY);
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Tests compare against normal to see whether the service silenced the ringer and restored
		// it.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		prefs().edit().putBoolean("isOn", true).commit();
		// Cleared so that lastSms stays null until this test itself sends a text.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	private void phone(String state, String number) {
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
		// With no number the extra is left out, as in idle and offhook broadcasts, and
		// ReceiverPhoneState then passes an empty pNumber.
		if (number != null) intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		app.sendBroadcast(intent);
		// The broadcast is delivered on the main looper, so the receiver has queued its service
		// start only after this idle.
		idle();
		runStartedServices();
	}

	private static TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private int storedReplies() {
		// Opens its own helper on the app's database file to count the rows the service inserted.
		DbHelperSms db = new DbHelperSms(app).open();
		int count = db.fetchAll_desc().getCount();
		db.close();
		return count;
	}

	@Test
	public void ringingRepliesEndsCallAndRewritesCallLog() {
		ContentValues incoming = new ContentValues();
		incoming.put(CallLog.Calls.NUMBER, NUMBER);
		incoming.put(CallLog.Calls.DATE, System.currentTimeMillis());
		incoming.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
		app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, incoming);

		// Set to ringing so that the idle state asserted below can only come from the call being
		// ended.
		shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_RINGING);
		phone(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);

		String reply = app.getString(R.string.msg_number0);
		assertEquals(TelephonyManager.CALL_STATE_IDLE, telephony().getCallState());
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(NUMBER, lastSms().getDestinationAddress());
		assertEquals(reply, lastSms().getText());
		assertEquals(1, storedReplies());
		// The missed-call notice uses an id one below NOTIFICATION_MISSED. No contact is stored in
		// this test, and the name shows as ?.
		assertEquals("Missed call: " + NUMBER + " (?)", shadowOf(notice(ServiceBusyNow4Me.NOTIFICATION_MISSED - 1)).getContentText());
		assertEquals(reply, shadowOf(notice(ServiceBusyNow4Me.NOTIFICATION_ID)).getContentText());
		// The one inserted incoming entry must still be the only entry, now typed as missed.
		Cursor log = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.TYPE }, null, null, null);
		assertEquals(1, log.getCount());
		log.moveToFirst();
		assertEquals(CallLog.Calls.MISSED_TYPE, log.getInt(0));
	}

	@Test
	public void delayedReplyIsCancelledWhenTheCallEnds() {
		// With sleepTime 5 the reply waits. Two seconds of idling must not send it yet, and after
		// the idle broadcast ten more seconds must still send nothing.
		prefs().edit().putString("sleepTime", "5").commit();
		phone(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
		// While the reply is pending the ringer is silent. The idle broadcast below has to bring
		// it back to normal.
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertNull(lastSms());

		phone(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertNull(lastSms());
	}

	@Test
	public void callWithoutRingingLeavesTheRingerAlone() {
		// Offhook with no ringing before it must not touch the ringer.
		phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

		phone(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
		// The mode is changed by hand while ringing. The offhook that follows must leave it as set
		// rather than restore the earlier mode.
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
	}

	@Test
	public void onlyChosenCallersGetTheReply() {
		// This caller gets no reply even before the registered-number filter is turned on.
		phone(TelephonyManager.EXTRA_STATE_RINGING, "0212345678");
		assertNull(lastSms());

		prefs().edit().putBoolean("isRegisteredNumber", true).commit();
		ContentValues contact = new ContentValues();
		contact.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Kim");
		// The contact's number is stored with dashes, while the calls below arrive as digits only.
		contact.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "010-1234-5678");
		app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contact);
		// With the filter on, a number that is not in contacts gets no reply.
		phone(TelephonyManager.EXTRA_STATE_RINGING, "01099998888");
		assertNull(lastSms());

		phone(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
		assertEquals(NUMBER, lastSms().getDestinationAddress());
	}

	@Test
	public void appOffDoesNothing() {
		// With isOn false the service leaves the ringer, the SMS and the notification untouched.
		prefs().edit().putBoolean("isOn", false).commit();
		phone(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);

		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertNull(lastSms());
		assertNull(notice(ServiceBusyNow4Me.NOTIFICATION_ID));
	}

	private static SpeechRecognizer recognizer() {
		return ShadowSpeechRecognizer.getLatestSpeechRecognizer();
	}

	/**
	 * Hands the words to the latest recognizer as if it had heard them, then runs the work that
	 * was posted.
	 */
	private static void hear(String... words) {
		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList(words)));
		shadowOf(recognizer()).triggerOnResults(results);
		idle();
	}

	@Test
	public void voiceModeListensAndActsOnBusyOrAnswer() {
		prefs().edit().putBoolean("isVoice", true).commit();
		phone(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
		// Ringing in voice mode starts a speech recognition and silences the ringer.
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(recognizer()).getLastRecognizerIntent().getAction());
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

		SpeechRecognizer first = recognizer();
		hear("hello");
		// Neither an unmatched phrase nor a recognition error ends the listening: each one leads
		// to a new recognizer and no reply.
		assertNotSame(first, recognizer());
		SpeechRecognizer second = recognizer();
		shadowOf(second).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		assertNotSame(second, recognizer());
		assertNull(lastSms());

		SpeechRecognizer listening = recognizer();
		hear("answer now");
		// Answering sends an offhook broadcast, and the service start that broadcast queued is
		// delivered here.
		runStartedServices();
		assertEquals(TelephonyManager.CALL_STATE_OFFHOOK, telephony().getCallState());
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertTrue(shadowOf(listening).isDestroyed());
		// The call must be answered through the telephony call alone, with no media-button
		// broadcast sent at any point.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			assertNotEquals(Intent.ACTION_MEDIA_BUTTON, intent.getAction());
		}
		assertNull(lastSms());

		// A second ringing call to the same service instance, where hearing busy sends the reply.
		phone(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
		hear("I am busy");
		assertEquals(NUMBER, lastSms().getDestinationAddress());
	}

	@Test
	public void voiceModeWithoutNetworkOnlyWarns() {
		prefs().edit().putBoolean("isVoice", true).commit();
		// Every network is reported as disconnected before the call rings.
		for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		phone(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);

		// The only effect is a toast: the ringer stays normal and no recognizer is created.
		assertEquals("[BusyNow4Me] Can not use internet.\nPlease check 3G/4G/WIFI.", ShadowToast.getTextOfLatestToast());
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertNull(recognizer());
	}
}
