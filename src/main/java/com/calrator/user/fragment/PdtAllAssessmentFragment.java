/*
 * Shows every comment on one product in a pull-to-refresh list, where pulling down reloads the
 * first page and pulling up fetches the next one. Each request reads the product id from the
 * hosting activity's intent and sends it as JSON in the "param" field to the comment-list
 * endpoint. Replies arrive through the FetchDataFromNetListener callbacks, which stop the refresh
 * animation, parse the reply, and then either replace or extend the adapter's rows. The field
 * pdtCommentList holds only the page received most recently, and the id of its last comment is the
 * cursor for the next page.
 */
package com.calrator.user.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrator.user.R;
import com.calrator.user.adapter.PdtAssessmentAdapter;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.entity.PdtComment;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部评论
 */
public class PdtAllAssessmentFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
        FetchDataFromNetListener, View.OnClickListener {
    private PullToRefreshView pullToRefreshView;
    private ListView assessmentLv;
    private PdtAssessmentAdapter pdtAssessmentAdapter;
    private int requestAction;
    private List<PdtComment> pdtCommentList = new ArrayList<>();
    private PullToRefreshListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdt_assessment, null);
        // initView must run first because setEvent and setData both use listView, and setData
        // sends the first request.
        initView(view);
        setEvent();
        setData();
        return view;
    }

    private void initView(View v) {
        listView = (PullToRefreshListView) v.findViewById(R.id.listview);
        // The empty-info layout is shown in place of the list while the adapter has no rows.
        listView.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.show_empty_info, null));
        // BOTH turns on pull-down and pull-up, so both callbacks registered in setEvent can fire.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    public void setData() {
        pdtAssessmentAdapter = new PdtAssessmentAdapter(getActivity());
        listView.setAdapter(pdtAssessmentAdapter);
        // The first page is requested only after the adapter is attached, so the reply always has
        // an adapter to fill.
        refreshData();
    }

    private void setEvent() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadMoreData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshData();

    }

    public void refreshData() {
        Map<String, String> map = new HashMap<>();
        // The product id comes from the activity's launching intent, so each request uses the
        // product that activity was opened with.
        map.put("comment_productId", getActivity().getIntent().getStringExtra("product_id_key"));
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        // The last argument is 0 here and 1 in loadMoreData, the same values onDataLoadSuccess
        // checks to choose between replacing and appending rows.
        httpFetchDataFromNet.httpRequest("/calratorInphone/stoComment/stoCommentList", "param", JSON.toJSONString(map), 0, 0);

    }

    public void loadMoreData() {
        // If the last reply had no rows, pdtCommentList is empty and there is no cursor, so a
        // pull-up only ends the animation.
        if (pdtCommentList != null && pdtCommentList.size() != 0) {
            HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
            Map<String, String> map = new HashMap<>();
            // The cursor is the id of the last comment in the latest page, not the last row the
            // adapter shows overall.
            map.put("last_id", pdtCommentList.get(pdtCommentList.size() - 1).getComment_id());
            map.put("comment_productId", getActivity().getIntent().getStringExtra("product_id_key"));
            httpFetchDataFromNet.httpRequest("/calratorInphone/stoComment/stoCommentList", "param", JSON.toJSONString(map), 0, 1);
        } else {
            // Nothing to page from: just end the pull-up animation
            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... params) {
                    return "";
                }

                @Override
                protected void onPostExecute(String s) {
                    // onPostExecute runs on the UI thread after the background step returns, so
                    // the animation ends after the pull callback has already finished.
                    listView.onRefreshComplete();
                }
            }.execute();

        }
    }

    public void onFetchFihished() {
        pullToRefreshView.onHeaderRefreshComplete();
        pullToRefreshView.onFooterRefreshComplete();
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        // The animation is stopped before parsing, so it ends on both the success branch and the
        // server-message branch.
        listView.onRefreshComplete();
        JSONObject jsonObject = JSON.parseObject(JsonStr);
        // fastjson's getString gives "true" for a boolean true or a string "true", and any other
        // value shows the server's message.
        if (jsonObject.getString("success") != null && "true".equals(jsonObject.getString("success"))) {
            // This replaces the field with this page alone, and that page then decides the next
            // cursor and whether loadMoreData sends anything.
            pdtCommentList = JSON.parseArray(jsonObject.getString("result"), PdtComment.class);
            if (action == 0) {
                // Action 0 swaps in the first page and drops rows loaded earlier.
                pdtAssessmentAdapter.refresh(pdtCommentList);
            }
            if (action == 1) {
                // Action 1 appends the new page below the rows already shown.
                pdtAssessmentAdapter.addAll(pdtCommentList);
            }
        } else {
            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDataLoadFailed() {
        listView.onRefreshComplete();
        Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {

    }


}
