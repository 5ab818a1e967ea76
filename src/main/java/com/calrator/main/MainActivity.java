/*
 * Runs the app's main screen: a bottom bar of four tabs whose fragments share one container, each
 * created on first use and then hidden or shown. Startup also does several other jobs. It checks
 * the server for a newer app version on a background thread. It records login points and makes
 * sure the local city table has rows, copying it in on a worker thread when empty. It then asks
 * the server for city changes newer than the version kept in preferences, and logs a remembered
 * user in again. Replies from DAO requests are told apart in onDataLoaded and onDataFailed by
 * comparing the DAO with the fields that sent them. Raw JSON replies come to onDataLoadSuccess,
 * where an action number picks the branch. Worker results reach the screen through two Handlers.
 */
package com.calrator.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.BaseActivity;
import com.calrator.app.Config;
import com.calrator.app.MyApplication;
import com.calrator.app.SharePrefUtil;
import com.calrator.enterprise.bean.EpsUser;
import com.calrator.user.R;
import com.calrator.user.activity.LoginActivity;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.ActionDAO;
import com.calrator.user.dao.CityDBUpdateDAO;
import com.calrator.user.dao.LoginDAO;
import com.calrator.user.db.CityDBHelper;
import com.calrator.user.entity.CityUpdate;
import com.calrator.user.entity.Version;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.util.CityDataParseer;
import com.calrator.user.util.DatabaseCopyer;
import com.calrator.user.util.NetVersionUpdate;
import com.calrator.user.util.Tools;
import com.calrator.user.util.VersionUpdateForApp;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//服务器与客户端进行城市数据库同步
public class MainActivity extends BaseActivity implements DatabaseCopyer.LoadListener,
		Handler.Callback,FetchDataFromNetListener {

	/**
	 * Set in onCreate; getInstance hands it out, so it is null until the first onCreate has run.
	 */
	private static MainActivity mainActivity;
	private Fragment fragmentHome;
	private PostFragment fragmentPost;
	private MeFragment fragmentMe;
	private FragmentManager fragmentManager;
	private MessageFragment fragmentMessage;
	private OrderFragment orderFragment;
	private LinearLayout tabHome, tabPost, tabMe;
	private ImageView ivHome, ivPost, ivMe;

	private DiscoverFragment mDiscoverFragmet;
	private TextView tvHome, tvPost, tvMe;
	private LoginDAO loginDAO;
	private Handler handler;

	private CityDBUpdateDAO cityDBUpdateDAO;
	private VersionUpdateForApp update;
	private ActionDAO loginPointsDAO;

	private TextView orderCountTv;

	private static final int UPDATE_VERSIION = 1;
	private static final int UPDATE_ERROR = 2;
	private Version version = null;
	private int appVersionCode;

	private LinearLayout mDiscoverLayout;
	private ImageView mDiscoverIv;
	private TextView mDiscoverTv;

	public static MainActivity getInstance() {
		if (mainActivity == null) {
			return null;
		}
		return mainActivity;
	}

	/**
	 * Clearing the reference makes the next switchTab(1) build a new OrderFragment. It then
	 * requests gifted coupons, so a logged-in user is needed.
	 */
	public void LoginSuccessRefresh() {
		orderFragment = null;
		getSendCoupons();

	}

	/**
	 * Runs only when a user is cached. It logs in again with the cached mobile and the stored
	 * password, and the reply is told apart by comparing against loginDAO in onDataLoaded or
	 * onDataFailed.
	 */
	private void reLogin() {
		if (MyApplication.getInstance().getLoginUser() != null) {
			loginDAO = new LoginDAO();
			loginDAO.setResultListener(this);
			loginDAO.request(MyApplication.getInstance().getLoginUser().getMobile(), SharePrefUtil.getUserPassword(MainActivity.this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (!MyApplication.getInstance().isAppRunning) {
			MyApplication.getInstance().onCreate();
		}
		// Set before anything else so getInstance works for code reached during start-up.
		mainActivity = this;
		setContentView(R.layout.activity_main);

		super.onCreate(savedInstanceState);

		// Uses this activity as callback, so the message 100 sent by onFinished arrives in
		// handleMessage.
		handler = new Handler(this);

		getVersionUpdate();

		// switchTab needs fragmentManager and the tab views, which are set in initView.
		switchTab(0);

		updateLoginPoints();

		initDB();

		reLogin();

	}

	/**
	 * 增加登陆积分
	 */

	private void updateLoginPoints() {
		// Points are added only for a logged-in user, with pointsType 1.
		if (MyApplication.getInstance().getLoginUser() != null) {
			loginPointsDAO = new ActionDAO();
			loginPointsDAO.setActionName("userPoints/addUserPoints");
			loginPointsDAO.request(
					new NameValue("userId", MyApplication.getInstance()
							.getLoginUser().getId()), new NameValue("pointsType",
							1));
		}

	}

	@Override
	protected void initView() {
		tabHome = (LinearLayout) findViewById(R.id.tab_home);
		tabPost = (LinearLayout) findViewById(R.id.tab_post);
		tabMe = (LinearLayout) findViewById(R.id.tab_me);

		ivHome = (ImageView) findViewById(R.id.tab_index_icon);
		ivPost = (ImageView) findViewById(R.id.tab_post_icon);
		ivMe = (ImageView) findViewById(R.id.tab_me_icon);

		tvHome = (TextView) findViewById(R.id.tab_index_text);
		tvPost = (TextView) findViewById(R.id.tab_post_text);
		tvMe = (TextView) findViewById(R.id.tab_me_text);
		
		mDiscoverLayout = (LinearLayout) findViewById(R.id.tab_discover_layout);
		mDiscoverIv = (ImageView) findViewById(R.id.tab_discover_iv);
		mDiscoverTv = (TextView) findViewById(R.id.tab_discover_tv);
		orderCountTv = (TextView) findViewById(R.id.order_count);
		fragmentManager = getSupportFragmentManager();
	}

	public void setPointVisiable() {

	}

	@Override
	protected void setData() {
		appVersionCode = Tools.getAppVersionCode(this);
		update = new VersionUpdateForApp(this, this);

	}

	@Override
	protected void setEvent() {
		tabHome.setOnClickListener(this);
		tabPost.setOnClickListener(this);
		tabMe.setOnClickListener(this);
		mDiscoverLayout.setOnClickListener(this);
	}

	/**
	 * Puts all four tabs in the dark icon and gray text state; switchTab then lights up just the
	 * chosen one in orange.
	 */
	public void initTab() {
		ivHome.setImageResource(R.drawable.ic_main_home_dark);
		ivPost.setImageResource(R.drawable.ic_main_order_dark);
		ivMe.setImageResource(R.drawable.ic_main_me_dark);

		tvPost.setTextColor(getResources().getColor(R.color.color_text_gray));
		tvHome.setTextColor(getResources().getColor(R.color.color_text_gray));
		tvMe.setTextColor(getResources().getColor(R.color.color_text_gray));
		
		mDiscoverIv.setImageResource(R.drawable.ic_main_discover_dark);
		mDiscoverTv.setTextColor(getResources().getColor(R.color.color_text_gray));
	}

	/**
	 * Index 0 is home, 1 orders, 2 discover and 3 me. All existing fragments are hidden in the
	 * same transaction before the chosen one is added the first time or shown later. Any other
	 * index leaves every fragment hidden and no tab lit, but the transaction is still committed.
	 */
	public void switchTab(int index) {
		initTab();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (fragmentHome != null) {
			transaction.hide(fragmentHome);
		}
		if (orderFragment != null) {
			transaction.hide(orderFragment);
		}
		if (fragmentMessage != null) {
			transaction.hide(fragmentMessage);
		}
		if (fragmentMe != null) {
			transaction.hide(fragmentMe);
		}
		if (mDiscoverFragmet != null) {
			transaction.hide(mDiscoverFragmet);
		}

		switch (index) {
		case 0:
			if (fragmentHome == null) {
				fragmentHome = new IndexFragment();
				transaction.add(R.id.container, fragmentHome);
			} else {
				transaction.show(fragmentHome);
			}
			ivHome.setImageResource(R.drawable.ic_main_home);
			tvHome.setTextColor(getResources().getColor(R.color.color_orange));

			break;
		case 1:
			if (orderFragment == null) {
				orderFragment = new OrderFragment();
				transaction.add(R.id.container, orderFragment);
			} else {
				transaction.show(orderFragment);
			}

			ivPost.setImageResource(R.drawable.ic_main_order);
			tvPost.setTextColor(getResources().getColor(R.color.color_orange));

			break;
		case 2:
			if (mDiscoverFragmet == null) {
				mDiscoverFragmet = new DiscoverFragment();
				transaction.add(R.id.container, mDiscoverFragmet);
			} else {
				transaction.show(mDiscoverFragmet);
			}

			mDiscoverIv.setImageResource(R.drawable.ic_main_discover);
			mDiscoverTv.setTextColor(getResources().getColor(R.color.color_orange));

			break;
		case 3:
			if (fragmentMe == null) {
				fragmentMe = new MeFragment();
				transaction.add(R.id.container, fragmentMe);
			} else {
				transaction.show(fragmentMe);
				fragmentMe.getGiftAndPoints();
			}
			fragmentMe.getGiftAndPoints();
			ivMe.setImageResource(R.drawable.ic_main_me);
			tvMe.setTextColor(getResources().getColor(R.color.color_orange));
			break;

		default:
			break;
		}

		// Nothing hidden, added or shown above takes effect until this commit.
		transaction.commit();
	}

	@Override
	public void onDataLoaded(BaseDAO dao) {
		super.onDataLoaded(dao);
		// DAOs are matched by equals against the fields. A field that never sent a request is
		// null, and equals(null) is false.
		if (dao.equals(cityDBUpdateDAO)) {
			Log.i(TAG,
					"server city db version:" + cityDBUpdateDAO.getVersion());
			// Changes are applied only when the server version is higher than the stored one,
			// which defaults to 0. For example, stored 3 and server 5 applies the list and saves
			// 5; stored 5 and server 5 does nothing.
			if (cityDBUpdateDAO.getVersion() > getCityDBVersion()) {
				updateCityData(cityDBUpdateDAO.getListUpdates());
				// This reads the old stored value, since the new one is saved only on the next
				// step, so the toast shows only when the stored version is -1.
				if (getCityDBVersion() == -1) {
					Toast.makeText(MainActivity.this, "刷新成功！",
							Toast.LENGTH_SHORT).show();
				}
				// The version is saved after the rows are written. If writing stops partway, the
				// old version stays and the same changes are asked for again next time.
				updateCityDBVersion(cityDBUpdateDAO.getVersion());
			}
		} else if (dao.equals(loginDAO)) {
			// The login DAO's user is stored with the saved password, and then gifted coupons are
			// requested.
			MyApplication.getInstance().loginSuccess(
					loginDAO.getUser(),
					SharePrefUtil.getUserPassword(MainActivity.this));
			getSendCoupons();

		}

	}

	/**
	 * 获取赠送的优惠券
	 */
	public void getSendCoupons() {
		// The user id is sent as a string, and a logged-in user is required here.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", String.valueOf(MyApplication.getInstance().getLoginUser().getId()));
		HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(
				this);
		// The reply comes back to this activity as listener and is read by the action 1 branch of
		// onDataLoadSuccess.
		httpFetchDataFromNet
				.httpRequest3("userHome.getSendCoupons", "param", map, 1, 1);
	}

	@Override
	public void onDataFailed(BaseDAO dao) {
		super.onDataFailed(dao);
		// A city update failure is only logged and reported to analytics, so the stored version
		// stays and the check repeats on the next start.
		if (dao.equals(cityDBUpdateDAO)) {
			Log.e(TAG, "更新城市数据库失败," + dao.getErrorMessage());
			MobclickAgent.reportError(this, "更新城市数据库失败:"
					+ dao.getErrorMessage());
		} else if (dao.equals(loginDAO)) {
			// A failed automatic re-login logs the user out.
			MyApplication.getInstance().exitLogin();

		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(tabHome)) {
			switchTab(0);
		} else if (v.equals(tabPost)) {
			// The orders tab needs a login: without one, LoginActivity opens and the current tab
			// stays as it is.
			if(MyApplication.getInstance().getLoginUser()==null) {
				startActivity(new Intent(MainActivity.this,LoginActivity.class));
			}else {
				switchTab(1);
			}
		} else if (v.equals(mDiscoverLayout)) {
			switchTab(2);
		} else if (v.equals(tabMe)) {
			switchTab(3);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_exit) {
			finish();
			MyApplication.getInstance().exit();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event asks for confirmation; every key returns false, and super is
		// not called.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Dialog alertDialog = new AlertDialog.Builder(this)
					.setMessage("是否退出程序?")
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// Exits the application first, then finishes this activity.
									MyApplication.getInstance().exit();
									MainActivity.this.finish();
								}
							}).create();
			alertDialog.show();
			return false;
		}
		return false;

	}

	

	/**
	 * 导入城市数据
	 */
	private void initCityData() {
		CityDataParseer loader = new CityDataParseer(null, this);
		Thread thread = new Thread(loader);
		thread.start();
	}

	/**
	 * 导入城市数据库
	 */

	public void initDB() {
		// 先检查是否有城市了数据

		CityDBHelper cityDBHelper = new CityDBHelper(this);
		// A count above 0 goes straight to the update check. -1 means the count failed, so neither
		// a copy nor a check happens. 0 starts a copy on a worker thread, whose onFinished later
		// triggers the check.
		int dataSize = cityDBHelper.getSize(1);
		Log.i(TAG, "city data size:" + dataSize);
		if (dataSize > 0) {
			Log.i(TAG, "已经有城市数据,不需要复制");
			checkCityUpdate();
		} else if (dataSize == -1) {
			Log.e(TAG, "select count error!");
		} else {
			// 没有城市复制，复制城市数据到数据库
			Log.i(TAG, "没有城市数据,开始复制");
			DatabaseCopyer util = new DatabaseCopyer(this);
			util.setListener(this);
			Thread thread = new Thread(util);
			thread.start();
		}
	}

	/**
	 * Neither this nor onRestoreInstanceState calls super, so nothing, including fragment state,
	 * passes through the Bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	/**
	 * 校验城市数据库，是否需要更新
	 */
	private void checkCityUpdate() {
		// Sends the currently stored version; the answer is handled in onDataLoaded or
		// onDataFailed.
		cityDBUpdateDAO = new CityDBUpdateDAO();
		cityDBUpdateDAO.setResultListener(this);
		cityDBUpdateDAO.request(new NameValue("versionCity",
				getCityDBVersion()));
	}

	/**
	 * 获取Shared中城市数据库版本
	 */
	private int getCityDBVersion() {
		// getPreferences uses a file private to this activity; 0 is returned when no version was
		// ever stored.
		SharedPreferences share = getPreferences(Context.MODE_PRIVATE);
		int version = share.getInt(Config.CITY_DB_VERSION, 0);
		Log.i(TAG, "city db version:" + version);
		return version;

	}

	/**
	 * 根据listUpdates更新城市数据库信息
	 * 
	 * @param listUpdates
	 */
	private void updateCityData(List<CityUpdate> listUpdates) {
		CityDBHelper dbHelper = new CityDBHelper(this);
		// Each entry is applied to table 1 in list order; action types other than "update" and
		// "insert" are skipped.
		for (CityUpdate update : listUpdates) {
			if (update.getActionType().equals("update")) {
				dbHelper.update(1, update.getCity());
			} else if (update.getActionType().equals("insert")) {
				dbHelper.insert(1, update.getCity());
			}
		}
		Log.i(TAG, "更新城市数据库成功");

	}

	/**
	 * 更新shared中保存的城市数据库版本信息
	 * 
	 * @param version
	 */
	public void updateCityDBVersion(int version) {
		// commit writes synchronously, so the new version is on disk before getCityDBVersion reads
		// it again.
		SharedPreferences share = getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putInt(Config.CITY_DB_VERSION, version);
		editor.commit();

	}

	@Override
	public void onFinished() {
		// The number 100 must match the check in handleMessage.
		handler.sendEmptyMessage(100);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 100) {
			checkCityUpdate();
		}
		// Returning false lets the Handler also run its own handleMessage after this one.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 版本更新
	 */
	private void getVersionUpdate() {
		// The network call runs off the main thread, and results go to mHandler. The server's
		// versionCode string is parsed as an int: "12" against app version 11 shows the dialog,
		// while a null version or an equal code does nothing. A non-numeric code throws, lands in
		// the Exception branch and shows the network toast.
		new Thread() {
			@Override
			public void run() {
				try {
					// 实例化Version
					version = new Version();
					// 获取服务器检测版本信息
					version = NetVersionUpdate
							.getVersion(Config.VERSION_UPDATE_URL);
					// 比较版本号
					if (version != null
							&& Integer.parseInt(version.getVersionCode()) > appVersionCode) {
						// 传版本给versionUpdate
						update.setVersion(version);
						// The Version travels as msg.obj, and the UPDATE_VERSIION case casts it
						// back.
						Message msg = Message.obtain(mHandler, UPDATE_VERSIION,
								version);
						msg.sendToTarget();
					}
				} catch (IOException e) {
					mHandler.sendEmptyMessage(UPDATE_ERROR);
					e.printStackTrace();
				} catch (Exception e) {
					mHandler.sendEmptyMessage(UPDATE_ERROR);
					e.printStackTrace();
				}
			}

		}.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_VERSIION:
				Version getVersion = (Version) msg.obj;
				update.showUpdateDialog(getVersion, true, "main");
				break;

			case UPDATE_ERROR:
				Tools.showTextToast(MainActivity.this, "请检查网络");
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onDataLoadSuccess(String JsonStr,int action) {
		//获取积分账户成功
		if(action==0) {
			// Action 0 carries an EpsUser. Only a respCode equal to the success string stores it
			// and logs it in with its member password; any other code clears it.
			EpsUser user = JSON.parseObject(JsonStr, EpsUser.class);
			if(TextUtils.equals(user.getRespCode(), getResources().getString(R.string.respCode_success))) {
				MyApplication.getInstance().setEpsUser(user);
				MyApplication.getInstance().epsLoginSuccess(user, user.getRespData().getMember_password());
			}else {
				MyApplication.getInstance().setEpsUser(null);
			}
		}
		if(action==1) {
			// Action 1 replies hold respData as a nested JSON string. When respData is absent,
			// nothing is shown; otherwise couponsUrl loads in a title-less dialog whose WebView
			// has JavaScript on.
			JSONObject jsonObject = JSON.parseObject(JsonStr);
			if(TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
				JSONObject respData = JSON.parseObject(jsonObject.getString("respData"));
				if(respData!=null) {
					String couponsUrl = respData.getString("couponsUrl");
					
					Dialog mDialog = new Dialog(this);
					mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					View mView = LayoutInflater.from(this).inflate(R.layout.webview, null);
					WebView mWebview = (WebView) mView.findViewById(R.id.webview);
					mWebview.getSettings().setJavaScriptEnabled(true);
					mWebview.setWebChromeClient(new WebChromeClient());
					mWebview.loadUrl(couponsUrl);
					mDialog.setContentView(mView);
					mDialog.show();
					
				}
				
			}
		}
	}

	@Override
	public void onDataLoadFailed() {
		// Every failed request clears the EpsUser, whatever its action was.
		MyApplication.getInstance().setEpsUser(null);
	}

}
