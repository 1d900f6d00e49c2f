/*
 * Runs tests under Robolectric but keeps classes in com.zentelix.liangma.stub out of the
 * instrumented class loader. Those classes load once, outside the per-test sandboxes, and see real
 * system time.
 */
package com.zentelix.liangma;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the stand-in server left outside the sandbox: it keeps the real clock and
 * one copy for the whole JVM.
 */
public class AppRunner extends RobolectricTestRunner {
	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Starts from the default configuration for the method and adds only the package
		// exclusion.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("com.zentelix.liangma.stub").build();
	}
}
