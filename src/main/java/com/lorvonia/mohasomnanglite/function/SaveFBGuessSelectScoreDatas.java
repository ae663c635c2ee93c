/*
 * Keeps the user's selected score odds in memory, grouped by main type and contest. saveDatas
 * merges a freshly shown list into the stored group. Items whose select_status is 1 are added
 * unless an entry with the same trimmed role_name_id and role_id is already there. Stored entries
 * whose match in the new list has select_status 0 are dropped. getDatas reads a group, clearDatas
 * drops the groups for a list of contests, and clearALLDatas empties everything; a separate static
 * flag records whether the bet basket holds data.
 */
package com.lorvonia.mohasomnanglite.function;

import com.lorvonia.mohasomnanglite.api.bean.WorldCupContestInfoBean;
import com.lorvonia.mohasomnanglite.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用于保存用户投注比分
 */

public class SaveFBGuessSelectScoreDatas
{
    /**
     * The map is created by saveDatas on first use; getDatas and both clear methods treat a null
     * map as empty.
     */
    private static HashMap<String, ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean>> datasMap;

    /**
     * Group keys are main_type_id, then this separator, then contest_id; for example "a" and "7"
     * give "a-horizon-7".
     */
    private static String separate = "-horizon-";

    /**
     * Starts as true and changes only through setIsShopcarHasDatas, separately from what the map
     * holds.
     */
    private static boolean isShopcarHasDatas = true;

    private static WorldCupContestInfoBean.DataBean tempDataBean;

    /**
     * 修改数据
     */
    public static void modifyDatas(ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> modifyDatas,String main_type_id, String contest_id)
    {
      // Replaces the whole group for this key with the given list, skipping the merge that
      // saveDatas does; the map must already exist, which means saveDatas has to run first.
      datasMap.put(main_type_id +separate+contest_id, modifyDatas);

    }

    /**
     * 新增数据
     */
    public static void saveDatas(ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> saveDatas,String main_type_id, String contest_id)
    {
        // A null list or a null id leaves the map untouched.
        if (saveDatas == null) return;
        if (main_type_id ==null || contest_id ==null) return;
        if (datasMap == null)
        {
            datasMap = new HashMap<>();
        }

        ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> tempSaveDatas = datasMap.get(main_type_id +separate+contest_id);
        if (tempSaveDatas == null)
        {
            tempSaveDatas = new ArrayList<>();
        }

        //新增：需要检测已保存的form中，是否已含有saveDatas中的数据，如果已含有则跳出，不含有则添加
        for (int i = 0; i < saveDatas.size(); i++)
        {
            WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean bean = saveDatas.get(i);
            // Only selected items are added; when a matching entry already exists, the stored one
            // is kept and the new one is skipped.
            if(bean.getSelect_status() == 1){
                boolean isHasData = false;
                for (int j = 0; j < tempSaveDatas.size(); j++)
                {
                    if (tempSaveDatas.get(j).getRole_name_id().trim().equals(bean.getRole_name_id().trim()) &&
                            tempSaveDatas.get(j).getRole_id().trim().equals(bean.getRole_id().trim()))
                    {
                        isHasData = true;
                        break;
                    }
                }
                if (!isHasData)
                {
                    tempSaveDatas.add(saveDatas.get(i));
                }
            }
        }
        // 移除已取消选择的数据
        for(int i = tempSaveDatas.size()-1;i >=0;i--){
            WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean copy = tempSaveDatas.get(i);
           for (int j = 0;j<saveDatas.size();j++){
               if (saveDatas.get(j).getRole_name_id().trim().equals(copy.getRole_name_id().trim()) &&
                       saveDatas.get(j).getRole_id().trim().equals(copy.getRole_id().trim())){
                   if(saveDatas.get(j).getSelect_status() == 0){
                       tempSaveDatas.remove(i);
                   }
               }
           }
        }

        Logger.print("SaveFBGuessSelectScoreDatas","-------------->saveDatas:"+ tempSaveDatas.toString()+"    :"+ main_type_id +separate+contest_id);
        datasMap.put(main_type_id +separate+contest_id, tempSaveDatas);
    }


    /**
     * 获取数据
     */
    public static  ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> getDatas(String main_type_id, String contest_id)
    {
        // Returns null both before any save and when this main type and contest has no group.
        if (null == datasMap)return null;
        return datasMap.get(main_type_id +separate+contest_id);
    }


    /**
     * 清除数据
     */
    public static void clearDatas(String top_name,ArrayList<WorldCupContestInfoBean.DataBean> beans)
    {
        if (beans == null || beans.size() == 0) return;
        if (datasMap == null) return;
        for (int i = 0; i < beans.size(); i++)
        {
            // top_name plays the part of main_type_id here, so it must equal the value given to
            // saveDatas for those groups to be removed.
            datasMap.remove(top_name +separate+beans.get(i).getContest_id());
        }
    }


    /**
     * 清除全部数据
     */
    public static void clearALLDatas()
    {
        if (datasMap == null) return;
        datasMap.clear();
    }

    /**
     * 置投注篮子状态
     */
    public static void setIsShopcarHasDatas(boolean status)
    {
        isShopcarHasDatas = status;
    }

    /**
     * 获取投注篮子状态
     */
    public static boolean getIsShopcarHasDatas()
    {
        return isShopcarHasDatas;
    }
}
