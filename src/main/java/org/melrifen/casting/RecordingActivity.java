package org.melrifen.casting;

import android.app.Activity;

public class RecordingActivity extends Activity {
	// set to 1 by PreviewActivity when the take is thrown away
	public static int initState;
}
