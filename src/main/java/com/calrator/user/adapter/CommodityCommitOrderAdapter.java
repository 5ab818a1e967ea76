/*
 * Shows the commodities of a pending order, lets the user change quantities or remove an item, and
 * keeps the total, freight and amount-to-pay TextViews in step. Each row button writes the change
 * through ShoppingCarDBHelper for the logged-in user, re-queries the whole cart and passes it to
 * refreshData. refreshData recomputes the totals, may start a coupon request whose callback
 * onDataLoaded overwrites the freight, and then resizes the host ListView to fit every row.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseDAOListener;
import com.calrator.user.dao.GetMyCouponDAO;
import com.calrator.user.db.ShoppingCarDBHelper;
import com.calrator.user.entity.Commodity;
import com.lidroid.xutils.BitmapUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CommodityCommitOrderAdapter extends BaseAdapter implements
		BaseDAOListener {

	private List<Commodity> data = new ArrayList<Commodity>();
	
	private Context context;
	private TextView totalMoneyTv;
	private TextView freightTv;
	private TextView totalPayMoneyTv;
	/**
	 * Sum of discount price times quantity from the last refreshData; onDataLoaded adds the coupon
	 * start price to this stored value.
	 */
	double totalMoney;
	private SharedPreferences sharedPreferences;
	private boolean findFlag=true;
	/**
	 * Created only in refreshData's coupon branch, which also registers this adapter as its
	 * listener, so onDataLoaded has a DAO to read.
	 */
	private GetMyCouponDAO couponDAO;
	private LayoutInflater layoutInflater;
	private BitmapUtils bitmapUtils ;
	private ShoppingCarDBHelper shoppingCarDBHelper;
	private ListView lv;
	
	
	public CommodityCommitOrderAdapter(Context context, TextView totalMoneyTv,
			TextView freightTv, TextView totalPayMoneyTv,ListView lv) {
		this.context = context;
		sharedPreferences=this.context.getSharedPreferences("pdtpay", Context.MODE_PRIVATE);
		this.lv=lv;
		layoutInflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		shoppingCarDBHelper=new ShoppingCarDBHelper(context);
		this.totalMoneyTv = totalMoneyTv;
		this.freightTv = freightTv;
		this.totalPayMoneyTv = totalPayMoneyTv;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
   /**
    * Scratch value shared by the add and reduce handlers; it holds the new quantity just before it
    * is stored.
    */
   private int count;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if(convertView==null) {
			viewHolder=new ViewHolder();
			convertView=layoutInflater.inflate(R.layout.commodity_commit_order_listview_item, null);
			viewHolder.productName = (TextView) convertView.findViewById(R.id.order_goods_name);
			viewHolder.productPrice = (TextView) convertView.findViewById(R.id.commit_order_goods_price);
			viewHolder.discountTv = (TextView) convertView.findViewById(R.id.order_goods_discount_price);
			viewHolder.discountTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
			viewHolder.productImg =(ImageView) convertView.findViewById(R.id.order_imag_iv);
			viewHolder.deleteIv = (ImageView) convertView.findViewById(R.id.commit_order_delete);
			viewHolder.addIv =(ImageView) convertView.findViewById(R.id.goods_count_add_iv);
			viewHolder.reudceIv =(ImageView) convertView.findViewById(R.id.goods_count_reduce_iv);
			viewHolder.goodsCountTv = (TextView) convertView.findViewById(R.id.goods_count_tv);
			
			// Handlers are attached once per inflated row and read viewHolder.position, which is
			// rewritten on every bind below. A recycled row therefore acts on the item it
			// currently shows, not the one it was created for.
			viewHolder.addIv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					count=data.get(viewHolder.position).getGoods_count()+1;
					data.get(viewHolder.position).setGoods_count(count);
					shoppingCarDBHelper.update(MyApplication.getInstance().getLoginUser()
							.getId(), data.get(viewHolder.position));
					refreshData(shoppingCarDBHelper.queryAll(MyApplication.getInstance().getLoginUser()
							.getId()));
					
				}
			});
			viewHolder.reudceIv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					count=data.get(viewHolder.position).getGoods_count()-1;
					// Only a new quantity of at least 1 is saved, so pressing reduce at 1 does
					// nothing and an item leaves the list only through the delete button.
					if(count>0) {						
						count=count>0?count:1;
						data.get(viewHolder.position).setGoods_count(count);
						shoppingCarDBHelper.update(MyApplication.getInstance().getLoginUser()
								.getId(), data.get(viewHolder.position));
						refreshData(shoppingCarDBHelper.queryAll(MyApplication.getInstance().getLoginUser()
								.getId()));
					}
				}
			});
			viewHolder.deleteIv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The item is removed from storage by product id, and the list is rebuilt from
					// storage rather than edited in place.
					shoppingCarDBHelper.delete(MyApplication.getInstance().getLoginUser()
							.getId(), data.get(viewHolder.position).getProduct_id());
					refreshData(shoppingCarDBHelper.queryAll(MyApplication.getInstance().getLoginUser()
							.getId()));
				}
			});
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// Stored so the click handlers above target the position this row now shows.
		viewHolder.position = position;
		viewHolder.productName.setText(data.get(position).getProduct_name());
		viewHolder.productPrice.setText("￥"+data.get(position).getProduct_discountPrice());
		// discountTv, struck through when the row was created, shows the product price, while
		// productPrice shows the discount price.
		viewHolder.discountTv.setText(data.get(position).getProduct_price());
		viewHolder.goodsCountTv.setText(String.valueOf(data.get(position).getGoods_count()));
		bitmapUtils.display(viewHolder.productImg,com.calrator.app.Config.IMAGE_PALY_URL+data.get(position).getProduct_carouselPic());
		return convertView;
	}

	@Override
	public void onDataLoaded(BaseDAO dao) {
		// Replaces the freight with the coupon's start price and adds that to the stored
		// totalMoney; with no price in the response, the values set by refreshData remain.
		if(couponDAO.getPrice()!=null) {			
			freightTv.setText("￥" + String.valueOf(couponDAO.getPrice().getStartPrice()));
			totalPayMoneyTv.setText(String.valueOf(BigDecimal.valueOf(totalMoney)
					.add(BigDecimal.valueOf(couponDAO.getPrice().getStartPrice())).doubleValue()));
		}
		
	}

	@Override
	public void onDataFailed(BaseDAO dao) {

	}

	public void addAll(List<Commodity> data) {
		// Appends to the current list without touching the totals; only refreshData recomputes
		// them.
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	public void Clear() {
		notifyDataSetInvalidated();
	}

	
	public void refreshData(List<Commodity> data) {
		// Replaces the list reference. Prices and freights are parsed with Double.parseDouble, so
		// a non-numeric value throws NumberFormatException. BigDecimal keeps each step of the sum
		// exact: items at 40.0 x 2 and 30.0 x 1 give 80 + 30 = 110.0.
		this.data = data;
		totalMoney = 0.00;
		double maxFreight=0.00;
		for (int i = 0; i < this.data.size(); i++) {
			totalMoney = BigDecimal.valueOf(totalMoney)
					.add(BigDecimal.valueOf(Double.parseDouble(this.data.get(i)
							.getProduct_discountPrice()))
					.multiply(BigDecimal.valueOf(this.data.get(i).getGoods_count()))).doubleValue();
			// Freight is not summed; only the largest freight among the items is charged, so
			// freights 5 and 8 give 8.
			if(Double.parseDouble(data.get(i).getProduct_freight())>maxFreight) {
				maxFreight=Double.parseDouble(data.get(i).getProduct_freight());
			}
		}
		totalMoneyTv.setText("￥" + String.valueOf(totalMoney));
		
		// Only totals above 0 and below 150 pay freight, so the 110 example pays 110 + 8 = 118. An
		// empty cart, or one at 150 or more, shows zero freight.
		if (totalMoney < 150 && totalMoney>0) {
			totalPayMoneyTv.setText(String.valueOf(BigDecimal.valueOf(totalMoney)
					.add(BigDecimal.valueOf(maxFreight)).doubleValue()));
			// When the stored flag is "1", the freight text is left for onDataLoaded to fill, and
			// the amount to pay set above is later replaced.
			if(sharedPreferences.getString("flag", "0").equals("1")) {
				couponDAO = new GetMyCouponDAO();
				couponDAO.setResultListener(this);
				couponDAO.refresh(MyApplication.getInstance().getLoginUser()
						.getMobile(), 1, 100, 1, "11",
						"上海", sharedPreferences.getString("province", "上海"), "1");
			}else {
				freightTv.setText("￥" + String.valueOf(maxFreight));
			}
			
		} else {
			freightTv.setText("￥0");
			totalPayMoneyTv.setText("￥" + String.valueOf(totalMoney));
		}
		notifyDataSetChanged();
		// Runs after notifyDataSetChanged so the rows measured for the new height come from the
		// new list.
		setListViewHeightBasedOnChildren(lv);
	}
	
	public class ViewHolder {
		TextView productName;
		TextView productPrice;
		TextView discountTv;
		ImageView productImg;
		TextView goodsCountTv;
		ImageView addIv;
		ImageView reudceIv;
		ImageView deleteIv;
		int position;
	}
	
	/**
	 * Sizes the ListView to show every row at once. Each row is built fresh through getView with
	 * no convertView and measured with unspecified constraints, so three 100px rows with a 2px
	 * divider give 300 + 2 x 2 = 304px.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {  
		if (listView == null) {
			return;
		}
		  
        // 获取ListView对应的Adapter  
		CommodityCommitOrderAdapter listAdapter = (CommodityCommitOrderAdapter) listView.getAdapter();   
        // Returns when the list has no adapter; an adapter of another type fails the cast just
        // before with ClassCastException.
        if (listAdapter == null) {  
            return;  
        }  
  
        int totalHeight = 0;  
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目  
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.measure(0, 0); // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
        }  
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));  
        // listView.getDividerHeight()获取子项间分隔符占用的高度  
        // params.height最后得到整个ListView完整显示需要的高度  
        listView.setLayoutParams(params);  
    }  
	
}
