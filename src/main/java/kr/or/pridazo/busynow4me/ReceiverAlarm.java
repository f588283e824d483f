package kr.or.pridazo.busynow4me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * The reservation's alarms: the start alarm switches the app on, the stop alarm switches it off
 * and cancels the reservation, as the main toggle does.
 */
public class ReceiverAlarm extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences.Editor editor = context.getSharedPreferences(UtilStatic.getPackageName(context), Context.MODE_PRIVATE).edit();

		if (intent.getBooleanExtra("startTime", false)) {
			editor.putBoolean("isOn", true);
			editor.commit();
		} else if (intent.getBooleanExtra("stopTime", false)) {
			ServiceBusyNow4Me.alarmCancel(context, editor);
			editor.putBoolean("isOn", false);
			editor.commit();
		}

		Intent service = new Intent(context, ServiceBusyNow4Me.class);
		service.putExtra("pState", "");
		service.putExtra("pNumber", "");
		context.startService(service);
	}
}
