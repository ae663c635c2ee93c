/*
 * Holds a process-wide, in-memory list of BetDataBean objects that is not persisted. saveDatas
 * replaces its contents with the references from the given list.
 */
package com.lorvonia.mohasomnanglite.function;

import com.lorvonia.mohasomnanglite.bean.BetDataBean;

import java.util.ArrayList;

public class SaveShopCarDatas {

    private static ArrayList<BetDataBean> datas;

    public static void saveDatas(ArrayList<BetDataBean> dts){
        if(datas == null){
            datas = new ArrayList<>();
        }else{
            datas.clear();
        }
        if(dts == null || dts.size() == 0)
            return;
        for (int i=0;i<dts.size();i++){
            datas.add(dts.get(i));
        }
    }

    /**
     * Returns null before the first saveDatas call. Otherwise it returns the live shared list, so
     * changes a caller makes alter the stored data.
     */
    public static ArrayList<BetDataBean> getDatas(){
        return datas;
    }

    public static void clearDatas(){
        if(datas != null)
            datas.clear();
    }
}
