/*
 * Fills a GridView of hot games from InfoBean items, showing each game's name, info text and
 * image. getView inflates a cell once, keeps its views in a ViewHoler stored as the cell's tag,
 * and reuses that holder when the GridView passes back a recycled cell. Images load through
 * Universal Image Loader with the default options.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetData30Bean_AG;
import com.lorvonia.mohasomnanglite.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HotGameGridViewAdapter extends BaseAdapter {
    private ArrayList<GetData30Bean_AG.InfoBean> datas;
    private Context mContext;
    private LayoutInflater inflater;

    public HotGameGridViewAdapter(Context context, ArrayList<GetData30Bean_AG.InfoBean> datas) {
        mContext = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, so this needs a non-null list and a valid position.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        //判断convertview是不是第一次被创建
        if (convertView == null) {
            //代表之前没有创建过
            convertView = inflater.inflate(R.layout.layout_item_gridview_hot_game, null);
            holer = new ViewHoler();
            holer.image_game_logo_gridview_hot_game = (ImageView) convertView.findViewById(R.id.image_game_logo_gridview_hot_game);
            holer.tv_game_name_gridview_hot_game = (TextView) convertView.findViewById(R.id.tv_game_name_gridview_hot_game);
            holer.tv_game_num_gridview_hot_game = (TextView) convertView.findViewById(R.id.tv_game_num_gridview_hot_game);
            // The tag keeps the holder so a recycled cell skips findViewById.
            convertView.setTag(holer);

        } else {
            //代表之前创建过->获取内部封装好的parentholder对象
            holer = (ViewHoler) convertView.getTag();
        }

        // Set on every call, so a recycled cell never shows a previous game's text.
        holer.tv_game_name_gridview_hot_game.setText(datas.get(position).getGame_name());
        holer.tv_game_num_gridview_hot_game.setText(datas.get(position).getGame_info());

        // The loader is given the recycled ImageView, so the image shown follows the newest
        // request for that view.
        ImageLoader.getInstance().displayImage(datas.get(position).getGame_img(), holer.image_game_logo_gridview_hot_game, ImageLoaderUtil.getOptions_default());
        return convertView;
    }

    /**
     * Caches the three child views of one cell.
     */
    class ViewHoler {
        ImageView image_game_logo_gridview_hot_game;
        TextView tv_game_name_gridview_hot_game, tv_game_num_gridview_hot_game;
    }
}
