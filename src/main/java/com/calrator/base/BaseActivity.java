/*
 * Base activity that styles the status bar and sets the layout. It then runs dependency setup and
 * after that UI setup, taking the layout id and each step from subclass hooks.
 */
package com.calrator.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.calrator.user.R;

/**
 * 功能：Activity基类（布局、注入、界面与监听三步初始化）
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar changes apply only on Lollipop and later; on older versions neither hook is
        // called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucency takes precedence: the colour hook is checked only when translucency is
            // off, and when both are false nothing changes.
            if (isApplyStatusBarTranslucency()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else if (isApplyStatusBarColor()) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_orange));
            }
        }
        setContentView(initContentView());
        initInjector();
        initUiAndListener();
    }

    /** 布局id */
    public abstract int initContentView();

    /** 创建依赖 */
    public abstract void initInjector();

    /** 初始化界面和监听 */
    public abstract void initUiAndListener();

    /** 状态栏是否透明 */
    protected abstract boolean isApplyStatusBarTranslucency();

    /** 状态栏是否着色 */
    protected abstract boolean isApplyStatusBarColor();
}
