/*
 * Base for activities that load data through DAO callbacks. onCreate runs the three setup hooks in
 * a fixed order after the framework's onCreate, and the class also acts as the click listener. It
 * adds a shared header setup, a loading dialog created on first use, and a helper that hides the
 * soft keyboard. The DAO success and failure callbacks both close that dialog.
 */
package com.calrator.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseDAOListener;
import com.calrator.user.util.Tools;

/**
 * Activity的基类供所有Activity继承用。子类在 super.onCreate 之前 setContentView，
 * 随后依次调用 initView、setData、setEvent。
 */
public abstract class BaseActivity extends FragmentActivity implements BaseDAOListener,
		View.OnClickListener {
	/**
	 * Holds the runtime subclass's simple name, so each subclass gets its own log tag without
	 * declaring one.
	 */
	protected String TAG = getClass().getSimpleName();
	private ProgressDialog loadDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView runs first so the views it looks up exist when setData fills them and setEvent
		// attaches listeners to them.
		initView();
		setData();
		setEvent();
	}

	/**
	 * 初始化控件
	 */
	protected abstract void initView();

	/**
	 * 填充数据
	 */
	protected abstract void setData();

	/**
	 * 设置事件监听
	 */
	protected abstract void setEvent();

	/**
	 * 初始化头部：布局中需有 R.id.head_rela_back(返回) 和 R.id.head_tv(标题)
	 * @param type 1 显示返回键，其他隐藏
	 */
	public void initHeadActivity(final Activity activity, String title, int type) {
		View back = activity.findViewById(R.id.head_rela_back);
		((TextView) activity.findViewById(R.id.head_tv)).setText(title);
		if (type == 1) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		} else {
			back.setVisibility(View.GONE);
		}
	}

	protected void showLoadDialog() {
		// The dialog is built once and reused, so repeated calls show the same instance rather
		// than stacking new dialogs.
		if (loadDialog == null) {
			loadDialog = new ProgressDialog(this);
			loadDialog.setMessage("加载中...");
		}
		loadDialog.show();
	}

	protected void closeLoadDialog() {
		// Does nothing if the dialog was never created.
		if (loadDialog != null) {
			loadDialog.cancel();
		}
	}

	/**
	 * 关闭软键盘
	 */
	protected void closeInputWindow() {
		Tools.hideInputMethod(this);
	}

	/**
	 * 子类重写时调用 super，成功和失败都会关闭加载框
	 */
	@Override
	public void onDataLoaded(BaseDAO dao) {
		closeLoadDialog();
	}

	@Override
	public void onDataFailed(BaseDAO dao) {
		closeLoadDialog();
	}
}
