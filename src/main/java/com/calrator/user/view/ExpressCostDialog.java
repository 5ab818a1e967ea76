/*
 * Shows a shipping-cost dialog with an address, a first-weight price and an additional-weight
 * price, plus an amount field, a confirm button and a close icon. Callers must call initView
 * first, because it inflates the layout and finds every widget; initData, the listener setters and
 * getEditText all use those widgets afterwards.
 */
package com.calrator.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrator.user.R;

// 运费弹窗
public class ExpressCostDialog extends Dialog {
    private LayoutInflater layoutInflater;
    private TextView shouzhongtv;
    private TextView xuzhongtv;
    private TextView shouzhongmoneytv;
    private TextView xuzhongmoneytv;
    private String mAddress;// 地址
    private String mAdditionMoney; // 续重金额
    private String mFirstMoney; // 首重金额
    private ImageView closeTv;
    private Button okBtn;
    private EditText editText;
    private TextView addresstv;

    public ExpressCostDialog(Context context, int themeResId) {
        super(context, themeResId);
        layoutInflater = LayoutInflater.from(context);
    }

    public ExpressCostDialog(Context context) {
        super(context);
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Sets the inflated view as the dialog content through super.setContentView. Calling it twice
     * inflates a fresh layout and replaces every widget reference.
     */
    public void initView() {
        View convertView = layoutInflater.inflate(R.layout.dialog_express_cost, null);
        addresstv = (TextView) convertView.findViewById(R.id.address_tv);
        shouzhongmoneytv = (TextView) convertView.findViewById(R.id.shouzhong_money_tv);
        xuzhongmoneytv = (TextView) convertView.findViewById(R.id.xuzhong_money_tv);
        closeTv = (ImageView) convertView.findViewById(R.id.close_iv);
        okBtn = (Button) convertView.findViewById(R.id.ok_btn);
        editText = (EditText) convertView.findViewById(R.id.money_et);

        super.setContentView(convertView);
    }

    /**
     * Keeps the three strings and shows them exactly as given, with no formatting. The dialog must
     * already have run initView.
     */
    public void initData(String address, String firstMoney, String additionMoney) {
        mAddress = address;
        mFirstMoney = firstMoney;
        mAdditionMoney = additionMoney;
        addresstv.setText(mAddress);
        shouzhongmoneytv.setText(mFirstMoney);
        xuzhongmoneytv.setText(mAdditionMoney);
    }

    /**
     * Exposes the amount field so the caller can read what was typed, for example inside the
     * positive listener.
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * Neither button closes the dialog by itself here; any dismissing is left to the listeners the
     * caller supplies.
     */
    public void setPositiveListener(android.view.View.OnClickListener positiveListener) {
        okBtn.setOnClickListener(positiveListener);
    }

    public void setNegativeListener(android.view.View.OnClickListener negativeListener) {
        closeTv.setOnClickListener(negativeListener);
    }
}
