/*
 * Hosts two child order lists in one container and switches between them through two tab layouts.
 * onCreateView inflates the layout, initView binds the views, picks up any child fragments the
 * child fragment manager already holds under their tags, and selects tab 0, and setEvent then
 * wires the clicks. setSelectedItem greys out both tabs, hides whichever children exist, then adds
 * or shows the chosen child and highlights its tab, all in one transaction. Both the tab bar and
 * the back icon are hidden once initView finishes.
 */
package com.calrator.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.fragment.ExpressageOrdersFragment;
import com.calrator.user.fragment.ShoppingOrderFragment;

/**
 * Fragment for the Order Management
 */
public class OrderFragment extends Fragment implements View.OnClickListener {

	private ExpressageOrdersFragment expressageOrdersFragment;
	private ShoppingOrderFragment shoppingOrderFragment;
	
	private FragmentManager fragmentManager;
	private LinearLayout expOrderLayout;
	private LinearLayout shopOrderLayout;
	private ImageView expOrderIv;
	private ImageView shopOrderIv;
	private TextView expOrderTextTv;
	private TextView shopOrderTextTv;
	
	private ImageView backIv;
	private LinearLayout tabLinearLayout;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
			Bundle savedInstanceState) {
		// Inflated with no parent; the fragment framework attaches the returned view to the
		// container itself.
		View mainView = inflater.inflate(R.layout.my_all_order_activity, null);
		
		initView(mainView);
		setEvent();
		
		return mainView;
	}
	
	public void initView(View v) {
		backIv = (ImageView) v.findViewById(R.id.dicover_back);
		// Hidden here, although setEvent still registers its click, which would finish the host
		// activity.
		backIv.setVisibility(View.GONE);
		expOrderLayout = (LinearLayout) v.findViewById(R.id.expressage_order_layout);
		shopOrderLayout = (LinearLayout) v.findViewById(R.id.shopping_order_layout);
		expOrderTextTv = (TextView) v.findViewById(R.id.express_order_tv);
		shopOrderTextTv = (TextView) v.findViewById(R.id.shopping_order_tv);
		expOrderIv = (ImageView) v.findViewById(R.id.expressage_icon_iv);
		shopOrderIv = (ImageView) v.findViewById(R.id.shopping_icon_iv);
		
		// Child fragments are looked up by tag so instances the system restored are reused, not
		// added a second time; both lookups give null on a first creation. The tags must match the
		// ones passed to add in setSelectedItem.
		fragmentManager = getChildFragmentManager();
		expressageOrdersFragment = (ExpressageOrdersFragment) fragmentManager.findFragmentByTag("expressageOrders");
		shoppingOrderFragment = (ShoppingOrderFragment) fragmentManager.findFragmentByTag("shoppingOrder");
		
		tabLinearLayout = (LinearLayout) v.findViewById(R.id.tabLinearLayout);
		
		// Must come after the manager and fragment fields are set, because setSelectedItem reads
		// all of them.
		setSelectedItem(0);
		tabLinearLayout.setVisibility(View.GONE);
	}
	
	//反选所有的选项
	public void reSetTextView(){
		expOrderTextTv.setTextColor(this.getResources().getColor(R.color.color_text_gray));
		expOrderLayout.setBackgroundColor(this.getResources().getColor(R.color.color_white));
		expOrderIv.setImageDrawable(this.getResources().getDrawable(R.drawable.expressage_dark_icon));
		
		shopOrderTextTv.setTextColor(this.getResources().getColor(R.color.color_text_gray));
		shopOrderLayout.setBackgroundColor(this.getResources().getColor(R.color.color_white));
		shopOrderIv.setImageDrawable(this.getResources().getDrawable(R.drawable.shopping_dark_icon));
	}
	
	//根据节点设置主界面
	public void setSelectedItem(int i){
		// Resetting first means only the tab chosen below ends up highlighted.
		reSetTextView();
		//根据序号获取指定的Fragment
		FragmentTransaction fragmentTransactionManager = fragmentManager.beginTransaction();
		//先隐藏所有的Fragment
		if(expressageOrdersFragment != null){
			// Hiding every existing child keeps at most one of them visible in orders_container.
			fragmentTransactionManager.hide(expressageOrdersFragment);
		}
		if(shoppingOrderFragment != null){
			fragmentTransactionManager.hide(shoppingOrderFragment);
		}
		if(i == 0){
			// The first selection creates and adds the child, and later ones show the hidden
			// instance, which keeps its state. For example, choosing 0, then 1, then 0 adds the
			// express list, then hides it and adds the shopping list, then hides both and shows
			// the express list again.
			if(expressageOrdersFragment == null){
				expressageOrdersFragment = new ExpressageOrdersFragment();
				fragmentTransactionManager.add(R.id.orders_container, expressageOrdersFragment, "expressageOrders");
			}
			else{
				fragmentTransactionManager.show(expressageOrdersFragment);
			}
			expOrderTextTv.setTextColor(this.getResources().getColor(R.color.color_white));
			expOrderLayout.setBackgroundColor(this.getResources().getColor(R.color.color_orange));
			expOrderIv.setImageDrawable(this.getResources().getDrawable(R.drawable.expressage_icon));
		}
		// Any index other than 0 or 1 leaves both children hidden and both tabs grey.
		if(i == 1){
			if(shoppingOrderFragment == null){
				shoppingOrderFragment = new ShoppingOrderFragment();
				fragmentTransactionManager.add(R.id.orders_container, shoppingOrderFragment, "shoppingOrder");
			}
			else{
				fragmentTransactionManager.show(shoppingOrderFragment);
			}
			shopOrderTextTv.setTextColor(this.getResources().getColor(R.color.color_white));
			shopOrderLayout.setBackgroundColor(this.getResources().getColor(R.color.color_orange));
			shopOrderIv.setImageDrawable(this.getResources().getDrawable(R.drawable.shopping_icon));
		}
		// Unlike commit, this does not throw when the host state has already been saved, but the
		// change may then be lost on restore.
		fragmentTransactionManager.commitAllowingStateLoss();
	}
	
	/**
	 * Must run after initView, because it uses the bound views.
	 */
	public void setEvent() {
		expOrderLayout.setOnClickListener(this);
		shopOrderLayout.setOnClickListener(this);
		backIv.setOnClickListener(this);
	}

	/**
	 * Clicking listener
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.dicover_back:
			getActivity().finish();
			break;
		case R.id.expressage_order_layout:
			setSelectedItem(0);
			break;
		case R.id.shopping_order_layout:
			setSelectedItem(1);
			break;
		}
	}
}
