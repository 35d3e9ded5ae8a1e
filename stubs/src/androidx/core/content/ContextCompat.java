package androidx.core.content;

import android.content.Context;

/**
 * Stand-in for androidx.core's ContextCompat, which Maven Central does not serve: the platform
 * call that it hands on to.
 */
public class ContextCompat {
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
