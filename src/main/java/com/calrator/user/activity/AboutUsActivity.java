/*
 * About screen that shows its layout under a header and tracks the page with MobclickAgent while
 * resumed. Long-pressing the logo shows the UMENG_CHANNEL value read from the manifest meta-data.
 * Long-pressing the text view opens a list of server hosts from R.array.host, but only when
 * MyApplication.isDebug() is true. Confirming a chosen host saves it to the HostConfig
 * preferences, calls BaseRequest.configure, logs the user out and finishes both this screen and
 * SettingActivity's instance.
 */
package com.calrator.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.base.dao.BaseRequest;
import com.umeng.analytics.MobclickAgent;

public class AboutUsActivity extends BaseActivity implements
        View.OnLongClickListener {

    /**
     * Set by the single-choice listener and read by the confirm button. It is null until an item
     * is tapped, and it keeps its value if the dialog is opened again.
     */
    private String host;
    private TextView tvChannelValue;
    private ImageView ivLogo;

    @Override
    protected void onCreate(Bundle arg0) {
        setContentView(R.layout.activity_about_us);
        initHeadActivity(this, "关于我们", 1);
        super.onCreate(arg0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        tvChannelValue = (TextView) findViewById(R.id.order_sucess_detailed_information_1);
        ivLogo = (ImageView) findViewById(R.id.about_us_logo);
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void setEvent() {
        tvChannelValue.setOnLongClickListener(this);
        ivLogo.setOnLongClickListener(this);

    }

    private void showHostDialog() {
        // 显示可选的服务器地址选择框
        String[] hosts = getResources().getStringArray(R.array.host);

        // Preselects the first entry that BaseRequest.host contains; -1 leaves no item checked
        // when none matches.
        int selected = -1;
        for (int i = 0; i < hosts.length; i++) {
            if (BaseRequest.host.contains(hosts[i])) {
                selected = i;
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // 第一个参数是数据源，第二个参数是默认选中的，第三个是监听器
        builder.setSingleChoiceItems(R.array.host, selected,
                new MyChoiceOnClickListener());
        // 设置对话框属性
        builder.setTitle("选择服务器地址");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If no item was tapped, host is null, and confirming closes the dialog
                        // without saving anything.
                        if (host != null) {
                            // 将选择到的服务器地址存储起来
                            SharedPreferences.Editor editor = MyApplication.getInstance()
                                    .getSharedPreferences("HostConfig", MODE_PRIVATE)
                                    .edit();
                            editor.putString("host", "http://" + host);
                            editor.commit();

                            // 更新服务器地址设置
                            BaseRequest.configure();

                            Log.i(TAG, "服务器地址保存成功:" + host);

                            // After the host change the login is cleared, then SettingActivity's
                            // instance and this screen are finished.
                            MyApplication.getInstance().exitLogin();
                            SettingActivity.getInstance().finish();
                            AboutUsActivity.this.finish();
                        }
                    }
                });

        // 构建层，并显示在屏幕
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // 选择框点击监听
    private class MyChoiceOnClickListener implements
            DialogInterface.OnClickListener {

        // which为当前选中项的序号
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the tapped item's index into R.array.host; the array is read again here
            // rather than cached.
            if (which >= 0) {
                host = getResources().getStringArray(R.array.host)[which];
            }
        }
    }

    /**
     * Reads a manifest meta-data value for this package and returns its toString, so a number such
     * as 5 comes back as "5". A missing package or key throws RuntimeException rather than
     * returning null.
     */
    private String getMetadata(String name) {

        Object value = null;

        PackageManager packageManager = getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                value = applicationInfo.metaData.get(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(
                    "Could not read the name in the manifest file.", e);
        }
        if (value == null) {
            throw new RuntimeException("The name '" + name
                    + "' is not defined in the manifest file's meta data.");
        }

        return value.toString();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page end is recorded before the session pause, the reverse of the order used in
        // onResume.
        MobclickAgent.onPageEnd("AboutUs");
        MobclickAgent.onPause(AboutUsActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AboutUs");
        MobclickAgent.onResume(AboutUsActivity.this);
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.equals(ivLogo)) {
            String channelID = getMetadata("UMENG_CHANNEL");
            String msg = "渠道号——" + channelID;
            AlertDialog dialog = new AlertDialog.Builder(AboutUsActivity.this)
                    .setMessage(msg).setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).create();
            dialog.show();
        } else if (v.equals(tvChannelValue)) {
            if (MyApplication.isDebug()) {
                showHostDialog();
            }
        }
        // Returning false reports the long press to the view as not consumed.
        return false;
    }
}
