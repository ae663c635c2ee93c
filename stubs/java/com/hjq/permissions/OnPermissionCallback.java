// Stand-in for the XXPermissions library's OnPermissionCallback (com.hjq.permissions, not served
// by any registry here).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** all: every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: the user chose not to be asked again, so only the settings can grant it. */
    void onDenied(List<String> permissions, boolean never);
}
