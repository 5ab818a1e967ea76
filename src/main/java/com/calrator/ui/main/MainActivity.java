/*
 * Runs the user app's main screen: four bottom tabs swap fragments inside one container, and on
 * start it asks for storage and phone permissions, checks for an app update, seeds and updates the
 * local city database, and logs the cached user in again. Each tab fragment is built on first use
 * and then only hidden or shown, while initTab and switchTab recolour the tab icons and labels.
 * Results come back through listener callbacks: DAO requests end in onDataLoaded or onDataFailed,
 * the coupon request in onDataLoadSuccess, the database copy in onFinished, and the update check
 * through mHandler. A static field exposes the live instance through getInstance.
 */
package com.calrator.ui.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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
import com.calrator.enterprise.util.PermissionUtils;
import com.calrator.main.DiscoverFragment;
import com.calrator.main.IndexFragment;
import com.calrator.main.MeFragment;
import com.calrator.main.MessageFragment;
import com.calrator.main.PostFragment;
import com.calrator.main.PsnOrdersFragment;
import com.calrator.ui.login.LoginActivity;
import com.calrator.user.R;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.ActionDAO;
import com.calrator.user.dao.CityDBUpdateDAO;
import com.calrator.user.dao.LoginDAO;
import com.calrator.user.db.CityDBHelper;
import com.calrator.user.entity.City;
import com.calrator.user.entity.CityUpdate;
import com.calrator.user.entity.Version;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.util.CityDataParseer;
import com.calrator.user.util.DatabaseCopyer;
import com.calrator.user.util.NetVersionUpdate;
import com.calrator.user.util.Tools;
import com.calrator.user.util.VersionUpdateForApp;
import com.calrator.utils.DeviceUuidFactory;
import com.calrator.utils.LogUtil;
import com.calrator.utils.SystemUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户端app入口
 *
 */
