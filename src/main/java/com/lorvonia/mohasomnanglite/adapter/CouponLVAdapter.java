/*
 * Binds a list of user coupon beans to recycled rows of one coupon layout, inflating each row once
 * and caching its child views in a ViewHolder stored as the row's tag. getView sizes the row from
 * the screen height and passes the bean to setContentToLayout. That method styles the row from the
 * coupon status, fills the play-type label, and then picks the normal panel or the cash panel by
 * coupon type. In two places the text gets trailing spaces whose count comes from the length of
 * the expiry string. Taps on the button of an active coupon go to a listener set through
 * setOnItemButtonClickListener; it may be set after binding, because the click handler reads it
 * only when a tap happens.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetUserCouponDataBean;
import com.lorvonia.mohasomnanglite.util.QuikClickUtil;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

public class CouponLVAdapter extends BaseAdapter {

    /**
     * Backing list, kept as the same reference the caller passed, so a later change to that list
     * appears on the next bind.
     */
    private ArrayList<GetUserCouponDataBean.DataBean> mDatas;
    private Context mContext;
    /**
     * The inflater and Resources are taken once from the constructor's context and reused for
     * every row.
     */
    private LayoutInflater inflater;
    private Resources resources;
    /**
     * Receives taps on the right-hand button of active coupons; until a listener is set, those
     * taps are ignored.
     */
    private onItemButtonClickListener mListener;

    public CouponLVAdapter(Context context, ArrayList<GetUserCouponDataBean.DataBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();

    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself, not the coupon bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation happens only when no recycled view is offered. The row is inflated with no
        // parent, so the root layout params from XML are not kept and are set in code below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_content_lv_level_center, null);

            viewHolder = new ViewHolder();
            viewHolder.root_item_content_lv_level_center = (RelativeLayout) convertView.findViewById(R.id.root_item_content_lv_level_center);
            viewHolder.secondroot_item_content_lv_level_center = (RelativeLayout) convertView.findViewById(R.id.secondroot_item_content_lv_level_center);
            viewHolder.tv_coupon_type_level = (TextView) convertView.findViewById(R.id.tv_coupon_type_level);
            viewHolder.tv_suit_play_method_level = (TextView) convertView.findViewById(R.id.tv_suit_play_method_level);
            viewHolder.tv_favourable_content_level = (TextView) convertView.findViewById(R.id.tv_favourable_content_level);
            viewHolder.tv_use_time_level = (TextView) convertView.findViewById(R.id.tv_use_time_level);
            viewHolder.tv_validity_date_level = (TextView) convertView.findViewById(R.id.tv_validity_date_level);
            viewHolder.tv_right_goto_up_level = (TextView) convertView.findViewById(R.id.tv_right_goto_up_level);
            viewHolder.tv_right_has_got_level = (TextView) convertView.findViewById(R.id.tv_right_has_got_level);
            viewHolder.tv_word_validity_date_level = (TextView) convertView.findViewById(R.id.tv_word_validity_date_level);
            viewHolder.tv_word_use_time_level = (TextView) convertView.findViewById(R.id.tv_word_use_time_level);
            viewHolder.tv_word_favourable_content_level = (TextView) convertView.findViewById(R.id.tv_word_favourable_content_level);
            viewHolder.tv_word_suit_play_method_level = (TextView) convertView.findViewById(R.id.tv_word_suit_play_method_level);
            viewHolder.rela_left_coupon_money_level = (RelativeLayout) convertView.findViewById(R.id.rela_left_coupon_money_level);
            viewHolder.rela_left_coupon_normal_level = (RelativeLayout) convertView.findViewById(R.id.rela_left_coupon_normal_level);
            viewHolder.tv_validity_date_money_level = (TextView) convertView.findViewById(R.id.tv_validity_date_money_level);
            viewHolder.tv_value_level = (TextView) convertView.findViewById(R.id.tv_value_level);
            viewHolder.tv_word_value_level = (TextView) convertView.findViewById(R.id.tv_word_value_level);
            viewHolder.tv_word_validity_date_money_level = (TextView) convertView.findViewById(R.id.tv_word_validity_date_money_level);

            // The holder travels with the view as its tag, so a recycled convertView returns the
            // same child references without new findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Height is set on every bind, not just at inflation: 16 percent of the screen height in
        // whole pixels (e.g. 1920 * 16 / 100 = 307 px on a 1920 px tall screen); width -1 is
        // MATCH_PARENT.
        viewHolder.root_item_content_lv_level_center.setLayoutParams(new AbsListView.LayoutParams(-1, Util.getScreenHeight(mContext) * 16 / 100));
        // Only the left padding is set, to Util.dp2px(mContext, 11); the other three sides are
        // zero.
        viewHolder.secondroot_item_content_lv_level_center.setPadding(Util.dp2px(mContext,11), 0, 0, 0);
        // Besides the content, this also sets the inner layout's margins to 3 percent of the
        // screen width on the left and right and 1 percent on the top and bottom (e.g. 32 and 10
        // px on a 1080 px wide screen, after integer division).
        setContentToLayout(position, viewHolder);
        return convertView;
    }

    /**
     * Fills one row from the bean at position. Each branch overwrites the texts, colors,
     * visibility and listeners it touches, because the holder may come from a row last bound to a
     * different coupon.
     */
    private void setContentToLayout(final int position, ViewHolder viewHolder) {
        final GetUserCouponDataBean.DataBean bean = mDatas.get(position);
        String play_type = bean.getPlay_type();
        // Concatenating with "" turns a null into the text "null", so the trim and equals checks
        // below never see null; a missing value simply matches no case.
        play_type += "";
        String type = "" + bean.getType();
        // Scratch values shared by several branches; the discount float starts at 0, so a rate
        // that does not parse is shown as 0%.
        String tmp_str = "";
        float tmp_discount_float = 0;
        String tmp_discount_str = "";

        ((RelativeLayout.LayoutParams) viewHolder.secondroot_item_content_lv_level_center.getLayoutParams()).setMargins(Util.getScreenWidth(mContext) * 3 / 100, Util.getScreenWidth(mContext) * 1 / 100, Util.getScreenWidth(mContext) * 3 / 100, Util.getScreenWidth(mContext) * 1 / 100);
        // Status decides the background, button text and text colors. Statuses are matched
        // exactly, case included. A status other than the three handled here leaves these
        // properties as the recycled view had them.
        if (bean.getStatus().equals("active")) {
            // 没过期
            if (!type.trim().equals("4")) {  // 不是实际现金送
                viewHolder.secondroot_item_content_lv_level_center.setBackgroundResource(R.drawable.bg_item_coupon);
            } else {
                viewHolder.secondroot_item_content_lv_level_center.setBackgroundResource(R.drawable.bg_item_coupon_cash);
            }
            // Every label in the row is set to white here and to gray in the other two branches,
            // so a row recycled from a used or expired coupon loses its gray.
            viewHolder.tv_right_goto_up_level.setBackgroundColor(resources.getColor(R.color.colorTransparent));
            viewHolder.tv_right_goto_up_level.setText(resources.getString(R.string.tv_go_to_use_coupon));
            viewHolder.tv_right_goto_up_level.setTextColor(resources.getColor(R.color.colorWhite));
            viewHolder.tv_suit_play_method_level.setTextColor(resources.getColor(R.color.colorWhite));
            viewHolder.tv_favourable_content_level.setTextColor(resources.getColor(R.color.colorWhite));
            viewHolder.tv_use_time_level.setTextColor(resources.getColor(R.color.colorWhite));
            viewHolder.tv_validity_date_level.setTextColor(resources.getColor(R.color.colorWhite));
            viewHolder.tv_word_validity_date_level.setTextColor(resources.getColor(R.color.colorWhite));
            viewHolder.tv_word_use_time_level.setTextColor(resources.getColor(R.color.colorWhite));
            viewHolder.tv_word_favourable_content_level.setTextColor(resources.getColor(R.color.colorWhite));
            viewHolder.tv_word_suit_play_method_level.setTextColor(resources.getColor(R.color.colorWhite));
            viewHolder.tv_validity_date_money_level.setTextColor(resources.getColor(R.color.colorWhite));
            viewHolder.tv_value_level.setTextColor(resources.getColor(R.color.colorWhite));
            viewHolder.tv_word_value_level.setTextColor(resources.getColor(R.color.colorWhite));
            viewHolder.tv_word_validity_date_money_level.setTextColor(resources.getColor(R.color.colorWhite));
            // A new listener is attached on each bind, so it captures this row's position and bean
            // rather than those of the row the view last showed.
            viewHolder.tv_right_goto_up_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The click is forwarded only when isNormalClick(0) returns true; otherwise
                        // it is dropped.
                        if (!QuikClickUtil.isNormalClick(0)) {
                            return;
                        } else {
                            // Passes the bound position and the status that the bean holds at the
                            // moment of the tap.
                            mListener.onClick(position, bean.getStatus());
                        }
                    }
                }
            });
        } else if (bean.getStatus().equals("used")) {
            // 已使用过的
            viewHolder.secondroot_item_content_lv_level_center.setBackgroundResource(R.drawable.bg_item_coupon_gray);
            viewHolder.tv_right_goto_up_level.setBackgroundColor(resources.getColor(R.color.colorTransparent));
            viewHolder.tv_right_goto_up_level.setText(resources.getString(R.string.tv_has_use_integral_mall));
            viewHolder.tv_right_goto_up_level.setTextColor(resources.getColor(R.color.colorGray_7e));

            viewHolder.tv_suit_play_method_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_favourable_content_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_use_time_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_validity_date_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_word_validity_date_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_word_use_time_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_word_favourable_content_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_word_suit_play_method_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_validity_date_money_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_value_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_word_value_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_word_validity_date_money_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            // Replaces any listener left on this recycled view by an active coupon, so taps on
            // used coupons do nothing.
            viewHolder.tv_right_goto_up_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else if (bean.getStatus().equals("expired")) {
            // 已过期的
            viewHolder.secondroot_item_content_lv_level_center.setBackgroundResource(R.drawable.bg_item_coupon_gray);
            viewHolder.tv_right_goto_up_level.setBackgroundColor(resources.getColor(R.color.colorTransparent));
            viewHolder.tv_right_goto_up_level.setText(resources.getString(R.string.tv_invalidate_coupon));
            viewHolder.tv_right_goto_up_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_suit_play_method_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_favourable_content_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_use_time_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_validity_date_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_word_validity_date_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_word_use_time_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_word_favourable_content_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_word_suit_play_method_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_validity_date_money_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_value_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_word_value_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            viewHolder.tv_word_validity_date_money_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            // The same empty listener as for used coupons, for the same reason.
            viewHolder.tv_right_goto_up_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // play type
        if (play_type.trim().equals("1")) {
            // Play types "1" to "5" each map to one label. Any other value clears the
            // text. This block must run before the type "2" padding below, because that
            // padding reads this label's length.
            viewHolder.tv_suit_play_method_level.setText(resources.getString(R.string.tv_2d_daxiao_integral_mall));
        } else if (play_type.trim().equals("2")) {
            viewHolder.tv_suit_play_method_level.setText(resources.getString(R.string.tv_2d_jiou_integral_mall));
        } else if (play_type.trim().equals("3")) {
            viewHolder.tv_suit_play_method_level.setText(resources.getString(R.string.tv_3d_integral_mall));
        } else if (play_type.trim().equals("4")) {
            viewHolder.tv_suit_play_method_level.setText(resources.getString(R.string.tv_5d_5dplus_integral_mall));
        } else if (play_type.trim().equals("5")) {
            viewHolder.tv_suit_play_method_level.setText(resources.getString(R.string.tv_general_integral_mall));
        } else {
            viewHolder.tv_suit_play_method_level.setText("");
        }

        // Type decides which left panel shows. Every type except "4" shows the normal panel with
        // discount, use count and expiry; "4" shows the cash panel with amount and expiry. Both
        // visibilities are set every time, because the row may be recycled from the other kind.
        if (!type.trim().equals("4")) {  // 不是实际现金送
            viewHolder.rela_left_coupon_normal_level.setVisibility(View.VISIBLE);
            viewHolder.rela_left_coupon_money_level.setVisibility(View.GONE);

            if (type.trim().equals("1")) {  // 多少金额抵扣金额

                // Type "1" text is the full label, the formatted minimum money, the decrease label
                // and the formatted off rate, each amount passed through Util.qianweifenge.
                viewHolder.tv_favourable_content_level.setText(resources.getString(R.string.tv_full_level) + Util.qianweifenge(bean.getMin_money()) + resources.getString(R.string.tv_decrease_level) + Util.qianweifenge(bean.getOff_rates()));
            } else if (type.trim().equals("2")) {
                // Type "2" reads off_rates as a fraction and shows it as a whole percent: "0.5"
                // parses to 0.5, times 100 gives 50, and the cast to int prints "50%".
                tmp_str = bean.getOff_rates() + "";
                try {
                    tmp_discount_float = Float.parseFloat(tmp_str.trim()) * 100;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                tmp_discount_str = resources.getString(R.string.tv_rebate_submit_orders) + (int) tmp_discount_float + "%";
                // Padding width: take the larger of the expiry length and the discount text
                // length, then the larger of that and the play label length plus 5. The number of
                // spaces is that width minus the discount length, plus 4. Example: expiry 10,
                // discount text 8, label 4 gives max(10, 8) = 10, and 4 + 5 = 9 keeps it at 10, so
                // 10 - 8 + 4 = 6 spaces. The width is never below the discount length, so at least
                // 4 spaces are always added.
                int length_1 = bean.getExpire().length();
                int length_2 = tmp_discount_str.length();
                int length_3 = viewHolder.tv_suit_play_method_level.getText().toString().length();
                int length_12 = length_1 > length_2 ? length_1 : length_2;
                int length_23 = length_3 + 5;
                length_12 = length_23 > length_12 ? length_23 : length_12;
                int length_temp = length_12 - length_2;
                tmp_str = "";
                if (length_temp >= 0) {
                    for (int i = 0; i < length_temp + 4; i++) {
                        tmp_str += " ";
                    }
                }

                // The same discount text measured above, followed by the computed padding.
                viewHolder.tv_favourable_content_level.setText(resources.getString(R.string.tv_rebate_submit_orders) + (int) tmp_discount_float + "%" + tmp_str);

            } else if (type.trim().equals("3")) {
                // Type "3" shows no discount text. Any non-cash type outside "1" to "3" leaves
                // whatever text the view already held.
                viewHolder.tv_favourable_content_level.setText("");
            }


            // A use count of "-1" shows the many-times label; any other value is shown as its
            // plain text.
            tmp_str = bean.getTimes() + "";
            if (tmp_str.trim().equals("-1")) {  // 多次使用
                viewHolder.tv_use_time_level.setText(resources.getString(R.string.tv_many_times_level));
            } else {
                viewHolder.tv_use_time_level.setText(tmp_str);
            }

            // The raw expiry string; the type "2" padding above was measured against its length.
            viewHolder.tv_validity_date_level.setText(bean.getExpire());
        } else if (type.trim().equals("4")) {  // 实际现金送
            viewHolder.rela_left_coupon_normal_level.setVisibility(View.GONE);
            viewHolder.rela_left_coupon_money_level.setVisibility(View.VISIBLE);

            // 把空格也算进去
            int length = (resources.getString(R.string.tv_khr_bet) + " " + Util.qianweifenge(bean.getOff_rates().trim())).length();
            int expireLength = bean.getExpire().length();
            // When the expiry is at least as long as the amount text, the difference plus 2 spaces
            // are appended; when it is shorter, none are. Example: expiry 10 characters and amount
            // text 7 gives 3 + 2 = 5 spaces; amount text 12 gives -2, so no padding.
            int length_temp_level = expireLength - length;
            tmp_str = "";
            if (length_temp_level >= 0) {
                for (int i = 0; i < length_temp_level + 2; i++) {
                    tmp_str += " ";
                }
            }

            viewHolder.tv_validity_date_money_level.setText(bean.getExpire());
            // This text must be built exactly like the measured string above (label, one space,
            // formatted amount), or the padding count will not match it.
            viewHolder.tv_value_level.setText(resources.getString(R.string.tv_khr_bet) + " " + Util.qianweifenge(bean.getOff_rates().trim()) + tmp_str);
        }

    }

    /**
     * Replaces any earlier listener. Passing null stops forwarding, since the click handler checks
     * for null.
     */
    public void setOnItemButtonClickListener(onItemButtonClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback for the active-coupon button; receives the adapter position and the bean's status
     * string.
     */
    public interface onItemButtonClickListener {
        void onClick(int position, String status);
    }

    /**
     * Child view references, looked up once per inflated row and reused on every later bind of
     * that view.
     */
    class ViewHolder {
        private RelativeLayout root_item_content_lv_level_center;
        private RelativeLayout secondroot_item_content_lv_level_center;
        private TextView tv_coupon_type_level;
        private TextView tv_suit_play_method_level;
        private TextView tv_favourable_content_level;
        private TextView tv_use_time_level;
        private TextView tv_validity_date_level;
        private TextView tv_right_goto_up_level;
        private TextView tv_right_has_got_level;
        private TextView tv_word_validity_date_level;
        private TextView tv_word_use_time_level;
        private TextView tv_word_favourable_content_level;
        private TextView tv_word_suit_play_method_level;
        private RelativeLayout rela_left_coupon_money_level;
        private RelativeLayout rela_left_coupon_normal_level;
        private TextView tv_validity_date_money_level;
        private TextView tv_value_level;
        private TextView tv_word_value_level;
        private TextView tv_word_validity_date_money_level;
        private LinearLayout root_item_title_lv_level_center;
        private TextView tv_title_item_lv_level;
    }
}
