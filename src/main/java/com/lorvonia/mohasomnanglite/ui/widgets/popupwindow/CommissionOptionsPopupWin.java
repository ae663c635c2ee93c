/*
 * Shows a full-width filter popup at the bottom of the screen for commission records. The user
 * either picks a preset period from a radio group or builds a custom begin/end range with a wheel
 * date picker, and the choice goes to the caller's Handler. Only the most recently shown window is
 * tracked, in a static field that the dismiss helper or the window's own dismiss listener clears.
 * A static index records which of the two date fields the picker writes into. Preset choices
 * arrive as what=1 with the radio id in arg1, and a custom range arrives as what=2 with both dates
 * in a Bundle as "dd - MM - yyyy" text.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.popupwindow;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.util.Util;
import com.ycuwq.datepicker.date.DatePicker;

import java.util.Calendar;

public class CommissionOptionsPopupWin {

    /**
     * Holds the most recently shown window. The dismiss and is-showing helpers read it, and it is
     * nulled whenever that window closes.
     */
    private static PopupWindow playMethodPopupWin;
    /**
     * Names the date field the picker edits: 0 for the begin field, 1 for the end field. It is
     * reset to 0 on every show.
     */
    private static int currentselectedDate=0;

    /**
     * These are the Bundle keys under which the what=2 message carries the begin and end dates, so
     * the receiving handler must read with the same keys.
     */
    public static String PARAM_BEGIN_DATE = "begin";
    public static String PARAM_END_DATE = "end";

    /**
     * Closes the tracked window if it is on screen and returns true. Otherwise it drops any stale
     * reference and returns false, so a later is-showing check finds nothing.
     */
    public static boolean dismissShareMethodPopupWin() {
        if (playMethodPopupWin != null && playMethodPopupWin.isShowing()) {
            playMethodPopupWin.dismiss();
            playMethodPopupWin = null;

            return true;
        } else {
            playMethodPopupWin = null;
        }
        return false;
    }

    public static boolean isShareMethodPopupWinShowing() {
        return playMethodPopupWin != null && playMethodPopupWin.isShowing();
    }

    /**
     * Builds and shows the popup, then wires its views. checkedId preselects a preset, and an id
     * matching none of the four buttons leaves the group unchecked; handler receives every result.
     */
    public static void showShareMethodPopupWin(final Context context, View parent, int checkedId, final Handler handler) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_commission_options_popupwin, null);
        // The height leaves room above for a title band, given as a percentage of screen height,
        // plus 100 dp. For a 2000 px screen, a 10 percent band and 100 dp equal to 300 px, the
        // window is 2000 - (200 + 300) = 1500 px tall.
        int topTitleHeight = Util.getScreenHeight(context)* Constants.height_percent_top_title/100;
        int dp2px100 = Util.dp2px(context, 100);
        int shareMethodHeight = Util.getScreenHeight(context)-(topTitleHeight+dp2px100);
        final PopupWindow popupWin = new PopupWindow(root, Util.getScreenWidth(context), shareMethodHeight, true);
        playMethodPopupWin = popupWin;
        playMethodPopupWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the field only if it still holds this window, so closing an older popup
                // after a newer one was shown does not lose the newer one.
                if (playMethodPopupWin == popupWin) {
                    playMethodPopupWin = null;
                }
            }
        });

        playMethodPopupWin.setTouchable(true);
        playMethodPopupWin.setOutsideTouchable(false);
        playMethodPopupWin.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_gsmh));
        //设置弹出窗体动画效果
        playMethodPopupWin.setAnimationStyle(R.style.DialogBottomAnim);
        playMethodPopupWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        final ImageView ivClose = (ImageView) root.findViewById(R.id.iv_close_commission_options_popupwin);
        final TextView tv_begin_time_commission_options_popupwin = (TextView) root.findViewById(R.id.tv_begin_time_commission_options_popupwin);
        final TextView tv_end_time_commission_options_popupwin = (TextView) root.findViewById(R.id.tv_end_time_commission_options_popupwin);
        TextView tv_view_commission_options_popupwin = (TextView) root.findViewById(R.id.tv_view_commission_options_popupwin);
        RadioGroup rg_commission_options_popupwin = (RadioGroup) root.findViewById(R.id.rg_commission_options_popupwin);
        RadioButton rb_all_commission_options_popupwin = (RadioButton)root.findViewById(R.id.rb_all_commission_options_popupwin);
        RadioButton rb_this_week_commission_options_popupwin = (RadioButton)root.findViewById(R.id.rb_this_week_commission_options_popupwin);
        RadioButton rb_this_month_commission_options_popupwin = (RadioButton)root.findViewById(R.id.rb_this_month_commission_options_popupwin);
        RadioButton rb_last_month_commission_options_popupwin = (RadioButton)root.findViewById(R.id.rb_last_month_commission_options_popupwin);

        // Makes the begin field active by default, since the static value would otherwise carry
        // over from the previous popup.
        currentselectedDate=0;

        // Both fields start at today's date, so pressing the view button without touching the
        // picker sends a one-day range.
        tv_begin_time_commission_options_popupwin.setText(getTodayDate());
        tv_end_time_commission_options_popupwin.setText(getTodayDate());

        tv_begin_time_commission_options_popupwin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the field that is already active does nothing. Switching moves the
                // selected background to the tapped field so the user sees where the picker will
                // write.
                if(currentselectedDate!=0){
                    currentselectedDate=0;
                    tv_begin_time_commission_options_popupwin.setBackgroundResource(R.drawable.shape_bg_date_selected_commission_options_popupwin);
                    tv_end_time_commission_options_popupwin.setBackgroundResource(R.drawable.shape_bg_date_normal_commission_options_popupwin);
                }
            }
        });

        tv_end_time_commission_options_popupwin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentselectedDate!=1){
                    currentselectedDate=1;
                    tv_begin_time_commission_options_popupwin.setBackgroundResource(R.drawable.shape_bg_date_normal_commission_options_popupwin);
                    tv_end_time_commission_options_popupwin.setBackgroundResource(R.drawable.shape_bg_date_selected_commission_options_popupwin);
                    //如果结束时间未定值，默认是今天时间
                    if(tv_end_time_commission_options_popupwin.getText().toString().isEmpty())
                        tv_end_time_commission_options_popupwin.setText(getTodayDate());

                }
            }
        });

        // The picker callback writes into whichever field currentselectedDate names at the moment
        // of selection. Tapping the other field first and then scrolling therefore edits that
        // other date.
        DatePicker picker = (DatePicker) root.findViewById(R.id.dayPicker_dialog_commission_options_popupwin);
        picker.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        picker.setHalfVisibleItemCount(1);
        picker.setTextColor(context.getResources().getColor(R.color.colorGray_9b));
        picker.setSelectedItemTextColor(context.getResources().getColor(R.color.colorBlack_32));
        picker.setTextGradual(false);
        picker.setShowCurtain(false);
        picker.setShowCurtainBorder(false);
        picker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                if (currentselectedDate == 0) {

                    dealDateSelected(tv_begin_time_commission_options_popupwin, year, month, day);
                } else {
                    dealDateSelected(tv_end_time_commission_options_popupwin, year, month, day);
                }
            }
        });

        // The preset is checked before the change listener is attached, so this initial check
        // neither sends a message nor closes the window.
        if(checkedId==R.id.rb_all_commission_options_popupwin){
            rb_all_commission_options_popupwin.setChecked(true);
        }else if(checkedId==R.id.rb_this_week_commission_options_popupwin){
            rb_this_week_commission_options_popupwin.setChecked(true);
        }else if(checkedId==R.id.rb_this_month_commission_options_popupwin){
            rb_this_month_commission_options_popupwin.setChecked(true);
        }else if(checkedId==R.id.rb_last_month_commission_options_popupwin){
            rb_last_month_commission_options_popupwin.setChecked(true);
        }
        // Picking any preset sends what=1 with the newly checked id in arg1 and closes the popup
        // at once, without using the date fields.
        rg_commission_options_popupwin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Message message = new Message();
                message.arg1 = i;
                message.what = 1;
                handler.sendMessage(message);
                dismissShareMethodPopupWin();
            }
        });

        tv_view_commission_options_popupwin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                // If the begin text is later than the end text, the two are swapped into the
                // bundle, so the handler gets begin no later than end. With begin "10 - 05 - " and
                // end "02 - 05 - " in the same year, PARAM_BEGIN_DATE receives the "02" text.
                if(!isSelecctDateReasonable(tv_begin_time_commission_options_popupwin.getText().toString(), tv_end_time_commission_options_popupwin.getText().toString())){
                    bundle.putString(PARAM_BEGIN_DATE, tv_end_time_commission_options_popupwin.getText().toString());
                    bundle.putString(PARAM_END_DATE, tv_begin_time_commission_options_popupwin.getText().toString());
                }else{
                    bundle.putString(PARAM_BEGIN_DATE, tv_begin_time_commission_options_popupwin.getText().toString());
                    bundle.putString(PARAM_END_DATE, tv_end_time_commission_options_popupwin.getText().toString());
                }
                message.setData(bundle);
                message.what = 2;
                handler.sendMessage(message);
                dismissShareMethodPopupWin();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissShareMethodPopupWin();
            }
        });
    }

    /**
     * Converts both texts to milliseconds through Util, using the same "dd - MM - yyyy" pattern
     * the fields are written in. Equal dates count as in order.
     */
    private static boolean isSelecctDateReasonable(String beginDate, String endDate){
        long milliseconds_begin = Util.getLongTimeFromPatterDate(beginDate, "dd - MM - yyyy");
        long milliseconds_end = Util.getLongTimeFromPatterDate(endDate, "dd - MM - yyyy");

        return milliseconds_begin <= milliseconds_end;
    }

    /**
     * Writes the picked date as zero-padded day, zero-padded month and then the year, separated by
     * " - ". Day 5 and month 3 give "05 - 03 - " followed by the year.
     */
    private static void dealDateSelected(TextView textView, int year, int month, int day){
        String dayString;
        String monthString;
        if (day < 10) {
            dayString = "0" + day;
        } else {
            dayString = "" + day;
        }
        if (month < 10) {
            monthString = "0" + month;
        } else {
            monthString = "" + month;
        }

        textView.setText(dayString+" - "+monthString+" - "+year);
    }

    /**
     * Produces today's date in the same layout as dealDateSelected. It adds one to Calendar.MONTH
     * because Calendar counts months from zero, so the third month reads as "03".
     */
    private static String getTodayDate(){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String dayString;
        String monthString;
        if(day<10){
            dayString="0"+day;
        }else{
            dayString=""+day;
        }
        if(month<10){
            monthString="0"+month;
        }else{
            monthString=""+month;
        }

        return dayString+" - "+monthString+" - "+year;
    }
}