public class MainActivity extends BaseActivity implements DatabaseCopyer.LoadListener,
        Handler.Callback, FetchDataFromNetListener {
    /**
     * Only onCreate writes this field, so getInstance returns null before the first onCreate and
     * the most recently created instance after it.
     */
    private static MainActivity mainActivity = null;// 单例

    public static MainActivity getInstance() {
        return mainActivity != null ? mainActivity : null;
    }

    private LinearLayout tabHome, tabPost, tabMe;
    private ImageView ivHome, ivPost, ivMe;
    private TextView tvHome, tvMe, tvPost;
    //发现
    private ImageView mDiscoverIv;
    private TextView mDiscoverTv;
    private LinearLayout mDiscoverLayout;
    /**
     * The fragment fields are created lazily by switchTab and then reused; null means that tab has
     * not been opened yet, or, for psnOrdersFragment, that LoginSuccessRefresh dropped it.
     */
    private Fragment fragmentHome;
    private PsnOrdersFragment psnOrdersFragment;
    private MessageFragment fragmentMessage;
    private FragmentManager fragmentManager;
    private PostFragment fragmentPost;
    private MeFragment fragmentMe;
    private DiscoverFragment mDiscoverFragmet;
    /**
     * Kept as fields so onDataLoaded and onDataFailed can tell which request finished by comparing
     * the returned dao against them.
     */
    private CityDBUpdateDAO cityDBUpdateDAO;
    private LoginDAO loginDAO;
    private ActionDAO loginPointsDAO;// 登录送积分
    private TextView orderCountTv;

    /**
     * Removes the orders fragment so the next switchTab(1) builds a new instance instead of
     * showing the old one, then asks for new-user coupons. getSendCoupons reads the login user's
     * id, so a user must already be logged in.
     */
    public void LoginSuccessRefresh() {
        if (psnOrdersFragment != null) {
            // commitAllowingStateLoss lets the removal go through even if the activity state has
            // already been saved, where a plain commit would throw.
            fragmentManager.beginTransaction().remove(psnOrdersFragment).commitAllowingStateLoss();
        }
        psnOrdersFragment = null;
        getSendCoupons();
    }

    /**
     * Logs in again only when a user is cached, using that user's mobile number and the stored
     * password; the result arrives in onDataLoaded or onDataFailed because this activity is the
     * listener.
     */
    private void reLogin() {
        if (MyApplication.getInstance().getLoginUser() != null) {
            loginDAO = new LoginDAO();
            loginDAO.setResultListener(this);
            loginDAO.request(MyApplication.getInstance().getLoginUser().getMobile(),
                    SharePrefUtil.getUserPassword(this));
        }
    }

    /**
     * The order below matters: switchTab needs the views and fragmentManager from initView,
     * getVersionUpdate's worker reads update and appVersionCode from setData, and handler must
     * exist before initDB starts the copy thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        PermissionUtils.startRequestExternalStorage(
                this,
                102);

        PermissionUtils.startRequestPhoneState(this,
                103);

        // When isAppRunning is false, the application's onCreate is invoked directly before any
        // code here reads its state.
        if (!MyApplication.getInstance().isAppRunning) {
            MyApplication.getInstance().onCreate();
        }
        mainActivity = this;
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        // Created before initDB, because the copy thread ends in onFinished, which posts to this
        // handler; a null handler at that point would throw.
        handler = new Handler(this);
        getVersionUpdate();
        switchTab(0);
        updateLoginPoints();
        initDB();
        reLogin();
    }

    /**
     * Reports a points action for the logged-in user; no result listener is set on this DAO, so
     * this activity takes no action on its reply.
     */
    private void updateLoginPoints() {
        if (MyApplication.getInstance().getLoginUser() != null) {
            loginPointsDAO = new ActionDAO();
            loginPointsDAO.setActionName("userPoints/addUserPoints");
            loginPointsDAO.request(new NameValue("userId", MyApplication
                    .getInstance().getLoginUser().getId()), new NameValue(
                    "pointsType", 1));
        }
    }

    /**
     * fragmentManager is assigned here and is used by switchTab and LoginSuccessRefresh.
     */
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

        mDiscoverLayout = (LinearLayout) this.findViewById(R.id.tab_discover_layout);
        mDiscoverIv = (ImageView) this.findViewById(R.id.tab_discover_iv);
        mDiscoverTv = (TextView) this.findViewById(R.id.tab_discover_tv);

        orderCountTv = (TextView) findViewById(R.id.order_count);

        fragmentManager = getSupportFragmentManager();
    }

    public void setPointVisiable() {
    }

    /**
     * appVersionCode and update are read later from the version-check worker thread and from
     * mHandler.
     */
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
     * Request codes 102 and 103 match the storage and phone requests made in onCreate. An empty
     * grantResults array counts as a denial, and only the first result is checked for each code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 102
                && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "拒绝存储权限将导致部分功能异常", Toast.LENGTH_SHORT).show();
        }
        if (requestCode == 103
                && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "拒绝手机限将导致部分功能异常", Toast.LENGTH_SHORT).show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Resets every tab to its dark icon and gray text so switchTab can then highlight just the
     * chosen one in orange.
     */
    public void initTab() {
        ivHome.setImageResource(R.drawable.ic_main_home_dark);
        ivPost.setImageResource(R.drawable.ic_main_order_dark);
        ivMe.setImageResource(R.drawable.ic_main_me_dark);
        tvPost.setTextColor(getResources().getColor(R.color.color_text_gray));
        tvHome.setTextColor(getResources().getColor(R.color.color_text_gray));
        tvMe.setTextColor(getResources().getColor(R.color.color_text_gray));
        // 发现栏目
        mDiscoverIv.setImageResource(R.drawable.ic_main_discover_dark);
        mDiscoverTv.setTextColor(getResources().getColor(R.color.color_text_gray));
    }

    /**
     * Hides every fragment created so far, then adds the chosen one on first use or shows it
     * again, and highlights its tab, all in one transaction. Index 0 is home, 1 orders, 2
     * discover, 3 me.
     */
    public void switchTab(int index) {
        initTab();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentHome != null) {
            transaction.hide(fragmentHome);
        }
        if (psnOrdersFragment != null) {
            transaction.hide(psnOrdersFragment);
        }
        if (fragmentMessage != null) {
            transaction.hide(fragmentMessage);
        }
        if (fragmentMe != null) {
            transaction.hide(fragmentMe);
        }
        // 发现栏目
        if (mDiscoverFragmet != null) {
            transaction.hide(mDiscoverFragmet);
        }

        // Example: the first switchTab(1) hides home, adds a new PsnOrdersFragment and turns the
        // orders tab orange; a later call only shows it. Any index outside 0 to 3 commits with
        // every fragment hidden and every tab gray.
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
                if (psnOrdersFragment == null) {
                    psnOrdersFragment = new PsnOrdersFragment();
                    transaction.add(R.id.container, psnOrdersFragment);
                } else {
                    transaction.show(psnOrdersFragment);
                }
                // Runs on every switch to the orders tab, including on an instance that was just
                // added and not yet committed.
                psnOrdersFragment.showBackView(false);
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
                }
                ivMe.setImageResource(R.drawable.ic_main_me);
                tvMe.setTextColor(getResources().getColor(R.color.color_orange));
                break;
            default:
                break;
        }
        transaction.commit();
        if (index == 3) {
            // Refreshes gifts and points every time the Me tab is opened; asked after the commit, so
            // the answers find the tab's views.
            fragmentMe.getGiftAndPoints();
        }
    }

    /**
     * Either applies a newer city database from the server or finishes the saved-credential login
     * started by reLogin.
     */
    @Override
    public void onDataLoaded(BaseDAO dao) {
        super.onDataLoaded(dao);
        if (dao.equals(cityDBUpdateDAO)) {
            Log.i(TAG, "server city db version:" + cityDBUpdateDAO.getVersion());
            // Example: stored version 3 and server version 5 apply the server's change list, then
            // store 5; an equal or lower server version changes nothing.
            if (cityDBUpdateDAO.getVersion() > getCityDBVersion()) {
                // 更新城市本地数据库
                updateCityData(cityDBUpdateDAO.getListUpdates());
                // getCityDBVersion defaults to 0 when nothing is stored, so this toast appears
                // only when -1 is the stored value.
                if (getCityDBVersion() == -1) {
                    Toast.makeText(this, "刷新成功！", Toast.LENGTH_SHORT).show();
                }
                // Stored only after the changes are applied, so the next checkCityUpdate sends the
                // new version.
                updateCityDBVersion(cityDBUpdateDAO.getVersion());
            }
        } else if (dao.equals(loginDAO)) {
            // Marks the returned user as logged in with the stored password, then fetches new-user
            // coupons.
            MyApplication
                    .getInstance()
                    .loginSuccess(
                            loginDAO.getUser(),
                            SharePrefUtil.getUserPassword(this));
            getSendCoupons();
        }

    }

    /**
     * 拉取新人获取的优惠券
     */
    public void getSendCoupons() {
        // Needs a logged-in user, since the user's id is read here. The reply comes back to
        // onDataLoadSuccess with action 1, which shows the coupon page.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", MyApplication.getInstance().getLoginUser().getId());
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        //action 1 拉取新人优惠券
        httpFetchDataFromNet.httpRequest3("userHome.getSendCoupons", "param", map, 1, 1);
    }

    /**
     * A failed city update is logged and sent to the analytics error report; a failed re-login
     * calls exitLogin.
     */
    @Override
    public void onDataFailed(BaseDAO dao) {
        super.onDataFailed(dao);
        if (dao.equals(cityDBUpdateDAO)) {
            Log.e(TAG, "更新城市数据库失败," + dao.getErrorMessage());
            MobclickAgent.reportError(this, "更新城市数据库失败:" + dao.getErrorMessage());
        } else if (dao.equals(loginDAO)) {
            MyApplication.getInstance().exitLogin();
        }
    }

    /**
     * Maps each tab view to its switchTab index. The orders tab opens LoginActivity instead when
     * no user is logged in.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(tabHome)) {
            switchTab(0);
        } else if (v.equals(tabPost)) {
            if (MyApplication.getInstance().getLoginUser() == null) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                switchTab(1);
            }
        }
        //发现栏目点击
        else if (v.equals(mDiscoverLayout)) {
            //发现栏目的下标
            switchTab(2);
        } else if (v.equals(tabMe)) {
            switchTab(3);
        }
    }

    // 返回键响应
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event asks to exit, so holding the key down does not stack
        // dialogs. This method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Dialog dialog = new AlertDialog.Builder(this)
                    .setMessage("是否退出程序?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Exits through the application object first, then finishes this
                            // activity.
                            MyApplication.getInstance().exit();
                            finish();
                        }
                    }).create();
            dialog.show();
        }
        return false;
    }

    /**
     * Runs the city parser on a new thread so the main thread is not blocked.
     */
    private void initCityData() {
        CityDataParseer loader = new CityDataParseer(null, this);
        Thread thread = new Thread(loader);
        thread.start();
    }

    /**
     * Chooses how to prepare the city database from the row count getSize(1) returns. Example: 300
     * rows means already seeded, so new cities are added and an update check runs; 0 means copy
     * the bundled database on a worker thread and continue from onFinished; -1 is logged as a
     * query error and nothing more happens.
     */
    public void initDB() {
        int i = new CityDBHelper(this).getSize(1);
        Log.i(TAG, "city data size:" + i);
        if (i > 0) {// 已经有城市数据
            Log.i(TAG, "已经有城市数据,不需要复制");
            insertNewCity();
            checkCityUpdate();
        } else if (i == -1) {
            Log.e(TAG, "select count error!");
        } else {// 没有城市数据
            Log.i(TAG, "没有城市数据,开始复制");

            DatabaseCopyer util = new DatabaseCopyer(this);
            util.setListener(this);
            Thread thread = new Thread(util);
            thread.start();
        }
    }

    /**
     * Uses the asset's copy in the databases folder as a marker: the file is written first, then
     * the same asset is parsed as a JSON list of cities and inserted. Once the file exists, later
     * calls skip both the copy and the insert.
     */
    private void insertNewCity() {
        String path = getFilesDir().getParent() + "/databases";
        String fileName = "city_xinyang.json";
        File dbFile = new File(path + File.separator + fileName);
        if (!dbFile.exists()) {
            InputStream is = null;
            BufferedInputStream bis = null;
            FileOutputStream fos = null;
            try {
                is = getAssets().open(fileName);
                bis = new BufferedInputStream(is);
                fos = new FileOutputStream(dbFile);
                // Copies in 512-byte chunks until read returns -1 at end of stream.
                byte b[] = new byte[512];
                int len = bis.read(b);
                while (len > 0) {
                    fos.write(b, 0, len);
                    len = bis.read(b);
                }
                fos.flush();
                fos.close();
                bis.close();

                // Reads the asset a second time as text for JSON parsing.
                String c = readAssetsTxt(this, fileName);
                LogUtil.e(c);

                // fastjson maps each element of the JSON array to a City before the insert.
                List<City> cities = JSON.parseArray(c, City.class);
                new CityDBHelper(this).insert(1, cities);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(fos);
                closeQuietly(bis);
                closeQuietly(is);
            }
        }
    }

    /**
     * Closes a stream that may be null; a failure on close is only printed, so the finally block
     * can close the rest.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sizes the buffer from available() and decodes the bytes as UTF-8. On an IOException it
     * returns a fixed error message instead of throwing, and the caller gets that text in place of
     * the file contents.
     */
    public String readAssetsTxt(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");

            return text;
        } catch (IOException e) {

            e.printStackTrace();
            return "读取错误，请检查文件名";

        }
    }

    /**
     * Overridden without calling super, so the base class saves none of its view or fragment state
     * into the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Sends the locally stored city database version; the reply is handled in onDataLoaded or
     * onDataFailed.
     */
    private void checkCityUpdate() {
        cityDBUpdateDAO = new CityDBUpdateDAO();
        cityDBUpdateDAO.setResultListener(this);
        cityDBUpdateDAO.request(new NameValue("versionCity",
                getCityDBVersion()));
    }

    /**
     * Reads the version from this activity's own preferences; 0 is returned when no version has
     * been stored yet.
     */
    private int getCityDBVersion() {
        SharedPreferences share = getPreferences(MODE_PRIVATE);
        int v = share.getInt(Config.CITY_DB_VERSION, 0);
        Log.i(TAG, "city db version:" + v);
        return v;
    }

    /**
     * 增量更新城市数据库
     *
     * @param list
     */
    private void updateCityData(List<CityUpdate> list) {
        // Applies each change in list order: "update" rewrites an existing city, "insert" adds
        // one, and any other action type is skipped.
        CityDBHelper dbHelper = new CityDBHelper(this);
        for (CityUpdate cityUpdate : list) {
            if (cityUpdate.getActionType().equals("update")) {
                dbHelper.update(1, cityUpdate.getCity());
            } else if (cityUpdate.getActionType().equals("insert")) {
                dbHelper.insert(1, cityUpdate.getCity());
            }
        }
        Log.i(TAG, "更新城市数据库成功");
    }

    public void updateCityDBVersion(int version) {
        SharedPreferences share = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putInt(Config.CITY_DB_VERSION, version);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getCityDBVersion call right after this already sees the new value.
        editor.apply();
    }

    /**
     * Created in onCreate with this activity as its callback, so its messages go to handleMessage
     * on that thread's looper.
     */
    private Handler handler;

    @Override
    public void onFinished() {
        // Posts message 100 instead of doing the follow-up work here, so insertNewCity and
        // checkCityUpdate run on the handler's thread whichever thread calls onFinished.
        handler.sendEmptyMessage(100);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 100 comes from onFinished after the bundled database copy, and then does the
        // same two steps initDB takes when data already exists.
        if (msg.what == 100) {
            insertNewCity();
            checkCityUpdate();
        }
        // Returning false lets the Handler go on to its own handleMessage, which does nothing
        // here.
        return false;
    }

    // 友盟分析
    @Override
    protected void onPause() {
        // Pairs with onResume so analytics can time this activity's sessions.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // 友盟分析
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 版本更新
     */
    private void getVersionUpdate() {
        // Fetches the remote version on a new thread to keep network I/O off the main thread, then
        // posts the outcome to mHandler, which shows the update dialog or a network toast.
        new Thread() {

            @Override
            public void run() {
                // 远方获取版本更新信息
                try {
                    version = new Version();
                    version = NetVersionUpdate
                            .getVersion(Config.VERSION_UPDATE_URL);
                    // Example: remote versionCode "12" with installed 11 hands the version to
                    // update and posts UPDATE_VERSIION; "11" or a null version posts nothing. A
                    // non-numeric code makes parseInt throw, which ends in UPDATE_ERROR.
                    if (version != null
                            && Integer.parseInt(version.getVersionCode()) > appVersionCode) {
                        // 在远程获得版本更新，并且可以更新
                        update.setVersion(version);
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

    /**
     * Handles only action 1, the coupon reply: when respCode equals the success string resource,
     * respData is parsed as a nested JSON string and its couponsUrl is shown in an untitled dialog
     * holding a WebView.
     */
    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        if (action == 1) {
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("respData"));
                // With fastjson, a missing respData parses to null, so no dialog is shown.
                if (jsonObject1 != null) {
                    String url = jsonObject1.getString("couponsUrl");

                    Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


                    //设置自定义显示的view
                    View view = LayoutInflater.from(this).inflate(R.layout.webview, null);


                    WebView webView = (WebView) view.findViewById(R.id.webview);
                    WebSettings settings = webView.getSettings();
                    // JavaScript is enabled and a WebChromeClient is set so the coupon page's
                    // scripts and browser UI events run inside the dialog.
                    settings.setJavaScriptEnabled(true);
                    webView.setWebChromeClient(new WebChromeClient());
                    webView.loadUrl(url);


                    dialog.setContentView(view);
                    dialog.show();


                }
            }
        }
    }

    /**
     * Any failed request made through HttpFetchDataFromNet clears the Eps user.
     */
    @Override
    public void onDataLoadFailed() {
        MyApplication.getInstance().setEpsUser(null);
    }

    private Version version = null;
    /**
     * Message codes for mHandler: the first carries the newer Version in obj, the second carries
     * nothing and shows a network toast.
     */
    private static final int UPDATE_VERSIION = 1;
    private static final int UPDATE_ERROR = 2;

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it uses
     * that thread's looper, and version-check results from the worker thread are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_VERSIION:

                    Version version = (Version) msg.obj;
                    // 弹出消息
                    update.showUpdateDialog(version, true,"main");
                    break;
                case UPDATE_ERROR:
                    Tools.showTextToast(MainActivity.this, "请检查网络");

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Created in setData and given the remote version by the worker thread before UPDATE_VERSIION
     * is posted.
     */
    private VersionUpdateForApp update;
    private int appVersionCode;

    /**
     * Logs the device id, then, if SystemUtil.antiVM reports an emulator, shows a dialog that
     * cannot be cancelled and whose only button finishes this activity.
     */
    private void antiVM() throws Exception {
        LogUtil.e("唯一ID：" + new DeviceUuidFactory(this).uuid);
        if (SystemUtil.antiVM(this)) {
            new AlertDialog.Builder(this)
                    .setTitle("警告").setMessage("检测到模拟器，将无法继续使用")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MainActivity.this.finish();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

}
