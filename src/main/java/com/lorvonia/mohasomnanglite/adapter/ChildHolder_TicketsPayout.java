package com.lorvonia.mohasomnanglite.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Field-only view cache for a payout row; callers assign every field themselves.
 */
class ChildHolder_TicketsPayout {

    ImageView iv_child_tickets_payout;//icon on the Ticket-Payout
    TextView tv_name_child_tickets_payout;//name on the Ticket-Payout
    TextView tv_time_tickets_payout;//time on the Ticket-Payout
    TextView tv_status_child_tickets_payout;//status on the Ticket-Payout
    TextView tv_serial_num_tickets_payout;//serial number on the Ticket-Payout
}
