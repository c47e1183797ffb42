/*
 * Plays a recorded video in a loop and lets the user keep or discard it. onCreate reads the file
 * path from the intent, sizes the VideoView to the screen width at a 480:640 ratio, starts
 * playback, then wires three buttons. The on-screen back button, the hardware back key and the
 * record button all set RecordingActivity.initState to 1, ask native code to delete the file, and
 * close the screen. The preview button instead reports the file as complete and returns to
 * MainActivity. Each button shrinks while pressed.
 */
package org.melrifen.casting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class PreviewActivity extends Activity {
	private int mSurfaceWidth = 0;
	private int mSurfaceHeight = 0;
	private VideoView m_video_view;
	private FrameLayout m_back_button;
	private Button m_record_button;
	private Button m_preview_button;
	/**
	 * Value of the STR_VIDEO_PATH extra, passed unchanged to both the native delete and the native
	 * complete calls.
	 */
	private String m_strVideoPath;
		
	/**
	 * Intent extra key that the launching screen fills with the video path.
	 */
	public static final String STR_VIDEO_PATH = "VIDEO_PATH";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		m_strVideoPath = getIntent().getStringExtra(PreviewActivity.STR_VIDEO_PATH);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		mSurfaceWidth = displaymetrics.widthPixels;
		mSurfaceHeight = displaymetrics.heightPixels;
		int p_width = mSurfaceWidth;
		// Keeps a 3:4 portrait frame; for example, a 1080 px wide screen gives a 1440 px tall
		// view.
		int p_height = mSurfaceWidth * 640 /480;
		m_video_view = findViewById(R.id.videoarea);
		m_video_view.getLayoutParams().width = p_width;
		m_video_view.getLayoutParams().height = p_height;
		m_video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			//Restart the video when it ends so it plays in a loop
			public void onCompletion(MediaPlayer mp) {
				m_video_view.start();
			}
		});
		// Any exception from parsing or starting playback is only printed, so the screen still
		// opens with its buttons working.
		try {
			Uri video = Uri.parse(m_strVideoPath);
			m_video_view.setVideoURI(video);
			m_video_view.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		m_back_button = findViewById(R.id.back);
		m_back_button.setOnClickListener(back_button_OnClickListener);
		m_back_button.setOnTouchListener(back_button_OnTouchListener);		
		
		m_preview_button = findViewById(R.id.btn_preview);
		m_preview_button.setOnClickListener(preview_button_OnClickListener);
		m_preview_button.setOnTouchListener(preview_button_OnTouchListener);

		m_record_button = findViewById(R.id.btn_record);
		m_record_button.setOnClickListener(record_button_OnClickListener);
		m_record_button.setOnTouchListener(record_button_OnTouchListener);
	}
	//when leaving the preview, stop playback. Otherwise the video keeps playing
	protected void onPause(){
	    super.onPause();
	    m_video_view.clearFocus();
	    m_video_view.stopPlayback();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bResult = false;
		
		// Build.VERSION.SDK is the API level as a string. Above ECLAIR, the first press of back is
		// routed to onBackPressed and consumed, while repeats and other keys fall through to
		// default handling.
		if(Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR  				
			&& keyCode == KeyEvent.KEYCODE_BACK
			&& event.getRepeatCount() == 0)  	
		{  	
			bResult = true;
			Log.d("CDA", "onKeyDown Called");
			onBackPressed();		
		} else {
			bResult = super.onKeyDown(keyCode, event);
		}
		return bResult;
	}
	public void onBackPressed() {
		Log.d("CDA", "onBackPressed Called");
					
		// Same discard sequence as the back and record buttons: set the RecordingActivity flag,
		// delete the file, then finish.
		RecordingActivity.initState = 1; 		
		NativeMethod.deleteAuditionRecording(m_strVideoPath);
		finish();
		// Zero resource ids turn off the exit animation.
		overridePendingTransition(0, 0);	
	}
	View.OnClickListener back_button_OnClickListener = new View.OnClickListener(){
		public void onClick(View v) {
			RecordingActivity.initState = 1; 
			NativeMethod.deleteAuditionRecording(m_strVideoPath);
			finish();
			overridePendingTransition(0, 0);			
		}
	};
	/**
	 * Scales the button to 90% on ACTION_DOWN and restores it on ACTION_UP; any other action
	 * leaves the scale as it is.
	 */
	View.OnTouchListener back_button_OnTouchListener = new View.OnTouchListener() {
	    public boolean onTouch(View v, MotionEvent event) {
	    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    		m_back_button.setScaleX(0.9f);
	    		m_back_button.setScaleY(0.9f);
	    		
	    	} else if (event.getAction() == MotionEvent.ACTION_UP) {
	    		m_back_button.setScaleX(1.0f);
	    		m_back_button.setScaleY(1.0f);
	    	} 
	        return false; // 클릭 이벤트처리가 그대로 실행되도록 false 를 리턴함
	    }
	};
	View.OnClickListener preview_button_OnClickListener = new View.OnClickListener(){
		public void onClick(View v) {
			// Native code is told the file is final before navigating. This screen is not finished
			// here; if MainActivity is already in the task, CLEAR_TOP with SINGLE_TOP brings it to
			// the front and removes the activities above it.
			NativeMethod.completeAuditionRecording(m_strVideoPath);
			Intent intent = new Intent(PreviewActivity.this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
		}
	};
	View.OnTouchListener preview_button_OnTouchListener = new View.OnTouchListener() {
	    public boolean onTouch(View v, MotionEvent event) {
	    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    		m_preview_button.setScaleX(0.9f);
	    		m_preview_button.setScaleY(0.9f);
	    	} else if (event.getAction() == MotionEvent.ACTION_UP) {
	    		m_preview_button.setScaleX(1.0f);
	    		m_preview_button.setScaleY(1.0f);
	    	} 
	        return false; // 클릭 이벤트처리가 그대로 실행되도록 false 를 리턴함
	    }
	};
	View.OnClickListener record_button_OnClickListener = new View.OnClickListener(){
		public void onClick(View v) {
			// Recording again discards the current take exactly as the back button does.
			RecordingActivity.initState = 1; 
			NativeMethod.deleteAuditionRecording(m_strVideoPath);
			finish();
			overridePendingTransition(0, 0);
		}
	};
	View.OnTouchListener record_button_OnTouchListener = new View.OnTouchListener() {
	    public boolean onTouch(View v, MotionEvent event) {
	    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    		m_record_button.setScaleX(0.9f);
	    		m_record_button.setScaleY(0.9f);
	    	} else if (event.getAction() == MotionEvent.ACTION_UP) {
	    		m_record_button.setScaleX(1.0f);
	    		m_record_button.setScaleY(1.0f);
	    	} 
	        return false; // 클릭 이벤트처리가 그대로 실행되도록 false 를 리턴함
	    }
	};	
}
