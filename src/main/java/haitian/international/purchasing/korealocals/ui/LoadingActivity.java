/*
 * Runs a launch screen that prepares shared app state, restores the saved login, then hands off to
 * the next screen. onCreate sets up the WeChat API and map SDK, starts location updates, reloads
 * the session from shared preferences into UserSession, starts ChatRegisterTask when a user id is
 * stored, and then either starts networkLoadTask on a thread or goes straight to MainActivity when
 * offline. The loader and login methods are package-private blocking HTTP calls that write their
 * results into this activity's fields, UserSession or AppState, so they must run off the main
 * thread. The WeChat methods read and write the wx* token fields, so a token must be present
 * before the profile or check calls.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.model.Banner;
import haitian.international.purchasing.korealocals.model.ProductItem;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.util.ServerConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoadingActivity extends Activity
{
	boolean backPressed = false;
	ArrayList products = new ArrayList();
	
	/**
	 * Stays 0 unless the QQ gender string matches one of the two values tested in updateUserInfo.
	 */
	private int qqSex = 0;
	Tencent tencent;
	String qqRefreshToken;
	String qqOpenId;
	String qqToken;
	String qqNickname;
	String qqHeader;
	String qqGender;
	String qqProvince;
	String qqCity;
	
	private LocationClient locClient = null;
	private LocationClientOption locOption;
	private boolean firstLaunch;
	public BaiduLocationListener locationListener = new BaiduLocationListener(this);
	
	static Handler handler = new Handler();
	private ConnectivityManager connectivityManager;
	private JSONObject userJson;
	
	//微信信息
	private IWXAPI wxApi;
	String wxAccessToken;
	String wxRefreshToken;
	long wxExpiresIn;
	String wxOpenId;
	String wxErrCode;
	
	private String wxNickname;
	private int wxSex;
	private String wxProvince;
	private String wxCity;
	private String wxHeadImgUrl;
	
	//微博
	Oauth2AccessToken weiboAccessToken;
	String weiboUid;
	
	User weiboUser;
	
	String loginMessage;
	
	boolean updateSuccess;
	
	/**
	 * Each task below is built once with this activity and can be started on a thread or used as a
	 * callback.
	 */
	private static String appCode = "EDCIM";
	Runnable networkLoadTask = new LoadingStartTask(this);
	Runnable bannerLoadTask = new LoadingDataTask(this);
	Runnable userInfoLoadTask = new UserInfoLoadTask(this);
	RequestListener weiboCallback = new WeiboUserListener(this);
	Runnable userInfoUpdateTask = new UserInfoUpdateTask(this);
	Runnable weixinUserInfoTask = new ProfileLoadTask(this);
	Runnable weixinTokenCheckTask = new ConfigLoadTask(this);
	Runnable tokenRefreshTask = new TokenRefreshTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		SDKInitializer.initialize(getApplicationContext());
		
		
		setContentView(R.layout.activity_loading);
		
		connectivityManager = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE));
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		initLocation();
		// restoreSession must run before startSessionSync, because that is where
		// UserSession.userId is loaded from preferences.
		restoreSession();
		startSessionSync();
		checkNetworkAndLoad();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	private void startSessionSync()
	{
		// A stored id of 0 (the preference default) means nobody is logged in, so no chat
		// registration thread starts.
		if (UserSession.userId > 0)
		{
			new Thread(new ChatRegisterTask(this)).start();
		}
	}
	
	private void restoreSession()
	{
		// Both caches are sized from the heap limit: with a 268435456-byte limit, the large one
		// gets 134217728 (half) and the small one 33554432 (an eighth).
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		AppState.largeCache = new android.support.v4.util.LruCache(maxMemory >> 1);
		AppState.smallCache = new android.support.v4.util.LruCache(maxMemory >> 3);
		AppState.prefs = getSharedPreferences("Korealocalscfgs", MODE_APPEND);
		AppState.editor = AppState.prefs.edit();
		if (AppState.prefs != null)
		{
			UserSession.userStatus = AppState.prefs.getInt("userstatus", 0);
			UserSession.userId = AppState.prefs.getInt("userId", 0);
			UserSession.avatarUrl = AppState.prefs.getString("userAvatar", null);
			UserSession.nickname = AppState.prefs.getString("nickName", null);
			UserSession.password = AppState.prefs.getString("pwd", null);
			// The "first" flag is stored as true on the first run, so firstLaunch is true exactly
			// once per preference store.
			if (!AppState.prefs.getBoolean("first", false))
			{
				firstLaunch = true;
				AppState.editor.putBoolean("first", true);
				AppState.editor.commit();
			}
			else
			{
				firstLaunch = false;
			}
		}
	}
	
	private void checkNetworkAndLoad()
	{
		if (isNetworkAvailable())
			new Thread(networkLoadTask).start();
		else
		{
			// Offline launch skips all loading and goes to MainActivity, finishing this screen so
			// Back does not return to it.
			Toast.makeText(this, "网络连接异常，无法获取数据，请检查您的网络", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}
	
	final void loadBanners()
	{
		try
		{
			// Any network, parse or key error falls into the empty catch, and AppState.banners
			// then keeps its previous value.
			JSONArray bannerArray = new JSONArray(HttpUtil.get("http://server.example/Ajax/Handler.ashx?act=pindaobanner&top=8"));
			System.out.println(bannerArray.toString());
			ArrayList banners = new ArrayList();
			for (int i = 0;; i++)
			{
				// The list is published to AppState.banners only after every element parsed, never
				// half-filled.
				if (i >= bannerArray.length())
				{
					AppState.banners = banners;
					break;
				}
				JSONObject bannerJson = bannerArray.getJSONObject(i);
				Banner banner = new Banner();
				banner.id = bannerJson.getInt("id");
				// Server paths are relative, so ServerConfig.baseUrl is prefixed; for example,
				// "a.jpg" becomes baseUrl + "a.jpg".
				banner.picUrl = (ServerConfig.baseUrl + bannerJson.getString("pic"));
				banners.add(banner);
			}
		}
		catch (Exception e)
		{
		}
	}
	
	private boolean isNetworkAvailable()
	{
		// No active network gives null; otherwise the network must be both available and
		// connected.
		if (connectivityManager.getActiveNetworkInfo() == null)
		{
			return false;
		}
		else
		{
			return connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
		}
	}
	
	final void loadUserInfo()
	{
		String url = "http://server.example/Ajax/Handler.ashx?act=get_userinfo&user_id=" + UserSession.userId;
		try
		{
			userJson = new JSONObject(HttpUtil.get(url));
			UserSession.nickname = userJson.getString("nickname");
			UserSession.avatarUrl = userJson.getString("pic");
			// Statuses above 1 are the Weibo, WeChat and QQ logins used in updateUserInfo, and for
			// those the avatar is taken from "header" instead of "pic".
			if (UserSession.userStatus > 1)
			{
				UserSession.avatarUrl = userJson.getString("header");
			}
			
			// A missing key or a non-numeric "price" throws and is caught, so the fields set
			// before it keep their new values and the later ones keep their old values.
			UserSession.type = userJson.getInt("type");
			UserSession.vipType = userJson.getInt("viptype");
			UserSession.locType = userJson.getInt("loctype");
			UserSession.vlocType = userJson.getInt("vloctype");
			UserSession.sex = userJson.getInt("sex");
			UserSession.address = userJson.getString("addr");
			UserSession.area = userJson.getString("area");
			UserSession.realName = userJson.getString("realname");
			UserSession.birthday = userJson.getString("birthday");
			UserSession.mail = userJson.getString("mail");
			UserSession.wxNo = userJson.getString("wxno");
			UserSession.wbName = userJson.getString("wbname");
			UserSession.remark = userJson.getString("remark");
			UserSession.userNo = userJson.getString("user_no");
			UserSession.price = Double.parseDouble(userJson.getString("price"));
			UserSession.tags = userJson.getString("tags");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	final void goToFirstGuide()
	{
		Intent intent = new Intent(this, FirstGuideActivity.class);
		if (products != null)
		{
			intent.putExtra("kfclist", products);
		}
		startActivity(intent);
		finish();
	}
	
	private void initLocation()
	{
		// The listener is registered before start so the first fix is delivered; 3600000 ms asks
		// for a fix once an hour, in bd09ll coordinates with the cache off.
		locClient = new LocationClient(getApplicationContext());
		locClient.registerLocationListener(locationListener);
		locOption = new LocationClientOption();
		locOption.setOpenGps(true);
		locOption.setAddrType("all");
		locOption.setCoorType("bd09ll");
		locOption.disableCache(true);		
		locOption.setScanSpan(3600000);
		locClient.setLocOption(locOption);
		locClient.start();
	}
	
	final void updateUserInfo()
	{
		String url = "http://server.example/Ajax/Handler.ashx?act=edit_userinfo&user_id=" + UserSession.userId;
		StringBuffer ab = new StringBuffer(url);
		// Builds the edit_userinfo query from whichever third-party profile the current login
		// status refers to; for any other status only user_id is sent and loginMessage is not set
		// here.
		switch (UserSession.userStatus)
		{
			//微信
			case 3:
				ab.append("&");
				ab.append("nickname");
				ab.append("=");
				ab.append(encodeParam(wxNickname));
				
				ab.append("&");
				ab.append("header");
				ab.append("=");
				ab.append(encodeParam(wxHeadImgUrl));
				
				// Province and city are sent as one concatenated area value, and only if at least
				// one of them is non-null.
				if (wxProvince != null || wxCity != null)
				{
					ab.append("&");
					ab.append("area");
					ab.append("=");
					ab.append(encodeParam(wxProvince + wxCity));
				}
								
				ab.append("&");
				ab.append("sex");
				ab.append("=");
				ab.append("" + wxSex);
				
				loginMessage = "微信登录成功";
				break;
			//微博
			case 2:
				ab.append("&");
				ab.append("nickname");
				ab.append("=");
				ab.append(encodeParam(weiboUser.screen_name));
				
				ab.append("&");
				ab.append("area");
				ab.append("=");
				ab.append(encodeParam(weiboUser.location));
				
				ab.append("&");
				ab.append("header");
				ab.append("=");
				ab.append(encodeParam(weiboUser.avatar_large));
				
				if (weiboUser.screen_name != null && weiboUser.screen_name.length() > 0)
				{
					ab.append("&");
					ab.append("wbname");
					ab.append("=");
					ab.append(encodeParam(weiboUser.screen_name));
				}
				
				if (weiboUser.description != null && weiboUser.description.length() > 0)
				{
					ab.append("&");
					ab.append("remark");
					ab.append("=");
					ab.append(encodeParam(weiboUser.description));
				}
				
				ab.append("&");
				ab.append("type");
				ab.append("=0");

				ab.append("&");
				ab.append("sex");
				ab.append("=");
				// Weibo gender is mapped to the server's numbers: "m" gives 1, "f" gives 2, and
				// anything else gives 0.
				if ("m".equals(weiboUser.gender))
				{
					ab.append("" + 1);
				}
				else if ("f".equals(weiboUser.gender))
				{
					ab.append("" + 2);
				}
				else
				{
					ab.append("" + 0);
				}
				loginMessage = "微博登录成功";
				break;
			//qq
			case 4:
				ab.append("&");
				ab.append("nickname");
				ab.append("=");
				ab.append(encodeParam(qqNickname));
				
				ab.append("&");
				ab.append("header");
				ab.append("=");
				ab.append(encodeParam(qqHeader));
				
				if (wxProvince != null || wxCity != null)
				{
					ab.append("&");
					ab.append("area");
					ab.append("=");
					ab.append(encodeParam(wxProvince + wxCity));
				}
								
				ab.append("&");
				ab.append("sex");
				ab.append("=");
				// The two tested strings set 1 or 2; any other value leaves qqSex as it was (0
				// unless set earlier).
				if (qqGender.equals("男"))
				{
					qqSex = 1;
				}
				else if (qqGender.equals("女"))
				{
					qqSex = 2;
				}
				ab.append("" + qqSex);
				loginMessage = "QQ登录成功";
				break;
		}
		String fullUrl = ab.toString();
		System.out.println(fullUrl);
		try
		{
			String s = HttpUtil.get(fullUrl);
			JSONObject json = new JSONObject(s);
			System.out.println(json);
			// The server returns a count in "data"; a value above 0 counts as success and a suffix
			// is added to loginMessage; a failed request leaves updateSuccess unchanged.
			int i = json.getInt("data");
			if (i > 0)
			{
				updateSuccess = true;
				loginMessage += ",更新信息成功";
			}
			else
			{
				updateSuccess = false;
				loginMessage += ",更新信息失败";
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static String encodeParam(String value)
	{
		try
		{
			// String.valueOf turns null into the text "null", so a missing value is sent as that
			// word rather than throwing; UTF-8 is always supported on Java, so the catch only
			// wraps a checked exception.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}
	
	final void fetchWeixinUserInfo()
	{
		String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + wxAccessToken + "&openid=" + wxOpenId;
		try
		{
			userJson = new JSONObject(HttpUtil.get(url));
			// An error reply carries "errmsg", and then the previously stored wx* profile fields
			// are kept.
			if (!userJson.has("errmsg"))
			{
				wxNickname = userJson.getString("nickname");
				wxSex = userJson.getInt("sex");
				wxProvince = userJson.getString("province");
				wxCity = userJson.getString("city");
				wxHeadImgUrl = userJson.getString("headimgurl");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	final void checkWeixinToken()
	{
		String url = "https://api.weixin.qq.com/sns/auth?access_token=" + wxAccessToken + "&openid=" + wxOpenId;
		try
		{
			userJson = new JSONObject(HttpUtil.get(url));
			// The errcode is kept as a string; if the reply lacks it, the exception leaves
			// wxErrCode unchanged.
			wxErrCode = userJson.getString("errcode");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	final void refreshWeixinToken()
	{
		String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=YOUR_WECHAT_APP_ID&grant_type=refresh_token&refresh_token=" + wxRefreshToken;
		try
		{
			userJson = new JSONObject(HttpUtil.get(url));
			// A reply containing access_token is a successful refresh; wxErrCode is then set to
			// "0" so it reads the same as a passing token check.
			if (userJson.has("access_token"))
			{
				wxErrCode = "0";
				wxAccessToken = userJson.getString("access_token");
				wxOpenId = userJson.getString("openid");
				wxExpiresIn = userJson.getLong("expires_in");
				wxRefreshToken = userJson.getString("refresh_token");
				// The new token, refresh token, open id and lifetime are saved so a later restore
				// can reuse them.
				if (AppState.editor != null)
				{
					AppState.editor.putString("wxtoken", wxAccessToken);
					AppState.editor.putString("refresh_token", wxRefreshToken);
					AppState.editor.putString("wxopenid", wxOpenId);
					AppState.editor.putLong("wxex", wxExpiresIn);
					AppState.editor.commit();
				}
			}
			else
			{
				wxErrCode = userJson.getString("errcode");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void loadProductList()
	{
		String url = "http://server.example/Ajax/Handler.ashx?act=hyq_list&page=1&count=10&type=1";
		HttpGet get = new HttpGet(url);
		BasicHttpParams httpParameters = new BasicHttpParams();
		// Uses its own client with a 3-second connect and 5-second read timeout; a non-200 reply
		// adds nothing, and the finally block still shuts the client down.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		try
		{
			HttpResponse response = httpclient.execute(get);
			if (response.getStatusLine().getStatusCode() != 200)
			{
				return;
			}

			String json = EntityUtils.toString(response.getEntity(), "UTF-8");
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject obj = (JSONObject) array.get(i);
				// Reading "pic" and the price sits outside the inner try, so a failure there stops
				// the whole loop, while a failure in the item fields skips only that item.
				JSONArray pictureArray = obj.getJSONArray("pic");
				ArrayList files = new ArrayList();
				for (int j = 0; j < pictureArray.length(); j++)
				{
					JSONObject picJson = (JSONObject) pictureArray.get(j);
					files.add(ServerConfig.baseUrl + picJson.getString("pic"));
				}
				// A null product_price is treated as 0.
				double productPrice = 0;
				if (!obj.isNull("product_price"))
					productPrice = obj.getDouble("product_price");
				ProductItem item = null;

				try
				{
					// Items with a non-null product_video use the constructor that also takes the
					// video path.
					if (!obj.isNull("product_video"))
					{
						String videoPath = obj.getString("product_video");
						item = new ProductItem(obj.getInt("product_id"), obj.getString("user_pic"), obj.getString("user_name"), obj.getString("product_content"), files, obj.getString("product_keys"), obj.getString("product_time"), obj.getString("product_location"), obj.getInt("zan_count"), obj.getInt("ping_count"), obj.getBoolean("iszan"), obj.getInt("user_id"), productPrice, videoPath);
					}
					else
					{
						item = new ProductItem(obj.getInt("product_id"), obj.getString("user_pic"), obj.getString("user_name"), obj.getString("product_content"), files, obj.getString("product_keys"), obj.getString("product_time"), obj.getString("product_location"), obj.getInt("zan_count"), obj.getInt("ping_count"), obj.getBoolean("iszan"), obj.getInt("user_id"), productPrice);
					}
					// products is never cleared here, so repeated calls append to the items
					// already loaded.
					products.add(item);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			httpclient.getConnectionManager().shutdown();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The first Back press only shows a hint and schedules a task 2500 ms later; while
			// backPressed stays true, a second press finishes the activity.
			if (!backPressed)
			{
				backPressed = true;
				Toast.makeText(LoadingActivity.this, "再按一次退出在韩当地人", Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new LoadingFlagResetTask(this), 2500L);
			}
			else
			{
				finish();
			}
			// Back is always consumed, so the default handling never runs for it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
