package androidx.core.app;

import android.app.Activity;

/**
 * Stand-in for androidx.core's ActivityCompat, which Maven Central does not serve: the platform
 * call that it hands on to.
 */
public class ActivityCompat {
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
