/*
 * Click callback for list items, passing the clicked view and its position.
 */
package com.lorvonia.mohasomnanglite.inter;

import android.view.View;

public interface OnItemClickListener_RV {
    void itemClick(View view, int position);
}
