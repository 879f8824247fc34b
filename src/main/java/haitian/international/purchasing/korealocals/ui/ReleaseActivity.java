/*
 * Runs the screen where a user publishes a listing made of text, a price, a tag, an optional
 * address and either cropped photos or a recorded video, and then shares it to WeChat or Weibo.
 * Pictures arrive from the camera-and-crop flow in onActivityResult or from the picker through a
 * static path list read in onResume; each is kept twice, as a drawable for the grid and as a
 * Base64 JPEG string for upload. Pressing release runs publishProduct on a worker thread, which
 * posts the form and reads a product id, then starts picture or video upload threads that need
 * that id. Results return to the UI thread through the shared Handler, which dismisses the shared
 * progress dialog and triggers the share calls. Video state lives in the static
 * AppState.videoPath, which onResume reads, surfaceCreated plays and onDestroy clears.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import haitian.international.purchasing.korealocals.BaseActivity;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.PictureSelectAdapter;
import haitian.international.purchasing.korealocals.adapter.ReleaseImageAdapter;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.imaging.BitmapUtils;
import haitian.international.purchasing.korealocals.imaging.TokenStore;
import haitian.international.purchasing.korealocals.widget.MovieRecorderView;
import haitian.international.purchasing.korealocals.widget.NoScrollGridView;
import haitian.international.purchasing.korealocals.widget.SquareLayout;
import haitian.international.purchasing.imageloader.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * A single onClick dispatches every click by view id, and the SurfaceHolder callbacks drive
 * preview playback of the chosen video.
 */
