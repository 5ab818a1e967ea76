/*
 * Shows only the comments with pictures for one product, using the same list, paging and reply
 * handling as the all-comments screen. Every request adds a "comment_pic" filter beside the
 * product id taken from the activity's intent. Pull-down calls refresh for the first page, and
 * pull-up calls loadMore, which pages from the last comment id of the most recent reply. Replies
 * come back through FetchDataFromNetListener, where action 0 replaces the adapter's rows and
 * action 1 appends to them.
 */
package com.calrator.user.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 有图评论
 */
public class PdtPicAssessmentFragment extends Fragment implements FetchDataFromNetListener, AdapterView.OnItemClickListener {
    private int requestAction;
    private PdtAssessmentAdapter pdtAssessmentAdapter;
    private List<PdtComment> pdtCommentList = new ArrayList<>();
    private PullToRefreshListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pdt_assessment, null);
        // listView is assigned in initView, and both setEvent and setData depend on it, so this
        // order must stay.
        initView(view);
        setEvent();
        setData();
        return view;
    }

    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        // The empty-info layout stands in for the list while no comment with pictures has loaded.
        listView.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.show_empty_info, null));
    }

    private void setEvent() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
    }


    private void setData() {
        pdtAssessmentAdapter = new PdtAssessmentAdapter(getActivity());
        listView.setAdapter(pdtAssessmentAdapter);
        // The mode is set here, before the first refresh, so pull-up paging is on by the time the
        // first page arrives.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        refresh();
    }

    public void refresh() {
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        Map<String, String> map = new HashMap<String, String>();
        // The product id is read fresh from the hosting activity's intent on each call.
        map.put("comment_productId", getActivity().getIntent().getStringExtra("product_id_key"));
        //查询带图评论
        map.put("comment_pic", "pic");
        // The final 0 matches the action == 0 branch in onDataLoadSuccess, which replaces all
        // rows.
        httpFetchDataFromNet.httpRequest("/calratorInphone/stoComment/stoCommentList", "param", JSON.toJSONString(map), 0, 0);

    }

    private void loadMore() {
        // An empty latest page means there is no last_id to send, so the pull-up is only closed.
        if (pdtCommentList != null && pdtCommentList.size() != 0) {
            HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
            Map<String, String> map = new HashMap<String, String>();
            // The cursor comes from the newest reply only, because onDataLoadSuccess overwrites
            // pdtCommentList with each page.
            map.put("last_id", pdtCommentList.get(pdtCommentList.size() - 1).getComment_id());
            //查询带图评论
            map.put("comment_pic", "pic");
            map.put("comment_productId", getActivity().getIntent().getStringExtra("product_id_key"));
            // The final 1 selects the append branch in onDataLoadSuccess.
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
                    // Run in onPostExecute, so the refresh ends on the UI thread after the pull
                    // callback has returned.
                    listView.onRefreshComplete();
                }
            }.execute();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        // Stopped first so that both the success path and the message path leave the list idle.
        listView.onRefreshComplete();
        JSONObject jsonObject = JSON.parseObject(JsonStr);
        // Only a "success" that reads as "true" is treated as data; otherwise the server's
        // "message" text is toasted.
        if (jsonObject.getString("success") != null && "true".equals(jsonObject.getString("success"))) {
            // For example, a load-more that returns zero comments leaves this list empty, so the
            // next pull-up only stops the animation.
            pdtCommentList = JSON.parseArray(jsonObject.getString("result"), PdtComment.class);
            if (action == 0) {
                pdtAssessmentAdapter.refresh(pdtCommentList);
            }
            if (action == 1) {
                pdtAssessmentAdapter.addAll(pdtCommentList);
            }
        } else {
            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    public void onDataLoadFailed() {
        // A transport failure still ends the refresh, so the list does not stay stuck in its
        // loading state.
        listView.onRefreshComplete();
        Toast.makeText(getActivity(), "网络请求异常", Toast.LENGTH_SHORT).show();
    }
}
