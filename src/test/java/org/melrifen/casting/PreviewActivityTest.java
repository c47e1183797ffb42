/*
 * Opens PreviewActivity on an empty temporary take file and checks what it shows and does: the
 * take playing and looping in a box as wide as the screen, the three controls, touch feedback on
 * them, and stopping playback when it is left. The native calls go to ShadowNativeMethod, and
 * RecordingActivity.initState is the shared flag that discarding sets.
 */
package org.melrifen.casting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();
	private File m_take;

	@Before
	public void setUp() throws Exception {
		// initState is static and outlives each test, so it starts from 0 every time.
		RecordingActivity.initState = 0;
		m_take = m_folder.newFile("take.mp4");
	}

	private ActivityController<PreviewActivity> open() {
		// The take's path goes in the STR_VIDEO_PATH extra; setup takes the activity through
		// create, start and resume.
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra(PreviewActivity.STR_VIDEO_PATH, m_take.getPath());
		return Robolectric.buildActivity(PreviewActivity.class, intent).setup();
	}

	private static ShadowVideoView video(PreviewActivity activity) {
		return shadowOf((VideoView) activity.findViewById(R.id.videoarea));
	}

	@Test
	public void playsTheTakeInALoopInA4to3Box() {
		PreviewActivity activity = open().get();
		VideoView view = activity.findViewById(R.id.videoarea);
		ShadowVideoView video = shadowOf(view);
		assertEquals(m_take.getPath(), video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels, view.getLayoutParams().width);
		// The height is the width times 640 over 480 in integer math; a 320-pixel-wide screen
		// gives 426.
		assertEquals(metrics.widthPixels * 640 / 480, view.getLayoutParams().height);

		// Pausing first shows that the completion listener itself starts playback again.
		view.pause();
		video.getOnCompletionListener().onCompletion(null);
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	@Test
	public void opensWithoutAPath() {
		// Built with no extra at all, the activity still opens, with no video set and nothing
		// playing.
		PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
		assertFalse(activity.isFinishing());
		assertNull(video(activity).getVideoURIString());
		assertFalse(((VideoView) activity.findViewById(R.id.videoarea)).isPlaying());
	}

	@Test
	public void previewKeepsTheTakeAndReturnsToMain() {
		PreviewActivity activity = open().get();
		activity.findViewById(R.id.btn_preview).performClick();
		assertTrue(m_take.exists());
		assertEquals("completeAuditionRecording " + m_take.getPath(), ShadowLog.getLogsForTag("NativeMethod").get(0).msg);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Equality means exactly these two flags are set on the intent to MainActivity.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
	}

	@Test
	public void recordBackAndBackKeyDiscardTheTake() throws Exception {
		// Each way gets a new file and a reset flag, and the way is passed as the message so a
		// failure names it.
		for (String way : new String[] { "btn_record", "back", "key" }) {
			RecordingActivity.initState = 0;
			m_take = m_folder.newFile(way + ".mp4");
			PreviewActivity activity = open().get();
			if (way.equals("key")) {
				// The key way calls onKeyDown directly with a Back key-down event.
				activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else {
				activity.findViewById(way.equals("back") ? R.id.back : R.id.btn_record).performClick();
			}
			assertFalse(way, m_take.exists());
			assertEquals(way, 1, RecordingActivity.initState);
			assertTrue(way, activity.isFinishing());
		}
	}

	@Test
	public void touchScalesTheButtons() {
		PreviewActivity activity = open().get();
		for (int id : new int[] { R.id.back, R.id.btn_preview, R.id.btn_record }) {
			View button = activity.findViewById(id);
			// Arguments are down time, event time, action, x, y and meta state; the press shrinks
			// the button to 0.9 and the release restores 1.0.
			button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			assertEquals(0.9f, button.getScaleX(), 0f);
			assertEquals(0.9f, button.getScaleY(), 0f);
			button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
			assertEquals(1.0f, button.getScaleX(), 0f);
			assertEquals(1.0f, button.getScaleY(), 0f);
		}
	}

	@Test
	public void leavingStopsPlayback() {
		ActivityController<PreviewActivity> controller = open();
		// Pausing the activity is expected to leave the video stopped, not just paused.
		controller.pause();
		assertEquals(ShadowVideoView.STOP, video(controller.get()).getCurrentVideoState());
	}
}
