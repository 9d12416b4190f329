package com.sellero.rjwhtea;

/**
 * String ids share type byte 0x07, but their entries are not in field order. app_name is entry 0,
 * guide_text is 0x11 and foodlist_empert_text is 0x12. Look strings up by field name, never by
 * arithmetic on a neighbouring id.
 */
public final class R$string {
    public static final int app_name = 0x7f070000;
    public static final int dialog_title_waitting = 0x7f070007;
    public static final int foodlist_empert_text = 0x7f070012;
    public static final int guide_text = 0x7f070011;
    public static final int message_net_try_again = 0x7f070005;
    public static final int message_server_error = 0x7f070001;
    public static final int message_server_json_error = 0x7f070002;
    public static final int message_time_out_error = 0x7f070004;
    public static final int message_unknown_error = 0x7f070003;
    public static final int mood_collect = 0x7f070015;
    public static final int mood_delete = 0x7f070016;
    public static final int mood_hide = 0x7f070017;
    public static final int notice_empty_myFavorate = 0x7f070010;
    public static final int notice_empty_refresh = 0x7f07000e;
    public static final int tab_address_book = 0x7f07000b;
    public static final int tab_baby = 0x7f07000d;
    public static final int tab_classmood = 0x7f070008;
    public static final int tab_cloud_oa = 0x7f07000a;
    public static final int tab_more = 0x7f07000c;
    public static final int tab_msg = 0x7f070009;
    public static final int toast_mobile_failed = 0x7f070006;
    public static final int user_cancel = 0x7f070013;
    public static final int user_confirm = 0x7f070014;
    public static final int user_help = 0x7f07000f;
}
