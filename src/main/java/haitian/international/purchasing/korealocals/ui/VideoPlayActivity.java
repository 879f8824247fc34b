/*
 * Plays the video named by the intent extra "videourl" in a VideoView with standard media
 * controls; a value not starting with "http" is prefixed with ServerConfig.baseUrl.
 */
package haitian.international.purchasing.korealocals.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.MediaController;
import android.widget.VideoView;

import haitian.international.purchasing.korealocals.BaseActivity;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.util.ServerConfig;

public class VideoPlayActivity extends BaseActivity{

	private String videoUrl;
	private VideoView videoView;

	private Handler handler = new Handler();

	protected void initViews() {
		videoView = (VideoView) findViewById(R.id.video);
	}

	protected void playVideo() {
		// Any value not starting with "http", "https" included, gets the prefix; videoUrl must be
		// non-null here.
		if (!videoUrl.startsWith("http")) {
			videoUrl = ServerConfig.baseUrl + videoUrl;
		}

		Uri uri = Uri.parse(videoUrl);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(uri);
		videoView.start();
		videoView.requestFocus();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videoplay);

		// Read before playVideo, which depends on it.
		videoUrl = getIntent().getStringExtra("videourl");
		initViews();
		playVideo();
	}

}
