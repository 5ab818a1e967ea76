/*
 * Declares a class whose only member is a package-private SimpleAdapter field.
 */
package com.calrator.user.fragment;

import android.widget.SimpleAdapter;

public class test {
    SimpleAdapter simpleAdapter;

}
