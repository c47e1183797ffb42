package org.melrifen.casting;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stand-in for the native side behind NativeMethod (the app's Qt/C++ core and its library loader), a
 * host that is not rebuilt here. It is a Robolectric shadow, named in robolectric.properties, serving
 * the natives that the Java code calls; it logs under the tag "NativeMethod".
 */
@Implements(NativeMethod.class)
public class ShadowNativeMethod {
	private static final String TAG = "NativeMethod";

	@Implementation
	protected static void completeAuditionRecording(String sFile) {
		Log.i(TAG, "completeAuditionRecording " + sFile);
	}

	@Implementation
	protected static void deleteAuditionRecording(String sFile) {
		Log.i(TAG, "deleteAuditionRecording " + sFile + (sFile != null && new File(sFile).delete() ? " deleted" : " not deleted"));
	}

	@Implementation
	protected static void loginCallback(String type, String uid, String name, String icon, String gender, String statusType) {
		Log.i(TAG, "loginCallback " + String.join("|", type, uid, name, icon, gender, statusType));
	}
}
