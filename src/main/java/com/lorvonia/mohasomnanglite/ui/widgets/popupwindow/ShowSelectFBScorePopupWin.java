/*
 * Shows a full-width popup where the user picks football score options for one match, laid out in
 * up to three side-by-side lists built from the match's odds groups. All state lives in static
 * fields, so only one popup exists at a time and a new show replaces the old one. Row clicks
 * toggle each option's select status and record it in a shared selection list. Cancel and confirm
 * both post a message to the caller's handler, with arg1 set to 0 or 1, and then close the popup.
 * Confirm also writes the groups back into the match data and saves the selection.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.popupwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.SelectedFBScoreLVAdapter;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupContestInfoBean;
import com.lorvonia.mohasomnanglite.function.SaveFBGuessSelectScoreDatas;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

public class ShowSelectFBScorePopupWin {

    private static String TAG = "ShowSelectFBScorePopupWin";
    /**
     * The single popup shown at a time; it is null after dismissal, because both the dismiss
     * listener and dismissPopupWin clear it.
     */
    private static PopupWindow playMethodPopupWin;
    /**
     * One adapter per column; the click listeners use these to redraw a column after a toggle.
     */
    private static SelectedFBScoreLVAdapter adapter1, adapter2, adapter3;
    /**
     * Three odds groups, one per column, plus every option clicked since the popup opened; confirm
     * passes that selection to the saver.
     */
    private static ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> lists1, lists2, lists3, selectedData;

    /**
     * Must only be called while a popup is showing, since it dereferences the popup field without
     * a null check. Dismissing also fires the dismiss listener, which clears the popup and
     * adapters; this method additionally clears the lists and the selection.
     */
    public static void dismissPopupWin() {
        if(selectedData != null) {
            selectedData = null;
        }
        playMethodPopupWin.dismiss();
        playMethodPopupWin = null;
        adapter1 = null;
        adapter2 = null;
        adapter3 = null;
        lists1 = null;
        lists2 = null;
        lists3 = null;
    }

    public static void showPopupWin(final Context context, final View v, final WorldCupContestInfoBean.DataBean dataBean, final Handler handler, final int what, final String currentEventId) {
        // A popup still open from an earlier call is closed first, and any exception from that
        // dismissal is printed and ignored.
        if (playMethodPopupWin != null) {
            try {
                playMethodPopupWin.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_select_fbscore_popup, null);
        // Height is the screen height less 6.5% of it, so on a 1920 px screen it is 1920 -
        // (int)124.8 = 1796 px. The final true makes the popup focusable.
        playMethodPopupWin = new PopupWindow(view, Util.getScreenWidth(context), (Util.getScreenHeight(context) - (int) (Util.getScreenHeight(context) * 6.5 / 100)), true);
        playMethodPopupWin.setTouchable(true);// 设置PopupWindow可触摸
        // Touches outside the popup do not close it, so the user must leave through cancel or
        // confirm.
        playMethodPopupWin.setOutsideTouchable(false);
        playMethodPopupWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                playMethodPopupWin = null;
                adapter1 = null;
                adapter2 = null;
                adapter3 = null;
            }
        });
        playMethodPopupWin.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_gsmh));

        // The popup is shown against the anchor view v with zero offsets before its content is
        // filled in.
        PopupWinShowAsDropDown.showAsDropDown(playMethodPopupWin, v, 0, 0);

        ListView lv1 = (ListView) view.findViewById(R.id.lv1_select_fbscore_popup);
        ListView lv2 = (ListView) view.findViewById(R.id.lv2_select_fbscore_popup);
        ListView lv3 = (ListView) view.findViewById(R.id.lv3_select_fbscore_popup);
        TextView tvHome = (TextView) view.findViewById(R.id.tv_home_select_fbscore_popup);
        TextView tvGuest = (TextView) view.findViewById(R.id.tv_guess_select_fbscore_popup);
        tvHome.setText(dataBean.getHome());
        tvGuest.setText(dataBean.getGuest());
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel_select_fbscore_popup);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm_select_fbscore_popup);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView_select_fbscore_popup);
        ArrayList<ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean>> lists = dataBean.getBodan_info().getOdd_info();

        // Only the first three groups are used. If there are fewer, the remaining fields stay
        // null.
        lists1 = null;
        lists2 = null;
        lists3 = null;
        for (int i = 0; i < lists.size(); i ++) {
            if (i == 0) {
                lists1 = lists.get(i);
            } else if (i == 1) {
                lists2 = lists.get(i);
            } else if (i == 2) {
                lists3 = lists.get(i);
            }
        }

        // All three columns get the height of the longest group so their rows line up. If any
        // group is null, its size() call throws, the empty catch swallows it, and the lists keep
        // their layout heights.
        try {
            int n1 = lists1.size();
            int n2 = lists2.size();
            int n3 = lists3.size();
            int size;
            // Takes the larger of the first two counts, then the third if it is at least as large;
            // for counts 5, 7 and 6 the size is 7.
            if (n1 > n2) {
                size = n1;
            } else {
                size = n2;
            }
            if (size <= n3) {
                size = n3;
            }
            // Each row counts 34 units, so 7 rows give 238; the divider height is then added once
            // for each of the 6 gaps between rows before dp2px converts the total.
            int height = size * 34;
            Logger.print(TAG, "---------------->呵呵 size：" + size + "   height:" + height);

            ViewGroup.LayoutParams layoutParams = lv1.getLayoutParams();
            layoutParams.height = Util.dp2px(context, height + (lv1.getDividerHeight() * (size - 1)));
            lv1.setLayoutParams(layoutParams);
            // All three lists share one LayoutParams object, which carries the height taken from
            // the first list's params.
            lv2.setLayoutParams(layoutParams);
            lv3.setLayoutParams(layoutParams);
            scrollView.scrollTo(0,0);
        } catch (Exception e) {}

        // A missing group hides its column, and that column gets no adapter.
        if (lists1 == null) {
            lv1.setVisibility(View.GONE);
        } else {
            adapter1 = new SelectedFBScoreLVAdapter(context, lists1, 0);
            lv1.setAdapter(adapter1);
        }
        if (lists2 == null) {
            lv2.setVisibility(View.GONE);
        } else {
            adapter2 = new SelectedFBScoreLVAdapter(context, lists2, 0);
            lv2.setAdapter(adapter2);
        }
        if (lists3 == null) {
            lv3.setVisibility(View.GONE);
        } else {
            adapter3 = new SelectedFBScoreLVAdapter(context, lists3, 0);
            lv3.setAdapter(adapter3);
        }

        // A fresh selection list is created for each show, so clicks from an earlier popup are not
        // carried over.
        selectedData = new ArrayList<>();
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A status of 0 becomes 1, and any other value becomes 0. The item is appended to
                // the selection on every click, whichever way it toggled.
                if (lists1.get(position).getSelect_status() == 0) {
                    lists1.get(position).setSelect_status(1);
                } else {
                    lists1.get(position).setSelect_status(0);
                }
                selectedData.add(lists1.get(position));
                adapter1.notifyDataSetChanged();
            }
        });
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (lists2.get(position).getSelect_status() == 0) {
                    lists2.get(position).setSelect_status(1);
                } else {
                    lists2.get(position).setSelect_status(0);
                }
                selectedData.add(lists2.get(position));
                adapter2.notifyDataSetChanged();
            }
        });
        lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (lists3.get(position).getSelect_status() == 0) {
                    lists3.get(position).setSelect_status(1);
                } else {
                    lists3.get(position).setSelect_status(0);
                }
                selectedData.add(lists3.get(position));
                adapter3.notifyDataSetChanged();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports arg1 = 0 with the unchanged match bean and saves nothing.
                Message msg = new Message();
                msg.what = what;
                msg.obj = dataBean;
                msg.arg1 = 0;
                handler.sendMessage(msg);
                dismissPopupWin();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each group that exists is stored back into the match's odds list at its column
                // index, 0 to 2, along with the toggled select statuses.
                if (lists1 != null) {
                    dataBean.getBodan_info().getOdd_info().set(0, lists1);
                }
                if (lists2 != null) {
                    dataBean.getBodan_info().getOdd_info().set(1, lists2);
                }
                if (lists3 != null) {
                    dataBean.getBodan_info().getOdd_info().set(2, lists3);
                }
                Logger.print(TAG, "------------->currentEventId:" + currentEventId + "   dataBean.getContest_id():" + dataBean.getContest_id() + "   selectedData:" + selectedData.toString());
                // The selection is saved under the current event id and the match's contest id
                // before the handler is told about it.
                SaveFBGuessSelectScoreDatas.saveDatas(selectedData, currentEventId, dataBean.getContest_id());
                Message msg = new Message();
                msg.what = what;
                msg.obj = dataBean;
                // arg1 = 1 tells the handler the user confirmed; what is the caller's own code,
                // passed through unchanged.
                msg.arg1 = 1;
                handler.sendMessage(msg);
                dismissPopupWin();
            }
        });

    }

}
