package kr.or.pridazo.busynow4me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the phone's telephony service (the device's internals are not rebuilt): ending or
 * answering a call sets the host TelephonyManager's call state to idle or offhook and sends the
 * PHONE_STATE broadcast that a phone sends then.
 */
public class FakeITelephony implements ITelephony {
	@Override
	public boolean endCall() {
		changeCallState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
		return true;
	}

	@Override
	public void answerRingingCall() {
		changeCallState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK);
	}

	private static void changeCallState(int callState, String extraState) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(callState);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, extraState));
	}
}
