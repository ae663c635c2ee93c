/*
 * Holds a process-wide, in-memory copy of a bet record list and a data type number in static
 * fields; neither is written to storage.
 */
package com.lorvonia.mohasomnanglite.function;

import com.lorvonia.mohasomnanglite.api.bean.GetOrderListBean;

import java.util.ArrayList;

public class SaveBetRecordDatas
{
    private static ArrayList<GetOrderListBean.DataBean> datas;
    private static int currentDataType = 2;

    public static void saveDatas(ArrayList<GetOrderListBean.DataBean> dataLists)
    {
        // getDatas returns null until the first saveDatas call. After that the same list object is
        // cleared and refilled each time, so a list returned earlier changes too.
        if (datas == null)
        {
            datas = new ArrayList<>();
        }
        else
        {
            datas.clear();
        }

        if (dataLists == null || dataLists.size() == 0) return;

        for (int i = 0; i < dataLists.size(); i++)
        {
            datas.add(dataLists.get(i));
        }
    }

    public static ArrayList<GetOrderListBean.DataBean> getDatas()
    {
        return datas;
    }

    public static void setCurrentDataType(int type)
    {
        currentDataType = type;
    }

    public static int getCurrentDataType()
    {
        return currentDataType;
    }

    public static void clearDatas()
    {
        if (datas != null)
        {
            datas.clear();
            // The type goes back to 2 only when a list already exists; before any saveDatas call,
            // clearDatas changes nothing.
            currentDataType = 2;
        }
    }
}
