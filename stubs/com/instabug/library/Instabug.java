// Stand-in for the Instabug bug-report service (not served here): one instance keeps the settings
// it is given; with no service to reach, invoking feedback writes a log line.
package com.instabug.library;

import android.content.Context;
import android.util.Log;

public final class Instabug {

	private static Instabug instance;

	private Class<?> annotationActivityClass;
	private int invocationEvent;
	private boolean showIntroDialog;
	private Class<?> introDialogActivityClass;
	private boolean emailFieldEnabled;
	private boolean emailFieldRequired;
	private boolean overflowMenuItemEnabled;
	private String invalidEmailMessage;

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

	public Instabug setAnnotationActivityClass(Class<?> activityClass) {
		annotationActivityClass = activityClass;
		return this;
	}

	public Instabug setInvocationEvent(int event) {
		invocationEvent = event;
		return this;
	}

	public Instabug setShowIntroDialog(boolean show, Class<?> activityClass) {
		showIntroDialog = show;
		introDialogActivityClass = activityClass;
		return this;
	}

	public Instabug enableEmailField(boolean enabled, boolean required) {
		emailFieldEnabled = enabled;
		emailFieldRequired = required;
		return this;
	}

	public Instabug setEnableOverflowMenuItem(boolean enabled) {
		overflowMenuItemEnabled = enabled;
		return this;
	}

	public Instabug setInvalidEmailMessage(String message) {
		invalidEmailMessage = message;
		return this;
	}

	public void invokeFeedbackProcess() {
		Log.i("Instabug", "feedback process invoked; email field enabled="
				+ emailFieldEnabled + " required=" + emailFieldRequired);
	}
}
