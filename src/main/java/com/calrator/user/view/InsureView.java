/*
 * Insurance picker with three amount buttons and a receiver list. setData or setEpsData decides
 * which receiver list is used and binds the adapter: postType 1 means the EpsReceiverAddr list,
 * and any other value means the ReciverAddress list. Pressing a button sets insureValue and either
 * charges a single receiver directly or shows the list, so taps on receivers toggle each one's
 * insurance fee. The fees are written into the receiver objects themselves, which callers read
 * back through the getters together with getInsureValue.
 */
package com.calrator.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calrator.enterprise.bean.EpsReceiverAddr;
import com.calrator.user.R;
import com.calrator.user.adapter.InsureReceiversAdapter;
import com.calrator.user.entity.ReciverAddress;
import com.calrator.user.util.ListViewUtil;
import com.calrator.user.util.Tools;

import java.util.List;

public class InsureView extends LinearLayout implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private Context context;
	private View view;
	private Button btnItem1, btnItem2, btnItem3;
	private ListView lvReceivers;
	private List<ReciverAddress> receivers;
	private List<EpsReceiverAddr.RespDataEntity.ListEntity> receiverAddressList;
	private InsureReceiversAdapter adapter;
	private View viewLine;
	/**
	 * Amount for the selected button: 0 when none is selected, otherwise 5, 10 or 20.
	 */
	private int insureValue = 0;
	private int postType;
	private int currentIndex = -1;// 当前选中那个item(0,1,2)

	public InsureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.insure_layout,
				null);
		init();
		setEvent();
		this.addView(view);
	}

	private void init() {
		btnItem1 = (Button) view.findViewById(R.id.insure_item1);
		btnItem2 = (Button) view.findViewById(R.id.insure_item2);
		btnItem3 = (Button) view.findViewById(R.id.insure_item3);
		lvReceivers = (ListView) view.findViewById(R.id.insure_receivers);
		viewLine = view.findViewById(R.id.insure_receivers_line);
		viewLine.setVisibility(View.GONE);
	}

	private void setEvent() {
		btnItem1.setOnClickListener(this);
		btnItem2.setOnClickListener(this);
		btnItem3.setOnClickListener(this);
	}

	/**
	 * A null list is ignored and leaves any earlier data in place. ListViewUtil.setHeight runs
	 * after the adapter is set, the list starts hidden, and initState clears every receiver's fee.
	 */
	public void setData(List<ReciverAddress> receivers, int type) {
		if (receivers != null) {
			this.postType = type;
			this.receivers = receivers;
			adapter = new InsureReceiversAdapter(this.receivers, context);
			lvReceivers.setAdapter(adapter);
			ListViewUtil.setHeight(lvReceivers);
			lvReceivers.setOnItemClickListener(this);
			lvReceivers.setVisibility(View.GONE);
			initState();
		}
	}

	/**
	 * Mirrors setData for the enterprise receiver list. The click handlers read this list only
	 * when postType is 1.
	 */
	public void setEpsData(
			List<EpsReceiverAddr.RespDataEntity.ListEntity> receiverAddress,
			int type) {
		if (receiverAddress != null) {
			this.postType = type;
			this.receiverAddressList = receiverAddress;
			adapter = new InsureReceiversAdapter(receiverAddressList, context, 1);
			lvReceivers.setAdapter(adapter);
			ListViewUtil.setHeight(lvReceivers);
			lvReceivers.setOnItemClickListener(this);
			lvReceivers.setVisibility(View.GONE);
			initState();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap toggles one receiver: a positive fee drops to 0, otherwise it takes insureValue,
		// so with the 10 button chosen a receiver goes from 0 to 10 and back to 0. With a single
		// receiver, taps are ignored because setSelectItem has already charged it.
		if (postType == 1) {
			if (receiverAddressList.size() != 1) {
				EpsReceiverAddr.RespDataEntity.ListEntity epsAddress = (EpsReceiverAddr.RespDataEntity.ListEntity) parent
						.getItemAtPosition(position);
				if(epsAddress.getInsuranceFee() > 0){
					epsAddress.setInsuranceFee(0);
				}else{
					epsAddress.setInsuranceFee(insureValue);
				}
				adapter.notifyDataSetChanged();
			}
		} else {
			if (receivers.size() != 1) {
				ReciverAddress address = (ReciverAddress) parent
						.getItemAtPosition(position);
				if(address.getInsuranceFee() > 0){
					address.setInsuranceFee(0);
				}else{
					address.setInsuranceFee(insureValue);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 初始化状态
	 */
	public void initState() {
		// Clears the selection and zeroes the fee on every receiver in both lists, so a newly
		// chosen amount starts with no insured receivers.
		lvReceivers.setVisibility(View.GONE);
		viewLine.setVisibility(View.GONE);
		currentIndex = -1;
		insureValue = 0;
		btnItem1.setBackgroundResource(R.drawable.circle_corner_white_backgroud);
		btnItem2.setBackgroundResource(R.drawable.circle_corner_white_backgroud);
		btnItem3.setBackgroundResource(R.drawable.circle_corner_white_backgroud);
		// 将选中的收件人清空
		if (receivers != null) {
			for (ReciverAddress address : receivers) {
				address.setInsuranceFee(0);
			}
		}
		if (receiverAddressList != null) {
			for (EpsReceiverAddr.RespDataEntity.ListEntity epsAddress : receiverAddressList) {
				epsAddress.setInsuranceFee(0);
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Tapping the selected button again only resets, leaving nothing chosen. Otherwise the state
	 * is reset, and the new index sets insureValue and that button's selected background. A lone
	 * receiver gets the fee at once, while two or more receivers make the list and divider visible
	 * so each receiver can be chosen.
	 */
	private void setSelectItem(int selectIndex) {
		if (currentIndex == selectIndex) {
			initState();
			lvReceivers.setVisibility(View.GONE);
		} else {
			initState();
			if (selectIndex == 0) {
				currentIndex = 0;
				insureValue = 5;
				btnItem1.setBackgroundResource(R.drawable.ic_insure_selected);
			} else if (selectIndex == 1) {
				currentIndex = 1;
				insureValue = 10;
				btnItem2.setBackgroundResource(R.drawable.ic_insure_selected);
			} else if (selectIndex == 2) {
				currentIndex = 2;
				insureValue = 20;
				btnItem3.setBackgroundResource(R.drawable.ic_insure_selected);
			}
			if (postType == 1) {
				if (receiverAddressList.size() == 1) {
					receiverAddressList.get(0).setInsuranceFee(insureValue);
				} else {
					lvReceivers.setVisibility(View.VISIBLE);
					viewLine.setVisibility(View.VISIBLE);
				}
			} else {
				if (receivers.size() == 1) {
					receivers.get(0).setInsuranceFee(insureValue);
				} else {
					lvReceivers.setVisibility(View.VISIBLE);
					viewLine.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Until the list matching postType holds at least one receiver, the buttons only show a
		// toast, which also keeps setSelectItem from reading an empty list.
		if (postType == 1) {
			if (receiverAddressList == null || receiverAddressList.size() == 0) {
				Tools.showTextToast(context, "请添加收件人");
				return;
			}
		} else {
			if (receivers == null || receivers.size() == 0) {
				Tools.showTextToast(context, "请添加收件人");
				return;
			}
		}

		if (v.equals(btnItem1)) {
			setSelectItem(0);
		} else if (v.equals(btnItem2)) {
			setSelectItem(1);
		} else if (v.equals(btnItem3)) {
			setSelectItem(2);
		}
	}

	public List<ReciverAddress> getReceivers() {
		return receivers;
	}

	public List<EpsReceiverAddr.RespDataEntity.ListEntity> getEpsReceives() {
		return receiverAddressList;
	}

	/**
	 * 获取投保额
	 */
	public int getInsureValue() {
		// This is the per-receiver amount, not a total across receivers.
		return insureValue;
	}
}
