/*
 * Callback contract for a fragment to report a position and a tab index.
 */
package com.lorvonia.mohasomnanglite.inter;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(int pos, int tab);
}
