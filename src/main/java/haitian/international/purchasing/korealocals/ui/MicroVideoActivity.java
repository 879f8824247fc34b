/*
 * Records a video while the shoot button is held down. Pressing starts MovieRecorderView recording
 * and a RecordTimer countdown. Releasing sets recordReady and, if the recorder is still recording,
 * sends message 1 to the handler. finishRecording stops the recorder and either closes the
 * activity when AppState.recordedVideo exists, or cancels the timer and asks the user to record
 * again. The MediaPlayer callbacks size the recorder surface to the video and release the player
 * when playback completes.
 */
package haitian.international.purchasing.korealocals.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.widget.MovieRecorderView;

public class MicroVideoActivity extends Activity implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, View.OnTouchListener {

	MovieRecorderView recorderView;
	
    private Button shootButton;

	boolean recordReady;
	
	private MediaPlayer mediaPlayer;

	private int videoWidth;

	private int videoHeight;
	
	ProgressBar progressBar;
	
	int maxRecordSeconds;    
    
    CountDownTimer countDownTimer;
    @SuppressLint("HandlerLeak")
	Handler handler = new RecordFinishHandler(this); 

	/**
	 * Does nothing unless recordReady is true, which only ACTION_UP sets. After the recorder
	 * stops, a null AppState.recordedVideo is treated as too short a recording, so the countdown
	 * is cancelled and the activity stays open.
	 */
	final void finishRecording() {

		if (recordReady) {
			recorderView.stopAndRelease();
			if (AppState.recordedVideo != null) {
				finish();
			} else {
				countDownTimer.cancel();
				Toast.makeText(MicroVideoActivity.this, "录制时间过短,请重新录制",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 开始计时
	 */
	public void startCountDown() {
		// The duration runs one second past maxRecordSeconds and ticks every 100 ms. With a 10 s
		// maximum this is 11000 ms and 110 ticks, which matches the progress bar max of (10 + 1) *
		// 10 = 110 set in onCreate.
		countDownTimer = new RecordTimer(this, ((maxRecordSeconds + 1) * 1000),
				100L);
		countDownTimer.start();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_micro_video);
		
		recorderView = (MovieRecorderView) findViewById(R.id.movieRecorderView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		maxRecordSeconds = recorderView.getMaxRecordTime();
        // Scaled by 10 so that one progress unit equals one 100 ms timer tick.
        progressBar.setMax((maxRecordSeconds + 1) * 10);
        
        shootButton = (Button) findViewById(R.id.shoot_button);
		RecordCallback listener = new RecordCallback(this);
		recorderView.setOnRecordFinishListener(listener);
		shootButton.setOnTouchListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (recorderView.camera != null) {
			recorderView.stopAndRelease();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Reads the mediaPlayer field rather than mp. A zero width or height means the size is
		// unknown, so the surface is not resized and playback does not start.
		videoWidth = mediaPlayer.getVideoWidth();
		videoHeight = mediaPlayer.getVideoHeight();
		if (videoWidth != 0 && videoHeight != 0) {
			recorderView.getSurfaceHolder().setFixedSize(videoWidth, videoHeight);
			mediaPlayer.start();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Clears recordReady before stopping so that a later finishRecording call does nothing,
		// then closes the activity instead of keeping its state.
		recordReady =false;
		recorderView.stopAndRelease();
		finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			recorderView.startRecord();
			// Reset on every press so that finishRecording ignores calls until this touch is
			// released.
			recordReady = false;
			startCountDown();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (recorderView.recording) {
				handler.sendEmptyMessage(1);
			}
			recordReady = true;
		}
		// Consuming every event keeps this view receiving the ACTION_UP of the same gesture.
		return true;
	}

}
