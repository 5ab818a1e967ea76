/*
 * Class with one private Context field and a constructor taking a context.
 */
package com.calrator.components.storage;

import android.content.Context;

/**
 * 功能:用户本地存储
 */
public class UserStorage {

    private Context mContext;

    public UserStorage(Context context) {
    }
}
