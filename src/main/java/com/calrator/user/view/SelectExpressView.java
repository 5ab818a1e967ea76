/*
 * Lets the user choose a courier from two cards: a best card, whose company can be swapped for any
 * entry in a drop-down list, and a fast card. getSelectedExpressCompany returns the choice. The
 * constructor inflates the layout and wires the clicks, and setData then supplies the list, the
 * two default companies and the order type. setData has to run before the fast card is tapped,
 * because that path reads bestCompany. Card taps go through setSelectedItem and list picks through
 * onItemClick; both share lastSelectedPosition.
 */
package com.calrator.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrator.app.Config;
import com.calrator.user.R;
import com.calrator.user.adapter.NewExpressListAdatper;
import com.calrator.user.entity.ExpressCompany;
import com.calrator.user.util.ListViewUtil;

import java.util.List;

public class SelectExpressView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {

	private Context context;
	/**
	 * view is the inflated root added to this layout; view1 and view2 are the best and fast cards,
	 * and line1 and line2 are their separators.
	 */
	private View view, view1, view2, line1, line2;
	private ListView lvExpresses;
	private List<ExpressCompany> list;
	private ExpressCompany bestCompany, fastCompany, selectedExpressCompany;
	private NewExpressListAdatper adapter;
	/**
	 * Index into list of the company picked from the drop-down, or -1 while the best card shows
	 * the default bestCompany.
	 */
	private int lastSelectedPosition = -1;
	/**
	 * Set by setData. 0 fills in the fast prices and keeps the drop-down arrow. 2 hides the fast
	 * card and the arrow and preselects the best card. 1 hides the arrow when the best card is
	 * selected.
	 */
	private int orderType;

	private ImageView ivDown, ivLogo, ivSelected, ivFastLogo, ivFastSelected;
	private TextView tvName, tvDesc, tvPrice1, tvPrice2;

	private TextView tvFastName, tvFastDesc, tvFastPrice1, tvFastPrice2;

	public SelectExpressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		init();
		setEvent();

