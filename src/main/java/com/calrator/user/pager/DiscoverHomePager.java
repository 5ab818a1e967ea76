/*
 * Shows a product list in a pull-to-refresh view, pages through it by the last product id, and
 * opens a product's detail screen on tap. getView inflates the layout, wires the adapter, sends
 * the first request and registers the pull and click listeners. Pull-down calls refreshData, which
 * sets requestAction to 0 and reloads. Pull-up calls loadMoreData, which sets it to 1 and sends
 * lastId. onDataLoadSuccess uses requestAction to choose between replacing and extending the
 * adapter, then saves the next cursor. Other pagers create instances of this class only to use its
 * onItemClick.
 */
package com.calrator.user.pager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrator.user.R;
import com.calrator.user.activity.CommodityDetailActivity;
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

public class DiscoverHomePager implements BaseDAOListener, FetchDataListener, AdapterView.OnItemClickListener {
    private View view;
    private Context context;
    private ListView mHomeListView;
    private List<Commodity> commodityList = new ArrayList<Commodity>();
    private CommodityAdapter commodityAdapter;
    private ProgressBar progressBar;
    private CommodityDao commodityDao;
    private HttpFetchData<Commodity> fetchData;


    /**
     * 0 means the pending result replaces the list (first load or pull-down); 1 means it is
     * appended (pull-up). It must be set before the request is sent, because onDataLoadSuccess
     * reads it when the result arrives.
     */
    private int requestAction = 0;

    public DiscoverHomePager(Context context) {
        super();
        this.context = context;
    }

    /**
     * Paging cursor: the product id of the last item in the latest non-empty page. It is null
     * until the first page arrives.
     */
    private String lastId;
    private PullToRefreshListView listView;

    public View getView(String paramStr) {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_discover_home, null);
        progressBar = (ProgressBar) view.findViewById(R.id.discover_progressbar);
        listView = (PullToRefreshListView) view.findViewById(R.id.home_listview);
        // BOTH enables pull-down and pull-up, which setEvent maps to refreshData and loadMoreData.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        commodityAdapter = new CommodityAdapter(context);
        listView.setAdapter(commodityAdapter);
        setData(paramStr);
        setEvent();
        return view;
    }

    public void setData(String paramItem) {
        // Resetting to 0 makes the coming result replace every row instead of being appended.
        requestAction = 0;
        progressBar.setVisibility(View.GONE);
        fetchData = new HttpFetchData<Commodity>(Commodity.class);
        fetchData.setListener(this);
        Map<String, String> param = new HashMap<String, String>();
        param.put("product_groupId",null);
        fetchData.httpRequest("/calratorInphone/store/listStoProduct_a", JSON.toJSONString(param));
    }

    /**
     * Pull-down runs the same replace-all request as the first load.
     */
    public void refreshData() {
        setData("");
    }

    public void loadMoreData() {
        // Set before sending, so a non-empty result is appended and an empty one shows the no-more
        // toast.
        requestAction = 1;
        if (commodityList != null) {
            fetchData = new HttpFetchData<Commodity>(Commodity.class);
            fetchData.setListener(this);
            Map<String, String> param = new HashMap<String, String>();
            // The body carries last_id, so the service can return the items that follow the last
            // one shown. commodityList holds only the latest page, not every row on screen.
            param.put("last_id", lastId);
            fetchData.httpRequest("/calratorInphone/store/listStoProduct_a", JSON.toJSONString(param));
        }
    }

    private void setEvent() {
        // Taps are handled by this pager's own onItemClick.
        listView.setOnItemClickListener(this);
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
    public void onDataLoaded(BaseDAO dao) {
    }

    @Override
    public void onDataFailed(BaseDAO dao) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row is read back from the parent view and cast to Commodity, so the list's
        // adapter must hold Commodity items.
        Intent intent = new Intent();
        //放入位置信息，用于跳转查看
        intent.setClass(context, CommodityDetailActivity.class);
        // The detail screen loads the clicked product by its id.
        intent.putExtra("product_id_key", ((Commodity) parent.getItemAtPosition(position)).getProduct_id());
        context.startActivity(intent);

    }

    @Override
    public void onDataLoadSuccess() {
        // The pull indicator is reset first, so it stops even when the method returns early on an
        // empty page.
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        Log.i("Commoditys", String.valueOf(fetchData.getDataList()));
        commodityList = fetchData.getDataList();
        // A null or empty page keeps the rows shown and leaves lastId unchanged, so a later
        // pull-up asks again from the same cursor. Only a pull-up gets the toast.
        if (commodityList == null || commodityList.size() == 0) {
            if (requestAction == 1) {
                Toast.makeText(context, "\u4eb2\uff0c\u65e0\u66f4\u591a\u5546\u54c1\u4e86", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Example: a refresh that returns 10 items replaces all rows with those 10. A pull-up that
        // then returns 5 appends them, giving 15 rows.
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
    }

    @Override
    public void onDataLoadFailed() {
        // Failure also resets the pull indicator. The toast appears only when HttpFetchData
        // reports an error message.
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        if (fetchData.isErrorMessage()) {
            Toast.makeText(context, fetchData.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same navigation as the pager's own onItemClick: it opens the detail screen with the clicked
     * product's id.
     */
    public class ListViewItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            //放入位置信息，用于跳转查看
            intent.setClass(context, CommodityDetailActivity.class);
            intent.putExtra("product_id_key", ((Commodity) parent.getItemAtPosition(position)).getProduct_id());
            context.startActivity(intent);
        }

    }

}
