// Stand-in for the Instabug bug-report service (not served here): one instance takes the settings
// it is given; with no service to reach, invoking feedback writes a log line with the email field's.
package com.instabug.library;

import android.content.Context;
import android.util.Log;

public final class Instabug {

	private static Instabug instance;

	private boolean emailFieldEnabled;
	private boolean emailFieldRequired;

	private Instabug() {
	}

	public static synchronized Instabug initialize(Context context) {
		if (instance == null)
			instance = new Instabug();
		return instance;
	}

	public static Instabug getInstance() {
		return instance;
	}

	/**
	 * These setters, unlike enableEmailField, drop their arguments; the SDK applies each setting.
	 */
	public Instabug setAnnotationActivityClass(Class<?> activityClass) {
		return this;
	}

	public Instabug setInvocationEvent(int event) {
		return this;
	}

	public Instabug setShowIntroDialog(boolean show, Class<?> activityClass) {
		return this;
	}

	public Instabug enableEmailField(boolean enabled, boolean required) {
		emailFieldEnabled = enabled;
		emailFieldRequired = required;
		return this;
	}

	public Instabug setEnableOverflowMenuItem(boolean enabled) {
		return this;
	}

	public Instabug setInvalidEmailMessage(String message) {
		return this;
	}

	public void invokeFeedbackProcess() {
		Log.i("Instabug", "feedback process invoked; email field enabled="
				+ emailFieldEnabled + " required=" + emailFieldRequired);
	}
}
