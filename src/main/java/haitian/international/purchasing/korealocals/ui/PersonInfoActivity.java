/*
 * Lets the signed-in user view and edit their profile and replace their avatar. onCreate inflates
 * the views, binds the listeners and starts a background load of the user's record, which is
 * copied into local snapshot fields and the static UserSession. The finish button compares each
 * input with those snapshots and queues only the changed fields, plus sex, then starts a
 * background task that sends them as a query string. The avatar flow chains three activity
 * results: camera or gallery, then crop, then a Base64 JPEG upload. Results reach the UI through
 * resultMessage and the progressDialog that each background task starts with.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import haitian.international.purchasing.imageloader.Base64Codec;
import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.korealocals.BaseActivity;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.widget.RoundAngleSquarImageView;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.util.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and as the positive-button listener of the gender
 * dialog, so both onClick overloads live here and branch on their own inputs.
 */
public class PersonInfoActivity extends BaseActivity
    implements DialogInterface.OnClickListener, View.OnClickListener {
  private RelativeLayout interestTagLayout;

  private RelativeLayout genderLayout;
  private RelativeLayout dateLayout;
  private LayoutInflater layoutInflater;
  private View genderView;
  private View dateView;
  private RadioButton maleCheck;
  private RadioButton femaleCheck;
  private RelativeLayout maleLayout;
  private RelativeLayout femaleLayout;
  private Button cancelButton;
  private Button cameraButton;
  private Button galleryButton;
  private PopupWindow popupWindow;
  private View popView;
  View greyBoard;
  /**
   * Extension of the chosen image, taken from the gallery file path or fixed to jpg for camera
   * shots.
   */
  private String imageExtension = "";
  private RelativeLayout userIdLayout;
  private RelativeLayout areaLayout;
  private RelativeLayout signLayout;
  private ImageView backButton;
  private RelativeLayout personalInfoTitleLayout;
  private TextView finishText;
  /**
   * Base64 text of the cropped JPEG; it is filled by onCropResult before the upload thread starts,
   * and uploadAvatar posts it as the pic field.
   */
  private String avatarData = "";
  /**
   * Values as loaded from the server; the finish handler compares the inputs against these to
   * decide which fields count as changed.
   */
  String userNo = "";
  String remark = "";
  String area = "";
  String tags = "";
  String realname = "";
  String mail = "";
  String addr = "";
  String wxNo = "";
  String wbName = "";
  /**
   * Stays 0.0 unless the server returns a non-null price that parses as a double.
   */
  double price;
  private String birthday = "";
  Handler handler = new Handler();
  private AlertDialog genderDialog;
  private AlertDialog dateDialog;
  DatePicker datePicker;
  /**
   * 1 for male and 2 for female, set by the gender rows or the dialog; it is always submitted.
   */
  int sex;
  /**
   * Written by the network methods on background threads as a success or failure text, and reset
   * to failure at the start of each call.
   */
  String resultMessage;
  TextView genderText;
  TextView dateText;
  ProgressDialog progressDialog;
  Runnable uploadAvatarTask = new PersonInfoAvatarUploadTask(this);
  Runnable loadUserInfoTask = new PersonInfoRefreshTask(this);
  Runnable submitInfoTask = new PersonInfoSaveTask(this);
  /**
   * Name/value pairs collected by the finish handler and handed to the submit task.
   */
  ArrayList pendingParams = new ArrayList();
  RoundAngleSquarImageView headImage;
  private JSONObject userInfoJson;
  TextView idText;
  TextView signText;
  TextView areaText;
  TextView interestTagText;
  EditText nicknameInput;
  EditText realnameInput;
  EditText emailAddrText;
  EditText wxNoText;
  EditText servicePriceInput;
  EditText connAddrText;
  EditText wbNicknameText;
  ImageLoader imageLoader = ImageLoader.getInstance();
  /**
   * Set just before the camera launches, so that request code 2 can rebuild the same file path
   * afterwards.
   */
  private String timestamp = "";
  private String nickname = "";
  /**
   * Comma-joined 1-based tag positions, rebuilt in onResume and sent as type2 together with the
   * tag text.
   */
  private StringBuffer interestTagIds = new StringBuffer();

  /**
   * The gender and date views, their dialog contents and the avatar popup are inflated off-screen
   * here, so layoutInflater must already be set when this runs.
   */
  protected void bindViews() {
    backButton = (ImageView) findViewById(R.id.back_btn);
    userIdLayout = (RelativeLayout) findViewById(R.id.user_id);
    areaLayout = (RelativeLayout) findViewById(R.id.area);
    interestTagLayout = (RelativeLayout) findViewById(R.id.interest_tag);
    signLayout = (RelativeLayout) findViewById(R.id.sign);
    genderLayout = (RelativeLayout) findViewById(R.id.gender);
    dateLayout = (RelativeLayout) findViewById(R.id.date);
    personalInfoTitleLayout = (RelativeLayout) findViewById(R.id.personal_info_title);
    genderView = layoutInflater.inflate(R.layout.gender, null);
    dateView = layoutInflater.inflate(R.layout.date, null);
    maleLayout = (RelativeLayout) genderView.findViewById(R.id.male);
    femaleLayout = (RelativeLayout) genderView.findViewById(R.id.famale);
    maleCheck = (RadioButton) genderView.findViewById(R.id.male_check);
    femaleCheck = (RadioButton) genderView.findViewById(R.id.famale_check);
    genderText = (TextView) findViewById(R.id.gender_txt);
    dateText = (TextView) findViewById(R.id.date_txt);
    finishText = (TextView) findViewById(R.id.finish);
    nicknameInput = (EditText) findViewById(R.id.nickname_txt);
    datePicker = (DatePicker) dateView.findViewById(R.id.datePicker);
    popView = layoutInflater.inflate(R.layout.three_btn_pop, null);
    cameraButton = (Button) popView.findViewById(R.id.share_to_fc);
    galleryButton = (Button) popView.findViewById(R.id.share_to_wx);
    cancelButton = (Button) popView.findViewById(R.id.cancel);
    headImage = (RoundAngleSquarImageView) findViewById(R.id.personal_head_img);
    greyBoard = findViewById(R.id.grey_board);
    idText = (TextView) findViewById(R.id.id_txt);
    signText = (TextView) findViewById(R.id.sign_txt);
    areaText = (TextView) findViewById(R.id.area_txt);
    interestTagText = (TextView) findViewById(R.id.interest_tag_txt);
    realnameInput = (EditText) findViewById(R.id.realname_txt);
    servicePriceInput = (EditText) findViewById(R.id.service_price_txt);
    emailAddrText = (EditText) findViewById(R.id.email_addr_txt);
    connAddrText = (EditText) findViewById(R.id.conn_addr_txt);
    wxNoText = (EditText) findViewById(R.id.wx_no_txt);
    wbNicknameText = (EditText) findViewById(R.id.wb_nickname_txt);
  }

  @Override protected void setupListeners() {
    // The dialog is shown before the load thread starts so the user cannot edit fields that are
    // still being filled.
    progressDialog = ProgressDialog.show(this, null, "读取信息中，请稍后...");
    //加载用户信息
    new Thread(loadUserInfoTask).start();
    //若为第三方登录
    if (UserSession.userStatus > 1) {
      nicknameInput.setEnabled(false);
      areaText.setEnabled(false);
      genderText.setEnabled(false);
      Toast.makeText(this, "第三方登录用户只可修改部分信息", Toast.LENGTH_LONG).show();
    }
    // One builder serves both dialogs; create() snapshots its current settings, so the gender
    // dialog is created before the date dialog's title, buttons and view replace them.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    genderDialog = builder.setTitle("修改性别").setPositiveButton("确认", this)
        .setNegativeButton("取消", new PersonInfoCancelListener(this)).setView(genderView).create();
    dateDialog = builder.setTitle("出生年月").setPositiveButton("确认", new BirthdayPickListener(this))
        .setNegativeButton("取消", new PersonInfoDismissListener(this)).setView(dateView).create();
    backButton.setOnClickListener(this);
    areaLayout.setOnClickListener(this);
    interestTagLayout.setOnClickListener(this);
    signLayout.setOnClickListener(this);
    genderLayout.setOnClickListener(this);
    maleLayout.setOnClickListener(this);
    femaleLayout.setOnClickListener(this);
    dateLayout.setOnClickListener(this);
    personalInfoTitleLayout.setOnClickListener(this);
    cameraButton.setOnClickListener(this);
    cameraButton.setText("拍照");
    galleryButton.setOnClickListener(this);
    galleryButton.setText("从手机相册中选择");
    cancelButton.setOnClickListener(this);
    finishText.setOnClickListener(this);
  }

  //上传头像
  public void uploadAvatar() {
    // Posts the avatar as a UTF-8 form and, on success, reads the profile again to get the new
    // picture path.
    HttpPost httpPost = new HttpPost("http://app-server.example/Ajax/Handler.ashx");
    List list = new ArrayList();
    list.add(new BasicNameValuePair("act", "uptouxiang"));
    list.add(new BasicNameValuePair("user_id", String.valueOf(UserSession.userId)));
    list.add(new BasicNameValuePair("pic", avatarData));
    try {
      httpPost.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    //设置超时
    HttpParams httpParams = new BasicHttpParams();
    // Waits 3 seconds to connect and 5 seconds for data; a timeout lands in the catch below and
    // leaves the failure message.
    HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
    HttpConnectionParams.setSoTimeout(httpParams, 5000);
    HttpClient httpClient = new DefaultHttpClient(httpParams);

    // Success is reported only when the HTTP status is 200 and the JSON data field equals 1; any
    // other status, a parse error or an exception keeps this failure text.
    resultMessage = "提交失败";
    try {
      HttpResponse httpResponse = httpClient.execute(httpPost);
      int statusCode = httpResponse.getStatusLine().getStatusCode();
      if (statusCode == HttpStatus.SC_OK) {
        String response = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
        JSONObject jsonObject = new JSONObject(response);
        int status = jsonObject.getInt("data");
        if (status == 1) {
          resultMessage = "提交成功";
          String urlString = "http://app-server.example/Ajax/Handler.ashx?act=get_userinfo&user_id="
              + UserSession.userId;
          JSONObject userJson = new JSONObject(HttpUtil.doGet(urlString));
          // The server returns a relative pic path, which is prefixed with ServerConfig.baseUrl
          // and also saved under userAvatar so it outlasts this session.
          UserSession.avatarUrl = ServerConfig.baseUrl + userJson.getString("pic");
          AppState.editor.putString("userAvatar", UserSession.avatarUrl);
          AppState.editor.commit();
        } else {
          resultMessage = "提交失败";
          System.out.println(jsonObject.getInt("data"));
        }
      }
    } catch (Exception e) {

    } finally {
      // Shuts the client down on every path, including failures, so the one-off connection is
      // released.
      httpClient.getConnectionManager().shutdown();
    }
  }

  /**
   * Runs off the UI thread. Each getString or getInt throws if its key is missing, which aborts
   * the rest of the copy: earlier snapshot fields keep their new values, UserSession is left
   * untouched and only the progress dialog is dismissed.
   */
  final void loadUserInfo() {
    String urlString = "http://app-server.example/Ajax/Handler.ashx?act=get_userinfo&user_id="
        + UserSession.userId;
    try {
      userInfoJson = new JSONObject(HttpUtil.doGet(urlString));
      userNo = userInfoJson.getString("user_no");
      remark = userInfoJson.getString("remark");
      area = userInfoJson.getString("area");
      tags = userInfoJson.getString("tags");
      realname = userInfoJson.getString("realname");
      sex = userInfoJson.getInt("sex");
      mail = userInfoJson.getString("mail");
      addr = userInfoJson.getString("addr");
      // A null price skips the read and leaves the previous value; a value that is present but not
      // numeric sets it to 0.
      if (!userInfoJson.isNull("price")) {
        try {
          price = userInfoJson.getDouble("price");
        } catch (Exception e) {
          e.printStackTrace();
          price = 0;
        }
      }
      wxNo = userInfoJson.getString("wxno");
      wbName = userInfoJson.getString("wbname");
      birthday = userInfoJson.getString("birthday");
      nickname = userInfoJson.getString("nickname");
      //下面两地址表示两种头像地址
      UserSession.avatarUrl = ServerConfig.baseUrl + userInfoJson.getString("pic");
      // Third-party users use the header field as a full URL; everyone else gets baseUrl plus the
      // relative pic path.
      if (UserSession.userStatus > 1)
        UserSession.avatarUrl = userInfoJson.getString("header");//第三方登录用户使用header字段
      UserSession.type = userInfoJson.getInt("type");
      UserSession.vipType = userInfoJson.getInt("viptype");
      UserSession.locType = userInfoJson.getInt("loctype");
      UserSession.vlocType = userInfoJson.getInt("vloctype");
      UserSession.nickname = nickname;
      UserSession.sex = sex;
      UserSession.price = price;
      UserSession.area = area;
      UserSession.realName = realname;
      UserSession.birthday = birthday;
      UserSession.mail = mail;
      UserSession.wxNo = wxNo;
      UserSession.wbName = wbName;
      UserSession.remark = remark;
      UserSession.userNo = userNo;
      UserSession.tags = tags;
      UserSession.address = addr;
      // The avatar URL is persisted at once, so other screens reading userAvatar see the same
      // picture as UserSession.
      AppState.editor.putString("userAvatar", UserSession.avatarUrl);
      AppState.editor.commit();
    } catch (Exception e) {
      e.printStackTrace();
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
    }
  }

  /**
   * Appends each pair as name=value to a GET URL, URL-encoding only the value. For example
   * nickname "a b" becomes nickname=a+b, and the comma-joined tags "1,3" become 1%2C3.
   */
  void submitUserInfo(ArrayList params) {
    String urlString = "http://app-server.example/Ajax/Handler.ashx?act=edit_userinfo&user_id="
        + UserSession.userId;
    StringBuffer urlBuffer = new StringBuffer(urlString);
    for (int i = 0; i < params.size(); i++) {
      urlBuffer.append("&");
      urlBuffer.append(((BasicNameValuePair) params.get(i)).getName());
      urlBuffer.append("=");
      try {
        urlBuffer.append(URLEncoder.encode(((BasicNameValuePair) params.get(i)).getValue(), "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        // Fallback if UTF-8 were unavailable: removes spaces and escapes commas by hand so that
        // tag lists stay one parameter.
        urlBuffer.append(
            ((BasicNameValuePair) params.get(i)).getValue().replaceAll(" ", "").replaceAll(",", "%2c"));
        e.printStackTrace();
      }
    }
    String finalUrl = urlBuffer.toString();
    System.out.println(finalUrl);
    resultMessage = "提交失败";
    try {
      // The edit response replaces userInfoJson, so after a submit that field no longer holds the
      // loaded profile.
      userInfoJson = new JSONObject(HttpUtil.doGet(finalUrl));
      System.out.println(userInfoJson);
      System.out.println(userInfoJson.getString("data"));
      // A data field other than 1, or a request or parse failure, keeps the failure text set
      // above.
      if (userInfoJson.getInt("data") == 1)
        resultMessage = "提交成功";
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Positive button of the gender dialog. It reads whichever radio button is checked; if neither
   * is, sex and the label stay unchanged.
   */
  @Override public void onClick(DialogInterface dialog, int which) {
    if (maleCheck.isChecked()) {
      sex = 1;
      genderText.setText("男");
      dialog.dismiss();
    } else if (femaleCheck.isChecked()) {
      sex = 2;
      genderText.setText("女");
      dialog.dismiss();
    }
  }

  /**
   * Receives the 320x320 bitmap returned in the crop result's data extra and shows it at once,
   * before the upload has finished.
   */
  private void onCropResult(Intent picdata) {
    Bundle extras = picdata.getExtras();
    if (extras != null) {
      Bitmap bm = extras.getParcelable("data");
      headImage.setImageBitmap(bm);
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      // Quality 100 keeps the JPEG at full quality; its bytes are Base64-encoded so they can
      // travel as a form field.
      bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
      byte[] avatar = stream.toByteArray();
      avatarData = new String(Base64Codec.encode(avatar));
      progressDialog = ProgressDialog.show(this, null, "提交头像中，请稍后...");
      new Thread(uploadAvatarTask).start();
    }
  }

  //crop picture
  public void startCrop(Uri picurl) {
    final Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(picurl, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);
    intent.putExtra("outputX", 320);
    intent.putExtra("outputY", 320);
    intent.putExtra("scale", true);
    intent.putExtra("scaleUpIfNeeded", true);
    intent.putExtra("return-data", true);
    startActivityForResult(intent, 3);
  }

  /**
   * Request codes: 1 is a gallery pick, 2 is a camera shot and 3 is a crop result. A cancel at any
   * step only shows a toast and ends the chain.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent picdata) {
    if (resultCode == RESULT_CANCELED) {
      Toast.makeText(this, "已取消", Toast.LENGTH_SHORT).show();
    } else {
      switch (requestCode) {
        case 1:
          if (picdata != null) {
            Uri originalUri = picdata.getData();
            // The crop is launched before the path lookup, so a failing media query cannot stop
            // the crop.
            startCrop(originalUri);
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = managedQuery(originalUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String imgPath = cursor.getString(column_index);
            // Keeps the text after the last dot, for example "png" from "/sdcard/DCIM/a.png"; a
            // path with no dot gives the whole path.
            if (imgPath != null)
              imageExtension = imgPath.substring(imgPath.lastIndexOf(".") + 1);//获取扩展名
          }
          break;
        case 2:
          // Rebuilds the exact file path that the camera intent was given, which only works
          // because timestamp has not changed since the launch.
          String path = Environment.getExternalStorageDirectory() + "/avatar" + timestamp + ".jpg";
          startCrop(Uri.fromFile(new File(path)));
          imageExtension = "jpg";
          break;
        case 3:
          if (picdata != null) {
            onCropResult(picdata);
          }
          break;
      }
      super.onActivityResult(requestCode, resultCode, picdata);
    }
  }

  /**
   * Routes every click for the screen, the avatar popup and the gender dialog content, switching
   * on the view id.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_btn:
        finish();
        break;
      case R.id.finish:
        double inputPrice;
        // An empty or non-numeric price shows a toast and stops here, before any parameter is
        // queued.
        try {
          inputPrice = Double.parseDouble(servicePriceInput.getText().toString());
        } catch (NumberFormatException e) {
          Toast.makeText(this, "请输入正确的服务价格", Toast.LENGTH_SHORT).show();
          break;
        }
        //拼接待提交参数
        String inputNickname = nicknameInput.getText().toString();
        // The nickname is compared with UserSession rather than a local snapshot; UserSession is
        // updated right away, before the server confirms the change.
        if (!inputNickname.equals(UserSession.nickname)) {
          pendingParams.add(new BasicNameValuePair("nickname", inputNickname));
          UserSession.nickname = inputNickname;
        }
        if (!userNo.equals(idText.getText().toString())) {
          UserSession.userNo = idText.getText().toString();
          pendingParams.add(new BasicNameValuePair("user_no", UserSession.userNo));
        }
        UserSession.sex = sex;
        // Sex is appended on every save, so the size check below is true whenever the price
        // parsed.
        pendingParams.add(new BasicNameValuePair("sex", String.valueOf(sex)));
        // The birthday is sent whenever the label is non-empty, even if it did not change.
        if (dateText.getText().length() > 0) {
          pendingParams.add(new BasicNameValuePair("birthday", dateText.getText().toString()));
        }
        if (!realname.equals(realnameInput.getText().toString())) {
          UserSession.realName = realnameInput.getText().toString();
          pendingParams.add(new BasicNameValuePair("realname", UserSession.realName));
        }
        if (!area.equals(areaText.getText().toString())) {
          UserSession.area = areaText.getText().toString();
          pendingParams.add(new BasicNameValuePair("area", areaText.getText().toString()));
          UserSession.area = areaText.getText().toString();
        }
        // A changed tag text also sends type2 from interestTagIds; these are the ids from the last
        // onResume that rebuilt them.
        if (!tags.equals(interestTagText.getText().toString())) {
          UserSession.tags = interestTagText.getText().toString();
          pendingParams.add(new BasicNameValuePair("tags", UserSession.tags));
          pendingParams.add(new BasicNameValuePair("type2", interestTagIds.toString()));
        }
        if (!addr.equals(connAddrText.getText().toString())) {
          UserSession.address = connAddrText.getText().toString();
          pendingParams.add(new BasicNameValuePair("addr", UserSession.address));
        }
        if (!mail.equals(emailAddrText.getText().toString())) {
          UserSession.mail = emailAddrText.getText().toString();
          pendingParams.add(new BasicNameValuePair("mail", UserSession.mail));
        }
        // A cleared WeChat or Weibo field is never sent, so these values cannot be emptied from
        // this screen.
        if (!wxNo.equals(wxNoText.getText().toString())
            && wxNoText.getText().toString().length() > 0) {
          UserSession.wxNo = wxNoText.getText().toString();
          pendingParams.add(new BasicNameValuePair("wxno", UserSession.wxNo));
        }
        if (!wbName.equals(wbNicknameText.getText().toString())
            && wbNicknameText.getText().toString().length() > 0) {
          UserSession.wbName = wbNicknameText.getText().toString();
          pendingParams.add(new BasicNameValuePair("wbname", UserSession.wbName));
        }
        if (!remark.equals(signText.getText().toString())) {
          UserSession.remark = signText.getText().toString();
          pendingParams.add(new BasicNameValuePair("remark", UserSession.remark));
        }
        // The check compares numbers, not text: a loaded 100.0 and an input of "100" count as
        // equal, so price is not sent.
        if (price != inputPrice) {
          UserSession.price = inputPrice;
          pendingParams.add(new BasicNameValuePair("price", String.valueOf(UserSession.price)));
        }
        if (pendingParams.size() > 0) {
          progressDialog = ProgressDialog.show(this, null, "提交信息中，请稍后...");
          new Thread(submitInfoTask).start();
        }
        break;
      case R.id.personal_info_title:
        // Only users who registered by phone (userStatus 1 or less) may change the avatar.
        if (UserSession.userStatus > 1) {
          Toast.makeText(this, "修改头像仅限手机注册用户", Toast.LENGTH_LONG).show();
          break;
        }
        greyBoard.setVisibility(View.VISIBLE);
        //set popview
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a background drawable for outside touches and the back key to dismiss
        // it, which setOutsideTouchable relies on.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation((View) this.findViewById(R.id.info_layout), Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PersonInfoPopupDismissListener(this));
        break;
      case R.id.user_nickname:
        startActivity(new Intent(this, ChangePwdActivity.class));
        break;
      case R.id.interest_tag:
        Intent tagsIntent = new Intent(this, InterestTagActivity.class);
        // The fixed tag labels passed to InterestTagActivity; onResume turns each returned checked
        // position p into the id p+1.
        String[] tagsArray = new String[] {
            "私人导游", "带车导游", "代购买手", "整形医院-中文客服", "专科医院-中文客服", "美容院-中文客服",
            "签证/机票/换钱", "韩屋/美食", "购物/娱乐"
        };
        ArrayList tagsList = new ArrayList();
        for (int i = 0; i < tagsArray.length; i++) {
          tagsList.add(tagsArray[i]);
        }
        tagsIntent.putExtra("tags", tagsList);
        startActivity(tagsIntent);
        break;
      case R.id.sign:
        Intent signIntent = new Intent(this, SignActivity.class);
        signIntent.putExtra("sign", signText.getText().toString());
        startActivity(signIntent);
        break;
      case R.id.date:
        // The window attributes are changed after show(), when the dialog window exists, so it
        // fills the width at 0.8 alpha.
        dateDialog.show();
        Window window = dateDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.8f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        break;
      case R.id.gender:
        genderDialog.show();
        Window win = genderDialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.alpha = 0.8f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        break;
      // The two radio buttons are checked and unchecked here by hand so that at most one is
      // checked when the dialog's confirm button reads them; sex changes at once, even before
      // confirm.
      case R.id.male:
        maleCheck.setChecked(true);
        if (femaleCheck.isChecked()) {
          femaleCheck.setChecked(false);
        }
        sex = 1;
        break;
      case R.id.famale:
        femaleCheck.setChecked(true);
        if (maleCheck.isChecked()) {
          maleCheck.setChecked(false);
        }
        sex = 2;
        break;
      case R.id.share_to_fc:
        // A fresh timestamp names each camera file, so a new shot does not reuse an older avatar
        // file.
        timestamp = String.valueOf(System.currentTimeMillis());
        try {
          popupWindow.dismiss();
          Intent getImageFromCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          // The camera writes the full image to this file instead of returning it, so case 2 of
          // onActivityResult reads it from disk.
          getImageFromCamera.putExtra(MediaStore.EXTRA_OUTPUT,
              Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/avatar" + timestamp + ".jpg")));
          startActivityForResult(getImageFromCamera, 2);
        } catch (Exception e) {
          e.printStackTrace();
        }
        popupWindow.dismiss();
        break;
      case R.id.share_to_wx:
        try {
          popupWindow.dismiss();
          // ACTION_PICK on the external images collection opens a picker; the chosen URI comes
          // back under request code 1.
          Intent getImageFromGallery = new Intent(Intent.ACTION_PICK, null);
          getImageFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
          startActivityForResult(getImageFromGallery, 1);
        } catch (ActivityNotFoundException e) {

        }
        popupWindow.dismiss();
        break;
      case R.id.cancel:
        popupWindow.dismiss();
        break;
    }
  }

  /**
   * Order matters: the inflater must be set before bindViews inflates the dialog and popup views,
   * and views must be bound before setupListeners uses them and starts the load.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personinfo);
    layoutInflater = getLayoutInflater();
    bindViews();
    setupListeners();
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  /**
   * Picks up edits made in SignActivity and InterestTagActivity, which hand their results back
   * through UserSession.
   */
  @Override protected void onResume() {
    //通过UserSession全局变量的改变获取本地标签类型数据和签名内容
    //composing personalized tags
    if (UserSession.remark != null && UserSession.remark.length() > 0) {
      signText.setText(UserSession.remark);
    }

    // Requires checkedPositions to be at least as long as selectedTags, because the loop indexes
    // both lists by the same i.
    if ((UserSession.selectedTags != null && UserSession.selectedTags.size() > 0)
        && (UserSession.checkedPositions != null && UserSession.checkedPositions.size() > 0)) {
      StringBuffer tags = new StringBuffer();
      interestTagIds = new StringBuffer();
      for (int i = 0; i < UserSession.selectedTags.size(); i++) {
        if (i > 0) {
          tags.append(",");
          interestTagIds.append(",");
        }
        tags.append(UserSession.selectedTags.get(i));
        // Positions are 0-based and ids 1-based, so positions [0, 2] give ids "1,3" next to labels
        // like "私人导游,代购买手".
        interestTagIds.append("" + (UserSession.checkedPositions.get(i).intValue() + 1));
      }
      interestTagText.setText(tags.toString());
      //清空UserSession中的标签索引数据
      UserSession.checkedPositions.clear();
    }
    super.onResume();
  }
}
