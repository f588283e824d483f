package kr.or.pridazo.busynow4me;

import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The host's telephony: the hidden getITelephony hands out a FakeITelephony in place of the
 * phone's telephony service.
 */
@Implements(TelephonyManager.class)
public class ShadowTelephonyFakeITelephony extends ShadowTelephonyManager {
	@Implementation
	protected static Object getITelephony() {
		return new FakeITelephony();
	}
}
