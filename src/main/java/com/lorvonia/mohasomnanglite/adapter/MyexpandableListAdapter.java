/*
 * Feeds an ExpandableListView in which each group is a string row and each child is an activity
 * record showing a prize icon, prize name, creation time, an unread marker and a redemption
 * status. The children of group i are the list at index i of childsDatas, so the two lists stay
 * paired by position. Both view methods reuse convertView by keeping a holder of its child views
 * in the view's tag. Every bind sets each field on both branches, so recycled rows keep nothing
 * from the record they showed before.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetActivityRecordsBean;
import com.lorvonia.mohasomnanglite.ui.widgets.CircleImageView;
import com.lorvonia.mohasomnanglite.util.ImageLoaderUtil;
import com.lorvonia.mohasomnanglite.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyexpandableListAdapter extends BaseExpandableListAdapter {
	private Context context ;
	private ArrayList<String> groupsDatas;
	/**
	 * Index-aligned with groupsDatas: getChildrenCount and getChild read
	 * childsDatas.get(groupPosition), so it needs an entry for every group, even if that entry is
	 * an empty list.
	 */
	private ArrayList<ArrayList<GetActivityRecordsBean.DataBean>> childsDatas ;

   private LayoutInflater inflater ;

	/**
	 * Both lists are kept by reference and no change notice is sent here; any later change to them
	 * needs notifyDataSetChanged on this adapter.
	 */
	public MyexpandableListAdapter(Context context, ArrayList<String> groupsData, ArrayList<ArrayList<GetActivityRecordsBean.DataBean>> childsData) {
       this.context = context ;
       this.inflater = LayoutInflater.from(context) ;

       this.groupsDatas = groupsData ;
       this.childsDatas = childsData ;
    }


   @Override
   public int getGroupCount() {
      return groupsDatas.size();
   }

   @Override
   public int getChildrenCount(int groupPosition) {
      return childsDatas.get(groupPosition).size();
   }

   @Override
   public Object getGroup(int groupPosition) {
      return groupsDatas.get(groupPosition);
   }

   @Override
   public Object getChild(int groupPosition, int childPosition) {
      return childsDatas.get(groupPosition).get(childPosition);
   }

   @Override
   public long getGroupId(int groupPosition) {
      return groupPosition;
   }

   /**
    * Ids are plain positions, and hasStableIds returns false, so the list does not rely on ids
    * staying the same across data changes.
    */
   @Override
   public long getChildId(int groupPosition, int childPosition) {
      return childPosition;
   }

   @Override
   public boolean hasStableIds() {
      return false;
   }

   @Override
   public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
     ViewGroup parent) {
      GroupHolder holder ;
      // The holder pattern: views are inflated and looked up once, the holder is stored in the
      // tag, and reused views get it back from the tag.
      if (convertView == null) {
         holder = new GroupHolder() ;
         convertView = inflater.inflate(R.layout.group_activity_records, null) ;

         holder.textView = (TextView) convertView.findViewById(R.id.tv_date_group_activity_records);

         convertView.setTag(holder);
      } else {
         holder = (GroupHolder) convertView.getTag();
      }
      // The group's string is shown unchanged.
      holder.textView.setText(getGroup(groupPosition).toString());
      return convertView;
   }

   @Override
   public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
     View convertView, ViewGroup parent) {

       //convertView可以复用，尽量不要写在下边的if里面，一定要能到convertView.setTag(holder)的最后执行
       ChildHolder holder;//view复用
       if (convertView == null) {
           holder = new ChildHolder();
           convertView = inflater.inflate(R.layout.child_activity_records, null);

           holder.tv_name_child_activity_records = (TextView) convertView.findViewById(R.id.tv_name_child_tickets_payout);
           holder.tv_time_child_activity_records = (TextView) convertView.findViewById(R.id.tv_time_child_activity_records);
           holder.tv_status_child_activity_records = (TextView) convertView.findViewById(R.id.tv_status_child_activity_records);
           holder.iv_child_activity_records = (CircleImageView) convertView.findViewById(R.id.iv_child_tickets_payout);
           holder.iv_unread_child_activity_records = (ImageView) convertView.findViewById(R.id.iv_unread_child_activity_records);

           convertView.setTag(holder);
       } else {
           holder = (ChildHolder) convertView.getTag();
       }

       //显示图片
       if(((GetActivityRecordsBean.DataBean)getChild(groupPosition, childPosition)).getPrize_icon() != null && ((GetActivityRecordsBean.DataBean)getChild(groupPosition, childPosition)).getPrize_icon().trim().length() != 0){
           try{
               ImageLoader.getInstance().displayImage(((GetActivityRecordsBean.DataBean)getChild(groupPosition, childPosition)).getPrize_icon(),holder.iv_child_activity_records, ImageLoaderUtil.getOptions_default());

           }catch(Exception e) {
               // A failure from the image loader is only printed, and the rest of the row is still
               // bound.
               e.printStackTrace();
           }
       }else{
           holder.iv_child_activity_records.setImageResource(R.drawable.icon_num_unselected_bet);
       }

       holder.tv_name_child_activity_records.setText(((GetActivityRecordsBean.DataBean)getChild(groupPosition, childPosition)).getPrize_name());
           // Formats the creation time with the pattern "dd HH:mm:ss", which has day of month and
           // time but no month or year.
           String time= Util.getFormatTime_SelfDefine(((GetActivityRecordsBean.DataBean)getChild(groupPosition, childPosition)).getCreate_time(), "dd HH:mm:ss");
           holder.tv_time_child_activity_records.setText(time);

       //未读提醒
       String is_read = ((GetActivityRecordsBean.DataBean)getChild(groupPosition, childPosition)).getIs_read();
       // Only "0", after trimming, shows the unread marker. Any other value, null included, hides
       // it, and hiding is also needed because the view may come from a row that showed it.
       if(is_read != null && is_read.trim().equals("0")){
           holder.iv_unread_child_activity_records.setVisibility(View.VISIBLE);
       }else{
           holder.iv_unread_child_activity_records.setVisibility(View.GONE);
       }
       //兑换
       String status = ((GetActivityRecordsBean.DataBean)getChild(groupPosition, childPosition)).getStatus();
       // Only "0", after trimming, shows orange "no redemption" text. Any other value, null
       // included, shows the redeemed text in colorBlack_32, and both branches set the color and
       // the text.
       if(status != null && status.trim().equals("0")){//未兑换
           holder.tv_status_child_activity_records.setTextColor(context.getResources().getColor(R.color.colorOrange));
           holder.tv_status_child_activity_records.setText(context.getResources().getString(R.string.tv_no_redemption));
       }else{
           holder.tv_status_child_activity_records.setTextColor(context.getResources().getColor(R.color.colorBlack_32));
           holder.tv_status_child_activity_records.setText(context.getResources().getString(R.string.tv_redeemed));
       }
       return convertView ;
   }

   @Override
   public boolean isChildSelectable(int groupPosition, int childPosition) {
      // Every child is selectable, so the list can pass child clicks to its child click handling.
      return true;
   }



   /**
    * Caches the single text view of a group row so a reused group view needs no new lookup.
    */
   class GroupHolder {
      TextView textView ;
   }

   /**
    * Caches a child row's views so that a reused convertView skips findViewById; it is filled only
    * when the row is first inflated.
    */
   class ChildHolder {
       TextView tv_name_child_activity_records, tv_time_child_activity_records, tv_status_child_activity_records;
       CircleImageView iv_child_activity_records;
       ImageView iv_unread_child_activity_records;
   }
}
