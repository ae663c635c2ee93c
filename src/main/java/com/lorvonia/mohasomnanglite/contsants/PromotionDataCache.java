package com.lorvonia.mohasomnanglite.contsants;

import com.lorvonia.mohasomnanglite.bean.PromotionInfoBean;

/**
 * The promotion behind the register tips bar of the Me and result tabs, kept for the process
 * lifetime. Both stay null until a promotion is cached.
 */
public class PromotionDataCache {

    /**
     * "1" the register promotion (the tips bar opens sign-up), "2" the scratch promotion (it opens
     * infoBean's scratch_url).
     */
    public static String activityType;
    public static PromotionInfoBean infoBean;
}
