package com.sellero.rjwhtea;

/**
 * Each value packs three fields. The top byte is the package (0x7f for this app), the next byte is
 * the resource type, and the low 16 bits are the entry index. Every layout here has type byte
 * 0x03, so only the low half differs. For example, act_main = 0x7f030015 is entry 0x15, which is
 * 21. These are compile-time constants, so callers inline the numbers. Any change here must match
 * the resource table packaged with the app, or inflate and setContentView will load the wrong
 * layout or fail to find it.
 */
public final class R$layout {
    /**
     * Entries start at 0x0000 and have no gaps. They follow the order the names sort in, so adding
     * or removing a layout moves the index of every name that sorts after it.
     */
    public static final int act_abou_us_view = 0x7f030000;
    public static final int act_add_baby_book = 0x7f030001;
    public static final int act_add_teacher_book = 0x7f030002;
    public static final int act_attendance_leave_layout = 0x7f030003;
    public static final int act_attendance_list_layout = 0x7f030004;
    public static final int act_baby_asign = 0x7f030005;
    public static final int act_baby_data = 0x7f030006;
    public static final int act_call_name = 0x7f030007;
    public static final int act_choose_photo_list_adapter = 0x7f030008;
    public static final int act_choose_photo_main = 0x7f030009;
    public static final int act_choose_photo_photolist = 0x7f03000a;
    public static final int act_create_baby_album = 0x7f03000b;
    public static final int act_create_new_sample = 0x7f03000c;
    public static final int act_create_oa_notify = 0x7f03000d;
    public static final int act_email_detail_view = 0x7f03000e;
    public static final int act_feed_back_view = 0x7f03000f;
    public static final int act_guide = 0x7f030010;
    public static final int act_home_helper_voice = 0x7f030011;
    public static final int act_latter_detail = 0x7f030012;
    public static final int act_leave_request_list = 0x7f030013;
    public static final int act_login = 0x7f030014;
    public static final int act_main = 0x7f030015;
    public static final int act_master_email = 0x7f030016;
    public static final int act_modify_head_img = 0x7f030017;
    public static final int act_mood_send_pic = 0x7f030018;
    public static final int act_mood_send_voice = 0x7f030019;
    public static final int act_my_baby_album_grid = 0x7f03001a;
    public static final int act_my_class_mood_view = 0x7f03001b;
    public static final int act_my_favorate_mood = 0x7f03001c;
    public static final int act_notify_msg_detail_view = 0x7f03001d;
    public static final int act_notify_setting = 0x7f03001e;
    public static final int act_oa_baby_album = 0x7f03001f;
    public static final int act_oa_baby_location = 0x7f030020;
    public static final int act_oa_class_table = 0x7f030021;
    public static final int act_oa_create_help_detail = 0x7f030022;
    public static final int act_oa_food_list = 0x7f030023;
    public static final int act_oa_help_detail = 0x7f030024;
    public static final int act_oa_home_helper = 0x7f030025;
    public static final int act_oa_notify = 0x7f030026;
    public static final int act_oa_notify_detail = 0x7f030027;
    public static final int act_oa_notify_send_target_grid = 0x7f030028;
    public static final int act_oa_parent_care = 0x7f030029;
    public static final int act_oa_use_home_help = 0x7f03002a;
    public static final int act_parent_school = 0x7f03002b;
    public static final int act_password_modify = 0x7f03002c;
    public static final int act_person_account_chat = 0x7f03002d;
    public static final int act_person_data = 0x7f03002e;
    public static final int act_person_data_profile = 0x7f03002f;
    public static final int act_person_setting = 0x7f030030;
    public static final int act_publish_account = 0x7f030031;
    public static final int act_punch_card = 0x7f030032;
    public static final int act_reg_pwd = 0x7f030033;
    public static final int act_select_pic_move_target = 0x7f030034;
    public static final int act_send_emai_master = 0x7f030035;
    public static final int act_splash = 0x7f030036;
    public static final int act_teacher_call_name = 0x7f030037;
    public static final int act_teacher_name_list = 0x7f030038;
    public static final int act_text_commen = 0x7f030039;
    public static final int act_upload_list = 0x7f03003a;
    public static final int act_use_help_view = 0x7f03003b;
    public static final int act_user_complete = 0x7f03003c;
    public static final int act_userdata_edit = 0x7f03003d;
    public static final int act_webview = 0x7f03003e;
    /**
     * act_webview comes before activity_title_view because '_' sorts before 'i'. Entry order
     * follows character order, not word meaning.
     */
    public static final int activity_title_view = 0x7f03003f;
    public static final int bg_home_help_bottom_dialog = 0x7f030040;
    public static final int bottombar = 0x7f030041;
    public static final int bottombar_btn = 0x7f030042;
    public static final int datedialog = 0x7f030043;
    public static final int dialog_voice_rcd_hint_window = 0x7f030044;
    public static final int expandable_list_group_show = 0x7f030045;
    public static final int fragment_address_book = 0x7f030046;
    public static final int fragment_baby = 0x7f030047;
    public static final int fragment_class_mood = 0x7f030048;
    public static final int fragment_cloud_oa = 0x7f030049;
    public static final int fragment_more = 0x7f03004a;
    public static final int fragment_msg = 0x7f03004b;
    public static final int fragment_notify_reader_list_layout = 0x7f03004c;
    public static final int grid_emos = 0x7f03004d;
    public static final int header_my_class_mood_list = 0x7f03004e;
    public static final int image_list = 0x7f03004f;
    public static final int image_pager_browse = 0x7f030050;
    public static final int item_address_book_data = 0x7f030051;
    public static final int item_address_book_tv = 0x7f030052;
    public static final int item_attendance_leave_list = 0x7f030053;
    public static final int item_baby_parent_phone = 0x7f030054;
    public static final int item_baby_parent_phone_dialog = 0x7f030055;
    public static final int item_chatting_msg_text_left = 0x7f030056;
    public static final int item_chatting_msg_text_right = 0x7f030057;
    public static final int item_choose_photo_listiamge_list = 0x7f030058;
    public static final int item_class_mood_content_view = 0x7f030059;
    public static final int item_class_mood_foodlist_view = 0x7f03005a;
    public static final int item_class_mood_schedule_view = 0x7f03005b;
    public static final int item_class_mood_view = 0x7f03005c;
    public static final int item_favorate_class_mood = 0x7f03005d;
    public static final int item_food_list_view = 0x7f03005e;
    public static final int item_grid_pic = 0x7f03005f;
    public static final int item_grid_send_target_view = 0x7f030060;
    public static final int item_mood_send_grid_pic = 0x7f030061;
    public static final int item_msg_contact_view = 0x7f030062;
    /**
     * The trailing underscore is part of the name, and code must spell it exactly this way.
     */
    public static final int item_my_attendance_list_ = 0x7f030063;
    public static final int item_oa_baby_album = 0x7f030064;
    public static final int item_oa_baby_location = 0x7f030065;
    public static final int item_oa_baby_select_album = 0x7f030066;
    public static final int item_oa_home_helper = 0x7f030067;
    public static final int item_oa_my_album_grid_view = 0x7f030068;
    public static final int item_oa_notify_list_view = 0x7f030069;
    public static final int item_oa_parent_care = 0x7f03006a;
    public static final int item_oa_use_sampe_view = 0x7f03006b;
    public static final int item_publish_account_view = 0x7f03006c;
    public static final int item_publish_notify_view = 0x7f03006d;
    public static final int item_simple_text_view = 0x7f03006e;
    public static final int item_teacher_class_info = 0x7f03006f;
    public static final int item_upload_list_view = 0x7f030070;
    public static final int item_use_help_list_view = 0x7f030071;
    public static final int item_yuanzhang_latter = 0x7f030072;
    public static final int more_operate_dialog = 0x7f030073;
    public static final int my_dialog_bottom_add_and_manage_pic_view = 0x7f030074;
    public static final int my_dialog_bottom_add_pic_view = 0x7f030075;
    public static final int my_dialog_bottom_class_list_view = 0x7f030076;
    public static final int my_dialog_bottom_delete_leave_view = 0x7f030077;
    public static final int my_dialog_bottom_input_view = 0x7f030078;
    public static final int my_dialog_call_number = 0x7f030079;
    public static final int my_dialog_call_number_check = 0x7f03007a;
    public static final int my_dialog_face_list = 0x7f03007b;
    public static final int my_dialog_is_sure_delete_pic = 0x7f03007c;
    public static final int my_dialog_modify_album_name_view = 0x7f03007d;
    public static final int my_dialog_mood_more_operate = 0x7f03007e;
    public static final int my_dialog_msg_delete = 0x7f03007f;
    public static final int my_dialog_select_sex_view = 0x7f030080;
    public static final int my_dialog_since_voice_view = 0x7f030081;
    public static final int my_dialog_update_check = 0x7f030082;
    public static final int my_dialog_voice_rcd_hint_window = 0x7f030083;
    public static final int my_loading_dialog = 0x7f030084;
    public static final int myprogressdialog = 0x7f030085;
    public static final int notification_version = 0x7f030086;
    public static final int pop_add_person_type_view = 0x7f030087;
    public static final int singleexpression = 0x7f030088;
    public static final int slide_view_merge = 0x7f030089;
    public static final int test_view = 0x7f03008a;
    public static final int view_baby_grid_view = 0x7f03008b;
    public static final int view_time_title = 0x7f03008c;
    /**
     * The last entry is 0x8d, so this type holds 142 layouts, numbered 0x00 through 0x8d.
     */
    public static final int widget_class_mood_top_view = 0x7f03008d;
}
