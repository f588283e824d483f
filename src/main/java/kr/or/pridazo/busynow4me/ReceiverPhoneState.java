package kr.or.pridazo.busynow4me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Hands each phone state change to ServiceBusyNow4Me as pState ("ringing", "idle" or "offhook")
 * and pNumber ("" when the broadcast carries no number).
 */
public class ReceiverPhoneState extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

		Intent service = new Intent(context, ServiceBusyNow4Me.class);
		service.putExtra("pState", state.toLowerCase());
		service.putExtra("pNumber", number == null ? "" : number);
		context.startService(service);
	}
}
