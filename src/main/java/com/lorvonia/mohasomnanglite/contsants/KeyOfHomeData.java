package com.lorvonia.mohasomnanglite.contsants;

/**
 * The "key" of each region in the data array of hall/GetData30. HomeFragment shows the regions in
 * the order the array gives and parses each with the bean its key names.
 */
public class KeyOfHomeData {

    /** Banner of game tiles, GetData30Bean_TG. */
    public static final String KEY_TG = "TG";
    /** Picture advert, GetData30Bean_AD. */
    public static final String KEY_AD = "AD";
    /** Big 2D/3D/5D region, GetData30Bean_5D. */
    public static final String KEY_5D = "5D";
    /** Football guess, GetData30Bean_FG. */
    public static final String KEY_FG = "FG";
    /** Hot game tiles, GetData30Bean_AG. */
    public static final String KEY_AG = "AG";
    /** Big scratch card region, GetData30Bean_SC. */
    public static final String KEY_SC = "SC";
    /**
     * Scratch card and 2D/3D/5D side by side, GetData30Bean_DS; its info holds one KEY_5DB and one
     * KEY_SCB object.
     */
    public static final String KEY_DS = "DS";
    /** The small 2D/3D/5D half of a KEY_DS region, GetData30Bean_DS.InfoBean_5DB. */
    public static final String KEY_5DB = "5DB";
    /** The small scratch card half of a KEY_DS region, GetData30Bean_DS.InfoBean_SCB. */
    public static final String KEY_SCB = "SCB";
}
