/*
 * Runs on the handler after VideoLoadWaiter. On timeout it reports failure; otherwise it starts
 * playback and appends a Base64 JPEG thumbnail of the video to picData, which ImageUploadRunnable
 * later uploads along with the pictures.
 */
package haitian.international.purchasing.korealocals.ui;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.media.ThumbnailUtils;
import android.provider.MediaStore.Video.Thumbnails;
import android.widget.Toast;

import haitian.international.purchasing.imageloader.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class VideoThumbnailTask implements Runnable {

	final VideoLoadWaiter checker;
	
	VideoThumbnailTask(VideoLoadWaiter vlw) {
		checker = vlw;
	}

	@Override
	public void run() {
		if (checker.activity.progressDialog != null) {
            checker.activity.progressDialog.dismiss();
        }
		if (checker.finished) {
			checker.activity.mediaPlayer.start();
		} else {
			Toast.makeText(checker.activity, "视频加载失败", Toast.LENGTH_SHORT).show();
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap thumb = null;
		try {
			// MINI_KIND asks for a small frame, then extractThumbnail crops and scales it to a 200
			// by 200 square.
			thumb = ThumbnailUtils.createVideoThumbnail(checker.activity.videoPath, Thumbnails.MINI_KIND);
			if (thumb != null) {
				thumb = ThumbnailUtils.extractThumbnail(thumb, 200, 200);
			}
			// Quality 100 keeps the JPEG at full quality. Any exception here skips adding the
			// thumbnail and is only logged.
			thumb.compress(CompressFormat.JPEG, 100, baos);
			byte[] b = baos.toByteArray();
			String base64Pic = new String(Base64Codec.encode(b));
			checker.activity.picData.add(base64Pic);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The bitmap is recycled only after its bytes were encoded, so the stored Base64
			// string is unaffected.
			if (thumb != null) {
				thumb.recycle();
			}
		}
	}
}
