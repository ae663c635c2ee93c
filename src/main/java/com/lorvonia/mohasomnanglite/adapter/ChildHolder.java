/*
 * Holds references to one child row's views: a circular image, a second image and three text views
 * for name, time and status.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.ui.widgets.CircleImageView;

class ChildHolder {
     CircleImageView iv_child_activity_records;
     ImageView iv_unread_child_activity_records;
     TextView tv_name_child_activity_records;
     TextView tv_time_child_activity_records;
     TextView tv_status_child_activity_records;
}