public class ReleaseActivity extends BaseActivity implements SurfaceHolder.Callback,
		View.OnClickListener {
	/**
	 * Parsed from the price field on each publish; stays 0 when the text is empty or cannot be
	 * parsed.
	 */
	private double price;
	/**
	 * Id returned by the publish request; picture uploads and share links use it, so it must be
	 * set before any upload thread starts.
	 */
	int productId;
	/**
	 * Set to true by uploadPic when any single upload reports success and never set back to false
	 * here, so the failure toast only appears when no picture succeeded.
	 */
	boolean picUploaded = false;
	boolean videoUploaded;
	private JSONObject jsonResponse;
	/**
	 * Chooses the upload path after publishing: true sends the video, false sends the pictures.
	 */
	boolean isVideo;
	EditText priceEdit, contentEdit;
	private View popupView;
	View greyBoard;
	private LayoutInflater lInflater;
	private PopupWindow popupWindow;
	/**
	 * Written just before the camera starts and read again in onActivityResult, so both build the
	 * same file name for the captured photo.
	 */
	private String photoTimestamp;
	/**
	 * picDrawables and picData are parallel lists: the entry at index i in each is the same
	 * picture, so every add, insert or remove must change both at the same index.
	 */
	private ArrayList picDrawables = new ArrayList();
	ArrayList picData = new ArrayList();
	private NoScrollGridView picGrid;
	private ReleaseImageAdapter picAdapter;
	private FrameLayout releaseLayout;
	private SquareLayout addVideoLayout;
	private SquareLayout addPicLayout;
	private SquareLayout picAddLayout;
	private TextView releaseButton;
	private RelativeLayout shareToKfcLayout;
	private CheckBox shareToKfcCheck;
	private Button takePhotoButton;
	private Button albumButton;
	private Button cancelButton;
	private LinearLayout addrLayout;
	private TextView addrText;
	private LinearLayout tagLayout;
	private TextView tagText;
	private LinearLayout picOrVideoLayout;
	private LinearLayout picLineLayout;
	private IWXAPI wxApi;
	private SurfaceView videoView;
	private SurfaceHolder videoHolder;
	MediaPlayer mediaPlayer;
	RadioButton wxButton, fcButton, wbButton;
	InputMethodManager inputMethodManager;
	String shareUrl;
	int editIndex = 0;// 1-based position of the picture being replaced, 0 for none

	/**
	 * Created on the UI thread together with the activity, so runnables posted from worker threads
	 * run on the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * Shared by the publish flow and the video-loading flow; whichever flow started last owns the
	 * instance that gets dismissed.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxApi.registerApp("YOUR_WX_APP_ID");
		setContentView(R.layout.activity_release);
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		weiboApi.registerApp();
		// initViews must run first because bindListeners attaches listeners to the views it looks
		// up.
		initViews();
		bindListeners();
	}

	/**
	 * Runs on a worker thread so the blocking publish request stays off the UI thread;
	 * publishProduct only starts the upload threads and returns, so the result shown here does not
	 * wait for uploads.
	 */
	Runnable publishTask = new Runnable() {
		@Override
		public void run() {			
			publishProduct();
			// Toasts, dialogs and share calls must run on the UI thread, so they are posted
			// through the handler.
			handler.post(new Runnable() {

				@Override
				public void run() {
					progressDialog.dismiss();
					// The Weibo share runs before, and independently of, the productCreated check;
					// without the client installed a toast warns that a browser will be used
					// instead.
					if(wbButton.isChecked()){
						shareUrl ="http://shop.example/share/share.aspx?product_id="+productId;
						if(!weiboApi.isWeiboAppSupportAPI()){
							Toast.makeText(ReleaseActivity.this, "您的手机还未安装微博客户端，将通过已安装浏览器打开", Toast.LENGTH_SHORT).show();
						}
						shareToWeibo();
					}
					// productCreated was set by publishProduct earlier on this same worker thread;
					// WeChat sharing only happens when it is true, with scene 0 for a chat session
					// and 1 for the timeline.
					if (productCreated) {
						Toast.makeText(getApplicationContext(), "发布信息成功！",
								Toast.LENGTH_SHORT).show();
						if (wxButton.isChecked()) {
							shareWebpageToWx(0, shareUrl,
									contentEdit.getText().toString(),
									"微享");
						} else if (fcButton.isChecked()) {
							shareWebpageToWx(1, shareUrl,
									contentEdit.getText().toString(),
									"微享");
						}
					} else {
						Toast.makeText(getApplicationContext(),
								"发布信息失败，请确定网络状况良好", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	};

	private IWeiboShareAPI weiboApi = null;

	/**
	 * Wraps a web-page object in a message, stamps it with the current time as the transaction id,
	 * and sends it together with auth settings and any stored token.
	 */
	final void shareToWeibo() {
		WeiboMessage weiboMessage = new WeiboMessage();
		weiboMessage.mediaObject = buildWeiboWebpage();
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;
		// The redirect URL and scope list are passed to the SDK so it can authorize the user when
		// no usable token is supplied.
		AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		Oauth2AccessToken accessToken = TokenStore
				.readAccessToken(getApplicationContext());
		// Falls back to an empty token when nothing is stored.
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}
		weiboApi.sendRequest(ReleaseActivity.this, request, authInfo, token,
				new WeiboAuthListener() {

					@Override
					public void onWeiboException(WeiboException e) {
						Toast.makeText(ReleaseActivity.this, "微博分享出现问题，错误消息："+e.getMessage(), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete(Bundle bundle) {
						Toast.makeText(getApplicationContext(), "微博授权成功",Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onCancel() {
					}
				});

	}

	/**
	 * Builds the shared card: a random GUID as its identity, a thumbnail and the current shareUrl
	 * as the link target.
	 */
	private WebpageObject buildWeiboWebpage() {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.description = "描述";
		Resources res = getResources();
		BitmapDrawable defaultPic = (BitmapDrawable) res
				.getDrawable(R.drawable.ic_launcher);
		// Uses the first picture as the thumbnail when one exists, otherwise the launcher icon.
		if (picDrawables != null && picDrawables.size() >= 1) {
			mediaObject.setThumbImage(((BitmapDrawable) picDrawables.get(0))
					.getBitmap());
		} else {
			mediaObject.setThumbImage(defaultPic.getBitmap());
		}
		mediaObject.actionUrl = shareUrl;
		mediaObject.defaultText = "默认文字";
		return mediaObject;
	}

	/**
	 * Sends a link card to WeChat; callers pass the post text as title and a fixed label as
	 * description, and the launcher icon is decoded as the thumbnail in either branch.
	 */
	final void shareWebpageToWx(int scene, String url, String title, String des) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = des;
		Bitmap thumb;
		if (picData != null && picData.size() > 0) {
			thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
		} else {
			thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
		}
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Scene 0 maps to a chat session; any other value maps to the timeline.
		req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	/**
	 * surfaceReady turns true once surfaceCreated has set up the player, and onResume checks it to
	 * decide whether a loading task is needed.
	 */
	boolean productCreated, surfaceReady;

	/**
	 * Runs on a worker thread; if the surface has not been created yet, the player is still null
	 * and nothing is prepared.
	 */
	Runnable loadVideoTask = new Runnable() {

		@Override
		public void run() {
			try {
				if (mediaPlayer != null) {
					mediaPlayer.prepare();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// The dialog is dismissed whether prepare succeeds or throws.
				progressDialog.dismiss();
			}
		}
	};
	/**
	 * Started alongside the video upload thread, so sharing does not wait for the upload; it only
	 * hops to the UI thread.
	 */
	Runnable shareVideoTask = new Runnable() {

		@Override
		public void run() {
			handler.post(new Runnable() {

				@Override
				public void run() {
					progressDialog.dismiss();
					// Weibo is shared here only together with a WeChat chat or timeline share;
					// with neither checked, nothing is sent.
					if (wxButton.isChecked()) {
						shareWebpageToWx(0, shareUrl,
								contentEdit.getText().toString(),
								"微享");
						if(wbButton.isChecked()){
							shareToWeibo();
						}
					} else if (fcButton.isChecked()) {
						shareWebpageToWx(1, shareUrl,
								contentEdit.getText().toString(),
								"微享");
						if(wbButton.isChecked()){
							shareToWeibo();
						}
					}
				}
			});
		}
	};
	String videoPath;
	String videoUploadUrl;
	String resultMessage;

	/**
	 * Request 2 is the camera capture and request 3 the crop; the camera result is fed into the
	 * crop, so a photo reaches the lists only after request 3 returns.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Any cancelled result ends here without calling super.
		if (resultCode == RESULT_CANCELED) {
			Toast.makeText(ReleaseActivity.this, "已取消", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		switch (requestCode) {
		// The camera wrote its image to the file named with photoTimestamp, so the same path is
		// rebuilt to locate it.
		case 2:
			File dir = new File(Environment.getExternalStorageDirectory()
					+ "/pic" + photoTimestamp + ".jpg");
			Uri photoUri = Uri.fromFile(dir);
			cropImage(photoUri);
			break;
		// The crop returns its bitmap inline in the extras because cropImage requests return-data.
		case 3:
			if (intent != null) {
				handleCropResult(intent);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Compresses the cropped bitmap to JPEG, Base64-encodes it, and either replaces the picture at
	 * editIndex or appends a new one.
	 */
	private void handleCropResult(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			Bitmap photo = (Bitmap) extras.getParcelable("data");
			BitmapDrawable pic = new BitmapDrawable(getResources(), photo);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The raw in-memory bitmap size is compared with a 786432-byte limit; a 300x300 crop
			// at 4 bytes per pixel gives 360000, so it is written at quality 100.
			int length = photo.getByteCount();
			if (length < 786432) {
				photo.compress(CompressFormat.JPEG, 100, stream);
			} else {
				int quanlity = 100;
				// Picks the highest quality in steps of 10 whose scaled size falls under the
				// limit: for 1000000 bytes, i=10, 9 and 8 fail and i=7 gives 700000, so quality is
				// 70; if even i=1 fails, quality is 10.
				for (int i = 10; i > 0; i--) {
					if ((length * i / 10) < 786432) {
						quanlity = i * 10;
						break;
					} else if (i == 1) {
						quanlity = 10;
					}
				}
				photo.compress(CompressFormat.JPEG, quanlity, stream);
			}
			byte[] imgByte = stream.toByteArray();
			String base64Img = new String(Base64Codec.encode(imgByte));
			// editIndex is 1-based, so editIndex-1 is the list slot; remove-then-insert keeps both
			// lists aligned at that slot.
			if (editIndex > 0) {
				picDrawables.remove(editIndex - 1);
				picData.remove(editIndex - 1);
				picDrawables.add(editIndex - 1, pic);
				picData.add(editIndex - 1, base64Img);
			} else {
				picData.add(base64Img);
				picDrawables.add(pic);
			}
			picAdapter.notifyDataSetChanged();
			picOrVideoLayout.setVisibility(View.GONE);
			picLineLayout.setVisibility(View.VISIBLE);
			isVideo = false;
			// Reset so the next added picture is appended unless a grid tap sets a position again.
			editIndex = 0;
		}
	}
	/**
	 * Deletes the picture at the 1-based editIndex set by the long-click, from both lists, and
	 * only when the adapter exists.
	 */
	final void removeCurrentPic() {
		if (picDrawables != null && picDrawables.size() >= editIndex) {
			if (picData != null && picData.size() >= editIndex) {
				if (picAdapter != null) {
					picDrawables.remove(editIndex - 1);
					picData.remove(editIndex - 1);
					picAdapter.notifyDataSetChanged();				
					// editIndex then points one past the last picture.
					editIndex=picData.size()+1;
				}
			}
		}
	}
	/**
	 * Asks the system crop activity for a square 1:1 crop scaled to 300x300 and returned inline,
	 * with result code 3.
	 */
	public void cropImage(Uri photoUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);// 输出图片大小
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Most branches hide the soft keyboard first, using the focused view's window token.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_video://选择视频
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// A tag must be chosen before recording, because select_tag is refused once a video
			// path exists.
			if (tagText.getText() != null && tagText.getText().length() >= 1) {
				MovieRecorderView view = new MovieRecorderView(this);
				view.setVisibility(View.GONE);
				view.startRecord();
				view.stopRecording();
				view.stopAndRelease();
				startActivity(new Intent(ReleaseActivity.this,
						MicroVideoActivity.class));
			} else {
				Toast.makeText(getApplicationContext(), "请先为视频添加标签,选择视频后不能再修改标签",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.add_pic://选择图片
			editIndex = 0;
			showPicPopup();
			break;
		case R.id.release://发布
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// Publishing needs at least one of text, a video path or a picture.
			if (contentEdit.getText().length() > 0 || AppState.videoPath != null  || (picData != null&&picData.size()>=1)) {
				progressDialog = ProgressDialog.show(this, null, "发布信息中，请稍后...");						
				new Thread(publishTask).start();
			} else {
				Toast.makeText(getApplicationContext(), "不能发布空的内容哦！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.share_to_fc:
			// The timestamp makes each capture file name unique and is read back in
			// onActivityResult case 2.
			photoTimestamp = String.valueOf(System.currentTimeMillis());
			try {
				popupWindow.dismiss();
				Intent imageCaptureIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory()
								+ "/pic"
								+ photoTimestamp + ".jpg")));
				startActivityForResult(imageCaptureIntent, 2);
			} catch (Exception e) {
			}
			// The popup is dismissed again after the try block, so it also closes when starting
			// the camera throws.
			popupWindow.dismiss();
			break;
		case R.id.share_to_wx:
			startActivity(new Intent(ReleaseActivity.this,
					SelectPicActivity.class));
			popupWindow.dismiss();
			break;
		case R.id.cancel:
			popupWindow.dismiss();
			break;
		case R.id.select_tag://选择标签
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// Once a video is chosen the tag is fixed.
			if (AppState.videoPath != null) {
				Toast.makeText(getApplicationContext(), "不可以修改视频标签",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The nine tag labels are sent to the tag screen, which is expected to set
			// AppState.selectedTag that onResume shows.
			Intent i = new Intent(ReleaseActivity.this, ReleaseTagActivity.class);
			ArrayList<String> tagList = new ArrayList<String>();
			tagList.add("私人导游");
			tagList.add("带车导游");
			tagList.add("代购买手");
			tagList.add("整形医院-中文客服");
			tagList.add("综合/专科医院");
			tagList.add("美容院-中文客服");
			tagList.add("签证/机票/换钱");
			tagList.add("韩屋/美食");
			tagList.add("购物/娱乐");
			i.putExtra("tags", tagList);
			startActivity(i);
			break;
		case R.id.show_addr:
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// Clicking toggles between the stored current location and an empty address.
			if (addrText.getText().length() <= 0) {
				addrText.setText(AppState.location);
			} else {
				addrText.setText("");
			}
			break;
		case R.id.shareto_kfc:
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// Only V-certified locals (vlocType != 0) can switch syncing on.
			if (UserSession.vlocType == 0) {
				Toast.makeText(getApplicationContext(), "您不是V认证当地人，不能同步到韩友圈",
						Toast.LENGTH_SHORT).show();
			} else {
				// The checkbox itself is made unclickable for unverified users in bindListeners,
				// so this row is the only way to change it.
				if (shareToKfcCheck.isChecked()) {
					shareToKfcCheck.setChecked(false);
				} else {
					shareToKfcCheck.setChecked(true);
				}
			}
			break;
		case R.id.pic_add:
			editIndex = 0;
			showPicPopup();
			break;
		}
	}
	
	/**
	 * Blocking network call; it must run off the UI thread and is started from publishTask.
	 */
	final void publishProduct() {
		int isShowValue = 1;
		if (!shareToKfcCheck.isChecked()) {
			isShowValue = 0;// 0不同步，1同步到韩友圈
		}
		String priceValue = priceEdit.getText().toString();
		if (priceValue != null && priceValue.length() > 0) {
			// An empty price field, or a lone point, sends 0.
			try {
				price = Double.parseDouble(priceValue);
			} catch (NumberFormatException e) {
				price = 0;
			}
		} else {
			price = 0;
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("act", "fabu_product"));
		// The numeric user id is turned into text by appending an empty string.
		params.add(new BasicNameValuePair("user_id", UserSession.userId + ""));
		params.add(new BasicNameValuePair("keys", AppState.selectedTag));
		params.add(new BasicNameValuePair("content", contentEdit.getText()
				.toString()));
		params.add(new BasicNameValuePair("isshow", isShowValue + ""));
		params.add(new BasicNameValuePair("price", price + ""));
		String location = addrText.getText().toString();
		// location is only sent when the address row has been filled in.
		if (location != null && location.length() > 0) {
			params.add(new BasicNameValuePair("location", location));
		}
		try {
			String url = "http://shop.example/Ajax/Handler.ashx";
			System.out.println(url);
			// The form is posted through HttpUtil and the reply is read as JSON.
			jsonResponse = HttpUtil.postForJson(url, params);
			System.out.println("jsonObject:" + jsonResponse.toString());
			// A positive data value is the new product id; zero or less means the server refused.
			// Any exception, such as a network error or a missing data key, is printed and leaves
			// productCreated unassigned.
			productId = jsonResponse.getInt("data");
			if (productId > 0) {
				productCreated = true;
				shareUrl = "http://shop.example/share/share.aspx?product_id="+ productId;
				// Video upload and video sharing start on separate threads at the same time;
				// pictures are only uploaded when at least one exists.
				if (isVideo) {
					new Thread(new VideoUploadRunnable(this)).start();
					new Thread(shareVideoTask).start();
				} else {
					if (picData.size() > 0) {
						new Thread(uploadPicsTask).start();
					}
				}
			}else{
				productCreated = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uploads the pictures one by one in list order on a worker thread and reports progress to the
	 * dialog through the handler.
	 */
	Runnable uploadPicsTask = new Runnable() {

		@Override
		public void run() {
			for (int i = 0; i < picData.size(); i++) {
				uploadPic((String) picData.get(i), i + 1);
				// Integer percentage after each upload: with 3 pictures it gives 33, 66 and 100;
				// the 100 step is not posted.
				int p = (i + 1) * 100 / picData.size();// percentage progress
				if(p<100){
					final String rMsg = "已上传" + p + "%";
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							progressDialog.setMessage(rMsg);
						}
					});					
				}

			}
			// picUploaded turns true after any single success, so this toast appears only if every
			// upload failed.
			if (!picUploaded) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "图片上传失败",
						 Toast.LENGTH_SHORT).show();
					}
				});
				
			}
		}
	};

	/**
	 * Posts one Base64 picture for the current productId as a UTF-8 form and records success when
	 * the JSON data field equals 1.
	 */
	public void uploadPic(String pic, int index) {
		HttpPost httpPost = new HttpPost("http://shop.example/Ajax/Handler.ashx");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("act", "fabu_product_pic"));
		params.add(new BasicNameValuePair("product_id", String
				.valueOf(productId)));
		params.add(new BasicNameValuePair("pic", pic));
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		HttpParams httpParameters = new BasicHttpParams();
		// A 3000 ms connect timeout and a 5000 ms read timeout, set on a new client for each call.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// A non-200 status leaves picUploaded and resultMessage untouched.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity httpEntity = httpResponse.getEntity();
				String response = EntityUtils.toString(httpEntity, "utf-8");
				System.out.println(response);
				JSONObject jsonResponse = new JSONObject(response);
				int result = jsonResponse.getInt("data");
				if (result == 1) {
					resultMessage = "发布成功";
					picUploaded = true;
				}else{
					resultMessage = "发布失败";
				}
			}
		} catch (Exception e) {
			// Any network or JSON error silently ends this upload; the loop moves on to the next
			// picture.
			return;
		} finally {
			// Each call owns its own client, so its connections are shut down whether the call
			// succeeded or not.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Releases the player and clears the static selection and video path, so the next release
	 * screen starts without old pictures or video.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mediaPlayer != null){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
			mediaPlayer.release();
		}
		PictureSelectAdapter.selectedPaths.clear();
		AppState.videoPath = null;
	}

	/**
	 * Reads state other screens left behind: the chosen tag, pictures from the picker and a
	 * recorded video path.
	 */
	@Override
	protected void onResume() {
		if (AppState.selectedTag != null && AppState.selectedTag.length() > 0) {
			tagText.setText(AppState.selectedTag);
		}
		// Picker results are added after any pictures already shown, keeping the two parallel
		// lists aligned.
		if (PictureSelectAdapter.selectedPaths != null && PictureSelectAdapter.selectedPaths.size() > 0) {
			picOrVideoLayout.setVisibility(View.GONE);
			picLineLayout.setVisibility(View.VISIBLE);
			for(int i=0;i<PictureSelectAdapter.selectedPaths.size();i++){
				// Each file is decoded through BitmapUtils with the argument 768.
				Bitmap photo = BitmapUtils.decodeSampledBitmap((String) PictureSelectAdapter.selectedPaths.get(i),768);
				BitmapDrawable pic = new BitmapDrawable(getResources(), photo);
				picDrawables.add(pic);
				if (picAdapter != null) {
					picAdapter.notifyDataSetChanged();
				}			
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				int length = photo.getByteCount();
				// Same step-down as handleCropResult, except that when even 10% is too large the
				// quality becomes 78643200/length: for 10000000 bytes, j=1 gives 1000000, still
				// over the limit, so quality is 7.
				if (length > 786432) {
					int quanlity = 100;
					for (int j = 10; j > 0; j--) {
						if ((length * j / 10) < 786432) {
							quanlity = j * 10;
							break;
						} else if (j == 1) {
							quanlity = (786432 * 100) / length;
						}
					}
					photo.compress(CompressFormat.JPEG, quanlity, stream);
				} else {
					photo.compress(CompressFormat.JPEG, 100, stream);
				}
				byte[] imgByte = stream.toByteArray();
				String base64Img = new String(Base64Codec.encode(imgByte));
				picData.add(base64Img);
			}
			// Each chosen path is taken once; the picker starts a new list on its next visit.
			PictureSelectAdapter.selectedPaths.clear();
		}
		// The video path stays set until onDestroy, so every resume reaches this branch again.
		if (AppState.videoPath != null) {
			videoPath = AppState.videoPath;
			videoView.setVisibility(View.VISIBLE);
			isVideo = true;
			picOrVideoLayout.setVisibility(View.GONE);
			// If the surface already exists, surfaceCreated has prepared and started the player, so
			// no loading task is started.
			if (!surfaceReady) {
				progressDialog = ProgressDialog.show(this, null, "视频加载中...");
				new Thread(loadVideoTask).start();
				new Thread(new VideoLoadWaiter(this)).start();
			}
		}
		super.onResume();
	}

	/**
	 * Looks up the views in the activity layout and the three buttons of the separately inflated
	 * popup layout.
	 */
	protected void initViews() {
		lInflater = getLayoutInflater();
		popupView = lInflater.inflate(R.layout.three_btn_pop, null);
		shareToKfcLayout = (RelativeLayout) findViewById(R.id.shareto_kfc);
		addrLayout = (LinearLayout) findViewById(R.id.show_addr);
		tagLayout = (LinearLayout) findViewById(R.id.select_tag);
		picOrVideoLayout = (LinearLayout) findViewById(R.id.picorvideo);
		picLineLayout = (LinearLayout) findViewById(R.id.pic_line);
		// The popup's share_to_fc button is labelled and handled as take-photo, share_to_wx as
		// pick-from-album.
		takePhotoButton = (Button) popupView.findViewById(R.id.share_to_fc);
		albumButton = (Button) popupView.findViewById(R.id.share_to_wx);
		cancelButton = (Button) popupView.findViewById(R.id.cancel);
		greyBoard = findViewById(R.id.grey_board);
		releaseLayout = (FrameLayout) findViewById(R.id.release_layout);
		addVideoLayout = (SquareLayout) findViewById(R.id.add_video);
		addPicLayout = (SquareLayout) findViewById(R.id.add_pic);
		picAddLayout = (SquareLayout) findViewById(R.id.pic_add);
		releaseButton = (TextView) findViewById(R.id.release);
		contentEdit = (EditText) findViewById(R.id.release_txt);
		priceEdit = (EditText) findViewById(R.id.price_txt);
		picGrid = (NoScrollGridView) findViewById(R.id.release_gridview);
		tagText = (TextView) findViewById(R.id.sel_tag);
		addrText = (TextView) findViewById(R.id.addr);
		shareToKfcCheck = (CheckBox) findViewById(R.id.shareto_kfc_check);
		videoView = (SurfaceView) findViewById(R.id.video);
		wxButton = (RadioButton)findViewById(R.id.wx_btn);
		fcButton = (RadioButton)findViewById(R.id.fc_btn);
		wbButton = (RadioButton)findViewById(R.id.wb_btn);
	}

	/**
	 * Wires clicks, the price watcher, the video surface and the picture grid; it relies on the
	 * fields set by initViews.
	 */
	protected void bindListeners() {
		shareToKfcLayout.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		takePhotoButton.setText("拍照");
		albumButton.setOnClickListener(this);
		albumButton.setText("从手机相册中选择");
		cancelButton.setOnClickListener(this);
		greyBoard.setOnClickListener(this);
		releaseLayout.setOnClickListener(this);
		addrLayout.setOnClickListener(this);
		tagLayout.setOnClickListener(this);
		addVideoLayout.setOnClickListener(this);
		addPicLayout.setOnClickListener(this);
		picAddLayout.setOnClickListener(this);
		releaseButton.setOnClickListener(this);
		// Stops leading zeros: any text starting with 0 and longer than one character is reset to
		// 0, for example 07 becomes 0.
		priceEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				if (priceEdit.getText().toString().startsWith("0")
						&& priceEdit.getText().toString().trim().length() > 1) {
					priceEdit.setText("0");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
		// Unverified users cannot tick the checkbox directly; the row click in onClick shows them
		// a message instead.
		if (UserSession.vlocType == 0) {
			shareToKfcCheck.setClickable(false);
		}
		// Registers this activity for surface callbacks so that surfaceCreated starts playback
		// once the surface exists.
		videoHolder = videoView.getHolder();
		videoHolder.addCallback(this);
		videoHolder.setFixedSize(240, 320);
		videoHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The adapter shares picDrawables itself, so notifyDataSetChanged after a list change
		// updates the grid.
		picAdapter = new ReleaseImageAdapter(this, picDrawables);
		picGrid.setAdapter(picAdapter);
		picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (picDrawables != null) {
					// A position equal to the number of pictures is the slot after the last
					// picture, which opens the add popup; any other position shows that picture
					// enlarged.
					if (position + 1 == picDrawables.size() + 1) {
						showPicPopup();
					} else {
						Dialog dialog = new Dialog(ReleaseActivity.this);
						RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.big_pic_dialog, null);
						ImageView iv = (ImageView)layout.findViewById(R.id.big_pic);
						iv.setImageDrawable((Drawable) picDrawables.get(position));
						dialog.setContentView(layout);
						dialog.show();
						// Records the 1-based position of the enlarged picture, so the next crop
						// result replaces it.
						editIndex = position+1;
					}
				}
			}
		});
		picGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Set before the confirm dialog, so removeCurrentPic deletes the pressed picture.
				editIndex = position + 1;
				AlertDialog.Builder builder = new AlertDialog.Builder(ReleaseActivity.this);
				builder.setMessage("确定要删除图片吗？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								removeCurrentPic();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
				// Returns false, so the long press is not reported as consumed.
				return false;
			}
		});
	}

	/**
	 * show pop window for selecting image
	 */
	final void showPicPopup() {
		// Dims the screen with the grey board while the popup shows, and a new PopupWindow is
		// built on each call.
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		greyBoard.setVisibility(View.VISIBLE);
		popupWindow = new PopupWindow(popupView,
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that outside touches and back presses can dismiss the
		// popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.showAtLocation((View) findViewById(R.id.release_layout),
				Gravity.BOTTOM, 0, 0);
		// Every way of dismissing the popup, including outside touches, hides the grey board
		// again.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				greyBoard.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Creates a new looping player each time the surface is created and plays AppState.videoPath
	 * on it; errors, such as an unset path, are printed and leave the player unstarted.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mediaPlayer = new MediaPlayer();// create player instance
		mediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
		mediaPlayer.setDisplay(videoHolder);// render the video on the surface
		mediaPlayer.setLooping(true);// play repeatedly
		// Set before preparing, so onResume skips its own loading task once the surface has
		// existed.
		surfaceReady = true;
		try {
			mediaPlayer.setDataSource(AppState.videoPath);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only stops playback; the player is released in onDestroy.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if(mediaPlayer.isPlaying()){
			mediaPlayer.stop();
		}
	}
}
