/*
 * Copies the bundled asset calrator_user.db into the databases folder next to the app's files
 * directory, in 1 KB chunks, on whatever thread executes run(). The listener is optional and set
 * through setListener. It hears onFinished only after a successful copy; errors are logged and
 * sent to MobclickAgent without any callback.
 */
package com.calrator.user.util;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseUtil implements Runnable {
	private String TAG = getClass().getSimpleName();
	private Context context;
	private LoadListener listener;

	public interface LoadListener {

		/** 加载完成 */
		void onFinished();

	}

	public DatabaseUtil(Context context) {
		this.context = context;
	}

	public void setListener(LoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		readData("calrator_user.db");
	}

	private void readData(String filePath) {
		InputStream is = null;
		OutputStream os = null;
		try {
			Log.i(TAG, "data path:" + context.getFilesDir().getParentFile());
			String DB_PATH = context.getFilesDir().getParentFile() + "/databases/";
			String DB_NAME = filePath;
			File newFile = new File(DB_PATH + DB_NAME);
			// The folder is created only when the target file is missing. The copy below runs
			// either way and overwrites an existing file.
			if (!newFile.exists()) {
				File file = new File(DB_PATH);
				if (!file.exists()) {
					file.mkdirs();// 创建文件夹
				}
			}
			// --拷贝数据库文件--
			is = context.getAssets().open(filePath);
			os = new FileOutputStream(DB_PATH + DB_NAME);
			byte[] buffer = new byte[1024];
			int length;
			Log.i(TAG, "cope start!");
			// read returns -1 at end of stream, and only the bytes actually read are written. For
			// a 1324-byte file, the second pass writes just 300 bytes.
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			os.flush();
			os.close();
			is.close();
			// Fires on the copying thread, after both streams are closed.
			if (listener != null) {
				listener.onFinished();
			}
			Log.i(TAG, "cope finished!");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			MobclickAgent.reportError(context, "复制数据库文件出错:" + e);
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (Exception ignored) {
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception ignored) {
			}
		}
	}

}