		// The root was inflated with a null parent, so it only appears once it is added here.
		addView(view);
	}

	public ExpressCompany getSelectedExpressCompany() {
		return selectedExpressCompany;
	}

	private void init() {
		view = LayoutInflater.from(context).inflate(R.layout.new_express_layout, null);

		view1 = view.findViewById(R.id.new_express_layout1);
		view2 = view.findViewById(R.id.new_express_layout2);
		line1 = view.findViewById(R.id.new_express_line1);
		line2 = view.findViewById(R.id.new_express_line2);
		
		line2.setVisibility(View.GONE);

		lvExpresses = (ListView) view.findViewById(R.id.new_express_list);

		ivDown = (ImageView) view.findViewById(R.id.new_express_down);
		ivLogo = (ImageView) view.findViewById(R.id.new_express_icon);
		ivSelected = (ImageView) view.findViewById(R.id.new_express_selected);
		tvName = (TextView) view.findViewById(R.id.new_express_name);
		tvPrice1 = (TextView) view.findViewById(R.id.new_express_price_1);
		tvPrice2 = (TextView) view.findViewById(R.id.new_express_price_2);
		tvDesc = (TextView) view.findViewById(R.id.new_express_desc);

		ivFastLogo = (ImageView) view.findViewById(R.id.new_express_fast_icon);
		ivFastSelected = (ImageView) view.findViewById(R.id.new_express_fast_selected);
		tvFastName = (TextView) view.findViewById(R.id.new_express_fast_name);
		tvFastPrice1 = (TextView) view.findViewById(R.id.new_express_fast_price_1);
		tvFastPrice2 = (TextView) view.findViewById(R.id.new_express_fast_price_2);
		tvFastDesc = (TextView) view.findViewById(R.id.new_express_fast_desc);

		// The drop-down starts collapsed and is shown only by the arrow toggle in onClick.
		lvExpresses.setVisibility(View.GONE);
	}

	private void setEvent() {
		view1.setOnClickListener(this);
		view2.setOnClickListener(this);
		ivDown.setOnClickListener(this);
	}

	public void setData(List<ExpressCompany> companyList, ExpressCompany bestCompany, ExpressCompany fastCompany, int orderType) {
		// Clears the flag through the old list, because after the assignment below
		// lastSelectedPosition would index the new list instead.
		if (lastSelectedPosition != -1) {
			list.get(lastSelectedPosition).setSelected(false);
			lastSelectedPosition = -1;
		}

		this.list = companyList;
		this.orderType = orderType;
		this.bestCompany = bestCompany;
		this.fastCompany = fastCompany;

		adapter = new NewExpressListAdatper(list, context);

		lvExpresses.setAdapter(adapter);
		lvExpresses.setOnItemClickListener(this);

		ListViewUtil.setHeight(lvExpresses);

		initBest(bestCompany);

		// For orderType 1 neither branch runs, so the fast prices stay as they are in the layout.
		if (orderType == 0) {
			initFast(fastCompany);
		} else if (orderType == 2) {
			view2.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			ivDown.setVisibility(View.GONE);
			// The best card's description is replaced with fixed text, and the card is preselected
			// so getSelectedExpressCompany returns bestCompany without a tap.
			tvDesc.setText("上海中环内当天达，限12:00前下单");

			setSelectedItem(1);
		}
	}

	/**
	 * Restores the best card to its dark default icon, fixed title and the given company's prices,
	 * and drops any drop-down pick. A fixed unknown text fills both prices when the company has no
	 * netsite. The company must be non-null.
	 */
	private void initBest(ExpressCompany bestExpressCompany) {

		if (lastSelectedPosition != -1) {
			list.get(lastSelectedPosition).setSelected(false);
		}

		lastSelectedPosition = -1;

		ivLogo.setImageResource(R.drawable.ic_truck_dark);
		tvName.setText("最优快递");

		if (bestExpressCompany.getNetsite() == null) {
			tvPrice1.setText("未知");
			tvPrice2.setText("未知");
		} else {
			tvPrice1.setText(String.valueOf(bestExpressCompany.getNetsite().getPrice().getStartPrice()));
			tvPrice2.setText(String.valueOf(bestExpressCompany.getNetsite().getPrice().getHeavyPrice()));
		}
	}

	/**
	 * Fills only the fast card's two prices; its name, logo and description stay as they are in
	 * the layout.
	 */
	private void initFast(ExpressCompany fastExpressCompany) {

		if (fastExpressCompany.getNetsite() == null) {
			tvFastPrice1.setText("未知");
			tvFastPrice2.setText("未知");
		} else {
			tvFastPrice1.setText(String.valueOf(fastExpressCompany.getNetsite().getPrice().getStartPrice()));
			tvFastPrice2.setText(String.valueOf(fastExpressCompany.getNetsite().getPrice().getHeavyPrice()));
		}
	}

	@Override
	public void onClick(View v) {
		// 点击控件
		if (v.equals(ivDown)) {
			if (lvExpresses.getVisibility() == View.VISIBLE) {
				lvExpresses.setVisibility(View.GONE);
			} else {
				lvExpresses.setVisibility(View.VISIBLE);
			}
		} else if (v.equals(view1)) {
			setSelectedItem(1);
		} else if (v.equals(view2)) {
			setSelectedItem(2);
		}
	}

	/**
	 * Gives one card the orange border and tick and clears the other. type 1 is the best card and
	 * 2 is the fast card; any other value changes nothing.
	 */
	private void setSelectedItem(int type) {
		if (type == 1) {// 最优快递被选中
			if (orderType == 0) {
				ivDown.setVisibility(View.VISIBLE);
			} else if (orderType == 1) {
				ivDown.setVisibility(View.GONE);
			}

			view2.setBackgroundDrawable(null);
			ivFastLogo.setImageResource(R.drawable.ic_rocket_dark);
			ivFastSelected.setVisibility(View.GONE);

			view1.setBackgroundResource(R.drawable.orange_border);
			ivSelected.setVisibility(View.VISIBLE);
			// A logo loaded by Glide for a drop-down pick is kept; only the default truck icon
			// switches to its highlighted form.
			if (lastSelectedPosition == -1) {
				ivLogo.setImageResource(R.drawable.ic_truck);
			}

			// Example: picking list item 5 sets lastSelectedPosition to 5, so tapping this card
			// returns list.get(5). Tapping the fast card first resets it to -1, which returns
			// bestCompany.
			selectedExpressCompany = lastSelectedPosition == -1 ? bestCompany : list.get(lastSelectedPosition);

		} else if (type == 2) {// 极速达被选中
			// Choosing the fast card discards any drop-down pick: initBest clears that item's
			// flag, sets lastSelectedPosition to -1 and restores the default title, icon and
			// prices.
			initBest(bestCompany);

			lvExpresses.setVisibility(View.GONE);
			ivDown.setVisibility(View.GONE);

			view1.setBackgroundDrawable(null);
			ivSelected.setVisibility(View.GONE);
			if (lastSelectedPosition == -1) {
				ivLogo.setImageResource(R.drawable.ic_truck_dark);
			}

			view2.setBackgroundResource(R.drawable.orange_border);
			ivFastSelected.setVisibility(View.VISIBLE);
			ivFastLogo.setImageResource(R.drawable.ic_rocket);

			selectedExpressCompany = fastCompany;
		}
	}

	/**
	 * Puts a drop-down company on the best card and makes it the selection at once, before the
	 * card itself is tapped. The logo URL is Config.IMAGE_PALY_URL followed by the company's logo
	 * path.
	 */
	private void setBestExpressInfo(ExpressCompany company) {
		selectedExpressCompany = company;

		tvName.setText(company.getName());
		if (company.getNetsite() != null) {
			tvPrice1.setText(String.valueOf(company.getNetsite().getPrice().getStartPrice()));
			tvPrice2.setText(String.valueOf(company.getNetsite().getPrice().getHeavyPrice()));
		} else {
			tvPrice1.setText("未知");
			tvPrice2.setText("未知");
		}

		Glide.with(context).load(Config.IMAGE_PALY_URL + company.getApplogoUrl()).into(ivLogo);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 下拉列表控件
		if (lastSelectedPosition != -1) {
			((ExpressCompany) parent.getItemAtPosition(lastSelectedPosition)).setSelected(false);
		}

		// Recorded before setBestExpressInfo so later card taps resolve to this list item.
		lastSelectedPosition = position;

		setBestExpressInfo(((ExpressCompany) parent.getItemAtPosition(position)));

		((ExpressCompany) parent.getItemAtPosition(position)).setSelected(true);
		lvExpresses.setVisibility(View.GONE);

		// Redraws the rows so they reflect the changed selected flags.
		adapter.notifyDataSetChanged();
	}

}
