/*
 * Stand-in for the device's hidden telephony interface (the phone's internals, not rebuilt
 * here): only the two calls that ServiceBusyNow4Me makes through reflection.
 */
package com.android.internal.telephony;

public interface ITelephony {
	boolean endCall();

	void answerRingingCall();
}
