/*
 * Base class for fragments that are both DAO result listeners and click handlers. It keeps a
 * loading dialog, created on first use, that closes when a DAO reports either success or failure.
 * Subclasses must call setContext before showLoadDialog or showInputWindow, because both use the
 * stored context rather than the host activity.
 */
package com.calrator.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseDAOListener;
import com.calrator.user.view.LoadDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment的基类供所有Fragment继承用
 */
public abstract class BaseFragment extends Fragment implements BaseDAOListener,
		View.OnClickListener {
	/**
	 * Built from the runtime subclass name, so each subclass gets its own tag.
	 */
	protected String TAG = getClass().getSimpleName();
	private Context context;
	private LoadDialog loadDialog = null;
    private RelativeLayout head_rela_back;
    private ImageView iv_back;
    private TextView tv_title;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setContext(Context context) {
		this.context = context;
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

	protected void showLoadDialog() {
		// The dialog is created once and reused on later calls.
		if (loadDialog == null) {
			loadDialog = new LoadDialog(context);
		}
		loadDialog.show();
	}

	protected void closeLoadDialog() {
		// Does nothing if showLoadDialog was never called.
		if (loadDialog != null) {
			loadDialog.cancel();
		}
	}

	/**
	 * Subclasses that override the callbacks call super so the dialog still closes.
	 */
	@Override
	public void onDataLoaded(BaseDAO dao) {
		closeLoadDialog();
	}

	@Override
	public void onDataFailed(BaseDAO dao) {
		closeLoadDialog();
	}

	protected void showInputWindow(final View editView) {// 弹出输入框
		// Each call creates a new Timer, which runs the task once on its own thread after the
		// delay.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editView, 0);
			}
		}, 500);// 延时500毫秒弹出
	}

}
