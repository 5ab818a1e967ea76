/*
 * Shows products of one group in a pull-to-refresh list with paging by last product id. getView
 * wires the layout, adapter and click handler, sends the first request for the group passed in,
 * then registers the pull listener. setData saves the group id in pdtId, so pull-down reloads the
 * same group. Pull-up sends that group together with lastId. requestAction tells onDataLoadSuccess
 * whether to replace or append the page and when to show the no-more toast.
 */
package com.calrator.user.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrator.user.R;
import com.calrator.user.adapter.CommodityAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseDAOListener;
import com.calrator.user.base.dao.FetchDataListener;
import com.calrator.user.dao.CommodityDao;
import com.calrator.user.entity.Commodity;
import com.calrator.user.net.HttpFetchData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverSunscreenPager implements BaseDAOListener, FetchDataListener {
    private View view;
    private Context context;
    private List<Commodity> commodityList = new ArrayList<Commodity>();
    private CommodityAdapter commodityAdapter;
    private ProgressBar progressBar;
    private CommodityDao commodityDao;
    private HttpFetchData<Commodity> fetchData;
    private PullToRefreshListView listView;
    /**
     * 0: the pending result replaces the list (setData or pull-down). 1: it is appended (pull-up).
     */
    private int requestAction = 0;

    public DiscoverSunscreenPager(Context context) {
        super();
        this.context = context;
    }

    /**
     * Id of the last product in the latest non-empty page, used as the paging cursor. It is null
     * before the first page.
     */
    private String lastId;

    public View getView(String paramStr) {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_discover_home, null);
        progressBar = (ProgressBar) view.findViewById(R.id.discover_progressbar);
        listView = (PullToRefreshListView) view.findViewById(R.id.home_listview);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        commodityAdapter = new CommodityAdapter(context);
        listView.setAdapter(commodityAdapter);
        // A DiscoverHomePager is used only for its onItemClick, which opens the tapped product's
        // detail screen.
        listView.setOnItemClickListener(new DiscoverHomePager(context));
        setData(paramStr);
        setEvent();
        return view;
    }

    public void setEvent() {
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

    /**
     * The group id from the latest setData call. refreshData and loadMoreData reuse it, so paging
     * stays within one group.
     */
    private String pdtId;

    public void setData(String paramItem) {
        progressBar.setVisibility(View.GONE);
        pdtId = paramItem;
        // Reset so the coming result replaces every row.
        requestAction = 0;
        Map<String, String> param = new HashMap<String, String>();
        param.put("product_groupId", pdtId);
        fetchData = new HttpFetchData<Commodity>(Commodity.class);
        fetchData.setListener(this);
        fetchData.httpRequest("/calratorInphone/store/listStoProduct_a", JSON.toJSONString(param));
    }

    public void refreshData() {
        // Pull-down repeats the request for the stored group, so the list reloads from the first
        // page.
        setData(pdtId);
    }

    public void loadMoreData() {
        requestAction = 1;
        if (commodityList != null) {
            fetchData = new HttpFetchData<Commodity>(Commodity.class);
            fetchData.setListener(this);
            Map<String, String> param = new HashMap<String, String>();
            param.put("product_groupId", pdtId);
            // Example: with pdtId "g1" and a last shown product id "42", the body carries both
            // keys, so the next page is asked for within g1 after 42.
            param.put("last_id", lastId);
            fetchData.httpRequest("/calratorInphone/store/listStoProduct_a", JSON.toJSONString(param));
        }
    }

    @Override
    public void onDataLoaded(BaseDAO dao) {
    }

    @Override
    public void onDataFailed(BaseDAO dao) {
    }

    @Override
    public void onDataLoadSuccess() {
        // Resetting the pull indicator first ends it even when the method returns early.
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        commodityList = fetchData.getDataList();
        // An empty or null page keeps the rows and lastId as they are, so the next pull-up retries
        // the same cursor. Only a pull-up shows the toast.
        if (commodityList == null || commodityList.size() <= 0) {
            if (requestAction == 1) {
                Toast.makeText(context, "\u4eb2\uff0c\u65e0\u66f4\u591a\u5546\u54c1\u4e86", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Example: setData returning 8 items shows exactly those 8. A pull-up returning 4 more
        // makes 12.
        if (requestAction == 0) {
            if (commodityList != null) {
                commodityAdapter.refreshData(commodityList);
            }
        }
        if (requestAction == 1) {
            if (commodityList != null) {
                commodityAdapter.addAll(commodityList);
            }
        }
        if (commodityList.size() != 0) {
            // The next page starts after the last item's product id.
            lastId = commodityList.get(commodityList.size() - 1).getProduct_id();
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDataLoadFailed() {
        // The pull indicator ends on failure too. The toast appears only when HttpFetchData
        // reports an error message.
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        if (fetchData.isErrorMessage()) {
            Toast.makeText(context, fetchData.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
