// Stand-in for the Umeng link SDK's MobclickLink (not served by any registry here): a deep link
// is parsed locally into its path and query parameters; there is no install referrer here, so
// getInstallParams never calls back.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public class MobclickLink {

    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (uri == null || uri.isOpaque()) {
            listener.onError("not a hierarchical link: " + uri);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        listener.onLink(uri.getPath() == null ? "" : uri.getPath(), params);
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
    }
}
