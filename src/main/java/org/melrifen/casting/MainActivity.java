package org.melrifen.casting;

import android.app.Activity;

/**
 * The main screen is drawn by the native Qt side, a host that is not rebuilt here, so this is a plain Activity.
 */
public class MainActivity extends Activity {
}
