package com.lorvonia.mohasomnanglite.util;

/**
 * Holds string key constants. Each is a compile-time constant that Java copies into the classes
 * that use it, so a changed value reaches a caller only when that caller is recompiled.
 */
public class SPConstant {
	//首次启动application
	public final static String IS_FIRST_LAUNCH_APP="is_first_launch_app";
	//根据链接首次启动APP
    public final static String IS_FIRST_LAUNCH_BY_LINK="is_first_launch_by_link";
    //DeeplinkSkip 的ID
    public final static String DEEP_LINK_SKIP_ID="deep_link_skip_id";
    //DeeplinkSkip 的ID，监听用户登陆
    public final static String DEEP_LINK_SKIP_ID_UP_LOGIN="deep_link_skip_id_up_login";
    //用户是否登录过
	public final static String USER_HAS_LOGIN="user_has_login";
	/**
	 * These keys have no comment; each string value is its constant's name in lowercase.
	 */
	public static final String REGISTER_FREE_TICKET_INFO="register_free_ticket_info";
	public static final String REGISTER_FREE_TICKET_NUMBER="register_free_ticket_number";
	public static final String REGISTER_DIALOG_SCRATCH_NOW="register_dialog_scratch_now";
	public static final String TOPUP_DIALOG_TOPUP_NOW="topup_dialog_topup_now";
	public static final String FREE_TICKET_PAYOUT_MONEY="free_ticket_payout_money";
	/**
	 * The constant name CLOSE_NOTICE and its key text "close_tips" differ, so searching for one
	 * will not find the other.
	 */
	public final static String CLOSE_NOTICE="close_tips";
	public final static String NEED_SHOW_TIPS="need_show_tips";
	public final static String SHOW_TIPS_CONTENT="show_tips_content";
}
