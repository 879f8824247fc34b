/*
 * Uploads the video at AppState.videoPath for activity.productId on a worker thread, then hands
 * off to VideoUploadDoneNotifier. The whole file is read into memory, Base64-encoded and sent as
 * one form field through HttpUtil.post, along with the act and product_id fields.
 */
package haitian.international.purchasing.korealocals.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.imageloader.Base64Codec;

class VideoUploadRunnable implements Runnable {

	final ReleaseActivity activity;
	
	VideoUploadRunnable(ReleaseActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		System.out.println("upvideo");
		activity.videoPath = AppState.videoPath;
		File videoFile = new File(activity.videoPath);
		// A missing file stops here. VideoUploadDoneNotifier is not posted, so the picture upload
		// never starts.
		if (!videoFile.exists()) {
			activity.handler.post(new VideoMissingNotifier(this));
			return;
		}
		
		try {
			
			InputStream bis = new FileInputStream(videoFile);
			// The buffer is sized from the file length so that the whole video fits in one array.
			byte[] b = new byte[(int)videoFile.length()];
			bis.read(b);
			bis.close();
			String base64Video = Base64Codec.encode(b);

			activity.videoUploadUrl = "http://api.example/Ajax/Handler.ashx";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("act", "fabu_product_video"));
			params.add(new BasicNameValuePair("product_id", String.valueOf(activity.productId)));
			params.add(new BasicNameValuePair("video", base64Video));
			
			JSONObject obj = HttpUtil.post(activity.videoUploadUrl, params);
			System.out.println(obj.toString());
			// Only a data value of exactly "1" marks success. Any other value leaves videoUploaded
			// as it was and stays in resultMessage.
			activity.resultMessage = obj.getString("data");
			if ("1".equals(activity.resultMessage)) {
				activity.videoUploaded = true;
			}
			activity.handler.post(new VideoUploadDoneNotifier(this));
			
		} catch (Exception e) {
			// Any failure, whether network or parsing, still posts the done notifier, so the
			// progress dialog closes and the outcome is judged from videoUploaded.
			e.printStackTrace();
			activity.handler.post(new VideoUploadDoneNotifier(this));
		}
	}
}
