/*
 * Base for the Robolectric tests. It gives them the app's private preferences file, a loop that
 * delivers every recorded service start to a single service instance, and helpers that drain the
 * main looper, read posted notifications, find the latest alert dialog and click buttons or views.
 */
package kr.or.pridazo.busynow4me;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The host's part: the service starts that the app and its receivers ask for are handed to one
 * ServiceBusyNow4Me, as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Built on the first started intent and then kept, so later starts reach the same instance and
	 * its state.
	 */
	private ServiceController<ServiceBusyNow4Me> service;

	protected SharedPreferences prefs() {
		return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * Drains until no start is left, idling after each one, so a start queued while an earlier one
	 * is handled is also delivered in this call.
	 */
	protected void runStartedServices() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (service == null) service = Robolectric.buildService(ServiceBusyNow4Me.class, intent).create();
			service.withIntent(intent).startCommand(0, 1);
			idle();
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns null when no notification with that id is currently posted.
	 */
	protected Notification notice(int id) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	protected static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Click handlers may post work to the main looper, so both click helpers idle it before
	 * returning.
	 */
	protected static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	protected static void click(View view) {
		view.performClick();
		idle();
	}
}
