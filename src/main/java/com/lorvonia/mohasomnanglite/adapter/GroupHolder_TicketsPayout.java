/*
 * Keeps a group row's date and amount TextViews together for reuse.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.widget.TextView;

/**
 * 组元素布局
 **/
class GroupHolder_TicketsPayout {
    TextView tv_date_group_tickets_payout;
    TextView tv_amount_group_tickets_payout;
}
