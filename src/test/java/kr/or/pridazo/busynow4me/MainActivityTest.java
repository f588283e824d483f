package kr.or.pridazo.busynow4me;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void launchShowsTitleReservationAndReply() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		assertEquals("BusyNow4Me Ver. 1.0", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("[Reservation OFF]", ((TextView) activity.findViewById(R.id.tv_reservation_state)).getText().toString());
		assertEquals(activity.getString(R.string.msg_number0), ((TextView) activity.findViewById(R.id.tv_sms_message)).getText().toString());
	}
}
