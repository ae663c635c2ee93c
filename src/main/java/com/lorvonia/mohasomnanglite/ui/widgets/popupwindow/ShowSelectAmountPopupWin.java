/*
 * Shows a narrow amount picker that lists the money options from the supplied beans. It is placed
 * just right of a given view and vertically centred on that view where there is room. The chosen
 * row goes to the caller's Handler as what=msgWhat with the position in arg1. When no Handler is
 * passed, it goes instead to a static listener with the caller's flag, the position and the row's
 * money text. The window and the listener are both static, so every caller shares them.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.popupwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.SelectedAmountLVAdapter;
import com.lorvonia.mohasomnanglite.api.bean.GetData30Bean_5D;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.List;

public class ShowSelectAmountPopupWin {

    /**
     * Holds the window most recently shown by showPopupWin. The dismiss listener clears it only if
     * it still refers to that window.
     */
    private static PopupWindow playMethodPopupWin;

    private static String TAG = "ShowSelectAmountPopupWin";

    public static boolean dismissPopupWin() {
        if (playMethodPopupWin != null && playMethodPopupWin.isShowing()) {
            playMethodPopupWin.dismiss();
            playMethodPopupWin = null;

            return true;
        }
        return false;
    }

    /**
     * A null list shows nothing. Otherwise positionView decides the placement, and parent only
     * supplies the window for showAtLocation.
     */
    public static void showPopupWin(final Context context, View parent, final List<GetData30Bean_5D.InfoBean.MoneyListBean> lists,
                                    final int lastSelectIndex, final Handler handler,
                                    final int msgWhat, View positionView, final int flag) {
        if (lists == null) {
            return;
        }
        View root = LayoutInflater.from(context).inflate(R.layout.layout_select_amount_popup, null);
        // Each row takes 38 dp plus 1 dp for each gap between rows, so 4 amounts give 4*38 + 3 =
        // 155 dp, converted to px by Util.
        int popHeight = Util.dp2px(context, lists.size() * 38 + lists.size() - 1);
        final PopupWindow popupWin = new PopupWindow(root, Util.dp2px(context, 82), popHeight, true);
        playMethodPopupWin = popupWin;
        playMethodPopupWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (playMethodPopupWin == popupWin) {
                    playMethodPopupWin = null;
                }
            }
        });
        playMethodPopupWin.setTouchable(true);
        playMethodPopupWin.setOutsideTouchable(true);
        playMethodPopupWin.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_select_amount_hall_new));

        int[] xy = new int[2];
        positionView.getLocationOnScreen(xy);
        int startX = xy[0];
        int startY = xy[1];

        // Puts the popup's left edge 5 dp right of positionView's right edge, in screen
        // coordinates.
        int xoff = startX + positionView.getWidth() + Util.dp2px(context, 5);
        int yoff = 0;
        // When the view's top is at least half the popup's height from the screen top, the popup
        // is centred on the view's middle. For example, popHeight 400, startY 600 and view height
        // 100 give yoff 600 - 200 + 50 = 450.
        if (startY >= popHeight/2) {//view的Y坐标较大，窗口在上面
            yoff = startY - popHeight/2 + positionView.getHeight()/2;
        } else if ((Util.getScreenHeight(context) - startY) < popHeight/2) {//窗口下面显示下不全的情况，需要上移
            if ((Util.getScreenHeight(context) - startY) < popHeight/2) {//下面不够显示整个窗口，需要上移
                // In this case the popup is pinned so its bottom meets the screen bottom.
                yoff = Util.getScreenHeight(context) - popHeight;
            }
        } else {
            yoff = startY - popHeight/2 + positionView.getHeight() /2;
        }

        playMethodPopupWin.showAtLocation(parent, Gravity.NO_GRAVITY, xoff, yoff);

        final ListView lv_select_amount_popup = (ListView) root.findViewById(R.id.lv_select_amount_popup);
        lv_select_amount_popup.setAdapter(new SelectedAmountLVAdapter(context, lists, lastSelectIndex));

        lv_select_amount_popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = msgWhat;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                    dismissPopupWin();
                } else {
                    // Without a Handler, the static listener is read at click time, so it must be
                    // set before the tap. If none is set, the tap only closes the popup.
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(flag, position, lists.get(position).getMoney());
                    }
                    dismissPopupWin();
                }
            }
        });
    }

    /**
     * 定义选择金额监听器
     */
    public interface OnItemClickLitener
    {
        void onItemClick(int flag, int position, String money);
    }


    /**
     * 选择金额监听器
     */
    private static OnItemClickLitener mOnItemClickLitener;

    /**
     * Replaces the single listener that all popups from this class share.
     */
    public static void setOnItemClickLitener(OnItemClickLitener onItemClickLitener)
    {
        mOnItemClickLitener = onItemClickLitener;
    }

}
