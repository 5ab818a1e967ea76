/*
 * Shows the logged-in user's invite red-packet records in a pull-to-refresh list, with a header
 * row showing the red-packet total. setData reads the user's mobile number and starts the
 * GetInviteRecordredDAO request. The DAO answers through onDataLoaded or onDataFailed, and both
 * first call loadFinish to drop the progress dialog and stop any refresh animation. onDataLoaded
 * passes the total and the record list to mHandler as two messages. mHandler formats the total
 * into the header and hands the records to the adapter. Pulling the header repeats the same
 * request on the existing DAO.
 */
package com.calrator.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.adapter.InviteShareRecordAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.dao.GetInviteRecordredDAO;
import com.calrator.user.entity.GiftCertificates;
import com.calrator.user.util.Tools;
import com.calrator.user.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class InviteShareRecordActivity extends BaseActivity
        implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private Button aty_invite_records_bt_invite;
    private PullToRefreshView aty_invite_records_pull_to_refresh;
    private ListView aty_invite_records_lv;
    private InviteShareRecordAdapter mAdapter;
    private List<GiftCertificates> data;
    /**
     * Message codes for mHandler: 1 carries the record list and 2 the red-packet total. They must
     * stay distinct because handleMessage switches on them.
     */
    private static final int SUCCESS_FOR_INVITE_RECORD = 1;
    private final int RED_BALANCE_FOR_SUCCESS = 2;
    private Context context;

    private GetInviteRecordredDAO inviteRecordDAO;
    private TextView activity_invite_share_balance;
    /**
     * Stays null when no user is logged in at setData time, and is passed unchanged to every
     * request.
     */
    private String mobile;
    /**
     * Header row added above the records with addHeaderView; the balance and label views live on
     * it, so they are looked up on it rather than on the activity layout.
     */
    private View listHeadView;
    /**
     * Non-null only while the first-load dialog is showing; loadFinish sets it back to null.
     */
    private ProgressDialog dialog;
    /**
     * Server date from the last successful load, handed to the adapter; a failed load hands the
     * adapter null instead.
     */
    private String nowDate = "";
    private RelativeLayout aty_invite_records_rela_no_record;
    private RelativeLayout aty_invite_records_linear_record;
    private LinearLayout list_view_record_linear;
    private TextView list_view_record_tv_money;

    @Override
    protected void onCreate(Bundle arg0) {
        // context must be assigned before initView runs, since initView inflates the list header
        // with it.
        setContentView(R.layout.activity_invite_share_record);
        super.initHeadActivity(InviteShareRecordActivity.this, "邀请记录", 1);
        context = InviteShareRecordActivity.this;
        super.onCreate(arg0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_invite_records_bt_invite:
                Intent it = new Intent(InviteShareRecordActivity.this,
                        InviteFriendActivity.class);
                startActivity(it);
                break;

            default:
                break;
        }
    }

    @Override
    protected void initView() {

        aty_invite_records_bt_invite = (Button) findViewById(R.id.aty_invite_records_bt_invite);
        aty_invite_records_pull_to_refresh = (PullToRefreshView) findViewById(R.id.aty_invite_records_pull_to_refresh);
        aty_invite_records_lv = (ListView) findViewById(R.id.aty_invite_records_lv);
        // 红包余额
        listHeadView = LayoutInflater.from(context).inflate(
                R.layout.list_view_head_for_record, null);
        this.activity_invite_share_balance = (TextView) listHeadView
                .findViewById(R.id.list_view_record_tv_balance);
        this.list_view_record_linear = (LinearLayout) listHeadView
                .findViewById(R.id.list_view_record_linear);
        this.list_view_record_tv_money = (TextView) listHeadView
                .findViewById(R.id.list_view_record_tv_money);
        aty_invite_records_rela_no_record = (RelativeLayout) findViewById(R.id.aty_invite_records_rela_no_record);
        list_view_record_tv_money.setText("红包总金额");
        aty_invite_records_lv.addHeaderView(listHeadView);
        aty_invite_records_linear_record = (RelativeLayout) findViewById(R.id.aty_invite_records_linear_record);
    }

    @Override
    protected void setData() {
        if (null != MyApplication.getInstance().getLoginUser()) {
            mobile = MyApplication.getInstance().getLoginUser().getMobile();
        }
        this.data = new ArrayList<GiftCertificates>();
        this.mAdapter = new InviteShareRecordAdapter(this);
        // Results arrive later through onDataLoaded, which uses mAdapter, so mAdapter is created
        // before the request starts.
        getInviteRecord();
        this.aty_invite_records_lv.setAdapter(mAdapter);
    }

    @Override
    protected void setEvent() {
        aty_invite_records_bt_invite.setOnClickListener(this);
        aty_invite_records_pull_to_refresh.setOnHeaderRefreshListener(this);
        aty_invite_records_pull_to_refresh.setOnFooterRefreshListener(this);
    }

    private void getInviteRecord() {
        // A dialog is created only when none is showing; a pull refresh goes through
        // onHeaderRefresh and shows none.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("加载中...");
            dialog.setCancelable(false);
            dialog.show();
        }
        // A new DAO replaces any previous one, and the callbacks compare against this field, so
        // only the latest DAO's answers are handled.
        inviteRecordDAO = new GetInviteRecordredDAO();
        inviteRecordDAO.refreshRequestForRed(mobile);
        inviteRecordDAO.setResultListener(this);
    }

    @Override
    public void onDataLoaded(BaseDAO dao) {
        super.onDataLoaded(dao);
        loadFinish();
        if (dao.equals(inviteRecordDAO)) {
            data = inviteRecordDAO.getRequstResult();
            nowDate = inviteRecordDAO.getSysNowDate();
            mAdapter.setNowDate(nowDate);
            // The total is sent before the record list; both messages go to the same handler,
            // which handles them in that order.
            Message message = Message.obtain(mHandler);
            message.what = RED_BALANCE_FOR_SUCCESS;
            message.obj = inviteRecordDAO.getSumForRed();
            message.sendToTarget();
            // A null or empty list shows the no-record panel and leaves the adapter untouched;
            // otherwise the panel is hidden and the list goes to the adapter.
            if (null != data && data.size() > 0) {
                aty_invite_records_rela_no_record.setVisibility(View.GONE);
                Message message1 = Message.obtain(mHandler);
                message1.what = SUCCESS_FOR_INVITE_RECORD;
                message1.obj = data;
                message1.sendToTarget();
            } else {
                // Gives the record container a fixed opaque background behind the no-record panel.
                aty_invite_records_linear_record.setBackgroundColor(0xffefeff4);
                aty_invite_records_rela_no_record.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @SuppressLint("DefaultLocale")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_FOR_INVITE_RECORD:
                    List<GiftCertificates> data = (List<GiftCertificates>) msg.obj;
                    mAdapter.addAll(data);
                    break;
                case RED_BALANCE_FOR_SUCCESS:
                    Double money = (Double) msg.obj;
                    // A zero or NaN total takes the plain "0.00元" branch, which leaves the header
                    // row's visibility as the layout set it.
                    if (money != 0 && !Double.isNaN(money)) {
                        list_view_record_linear
                                .setVisibility(LinearLayout.VISIBLE);
                        // The pattern always gives two decimals: 12.5 becomes "12.50" and 0.5
                        // becomes "0.50".
                        DecimalFormat dFormat = new DecimalFormat("0.00");
                        final String message = dFormat.format(money) + "元";
                        final SpannableString styledText = new SpannableString(
                                message);
                        // Only the digits get the TextSize40 style. For 12.5 the text is "12.50元"
                        // and indexOf("元") is 5, so the span covers indexes 0 to 4 and the unit
                        // keeps the default size.
                        styledText.setSpan(new TextAppearanceSpan(
                                        InviteShareRecordActivity.this,
                                        R.style.TextSize40), 0,
                                message.indexOf("元"),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        activity_invite_share_balance.setText(styledText,
                                TextView.BufferType.SPANNABLE);
                    } else {
                        activity_invite_share_balance.setText("0.00元");
                    }
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    public void onDataFailed(BaseDAO dao) {
        super.onDataFailed(dao);
        loadFinish();
        if (dao.equals(inviteRecordDAO)) {
            // On failure only the adapter's date is cleared; rows already shown are left in place.
            mAdapter.setNowDate(null);
            Tools.showTextToast(this, dao.getErrorMessage());
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // There is no paging: pulling the footer ends its animation at once without loading
        // anything.
        aty_invite_records_pull_to_refresh.onFooterRefreshComplete();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Reuses the DAO created in getInviteRecord, so onDataLoaded still matches it.
        inviteRecordDAO.refreshRequestForRed(mobile);
    }

    private void loadFinish() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Both refresh indicators are ended whatever started the load, so neither stays spinning
        // after a first load or a pull.
        aty_invite_records_pull_to_refresh.onFooterRefreshComplete();
        aty_invite_records_pull_to_refresh.onHeaderRefreshComplete();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // TAG names the page for the analytics start and end calls, and onResume and onPause must
        // stay paired.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

}
