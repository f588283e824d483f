/*
 * Extends Robolectric's default Android instrumentation setup with one exclusion. The exclusion
 * keeps ITelephony from being acquired by the sandbox loader, so the test classpath's copy, which
 * FakeITelephony implements, is used.
 */
package kr.or.pridazo.busynow4me;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Loads ITelephony from stubs/ rather than android-all, whose copy lacks endCall and
 * answerRingingCall.
 */
public class ConfigurerTelephony extends AndroidConfigurer {
	public ConfigurerTelephony(ShadowProviders shadowProviders) {
		super(shadowProviders);
	}

	@Override
	public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
		// The defaults are applied first, and the exclusion is added on top of them.
		super.configure(builder, interceptors);
		builder.doNotAcquireClass("com.android.internal.telephony.ITelephony");
	}
}
