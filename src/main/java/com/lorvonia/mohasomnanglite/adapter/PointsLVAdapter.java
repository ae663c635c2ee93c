/*
 * Draws a row of page-indicator dots inside a ListView that always has exactly one row. The map
 * passed in holds the dot count under "num" and the highlighted index under "select". getView
 * reads both keys on every call, so changing the map and redrawing updates the dots. Each call
 * empties the row's LinearLayout, rebuilds all the dots, then widens and recolours the selected
 * one.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.HashMap;

public class PointsLVAdapter extends BaseAdapter {

    private String TAG = "PointsLVAdapter";
    private HashMap<String,Integer> pointMap;//用于装：页数 和 选择位置
    private LayoutInflater inflater;
    private Context context;

    public PointsLVAdapter(HashMap<String,Integer> map, Context context){
        this.pointMap = map;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }



    @Override
    public int getCount() {
        // Always one row, and every dot lives inside it.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // There are no backing item objects, so null is returned.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if(convertView == null){
            holder = new ViewHolder();
            // Inflated without a parent; the holder is stored in the tag so a recycled view skips
            // the lookup.
            convertView = inflater.inflate(R.layout.layout_lv_points,null);//加载布局
            holder.linearLayout = convertView.findViewById(R.id.linear_lv_points);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // If the layout has no linear_lv_points view, the row is returned with no dots.
        if (holder.linearLayout == null) {
            return convertView;
        }

        /* add points*/
        holder.linearLayout.removeAllViews();//移除所有的布局，后面再重新加入布局

        //创建点
        int count = pointMap.get("num");//点的个数
        // A count of zero or less draws no dots and skips the highlight.
        if (0 < count) {
            int i = 0;
            while(i < count){
                ImageView imageView = new ImageView(context);//产生ImageView对象
                imageView.setImageResource(R.drawable.shape_point_pink_home);//设置图片
                imageView.setPadding(4,0,4,0);
                // Each plain dot is 13dp wide and 3dp high, with 4px of padding on each side.
                holder.linearLayout.addView(imageView, Util.dp2px(context,13),Util.dp2px(context,3));//添加ImageView到布局管理器中
                i++;
            }

            //需要根据页码，让对应的点高亮
            int selectedPosition = pointMap.get("select");
            // "select" must be between 0 and num - 1 for a dot to exist at that index; for
            // example, num 3 and select 1 give three 13dp dots, then the second is widened to 22dp
            // and drawn with the red shape.
            ImageView iv = (ImageView) holder.linearLayout.getChildAt(selectedPosition);//找出对应的点对象
            iv.setLayoutParams(new LinearLayout.LayoutParams(Util.dp2px(context,22),Util.dp2px(context,3)));//设置布局管理器
            iv.setImageResource(R.drawable.shape_point_red_home);//设置要高亮的点的图片
        }

        return convertView;
    }

    /* 内部类 */
    private class ViewHolder{
        private LinearLayout linearLayout;
    }
}
