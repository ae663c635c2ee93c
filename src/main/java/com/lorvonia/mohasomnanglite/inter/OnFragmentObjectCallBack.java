/*
 * Callback contract carrying an integer tag and an arbitrary object from a fragment.
 */
package com.lorvonia.mohasomnanglite.inter;

public interface OnFragmentObjectCallBack {
    void onFragmentCallBack(int tag, Object object);
}
