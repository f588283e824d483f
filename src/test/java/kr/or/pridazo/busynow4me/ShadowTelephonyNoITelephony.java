package kr.or.pridazo.busynow4me;

import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Stand-in for the phone's telephony service: the host has none, so getITelephony gives null.
 */
@Implements(TelephonyManager.class)
public class ShadowTelephonyNoITelephony extends ShadowTelephonyManager {
	@Implementation
	protected static Object getITelephony() {
		return null;
	}
}
