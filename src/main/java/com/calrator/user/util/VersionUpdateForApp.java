/*
 * Drives the in-app update flow. showUpdateDialog tells the user whether a newer Version exists,
 * and on confirm, downloadApk fetches the package into the app's external files directory while a
 * progress dialog and an ongoing notification show progress. Download callbacks post messages to
 * mHandler, which either redraws the notification's progress bar (what 0) or removes it (what 1).
 * On success the file goes to the package installer through a FileProvider URI. A flag on
 * MyApplication marks a download in progress, and while it is set showUpdateDialog shows nothing.
 */
package com.calrator.user.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.calrator.app.MyApplication;
import com.calrator.ui.main.MainActivity;
import com.calrator.user.R;
import com.calrator.user.entity.Version;

import java.io.File;
import java.text.DecimalFormat;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class VersionUpdateForApp {

	// 下载通知id
	private static final int NOTIFY_ID = 0;

	private Context context;

	private Activity activity;

	private NotificationManager mNotificationManager;

	/**
	 * Built by setUpNotification before each download. mHandler reads its contentView, so progress
	 * messages must arrive only after it is set.
	 */
	Notification mNotification;

	public Version version = null;

	private String appVersionName;

	/** 构造方法 */
	public VersionUpdateForApp(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		appVersionName = Tools.getAppVersionName(context);
	}

	public Context getContext() {
		return context;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		// what 0 carries a whole percent from 0 to 100 in obj and redraws the text and bar; what 1
		// removes the notification. Both use NOTIFY_ID, so each notify replaces the earlier one
		// instead of adding another.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int count = (Integer) msg.obj;
				RemoteViews contentview = mNotification.contentView;
				contentview.setTextViewText(R.id.tv_progress, count + "%");
				contentview.setProgressBar(R.id.progressbar, 100, count, false);
				mNotificationManager.notify(NOTIFY_ID, mNotification);
				break;
			case 1:
				// 下载完成后清除下载通知
				mNotificationManager.cancel(NOTIFY_ID);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 展示提示消息
	 * 
	 * @param version
	 * @param updateFlag 标示是否需要更新
	 * @param data 用标示验证对话框返回从哪个activity
	 */
	public void showUpdateDialog(final Version version, boolean updateFlag,String data) {
		String alertMsg;
		if (!updateFlag)
			alertMsg = "已是最新版本" + appVersionName;// 不需要更新
		else {
			// A data value of "main" drops the current-version line from the message, and any
			// other value keeps it. data must not be null when updateFlag is true.
			if(data.equals("main")){
			alertMsg = "发现新版本：" + version.getVersionName() + "\n"
					+ version.getDisplayMessage();
			}else{
				alertMsg = "当前版本：" + appVersionName + "\n发现新版本："
						+ version.getVersionName() + "\n"
						+ version.getDisplayMessage();
			}
		}
		// 正在下载时不再弹出对话框
		if (!MyApplication.isDownLoading()) {
			// Built only when no download is running. Back press cannot dismiss the dialog, and
			// the negative button simply closes it.
			AlertDialog.Builder dialog = new AlertDialog.Builder(context)
					.setTitle("版本更新")
					.setMessage(alertMsg)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirm starts a download only when an update was found, using the
							// Version passed to this method.
							if (updateFlag) {// 如果要更新执行下面代码
								dialog.dismiss();
								downloadApk(version);// 新版本下载
							} else {
								dialog.dismiss();
							}

						}
					}).setNegativeButton("取消", null);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	private void downloadApk(Version v) {
		if (v != null) {// 请求到新版本
			// The URL is trimmed because it serves both as the request address and as the source
			// of the local file name.
			final String path = v.getDownloadURL().trim();
			setUpNotification();
			MyApplication.setDowning(true);
			final ProgressDialog progress = new ProgressDialog(context);
			progress.setTitle("正在下载，请稍后...");// 设置标题
			progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 样式
			progress.show();
			FinalHttp fh = new FinalHttp();
			int index = path.lastIndexOf("/");
			// newName keeps the leading slash. For a path ending in "/files/app.apk", lastIndexOf
			// finds the final slash and newName becomes "/app.apk", which is appended directly to
			// the external files directory.
			String newName = path.substring(index, path.length());
			// Without mounted external storage, this branch tears down the notification and
			// progress dialog opened above and clears the download flag.
			if (android.os.Environment.MEDIA_MOUNTED
					.equals(android.os.Environment.getExternalStorageState())) {
				String target = context.getExternalFilesDir(null)
						+ newName;
				System.out.println(target);
				fh.download(path, target, new AjaxCallBack<File>() {
					@SuppressLint("NewApi")
					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
						// count is the total size and current the bytes received so far, both cast
						// to int for the dialog. The label shows megabytes to two decimals; for
						// example, current 1572864 is shown as 1.50MB.
						progress.setMax((int) count);
						progress.setProgress((int) current);
						String formatCurrent = "";
						String formatCount = "";
						DecimalFormat df = new DecimalFormat("0.00");
						formatCurrent = df.format(current / 1024f / 1024f) + "MB";
						formatCount = df.format(count / 1024f / 1024f) + "MB";
						progress.setProgressNumberFormat(formatCurrent + "/" + formatCount);
						// The float cast stops integer division from truncating to 0. For example,
						// current 512 of count 2048 gives 0.25, which becomes 25 percent for the
						// notification.
						int loading = (int) ((float) current / count * 100);
						Message.obtain(mHandler, 0, loading).sendToTarget();
					}

					@Override
					public void onSuccess(File t) {
						super.onSuccess(t);
						// 回调成功完成下载
						MyApplication.setDowning(false);
						progress.dismiss();
						Message.obtain(mHandler, 1).sendToTarget();
						install(t);
						
						MainActivity.getInstance().initDB();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						MyApplication.setDowning(false);
						progress.dismiss();
						Message.obtain(mHandler, 1).sendToTarget();
						Tools.showTextToast(context, "下载失败");
					}
				});
			} else {
				MyApplication.setDowning(false);
				progress.dismiss();
				mNotificationManager.cancel(NOTIFY_ID);
				Tools.showTextToast(context, "未检测到sd卡");
			}
		} else {// 未获得新版本信息
			Tools.showTextToast(context, "服务器监测版本失败");
		}
	}

	private void install(File t) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");  
        intent.addCategory("android.intent.category.DEFAULT");  
        // The file is wrapped by the FileProvider registered under the package name plus
        // ".fileprovider", and read permission is granted so the installer can open it.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", t),"application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
	}

	/**
	 * 初始化通知栏
	 */
	private void setUpNotification() {
		int icon = R.drawable.app_icon;
		CharSequence tickerText = "开始下载";
		long when = System.currentTimeMillis();
		mNotification = new Notification(icon, tickerText, when);
		// 放置在"正在运行"栏目中
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.download_notification_layout);
		contentView.setTextViewText(R.id.name, "快递兔");
		mNotification.contentView = contentView;
		// 当点击消息时就会向系统发送openintent意图
		Intent intent = new Intent(context, activity.getClass());
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.contentIntent = contentIntent;
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}
}
