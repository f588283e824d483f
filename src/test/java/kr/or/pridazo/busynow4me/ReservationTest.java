/*
 * Drives the set-time dialog on MainActivity and checks the start and stop alarms it schedules,
 * the reservation texts, and the effect of firing those alarms. reserve ticks or unticks the first
 * reservation, sets a start with the time picker and a duration with the spinner, confirms, and
 * snapshots the AlarmManager's scheduled alarms. alarm picks one alarm from that snapshot by the
 * request code of its pending intent: 0 for start, 1 for stop.
 */
package kr.or.pridazo.busynow4me;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class ReservationTest extends AppTest {
	private static final long MINUTE = 60 * 1000;
	private MainActivity activity;
	private List<ScheduledAlarm> alarms;

	@Before
	public void launch() {
		activity = Robolectric.setupActivity(MainActivity.class);
		runStartedServices();
	}

	/** Now plus the given hours, on the minute. */
	private static Calendar hourAhead(int hours) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.HOUR_OF_DAY, hours);
		// The time picker only sets the hour and minute, so seconds and millis are cleared for the
		// expected trigger time to match.
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	/** Confirms the set-time dialog, ticked with the start and 20 minutes, or unticked. */
	private void reserve(Calendar start) {
		click(activity.findViewById(R.id.main_btn_set_time));
		AlertDialog setTime = dialog();
		CheckBox use = (CheckBox) setTime.findViewById(R.id.cb_use_alarmtime1);
		// Each click toggles the box, so it is clicked only when the box differs from the wanted
		// state.
		if (use.isChecked() != (start != null)) click(use);
		if (start != null) {
			click(setTime.findViewById(R.id.btn_modify_start_time1));
			TimePickerDialog picker = (TimePickerDialog) dialog();
			picker.updateTime(start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE));
			click(picker, BUTTON_POSITIVE);
			((Spinner) setTime.findViewById(R.id.sp_howlong_time1)).setSelection(2);
			idle();
		}
		click(setTime, BUTTON_POSITIVE);
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/** The alarm with the given request code. */
	private ScheduledAlarm alarm(int requestCode) {
		for (ScheduledAlarm alarm : alarms) {
			if (shadowOf(alarm.operation).getRequestCode() == requestCode) return alarm;
		}
		return null;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void setTimeSchedulesStartAndStopAlarms() {
		Calendar start = hourAhead(1);
		reserve(start);

		assertEquals(2, alarms.size());
		// A start picked at 14:30 fires at 14:30 with request code 0; the stop, code 1, fires at
		// 14:50.
		assertEquals(start.getTimeInMillis(), alarm(0).triggerAtTime);
		assertTrue(shadowOf(alarm(0).operation).getSavedIntent().getBooleanExtra("startTime", false));
		assertEquals(start.getTimeInMillis() + 20 * MINUTE, alarm(1).triggerAtTime);
		assertTrue(shadowOf(alarm(1).operation).getSavedIntent().getBooleanExtra("stopTime", false));
		assertEquals("[Reservation ON]", text(R.id.tv_reservation_state));
		SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
		// The start counts as tomorrow when adding the hour crossed midnight.
		String day = start.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR) ? "today" : "tomorrow";
		assertEquals("Start: " + hhmm.format(start.getTime()) + " " + day + "\nStop: " + hhmm.format(start.getTimeInMillis() + 20 * MINUTE) + " " + day, text(R.id.tv_reservation_time));

		Calendar past = hourAhead(-1);
		reserve(past);
		// A start already past is moved one day on: picking 09:15 at 10:15 schedules 09:15 the
		// next day.
		past.add(Calendar.DAY_OF_YEAR, 1);
		assertEquals(past.getTimeInMillis(), alarm(0).triggerAtTime);

		// Unticking and confirming cancels both alarms.
		reserve(null);
		assertEquals(0, alarms.size());
		assertEquals("[Reservation OFF]", text(R.id.tv_reservation_state));
	}

	@Test
	public void alarmsSwitchTheAppOnAndOff() {
		reserve(hourAhead(1));
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

		// fireAlarm sends the saved broadcast, and idling delivers it to ReceiverAlarm, which sets
		// isOn and queues a service start.
		shadowOf(am).fireAlarm(alarm(0));
		idle();
		runStartedServices();
		assertTrue(prefs().getBoolean("isOn", false));
		assertEquals(app.getString(R.string.msg_number0), shadowOf(notice(ServiceBusyNow4Me.NOTIFICATION_ID)).getContentText());

		shadowOf(am).fireAlarm(alarm(1));
		idle();
		runStartedServices();
		// The stop alarm turns isOn off and cancels the reservation, so no alarm is left
		// scheduled.
		assertEquals(false, prefs().getBoolean("isOn", true));
		assertEquals(0, shadowOf(am).getScheduledAlarms().size());
		assertNull(notice(ServiceBusyNow4Me.NOTIFICATION_ID));
		// A fresh activity reads the stored reservation state, so its text reflects the cancel
		// that the receiver made.
		activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals("[Reservation OFF]", text(R.id.tv_reservation_state));
	}
}
