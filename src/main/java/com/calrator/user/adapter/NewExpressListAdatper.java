/*
 * Reuses ExpressListAdapter unchanged for the company drop-down, passing the list and context
 * straight to it.
 */
package com.calrator.user.adapter;

import android.content.Context;

import com.calrator.user.entity.ExpressCompany;

import java.util.List;

/**
 * 选择快递公司下拉列表，行与 ExpressListAdapter 相同。
 */
public class NewExpressListAdatper extends ExpressListAdapter {

	public NewExpressListAdatper(List<ExpressCompany> list, Context context) {
		super(list, context);
	}
}
