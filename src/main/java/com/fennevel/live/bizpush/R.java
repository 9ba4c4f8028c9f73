package com.fennevel.live.bizpush;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int action = 2131296321;
        public static final int allsize_textview = 2131296372;
        public static final int appsize_textview = 2131296393;
        public static final int cancel_bg = 2131296596;
        public static final int cancel_imageview = 2131296598;
        public static final int content_layout = 2131296717;
        public static final int content_textview = 2131296719;
        public static final int divider = 2131296829;
        public static final int download_info_progress = 2131296839;
        public static final int hms_message_text = 2131297255;
        public static final int hms_progress_bar = 2131297256;
        public static final int hms_progress_text = 2131297257;
        public static final int icon = 2131297323;
        public static final int line1 = 2131298062;
        public static final int name_layout = 2131298502;
        public static final int name_textview = 2131298503;
        public static final int push_big_bigtext_defaultView = 2131298757;
        public static final int push_big_bigview_defaultView = 2131298758;
        public static final int push_big_defaultView = 2131298759;
        public static final int push_big_notification = 2131298760;
        public static final int push_big_notification_content = 2131298761;
        public static final int push_big_notification_date = 2131298762;
        public static final int push_big_notification_icon = 2131298763;
        public static final int push_big_notification_icon2 = 2131298764;
        public static final int push_big_notification_title = 2131298765;
        public static final int push_big_pic_default_Content = 2131298766;
        public static final int push_big_text_notification_area = 2131298767;
        public static final int push_pure_bigview_banner = 2131298769;
        public static final int push_pure_bigview_expanded = 2131298770;
        public static final int right_btn = 2131298898;
        public static final int size_layout = 2131299224;
        public static final int status_bar_latest_event_content = 2131299302;
        public static final int text = 2131299386;
        public static final int title = 2131299487;
        public static final int version_layout = 2131300329;
        public static final int version_textview = 2131300330;
        public static final int third_app_dl_progressbar = 2131299444;
        public static final int third_app_dl_progress_text = 2131299443;
        public static final int third_app_warn_text = 2131299445;
        public static final int scroll_layout = 2131299098;
        public static final int geshu_id_back = 2131297122;
        public static final int geshu_id_save = 2131297127;
        public static final int geshu_id_title = 2131297128;
        public static final int geshu_id_markname = 2131297123;
        public static final int geshu_id_name = 2131297124;
        public static final int geshu_id_page1 = 2131297125;
        public static final int geshu_id_page2 = 2131297126;

        private id() {
        }
    }

    public static final class layout {
        public static final int push_expandable_big_image_notification = 2131493883;
        public static final int push_expandable_big_text_notification = 2131493884;
        public static final int push_pure_pic_notification = 2131493885;
        public static final int upsdk_app_dl_progress_dialog = 2131493937;
        public static final int upsdk_ota_update_view = 2131493938;
        public static final int hms_download_progress = 2131493192;
        public static final int hwpush_layout2 = 2131493197;
        public static final int geshu_activity_page = 2131493177;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int mz_push_notification_small_icon = 2131233771;
        public static final int push = 2131233936;
        public static final int push_small = 2131233937;
        public static final int upsdk_btn_emphasis_normal_layer = 2131234338;
        public static final int upsdk_cancel_bg = 2131234339;
        public static final int upsdk_cancel_normal = 2131234340;
        public static final int upsdk_cancel_pressed = 2131234341;
        public static final int upsdk_cancel_pressed_bg = 2131234342;
        public static final int upsdk_third_download_bg = 2131234343;
        public static final int upsdk_update_all_button = 2131234344;

        private drawable() {
        }
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131821227;

        private style() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131099935;
        public static final int emui_color_gray_10 = 2131099936;
        public static final int emui_color_gray_7 = 2131099937;
        public static final int upsdk_blue_text_007dff = 2131100286;
        public static final int upsdk_category_button_select_pressed = 2131100287;
        public static final int upsdk_white = 2131100288;

        private color() {
        }
    }

    public static final class raw {
        public static final int keep = 2131689480;

        private raw() {
        }
    }

    public static final class dimen {
        public static final int emui_master_body_2 = 2131165429;
        public static final int emui_master_subtitle = 2131165430;
        public static final int margin_l = 2131165466;
        public static final int margin_m = 2131165467;
        public static final int margin_xs = 2131165468;

        private dimen() {
        }
    }

    public static final class string {
        public static final int add_tag = 2131755065;
        public static final int app_name = 2131755086;
        public static final int unbind_alias = 2131755752;
        public static final int unbind_alias_error_alias_invalid = 2131755753;
        public static final int unbind_alias_error_cid_lost = 2131755754;
        public static final int unbind_alias_error_connect_lost = 2131755755;
        public static final int unbind_alias_error_frequency = 2131755756;
        public static final int unbind_alias_error_param_error = 2131755757;
        public static final int unbind_alias_error_request_filter = 2131755758;
        public static final int unbind_alias_error_sn_invalid = 2131755759;
        public static final int unbind_alias_success = 2131755760;
        public static final int unbind_alias_unknown_exception = 2131755761;
        public static final int bind_alias_error_alias_invalid = 2131755119;
        public static final int bind_alias_error_cid_lost = 2131755120;
        public static final int bind_alias_error_connect_lost = 2131755121;
        public static final int bind_alias_error_frequency = 2131755122;
        public static final int bind_alias_error_param_error = 2131755123;
        public static final int bind_alias_error_request_filter = 2131755124;
        public static final int bind_alias_error_sn_invalid = 2131755125;
        public static final int bind_alias_success = 2131755126;
        public static final int bind_alias_unknown_exception = 2131755127;
        public static final int upsdk_app_dl_installing = 2131755769;
        public static final int upsdk_app_download_info_new = 2131755770;
        public static final int upsdk_app_size = 2131755771;
        public static final int upsdk_app_version = 2131755772;
        public static final int upsdk_cancel = 2131755773;
        public static final int upsdk_checking_update_prompt = 2131755774;
        public static final int upsdk_choice_update = 2131755775;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131755776;
        public static final int upsdk_detail = 2131755777;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131755778;
        public static final int upsdk_install = 2131755779;
        public static final int upsdk_no_available_network_prompt_toast = 2131755780;
        public static final int upsdk_ota_app_name = 2131755781;
        public static final int upsdk_ota_cancel = 2131755782;
        public static final int upsdk_ota_force_cancel_new = 2131755783;
        public static final int upsdk_ota_notify_updatebtn = 2131755784;
        public static final int upsdk_ota_title = 2131755785;
        public static final int upsdk_storage_utils = 2131755786;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131755787;
        public static final int upsdk_third_app_dl_install_failed = 2131755788;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131755789;
        public static final int upsdk_update_check_no_new_version = 2131755790;
        public static final int upsdk_updating = 2131755791;
        public static final int hms_abort = 2131755314;
        public static final int hms_abort_message = 2131755315;
        public static final int hms_bindfaildlg_message = 2131755316;
        public static final int hms_bindfaildlg_title = 2131755317;
        public static final int hms_cancel = 2131755318;
        public static final int hms_check_failure = 2131755319;
        public static final int hms_check_no_update = 2131755320;
        public static final int hms_checking = 2131755321;
        public static final int hms_confirm = 2131755322;
        public static final int hms_download_failure = 2131755323;
        public static final int hms_download_no_space = 2131755324;
        public static final int hms_download_retry = 2131755325;
        public static final int hms_downloading = 2131755326;
        public static final int hms_downloading_loading = 2131755327;
        public static final int hms_downloading_new = 2131755328;
        public static final int hms_gamebox_name = 2131755329;
        public static final int hms_install = 2131755330;
        public static final int hms_install_message = 2131755331;
        public static final int hms_retry = 2131755332;
        public static final int hms_update = 2131755333;
        public static final int hms_update_message = 2131755334;
        public static final int hms_update_message_new = 2131755335;
        public static final int hms_update_title = 2131755336;
        public static final int add_tag_error_black_list = 2131755066;
        public static final int add_tag_error_count = 2131755067;
        public static final int add_tag_error_exceed = 2131755068;
        public static final int add_tag_error_frequency = 2131755069;
        public static final int add_tag_error_not_online = 2131755070;
        public static final int add_tag_error_null = 2131755071;
        public static final int add_tag_error_repeat = 2131755072;
        public static final int add_tag_error_unbind = 2131755073;
        public static final int add_tag_success = 2131755074;
        public static final int add_tag_unknown_exception = 2131755075;

        private string() {
        }
    }
}
