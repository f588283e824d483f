/*
 * Exercises MainActivity through clicks, menu items and dialogs. Each test checks what reaches the
 * shared preferences, the screen texts, the started activities and the service's ongoing
 * notification. launch builds the activity and delivers the service starts it queued. The two text
 * helpers read a TextView's text on the activity or inside a dialog.
 */
package kr.or.pridazo.busynow4me;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {
	private MainActivity activity;

	private void launch() {
		activity = Robolectric.setupActivity(MainActivity.class);
		// Delivers any service start the activity queued while it was being created, so each test
		// begins with the service's state settled.
		runStartedServices();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void launchShowsTitleReservationAndReply() {
		launch();
		assertEquals("BusyNow4Me Ver. 1.0", text(R.id.tv_title));
		assertEquals("[Reservation OFF]", text(R.id.tv_reservation_state));
		assertEquals(app.getString(R.string.msg_number0), text(R.id.tv_sms_message));
	}

	@Test
	public void toggleSwitchesTheServiceAndCancelsTheReservation() {
		// A reservation flag stored before launch is what the screen shows as Reservation ON.
		prefs().edit().putBoolean("isUseAlarmTime1", true).commit();
		launch();
		assertEquals("[Reservation ON]", text(R.id.tv_reservation_state));

		click(activity.findViewById(R.id.main_btn_toggle));
		assertTrue(prefs().getBoolean("isOn", false));
		// isOn is written at once on the click, but the notification only appears after the queued
		// service start runs.
		runStartedServices();
		assertEquals(app.getString(R.string.msg_number0), shadowOf(notice(ServiceBusyNow4Me.NOTIFICATION_ID)).getContentText());

		// The second toggle turns the app off, also drops the reservation as the screen text
		// shows, and the service removes its notification.
		click(activity.findViewById(R.id.main_btn_toggle));
		assertFalse(prefs().getBoolean("isOn", true));
		assertEquals("[Reservation OFF]", text(R.id.tv_reservation_state));
		runStartedServices();
		assertNull(notice(ServiceBusyNow4Me.NOTIFICATION_ID));
	}

	@Test
	public void voiceBoxSavesAndExplainsWhenTicked() {
		launch();
		click(activity.findViewById(R.id.cb_voice_recognition));
		assertTrue(prefs().getBoolean("isVoice", false));
		AlertDialog explain = dialog();
		assertEquals(app.getString(R.string.is_voice_message), text(explain, R.id.menu_info));

		// Unticking saves false without opening a new dialog, so the latest dialog is still the
		// explanation.
		click(activity.findViewById(R.id.cb_voice_recognition));
		assertFalse(prefs().getBoolean("isVoice", true));
		assertSame(explain, dialog());
	}

	@Test
	public void selectMessageStoresChoiceAndEditedText() {
		launch();
		click(activity.findViewById(R.id.main_btn_select_message));
		AlertDialog select = dialog();
		// The edit dialog opens with the picked message's default text. After both confirms, the
		// index and the edited text are stored under msgNumber and msgNumber2 and shown on the
		// main screen.
		click(select.findViewById(R.id.rb_message2));
		click(select.findViewById(R.id.btn_modify_message));
		EditText modify = (EditText) dialog().findViewById(R.id.et_modify);
		assertEquals(app.getString(R.string.msg_number2), modify.getText().toString());
		modify.setText("On a call, back soon.");
		click(dialog(), BUTTON_POSITIVE);
		click(select, BUTTON_POSITIVE);

		assertEquals(2, prefs().getInt("msgNumber", 0));
		assertEquals("On a call, back soon.", prefs().getString("msgNumber2", ""));
		assertEquals("On a call, back soon.", text(R.id.tv_sms_message));

		// Picking another message and then cancelling keeps the stored index at 2.
		click(activity.findViewById(R.id.main_btn_select_message));
		click(dialog().findViewById(R.id.rb_message4));
		click(dialog(), BUTTON_NEGATIVE);
		assertEquals(2, prefs().getInt("msgNumber", 0));
	}

	private AlertDialog settings(int noSoundClicks, int sleepPosition) {
		click(activity.findViewById(R.id.main_btn_settings));
		AlertDialog settings = dialog();
		// Each click toggles the box, so an odd count flips it from its current state.
		for (int i = 0; i < noSoundClicks; i++) click(settings.findViewById(R.id.cb_nosound));
		((Spinner) settings.findViewById(R.id.sp_sleeptime)).setSelection(sleepPosition);
		idle();
		return settings;
	}

	@Test
	public void settingsAreStoredOnlyOnConfirm() {
		launch();
		// isNoSound starts on, so the single click turns it off. Spinner position 6 is stored as
		// sleepTime "10".
		AlertDialog settings = settings(1, 6);
		click(settings.findViewById(R.id.cb_registerednumber));
		click(settings, BUTTON_POSITIVE);
		// The five stored values are joined into one string, so a single comparison covers all of
		// them.
		assertEquals("{isNoSound=false, isNotification=true, isKoreaSmartPhone=true, isRegisteredNumber=true, sleepTime=10}",
				"{isNoSound=" + prefs().getBoolean("isNoSound", true) + ", isNotification=" + prefs().getBoolean("isNotification", false)
				+ ", isKoreaSmartPhone=" + prefs().getBoolean("isKoreaSmartPhone", false) + ", isRegisteredNumber=" + prefs().getBoolean("isRegisteredNumber", false)
				+ ", sleepTime=" + prefs().getString("sleepTime", "") + "}");

		// The same changes are repeated and then cancelled: isNoSound and sleepTime keep the
		// values from the confirmed run.
		click(settings(1, 0), BUTTON_NEGATIVE);
		assertFalse(prefs().getBoolean("isNoSound", true));
		assertEquals("10", prefs().getString("sleepTime", ""));
	}

	@Test
	public void shareOffersTheStoreLinkAndRecommendation() {
		launch();
		click(activity.findViewById(R.id.main_btn_sharing));
		// Sharing starts a chooser that wraps a plain-text send intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The shared text is the store page address, a space and the recommendation string.
		assertEquals("https://play.google.com/store/apps/details?id=kr.or.pridazo.busynow4me " + app.getString(R.string.recommand),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void menuShowsInfoGoesToStoreAndConsumesRecommend() {
		launch();
		// clickMenuItem returns whether the activity handled the item.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_info));
		idle();
		assertTrue(text(dialog(), R.id.menu_info).startsWith("\u25cf Current Version: 1.0\n\nBusyNow4Me answers the calls you cannot take.\n"));

		shadowOf(activity).clickMenuItem(R.id.menu_gostore);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store item opens a view intent on the app's store entry.
		assertEquals("market://details?id=kr.or.pridazo.busynow4me", store.getDataString());

		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_recommend));
		// Recommend is handled but starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
