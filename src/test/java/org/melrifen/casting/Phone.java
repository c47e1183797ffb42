/*
 * Runs the app as a phone would, under Robolectric, and prints what it shows instead of asserting.
 * main hands its arguments to the single test run through a system property; run starts the
 * launcher activity, then optionally opens a preview and presses one control, then optionally
 * signs in with a chosen answer, printing a line after each step.
 */
package org.melrifen.casting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.VideoView;

import cn.sharesdk.framework.Platform;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The start: does what a phone would with the app under Robolectric, its host here, and prints what
 * the screen shows and what reaches the native side. It asserts nothing. Its words, in any order:
 *   video=FILE    open the preview of that take
 *   press=WHAT    then press back, btn_record, btn_preview or key (the Back key)
 *   login=NAME    sign in on that platform, the sign-in stand-in answering as
 *   answer=HOW    complete:ID,NAME,ICON,GENDER or cancel or error:MESSAGE
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
	public static void main(String[] args) {
		// JUnitCore gives the test no arguments, so they travel in the phone.args property; each
		// failure's trace is printed and the exit code is 1 when the run failed.
		System.setProperty("phone.args", String.join(" ", args));
		Result result = JUnitCore.runClasses(Phone.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private static String word(String key) {
		// Words are split on single spaces, so no value can hold one; the first word starting with
		// key= wins, and a missing key gives null.
		for (String arg : System.getProperty("phone.args", "").split(" ")) {
			if (arg.startsWith(key + "=")) {
				return arg.substring(key.length() + 1);
			}
		}
		return null;
	}

	@Test
	public void run() throws Exception {
		// Sends every log line, including those ShadowNativeMethod writes, to standard output.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Builds whichever activity the manifest marks as the launcher, taken through create,
		// start and resume.
		Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("started: " + main.getClass().getSimpleName());

		String video = word("video");
		if (video != null) {
			Intent intent = new Intent(main, PreviewActivity.class).putExtra(PreviewActivity.STR_VIDEO_PATH, video);
			PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
			VideoView view = preview.findViewById(R.id.videoarea);
			ShadowVideoView shadow = shadowOf(view);
			System.out.println("preview: " + shadow.getVideoURIString()
					+ (shadow.getCurrentVideoState() == ShadowVideoView.START ? " playing" : " not playing")
					+ " in " + view.getLayoutParams().width + "x" + view.getLayoutParams().height);
			String press = word("press");
			if (press != null) {
				if (press.equals("key")) {
					preview.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				} else {
					// press must name an id resource in the app's package, such as btn_record.
					preview.findViewById(preview.getResources().getIdentifier(press, "id", preview.getPackageName())).performClick();
				}
				Intent next = shadowOf(preview).getNextStartedActivity();
				// Prints the activity started next, whether the preview is finishing,
				// RecordingActivity.initState and whether the take file still exists.
				System.out.println("pressed " + press + ": " + (next != null ? "next " + next.getComponent().getShortClassName() + ", " : "")
						+ (preview.isFinishing() ? "finishing, " : "") + "initState " + RecordingActivity.initState
						+ ", file " + (new File(video).exists() ? "kept" : "gone"));
			}
		}

		String login = word("login");
		if (login != null) {
			String answer = word("answer");
			if (answer == null) {
				answer = "";
			}
			if (answer.startsWith("complete:")) {
				// Splitting with -1 keeps empty fields and copyOf pads to four with null, so
				// complete:42,Ann gives id 42, name Ann and a null icon and gender.
				String[] fields = Arrays.copyOf(answer.substring(9).split(",", -1), 4);
				HashMap<String, Object> user = new HashMap<String, Object>();
				user.put("id", fields[0]);
				user.put("name", fields[1]);
				user.put("icon", fields[2]);
				user.put("gender", fields[3]);
				Platform.answerComplete(user);
			} else if (answer.equals("cancel")) {
				Platform.answerCancel();
			} else if (answer.startsWith("error:")) {
				Platform.answerError(new Exception(answer.substring(6)));
			}
			// With no recognized answer, Platform keeps answering as it was last set.
			LoginApi api = new LoginApi();
			api.setPlatform(login);
			api.login(main);
			shadowOf(Looper.getMainLooper()).idle();
			// The toast part shows null when no toast was shown.
			System.out.println("login " + login + ": toast " + ShadowToast.getTextOfLatestToast());
		}
	}
}
