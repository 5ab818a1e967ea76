/*
 * Returns DeviceUuidFactory's uuid as a string, building a new factory on every call.
 */
package com.calrator.user.util;

import android.content.Context;

import com.calrator.utils.DeviceUuidFactory;

public class DeviceUtlis {

	/** 设备唯一标识 */
	public static String getUUId(Context context) {
		return new DeviceUuidFactory(context).uuid.toString();
	}
}
