/*
 * Fetches the logged-in user's sender and receiver addresses by mobile number through
 * GetAddressDAO and stores them in the local address tables under that user's id. getAllAddress
 * starts the request and registers this object as the result listener. The DAO later calls back
 * onDataLoaded or onDataFailed. Nothing is requested when no user is logged in.
 */
package com.calrator.user.util;

import android.content.Context;
import android.util.Log;

import com.calrator.app.MyApplication;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseDAOListener;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.GetAddressDAO;
import com.calrator.user.db.ReceiverAddressDBHelper;
import com.calrator.user.db.SenderAddressDBHelper;
import com.calrator.user.entity.ReciverAddress;
import com.calrator.user.entity.SenderAddress;

import java.util.List;

public class VoiceRandomUtil implements BaseDAOListener {
	private String TAG = getClass().getSimpleName();
	private Context context;
	/**
	 * Holds the latest request. Callbacks are compared with it so that results from other DAOs are
	 * ignored, and each getAllAddress call replaces it.
	 */
	private GetAddressDAO getAddressDAO;

	public VoiceRandomUtil(Context context) {
		this.context = context;
	}

	/** 获取用戶收发地址信息 */
	public void getAllAddress() {
		if (MyApplication.getInstance().getLoginUser() != null) {
			getAddressDAO = new GetAddressDAO();
			getAddressDAO.setResultListener(this);
			getAddressDAO.request(new NameValue("mobile", MyApplication.getInstance().getLoginUser().getMobile()));
		}
	}

	@Override
	public void onDataLoaded(BaseDAO dao) {
		// The user id is read again here, so the rows are stored under whoever is logged in when
		// the response arrives.
		if (dao.equals(getAddressDAO)) {
			List<SenderAddress> senderAddresses = getAddressDAO.getSenderAddresses();
			List<ReciverAddress> receiverAddresses = getAddressDAO.getReceiverAddresses();

			SenderAddressDBHelper senderHelper = new SenderAddressDBHelper(context);
			ReceiverAddressDBHelper receiverHelper = new ReceiverAddressDBHelper(context);
			// Each list is inserted only when present. The logged value is what insert returns.
			if (senderAddresses != null) {
				long v = senderHelper.insert(MyApplication.getInstance().getLoginUser().getId(), senderAddresses);
				Log.i(TAG, "插入寄件地址,受影响行数:" + v);
			}

			if (receiverAddresses != null) {
				long v = receiverHelper.insert(MyApplication.getInstance().getLoginUser().getId(), receiverAddresses);
				Log.i(TAG, "插入收件地址,受影响行数:" + v);
			}
		}
	}

	@Override
	public void onDataFailed(BaseDAO dao) {
		// A failed request is only logged and is not retried.
		if (dao.equals(getAddressDAO)) {
			Log.e(TAG, dao.getErrorMessage());
		}
	}

}
