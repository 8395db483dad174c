package com.ralrobex.sensorsdata;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int sensors_analytics_debug_mode_cancel = 2131366023;
        public static final int sensors_analytics_debug_mode_message = 2131366024;
        public static final int sensors_analytics_debug_mode_only = 2131366025;
        public static final int sensors_analytics_debug_mode_title = 2131366026;
        public static final int sensors_analytics_debug_mode_track = 2131366027;
        public static final int sensors_analytics_loading = 2131366028;
        public static final int sensors_analytics_pairing_code = 2131366029;
        public static final int sensors_analytics_rotate_layout = 2131366030;
        public static final int sensors_analytics_tag_view_activity = 2131366031;
        public static final int sensors_analytics_tag_view_exposure_key = 2131366032;
        public static final int sensors_analytics_tag_view_fragment_name = 2131366033;
        public static final int sensors_analytics_tag_view_fragment_name2 = 2131366034;
        public static final int sensors_analytics_tag_view_id = 2131366035;
        public static final int sensors_analytics_tag_view_ignored = 2131366036;
        public static final int sensors_analytics_tag_view_keyboard = 2131366037;
        public static final int sensors_analytics_tag_view_onclick_timestamp = 2131366038;
        public static final int sensors_analytics_tag_view_properties = 2131366039;
        public static final int sensors_analytics_tag_view_rn_key = 2131366040;
        public static final int sensors_analytics_tag_view_value = 2131366041;
        public static final int sensors_analytics_tag_view_webview = 2131366042;
        public static final int sensors_analytics_tag_view_webview_visual = 2131366043;
        public static final int sensors_analytics_verification_code_title = 2131366044;
        public static final int sensorsdata_analytics_loading_image1 = 2131366045;
        public static final int sensorsdata_analytics_loading_image2 = 2131366046;
        public static final int sensorsdata_analytics_loading_image3 = 2131366047;
        public static final int sensorsdata_analytics_loading_image4 = 2131366048;
    }

    public static final class layout {
        private layout() {}

        public static final int sensors_analytics_debug_mode_dialog_content = 2131559178;
        public static final int sensors_analytics_dialog_loading = 2131559179;
        public static final int sensors_analytics_verification_code = 2131559180;
    }

    public static final class string {
        private string() {}

        public static final int sensors_analytics_ad_channel = 2131887338;
        public static final int sensors_analytics_ad_create_link_callback_missing = 2131887339;
        public static final int sensors_analytics_ad_create_link_channel_name_missing = 2131887340;
        public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 2131887341;
        public static final int sensors_analytics_ad_create_link_custom_url_error = 2131887342;
        public static final int sensors_analytics_ad_create_link_no_network = 2131887343;
        public static final int sensors_analytics_ad_create_link_response_data_error = 2131887344;
        public static final int sensors_analytics_ad_create_link_success = 2131887345;
        public static final int sensors_analytics_ad_create_link_template_id_missing = 2131887346;
        public static final int sensors_analytics_ad_create_link_token_missing = 2131887347;
        public static final int sensors_analytics_ad_dialog_activate = 2131887348;
        public static final int sensors_analytics_ad_dialog_cancel = 2131887349;
        public static final int sensors_analytics_ad_dialog_content = 2131887350;
        public static final int sensors_analytics_ad_dialog_ok = 2131887351;
        public static final int sensors_analytics_ad_dialog_starting = 2131887352;
        public static final int sensors_analytics_ad_dialog_title = 2131887353;
        public static final int sensors_analytics_ad_error_debug_fail_content = 2131887354;
        public static final int sensors_analytics_ad_error_debug_fail_title = 2131887355;
        public static final int sensors_analytics_ad_error_network = 2131887356;
        public static final int sensors_analytics_ad_error_project = 2131887357;
        public static final int sensors_analytics_ad_error_request = 2131887358;
        public static final int sensors_analytics_ad_error_retry = 2131887359;
        public static final int sensors_analytics_ad_error_url = 2131887360;
        public static final int sensors_analytics_ad_error_whitelist = 2131887361;
        public static final int sensors_analytics_ad_listener = 2131887362;
        public static final int sensors_analytics_ad_whitelist_platform_error = 2131887363;
        public static final int sensors_analytics_ad_whitelist_project_error = 2131887364;
        public static final int sensors_analytics_ad_whitelist_request_falied = 2131887365;
        public static final int sensors_analytics_ad_whitelist_request_success = 2131887366;
        public static final int sensors_analytics_common_cancel = 2131887367;
        public static final int sensors_analytics_common_continue = 2131887368;
        public static final int sensors_analytics_common_no = 2131887369;
        public static final int sensors_analytics_common_ok = 2131887370;
        public static final int sensors_analytics_common_title = 2131887371;
        public static final int sensors_analytics_debug_and_track = 2131887372;
        public static final int sensors_analytics_debug_name_default = 2131887373;
        public static final int sensors_analytics_debug_name_only = 2131887374;
        public static final int sensors_analytics_debug_name_track = 2131887375;
        public static final int sensors_analytics_debug_only = 2131887376;
        public static final int sensors_analytics_debug_tip_off = 2131887377;
        public static final int sensors_analytics_debug_tip_only = 2131887378;
        public static final int sensors_analytics_debug_tip_track = 2131887379;
        public static final int sensors_analytics_debug_view_title = 2131887380;
        public static final int sensors_analytics_encrypt_disable = 2131887381;
        public static final int sensors_analytics_encrypt_fail = 2131887382;
        public static final int sensors_analytics_encrypt_key_null = 2131887383;
        public static final int sensors_analytics_encrypt_pass = 2131887384;
        public static final int sensors_analytics_encrypt_sdk_fail = 2131887385;
        public static final int sensors_analytics_encrypt_verify_fail_type = 2131887386;
        public static final int sensors_analytics_encrypt_verify_fail_version = 2131887387;
        public static final int sensors_analytics_heatmap = 2131887388;
        public static final int sensors_analytics_heatmap_dialog_error = 2131887389;
        public static final int sensors_analytics_heatmap_mobile_name = 2131887390;
        public static final int sensors_analytics_heatmap_network_fail = 2131887391;
        public static final int sensors_analytics_heatmap_sdk_fail = 2131887392;
        public static final int sensors_analytics_heatmap_wifi_name = 2131887393;
        public static final int sensors_analytics_popwindow_fail = 2131887394;
        public static final int sensors_analytics_remote_config = 2131887395;
        public static final int sensors_analytics_remote_fail = 2131887396;
        public static final int sensors_analytics_remote_other_error = 2131887397;
        public static final int sensors_analytics_remote_succeed = 2131887398;
        public static final int sensors_analytics_remote_tip_error_appid = 2131887399;
        public static final int sensors_analytics_remote_tip_error_disable_network = 2131887400;
        public static final int sensors_analytics_remote_tip_error_disable_remote = 2131887401;
        public static final int sensors_analytics_remote_tip_error_network = 2131887402;
        public static final int sensors_analytics_remote_tip_error_os = 2131887403;
        public static final int sensors_analytics_remote_tip_error_project = 2131887404;
        public static final int sensors_analytics_remote_tip_error_qrcode = 2131887405;
        public static final int sensors_analytics_remote_version_error = 2131887406;
        public static final int sensors_analytics_remote_version_tip = 2131887407;
        public static final int sensors_analytics_visual = 2131887408;
        public static final int sensors_analytics_visual_appid_error = 2131887409;
        public static final int sensors_analytics_visual_cache_error = 2131887410;
        public static final int sensors_analytics_visual_cache_no_property_error = 2131887411;
        public static final int sensors_analytics_visual_code_loading = 2131887412;
        public static final int sensors_analytics_visual_code_title = 2131887413;
        public static final int sensors_analytics_visual_config_error = 2131887414;
        public static final int sensors_analytics_visual_dialog_error = 2131887415;
        public static final int sensors_analytics_visual_event_error = 2131887416;
        public static final int sensors_analytics_visual_getProperty_error = 2131887417;
        public static final int sensors_analytics_visual_heatmap_sdk_fail = 2131887418;
        public static final int sensors_analytics_visual_mobile_name = 2131887419;
        public static final int sensors_analytics_visual_network_fail = 2131887420;
        public static final int sensors_analytics_visual_other_error = 2131887421;
        public static final int sensors_analytics_visual_parseProperty_error = 2131887422;
        public static final int sensors_analytics_visual_property_error = 2131887423;
        public static final int sensors_analytics_visual_property_switch_error = 2131887424;
        public static final int sensors_analytics_visual_regex_error = 2131887425;
        public static final int sensors_analytics_visual_sa_flutter_error = 2131887426;
        public static final int sensors_analytics_visual_sa_h5 = 2131887427;
        public static final int sensors_analytics_visual_sa_h5_error = 2131887428;
        public static final int sensors_analytics_visual_sa_h5_error_link = 2131887429;
        public static final int sensors_analytics_visual_sdk_fail = 2131887430;
        public static final int sensors_analytics_visual_switch_error = 2131887431;
        public static final int sensors_analytics_visual_wifi_name = 2131887432;
    }
}
