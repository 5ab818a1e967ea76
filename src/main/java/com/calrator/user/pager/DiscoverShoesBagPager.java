/*
 * Shows a single, unpaged product list from the store service in the shared discover layout
 * through a CommodityAdapter. getView has to come before setData, because it inflates the layout
 * and assigns the progress bar, list and adapter. setData shows the bar and sends the request with
 * this pager as listener. onDataLoadSuccess and onDataLoadFailed both hide the bar; a successful
 * non-null result replaces the rows shown, and a failure may show a toast.
 */
package com.calrator.user.pager;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.calrator.user.R;
import com.calrator.user.adapter.CommodityAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseDAOListener;
import com.calrator.user.base.dao.FetchDataListener;
import com.calrator.user.dao.CommodityDao;
import com.calrator.user.entity.Commodity;
import com.calrator.user.net.HttpFetchData;

import java.util.ArrayList;
import java.util.List;

public class DiscoverShoesBagPager  implements BaseDAOListener, FetchDataListener {
	private View view;
	private Context context;
	private ListView mHomeListView;
	private List<Commodity> commodityList = new ArrayList<Commodity>();
	private CommodityAdapter commodityAdapter;
	private ProgressBar progressBar;
	private CommodityDao commodityDao;
	private HttpFetchData<Commodity> fetchData;	
	public DiscoverShoesBagPager(Context context) {
		super();
		this.context = context;
	}
	
	public View  getView() {
		view = LayoutInflater.from(context).inflate(
				R.layout.fragment_discover_home, null);
		progressBar = (ProgressBar) view 
				.findViewById(R.id.discover_progressbar);
		mHomeListView = (ListView) view 
				.findViewById(R.id.discover_home_listview);
		commodityAdapter = new CommodityAdapter(context);
		mHomeListView.setAdapter(commodityAdapter);
		// The click handler is a DiscoverHomePager built on this context; its onItemClick opens
		// the tapped product's detail screen.
		mHomeListView.setOnItemClickListener(new DiscoverHomePager(context));
		
		return view;
	}
	
	public void setData() {
		progressBar.setVisibility(View.VISIBLE);
		fetchData = new HttpFetchData<Commodity>(Commodity.class);
		fetchData.setListener(this);
		// The fixed body makes every call ask for the same filter. The fresh HttpFetchData holds
		// the result that the callbacks read.
		fetchData.httpRequest("/calratorInphone/store/listStoProduct_a", "{'product_enable':0}");
	}

	@Override
	public void onDataLoaded(BaseDAO dao) {
	}

	@Override
	public void onDataFailed(BaseDAO dao) {
	}

	@Override
	public void onDataLoadSuccess() {
		progressBar.setVisibility(View.GONE);
		Log.i("xupeng",String.valueOf(fetchData.getDataList()) );;
		commodityList = fetchData.getDataList();
		// A null list keeps the earlier rows. Anything else replaces them all.
		if (commodityList != null) {
			commodityAdapter.refreshData(commodityList);
		}	
	}

	@Override
	public void onDataLoadFailed() {
		progressBar.setVisibility(View.GONE);
    	// The toast appears only when HttpFetchData reports an error message.
    	if(fetchData.isErrorMessage()){
			Toast.makeText(context, fetchData.getErrorMessage(), Toast.LENGTH_SHORT).show();
		}
	}

}
