/*
 * Resizes an activity's content view when the visible window area changes, such as when the soft
 * keyboard opens or closes. assistActivity builds an instance whose constructor hooks a
 * global-layout listener onto the first child of android.R.id.content. On each layout pass the
 * listener compares the visible frame bottom with the last value, picks a new height from the root
 * view height, the keyboard gap and the navigation bar, and requests a new layout. The listener
 * holds the instance, so callers need keep no reference.
 */
package com.lorvonia.mohasomnanglite.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出问题
 *
 */
public class AndroidBugWorkaroundUtils {
    private Activity activity;
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always computes a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    /**
     * 辅助activity调用此方法
     *
     * @param activity
     */
    public static void assistActivity(Activity activity) {
        // Call after setContentView, because the constructor reads child 0 of the content frame.
        new AndroidBugWorkaroundUtils(activity);
    }

    private AndroidBugWorkaroundUtils(Activity activity) {
        this.activity = activity;
        //通过下面的代码，获得xml布局文件中的FrameLayout的实例，该实例有且仅有一个子元素。
        // 这个子元素其实就是我们最终要操作的对象。
        FrameLayout content = (FrameLayout) activity
                .findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // 然后我们为FrameLayout添加OnGlobalLayoutListener监听器，
        // 当FrameLayout 有任何变化时我们都要重新调整布局大小。
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        // The height set later is written into this params object, so the child must sit in a
        // FrameLayout.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
                .getLayoutParams();
    }

    /**
     * 调整大小方法，这里真正调整的是FrameLayout的大小（也就是Activity中页面展示部分的高度）
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();//获取当前可用的显示空间
        // Skipping unchanged heights stops the layout this method requests from feeding back into
        // itself.
        if (usableHeightNow != usableHeightPrevious) {//如果有变化
            int usableHeightSansKeyboard = mChildOfContent.getRootView()
                    .getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;//计算在的高度与之前的高度相差多少
            // A gap over a quarter of the root height is taken as the keyboard: root 2000 with
            // visible bottom 1200 gives gap 800, more than 500, so the height becomes 1200.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard
                        - heightDifference;
            } else if (isNavigationBarShow()) {
                // Otherwise the content fills the root minus the navigation bar when one shows.
                frameLayoutParams.height = usableHeightSansKeyboard - getNavigationBarHeight(activity);
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }

            mChildOfContent.requestLayout();//请求重新布局
            // Recorded after the request so the next pass only acts on a new change.
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * 计算当前可用高度
     *
     * @return
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Only the bottom edge is used, so the value is the y of the lowest visible pixel rather
        // than a true height.
        return r.bottom;
    }

    // 判断虚拟按键是否打开
    public boolean isNavigationBarShow() {
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();

            display.getSize(size);
            display.getRealSize(realSize);

            // On API 17 and up, the bar counts as shown when the real display height differs from
            // the height given to apps.
            return (realSize.y != size.y);
        } else {
            boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            // On older versions the bar counts as shown only when the device has neither a
            // hardware menu key nor a back key.
            return (!menu && !back);
        }
    }

    private int getNavigationBarHeight(Activity activity) {
        if (!isNavigationBarShow())
            return 0;

        Resources resources = activity.getResources();
        // Reads the system dimension "navigation_bar_height" from the android package.
        int resourceId=resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

}
