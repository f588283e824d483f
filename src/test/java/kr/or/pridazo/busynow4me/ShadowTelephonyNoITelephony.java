package kr.or.pridazo.busynow4me;

import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The host has no telephony service: getITelephony gives null, as on a phone that hides it.
 */
@Implements(TelephonyManager.class)
public class ShadowTelephonyNoITelephony extends ShadowTelephonyManager {
	@Implementation
	protected static Object getITelephony() {
		return null;
	}
}
