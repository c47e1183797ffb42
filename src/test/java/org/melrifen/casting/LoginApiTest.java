/*
 * Drives LoginApi against the ShareSDK Platform and reads what reached loginCallback from the
 * lines ShadowNativeMethod logs under the tag NativeMethod. Each test first sets how
 * Platform.showUser will answer, then logs in and checks the reported line and the latest toast.
 */
package org.melrifen.casting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {
	@Before
	public void setUp() {
		// ShareSDK keeps one Platform per name for the whole run, so a sign-in left valid by an
		// earlier test is cleared here.
		ShareSDK.getPlatform("QQ").removeAccount(true);
	}

	/** Logs in the way the native side does, and gives what reached loginCallback. */
	private static List<String> login(String platform) {
		LoginApi api = new LoginApi();
		if (platform != null) {
			api.setPlatform(platform);
		}
		api.login(RuntimeEnvironment.getApplication());
		// Runs whatever is queued on the main looper before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NativeMethod")) {
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void completeReportsTheUser() {
		HashMap<String, Object> user = new HashMap<String, Object>();
		user.put("id", "42");
		user.put("name", "Ann");
		user.put("icon", "icon.png");
		user.put("gender", "f");
		Platform.answerComplete(user);
		assertEquals("[loginCallback QQ|42|Ann|icon.png|f|Complete]", login("QQ").toString());
	}

	@Test
	public void cancelErrorAndAuthorizedReportAsTheyShould() {
		Platform.answerCancel();
		// A cancel reports empty user fields between the platform name and the status.
		assertEquals("[loginCallback QQ|||||Cancel]", login("QQ").toString());
		assertEquals("canceled", ShadowToast.getTextOfLatestToast());

		// login keeps earlier log lines, so each further step starts from a cleared log.
		ShadowLog.clear();
		Platform.answerError(new RuntimeException("no network"));
		assertEquals("[loginCallback QQ|||||Error]", login("QQ").toString());
		assertEquals("caught error: no network", ShadowToast.getTextOfLatestToast());

		ShadowLog.clear();
		Platform.answerComplete(new HashMap<String, Object>());
		// A completed login leaves the account valid; logging in again is expected to report
		// nothing and to end with it no longer valid.
		login("QQ");
		ShadowLog.clear();
		assertTrue(ShareSDK.getPlatform("QQ").isAuthValid());
		assertEquals("[]", login("QQ").toString());
		assertFalse(ShareSDK.getPlatform("QQ").isAuthValid());
	}

	@Test
	public void noOrUnknownPlatformReportsNothing() {
		Platform.answerCancel();
		assertEquals("[]", login(null).toString());
		// Myspace is not among the names ShareSDK knows, so, like no platform at all, it gives no
		// callback and no toast.
		assertEquals("[]", login("Myspace").toString());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
