/*
 * Callback contract asking the implementer to display the given fragment.
 */
package com.lorvonia.mohasomnanglite.inter;

import androidx.fragment.app.Fragment;

public interface SwitchFragmentListener {
    public void switchFragment(Fragment fragment);

}
