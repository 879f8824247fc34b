/*
 * Layout holding a camera preview surface that records video with audio into an MP4 file on
 * external storage. Video size and options come from XML attributes, and a SurfaceCallback given
 * this view is registered on the surface holder. startRecord creates the output file, opens the
 * camera only when preOpenCamera is false, then builds and starts a MediaRecorder on that camera.
 * stopRecording stops the recorder and publishes a non-empty file to AppState, and stopAndRelease
 * also frees the recorder and the camera. The camera is unlocked after its preview starts so the
 * recorder can use it.
 */
package haitian.international.purchasing.korealocals.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.LinearLayout;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MovieRecorderView extends LinearLayout implements
		MediaRecorder.OnErrorListener {
	private MediaRecorder mediaRecorder;
	/**
	 * When true, startRecord does not open the camera itself and records with whatever camera is
	 * already held; it defaults to true when the is_open_camera attribute is absent.
	 */
	boolean preOpenCamera;
	private int screenWidth;
	/**
	 * These start as the width and height attributes, 640 by 480 by default, and updatePreviewSize
	 * replaces them when a supported preview size fits.
	 */
	private int videoWidth;
	private int videoHeight;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	public boolean recording;
	private int maxRecordTime;
	public Camera camera;
	/**
	 * Replaced each time startRecord creates a file; if creation fails it keeps its previous
	 * value, which may be null.
	 */
	public File videoFile = null;
	private OnRecordFinishListener onRecordFinishListener;

	public MovieRecorderView(Context context) {
		this(context, null);
	}

	public MovieRecorderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MovieRecorderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Display display = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MovieRecorderView, defStyle, 0);
		screenWidth = dm.widthPixels;
		videoWidth = a.getInteger(R.styleable.MovieRecorderView_width, 640);
		videoHeight = a.getInteger(R.styleable.MovieRecorderView_height, 480);
		preOpenCamera = a.getBoolean(R.styleable.MovieRecorderView_is_open_camera, true);
		maxRecordTime = a.getInteger(R.styleable.MovieRecorderView_record_max_time, 10);
		LayoutInflater.from(context).inflate(R.layout.movie_recorder_view, this);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(new SurfaceCallback(this));
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		a.recycle();
	}

	/**
	 * Releases any camera already held and opens the default one. If opening throws, camera stays
	 * null and nothing else happens. On success the preview is rotated 90 degrees, sized, started
	 * and then unlocked for the recorder. Throws IOException when the preview display cannot be
	 * set.
	 */
	final void openCamera() throws IOException {
		if (camera != null)
			releaseCamera();
		try {
			camera = Camera.open();
		} catch (Exception e) {
			releaseCamera();
		}
		if (camera != null) {
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(surfaceHolder);
			updatePreviewSize();
			camera.startPreview();
			camera.unlock();
		}
	}

	/**
	 * Keeps only the supported preview sizes whose width and height are both within the screen
	 * width, stores the chosen size in videoWidth and videoHeight, then applies it to the camera
	 * and to the surface.
	 */
	private void updatePreviewSize() {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			List<Camera.Size> previewSizeList = parameters
					.getSupportedPreviewSizes();
			ArrayList<Integer> widths = new ArrayList<Integer>();
			ArrayList<Integer> heights = new ArrayList<Integer>();
			boolean anyFits = false;
			for (int i = 0; i < previewSizeList.size(); i++) {
				System.out.println("previewSizeList.get(i).width:"
						+ previewSizeList.get(i).width);
				System.out.println("previewSizeList.get(i).height:"
						+ previewSizeList.get(i).height);
				if (previewSizeList.get(i).width <= screenWidth
						&& previewSizeList.get(i).height <= screenWidth) {
					anyFits = true;
					widths.add(previewSizeList.get(i).width);
					heights.add(previewSizeList.get(i).height);
				}
			}
			// With several fits the first one is taken, and a later one replaces it only if it is
			// strictly wider. On a 1080-pixel screen offering 1920x1080, 1280x720 and 640x480, the
			// result is 1280x720. When nothing fits, the attribute values are kept.
			if (anyFits) {
				if (widths.size() > 1) {
					for (int i = 0; i < widths.size(); i++) {
						System.out.println("widths.get(i);:" + widths.get(i));
						System.out.println("heights.get(i):" + heights.get(i));
						if (i > 0) {
							if (widths.get(i) > videoWidth) {
								videoWidth = widths.get(i);
								videoHeight = heights.get(i);
							}
						} else {
							videoWidth = widths.get(i);
							videoHeight = heights.get(i);
						}
					}
				} else {
					videoWidth = widths.get(0);
					videoHeight = heights.get(0);
				}
			}

			parameters.setPreviewSize(videoWidth, videoHeight);
			// The sides are swapped to match the 90-degree display orientation.
			surfaceView.setLayoutParams(new LayoutParams(videoHeight,
					videoWidth));
			parameters.set("orientation", "portrait");
			camera.setParameters(parameters);
		}
	}

	final void releaseCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.lock();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Creates a uniquely named file with a recording prefix and an .mp4 suffix in a
	 * KoreaLocalvideos folder on external storage, and records its path in AppState.videoPath. An
	 * IOException is dropped.
	 */
	private void createOutputFile() {
		File videofilePath = new File(Environment
				.getExternalStorageDirectory() + "/KoreaLocalvideos/");
		if (!videofilePath.exists()) {
			videofilePath.mkdirs();
		}
		try {
			videoFile = File.createTempFile("recording", ".mp4", videofilePath);
			AppState.videoPath = videoFile.getAbsolutePath();
			Log.i("filepath", videoFile.getAbsolutePath());
		} catch (IOException ignored) {

		}
	}

	/**
	 * Builds a new recorder on each call. The camera is attached before setVideoSource, and the
	 * setters follow MediaRecorder's required order: sources, then output format, then encoders
	 * and size, then the output file. videoFile must be non-null here.
	 */
	private void prepareRecorder() {
		mediaRecorder = new MediaRecorder();
		mediaRecorder.reset();
		if (camera != null)
			mediaRecorder.setCamera(camera);
		mediaRecorder.setOnErrorListener(this);
		mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mediaRecorder.setVideoSize(videoWidth, videoHeight);
		mediaRecorder.setVideoEncodingBitRate(512 * 1024);
		mediaRecorder.setOrientationHint(90);
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
	}

	private void releaseRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.setOnErrorListener(null);
			try {
				mediaRecorder.release();
			} catch (IllegalStateException ignored) {

			} catch (Exception ignored) {

			}
		}
		mediaRecorder = null;
	}

	/**
	 * Returns false only when prepare or start throws IllegalStateException or IOException; any
	 * other exception is ignored and the result is still true.
	 */
	private boolean startRecorder() {
		prepareRecorder();
		try {
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (IllegalStateException ignored) {
			return false;
		} catch (IOException ignored) {
			return false;
		} catch (Exception ignored) {
		}
		return true;
	}

	/**
	 * Clears AppState.recordedVideo first, so it holds a path only after a later stop produces
	 * data. A failed recorder start calls stopRecording at once, and an IOException from opening
	 * the camera is dropped. The finish listener is called right after the attempt, whether it
	 * succeeded or failed.
	 */
	public void startRecord() {
		recording = true;
		AppState.recordedVideo = null;
		createOutputFile();
		try {
			if (!preOpenCamera) {
				openCamera();
			}
			if (!startRecorder()) {
				stopRecording();
			}
		} catch (IOException ignored) {
		}
		if (onRecordFinishListener != null)
			onRecordFinishListener.onRecordFinish();

	}

	/**
	 * The recorder is stopped before it is released, and released before the camera it uses is
	 * locked and freed.
	 */
	public void stopAndRelease() {
		stopRecording();
		releaseRecorder();
		releaseCamera();
	}

	/**
	 * Stop errors are ignored and the recorder is kept; stopAndRelease releases it. A stop that
	 * leaves a non-empty file sets AppState.recordedVideo.
	 */
	public void stopRecording() {
		recording = false;
		if (mediaRecorder != null) {
			mediaRecorder.setOnErrorListener(null);
			mediaRecorder.setPreviewDisplay(null);
			try {
				mediaRecorder.stop();
				if (videoFile.length() > 0)
					AppState.recordedVideo = videoFile.getAbsolutePath();
			} catch (IllegalStateException ignored) {
			} catch (RuntimeException ignored) {
			} catch (Exception ignored) {
			}
		}
	}

	public int getMaxRecordTime() {
		return maxRecordTime;
	}

	public OnRecordFinishListener getOnRecordFinishListener() {
		return onRecordFinishListener;
	}

	public SurfaceHolder getSurfaceHolder() {
		return surfaceHolder;
	}

	public SurfaceView getSurfaceView() {
		return surfaceView;
	}

	public File getVideoFile() {
		return videoFile;
	}

	/**
	 * The erroring recorder is reset to idle with exceptions ignored; the recording flag, the file
	 * and the listener are left unchanged.
	 */
	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		if (mr != null)
			try {
				mr.reset();
			} catch (IllegalStateException ignored) {
			} catch (Exception ignored) {
			}

	}

	public void setOnRecordFinishListener(
			OnRecordFinishListener onRecordFinishListener) {
		this.onRecordFinishListener = onRecordFinishListener;
	}
}
