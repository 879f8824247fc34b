/*
 * Ties the camera's lifetime to the preview surface of MovieRecorderView. surfaceCreated calls
 * openCamera only when preOpenCamera is set, surfaceDestroyed always calls releaseCamera, and size
 * changes are ignored.
 */
package haitian.international.purchasing.korealocals.widget;

import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the camera when MovieRecorderView's surface appears (if it pre-opens the camera) and
 * releases it when the surface goes away.
 */
class SurfaceCallback implements SurfaceHolder.Callback {
	final MovieRecorderView view;

	SurfaceCallback(MovieRecorderView view) {
		this.view = view;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (view.preOpenCamera) {
			try {
				view.openCamera();
			} catch (IOException | RuntimeException e) {
				// Preview display failed, camera busy or parameters rejected: no preview.
				try {
					// Releasing after a failed open means no half-opened camera stays held. A
					// failure while releasing is swallowed so that the surface callback itself
					// never throws.
					view.releaseCamera();
				} catch (RuntimeException ignored) {
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		view.releaseCamera();
	}
}
