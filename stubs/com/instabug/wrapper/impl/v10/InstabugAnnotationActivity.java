// Stand-in for the Instabug bug-report service (not served here): its annotation screen, a plain
// Activity.
package com.instabug.wrapper.impl.v10;

import android.app.Activity;

public class InstabugAnnotationActivity extends Activity {
}
