/*
 * Shows the signed-in user's messages in a pull-to-refresh list, and falls back to a single local
 * welcome entry when logged out, when the server returns none, or after the list is cleared. One
 * GetMessageDAO serves both pulls: a header refresh replaces the list, and a footer pull appends
 * another page requested with the last message's id. The action field tells onDataLoaded which of
 * the two is answering. An ActionDAO deletes all messages after the user confirms a dialog. The
 * refreshing and showingDefault flags keep a footer pull from paging while a refresh is pending,
 * or from a welcome entry that has no server id.
 */
package com.calrator.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calrator.app.MyApplication;
import com.calrator.ui.login.LoginActivity;
import com.calrator.user.R;
import com.calrator.user.adapter.MessageAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseDAOListener;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.ActionDAO;
import com.calrator.user.dao.GetMessageDAO;
import com.calrator.user.entity.UserMessage;
import com.calrator.user.util.Tools;
import com.calrator.user.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment implements View.OnClickListener, BaseDAOListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private String TAG = getClass().getSimpleName();

    private View view;
    private TextView tvClear;
    private ListView lvMessage;
    private MessageAdapter messageAdapter;
    /**
     * Shared with messageAdapter, which is built over this list; each change is followed by
     * notifyDataSetChanged.
     */
    private List<UserMessage> messages = new ArrayList<>();

    private ActionDAO actionDAO;
    private GetMessageDAO getMessageDAO;

    private ProgressDialog progressDialog;
    private PullToRefreshView pullToRefreshView;

    private View viewNoMessage;//ListView中显示 "当前无消息"的View
    private TextView tvNoMessage;//显示 "当前无消息"的TextView

    private int action = 0;// 0 滑到顶部 ， 1 滑到底部
    private boolean refreshing = false;// a refresh request has not replied yet
    private boolean showingDefault = false;// the list holds only the local welcome item

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, null);
        initView();
        setData();
        setEvent();
        return view;
    }

    private void initView() {
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.message_pull_to_refresh);
        tvClear = (TextView) view.findViewById(R.id.message_clear);
        lvMessage = (ListView) view.findViewById(R.id.message_list);

        // Inflated without a parent; tapping it sends a logged-out user to login.
        viewNoMessage = LayoutInflater.from(getActivity()).inflate(R.layout.my_message_no_message, null);
        tvNoMessage = (TextView) viewNoMessage.findViewById(R.id.no_message);
    }

    private void setData() {
        messageAdapter = new MessageAdapter(messages, getActivity());

        // This must run after the adapter is created, because setDefaultMessage sets the adapter
        // on the list.
        checkLogin();
    }


    public void checkLogin() {
        if (MyApplication.getInstance().getLoginUser() == null) {//未登录
            setDefaultMessage();
        } else {// 已登录
            refreshMessage();
        }
    }

    private void setEvent() {
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        tvClear.setOnClickListener(this);
        viewNoMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(tvClear)) {
            if (MyApplication.getInstance().getLoginUser() != null) {
                // Clearing is offered only to a logged-in user, and the request is sent only after
                // the dialog's confirm button is pressed.
                Dialog dialog = new AlertDialog.Builder(getActivity())
                        .setMessage("确定要清空消息吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Created lazily once and then reused, with its action name and
                                // listener fixed at creation.
                                if (actionDAO == null) {
                                    actionDAO = new ActionDAO();
                                    actionDAO.setResultListener(MessageFragment.this);
                                    actionDAO.setActionName("userMessage/deleteAllMessage");
                                }
                                actionDAO.request(new NameValue("userId", MyApplication.getInstance().getLoginUser().getId()));
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create();
                dialog.show();
            }
        } else if (v.equals(viewNoMessage)) {//在当前页面中设置 "当前没有消息" 界面中
            if (MyApplication.getInstance().getLoginUser() == null) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }
    }

    /**
     * 弹出窗口,请求信息并更新界面
     */
    public void requestByDialog() {
        // The progress dialog also acts as a guard: while one exists, further calls do nothing,
        // and refreshFinished dismisses it and nulls it once a reply or failure arrives.
        if (MyApplication.getInstance().getLoginUser() != null) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity(), R.style.DialogStyle);
                progressDialog.setMessage("请稍候");
                progressDialog.show();
                refreshMessage();
            }
        }
    }

    /**
     * 下拉刷新
     */
    private void refreshMessage() {
        // action is set before the request so that onDataLoaded treats the reply as a full
        // replacement; refreshing stays true until a reply or failure arrives and makes
        // loadMoreMessage skip paging meanwhile.
        action = 0;
        if (MyApplication.getInstance().getLoginUser() == null) {
            refreshFinished();
        } else {
            if (getMessageDAO == null) {
                getMessageDAO = new GetMessageDAO();
                getMessageDAO.setResultListener(this);
            }
            refreshing = true;
            // Same parameters as paging, but without messageId.
            getMessageDAO.request(new NameValue("pageNum", 10), new NameValue("userId", MyApplication.getInstance().getLoginUser().getId()));
        }
    }

    /**
     * 上拉加载
     * @param minMessageId
     */
    private void getMoreMessage(int minMessageId) {
        // Removing the no-message header keeps it from sitting above appended rows. This path does
        // not set refreshing, so only a header refresh blocks paging.
        lvMessage.removeHeaderView(viewNoMessage);
        action = 1;
        if (MyApplication.getInstance().getLoginUser() == null) {
            refreshFinished();
        } else {
            if (getMessageDAO == null) {
                getMessageDAO = new GetMessageDAO();
                getMessageDAO.setResultListener(this);
            }
            getMessageDAO.request(new NameValue("pageNum", 10), new NameValue("userId", MyApplication.getInstance().getLoginUser().getId()), new NameValue("messageId", minMessageId));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void refreshFinished() {
        // Nothing happens once the fragment is detached. Otherwise both indicators are completed,
        // whichever pull started the request, and the progress dialog is released so that
        // requestByDialog can show a new one.
        if (!isDetached()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            pullToRefreshView.onHeaderRefreshComplete();
            pullToRefreshView.onFooterRefreshComplete();
        }
    }

    @Override
    public void onDataLoaded(BaseDAO dao) {
        if (dao.equals(getMessageDAO)) {
            refreshing = false;
            List<UserMessage> messageTemp = getMessageDAO.getMessages();
            // An empty first page means the user has no messages, so the welcome entry is shown
            // instead; otherwise the list contents are replaced in place and the adapter is
            // attached again.
            if (action == 0) {//下拉刷新执行
                if (messageTemp.size() == 0) {
                    setDefaultMessage();
                } else {
                    tvClear.setVisibility(View.VISIBLE);
                    showingDefault = false;
                    lvMessage.removeHeaderView(viewNoMessage);
                    lvMessage.setAdapter(messageAdapter);
                    messages.clear();
                    messages.addAll(messageTemp);
                    messageAdapter.notifyDataSetChanged();
                }
            } else if (action == 1) {//上拉加载执行
                if (messageTemp.size() == 0) {
                    if (getActivity() != null) {
                        Tools.showTextToast(getActivity(), "没有更多消息");
                    }
                } else {
                    // New rows go below the existing ones, then the list scrolls 100 pixels over
                    // 600 ms to bring them into view.
                    messages.addAll(messageTemp);
                    messageAdapter.notifyDataSetChanged();
                    lvMessage.smoothScrollBy(100, 600);
                }
            }
            refreshFinished();
        } else if (dao.equals(actionDAO)) {// 清空消息
            setDefaultMessage();
            if (getActivity() != null) {
                Tools.showTextToast(getActivity(), "清除成功");
            }
        }
    }

    @Override
    public void onDataFailed(BaseDAO dao) {
        // The flag is reset before the activity check, so a failed refresh releases the paging
        // block even when the fragment has no activity.
        if (dao.equals(getMessageDAO)) {
            refreshing = false;
        }
        if (getActivity() != null) {
            if (dao.equals(actionDAO)) {
                Tools.showTextToast(getActivity(), "清空消息失败:" + dao.getErrorMessage());
            } else if (dao.equals(getMessageDAO)) {
                Tools.showTextToast(getActivity(), dao.getErrorMessage());
            }
            refreshFinished();
        }
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume()");
        super.onResume();
        MobclickAgent.onPageStart("MessagePage");
        // Each resume reloads from the server for a logged-in user, replacing whatever was shown.
        if (MyApplication.getInstance().getLoginUser() == null) {
            setDefaultMessage();
        } else {
            pullToRefreshView.unlock();
            refreshMessage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessagePage");
    }

    /**
     * 加载更多消息
     */
    private void loadMoreMessage() {
        // While a refresh is pending, only the footer indicator is stopped, because the pending
        // reply will replace the list anyway.
        if (refreshing) {
            pullToRefreshView.onFooterRefreshComplete();
        } else if (!showingDefault && messages.size() > 0) {
            // The id of the last row serves as the cursor: with rows ending at id 57, the next
            // request carries messageId 57.
            getMoreMessage(messages.get(messages.size() - 1).getId());
        } else {
            // With no server message there is no id to page from, so only the indicators are stopped.
            refreshFinished();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshMessage();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadMoreMessage();
    }

    /**
     * 未登录显示默认消息
     */
    private void setDefaultMessage() {
        // showingDefault is set first so that a footer pull never pages from this entry, which has
        // no server id. The list is emptied, the welcome message is added, and the adapter is set
        // again in case no earlier path had attached it.
        tvClear.setVisibility(View.GONE);// 删除所有消息按钮消失
        showingDefault = true;
        if (messageAdapter != null) {
            messages.clear();
            messageAdapter.notifyDataSetChanged();
        }
        UserMessage message = new UserMessage();
        message.setMessageTitle("欢迎下载快递兔");
        message.setMessageStr("欢迎下载快递兔,使用快递兔，您可以查询100多家快递公司的物流状态。给好友发红包有奖励哦！");
        messages.add(message);
        lvMessage.setAdapter(messageAdapter);
        messageAdapter.notifyDataSetChanged();
    }

}
