/*
 * Keeps a group row's TextView so it need not be looked up again.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.widget.TextView;

/**
 * 组元素布局
 **/
class GroupHolder {
    TextView textView;
}
