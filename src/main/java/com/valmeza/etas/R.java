package com.valmeza.etas;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int cycle_7 = 2132148266;
        public static final int dialog_payview_in = 2132148275;
        public static final int dialog_payview_out = 2132148276;
        public static final int face_auth_anim = 2132148289;
        public static final int shake = 2132148337;
        public static final int wrong_prompt_animation = 2132148352;

        private anim() {
        }
    }

    public static final class attr {
        public static final int backgroundColor = 2130968688;
        public static final int backgroundRadius = 2130968696;
        public static final int backgroundStrokeWidth = 2130968699;
        public static final int backgroundStyle = 2130968700;
        public static final int divisionLineColor = 2130968996;
        public static final int divisionLineStrokeWidth = 2130968997;
        public static final int gesture_grid_size = 2130969173;
        public static final int gesture_indicator_circle_radius = 2130969174;
        public static final int gesture_indicator_default_color = 2130969175;
        public static final int gesture_indicator_grid_size = 2130969176;
        public static final int gesture_indicator_prompt_color = 2130969177;
        public static final int inner_circle_radius_rate = 2130969244;
        public static final int outer_circle_border_width = 2130969602;
        public static final int passwordColor = 2130969619;
        public static final int passwordNumber = 2130969620;
        public static final int passwordRadius = 2130969621;
        public static final int path_in_circle = 2130969628;
        public static final int path_width_rate = 2130969630;
        public static final int select_inner_circle_color = 2130970174;
        public static final int select_outer_circle_border_color = 2130970175;
        public static final int select_outer_circle_color = 2130970176;
        public static final int unselect_inner_circle_color = 2130970651;
        public static final int unselect_outer_circle_border_color = 2130970652;
        public static final int unselect_outer_circle_color = 2130970653;
        public static final int wrong_inner_circle_color = 2130970700;
        public static final int wrong_outer_circle_border_color = 2130970701;
        public static final int wrong_outer_circle_color = 2130970702;

        private attr() {
        }
    }

    public static final class color {
        public static final int BackgroundColor = 2131099648;
        public static final int circle_password_background = 2131099730;
        public static final int circle_password_color = 2131099731;
        public static final int colorAccent = 2131099732;
        public static final int colorGray = 2131099733;
        public static final int colorNavItemUnselected = 2131099735;
        public static final int colorPrimary = 2131099736;
        public static final int colorPrimaryDark = 2131099737;
        public static final int colorWhite = 2131099740;
        public static final int gesture_indicator_default_color = 2131099955;
        public static final int gesture_indicator_prompt_color = 2131099956;
        public static final int gesture_normal_prompt_text_color = 2131099957;
        public static final int gesture_repaint_prompt_text_color = 2131099958;
        public static final int gesture_select_inner_circle_color = 2131099959;
        public static final int gesture_select_outer_circle_border_color = 2131099960;
        public static final int gesture_select_outer_circle_color = 2131099961;
        public static final int gesture_unselect_inner_circle_color = 2131099962;
        public static final int gesture_unselect_outer_circle_border_color = 2131099963;
        public static final int gesture_unselect_outer_circle_color = 2131099964;
        public static final int gesture_wrong_inner_circle_color = 2131099965;
        public static final int gesture_wrong_outer_circle_border_color = 2131099966;
        public static final int gesture_wrong_outer_circle_color = 2131099967;
        public static final int gesture_wrong_prompt_text_color = 2131099968;
        public static final int ifaa_bule = 2131099974;
        public static final int ifaa_ccc = 2131099975;
        public static final int ifaa_gray_color = 2131099976;
        public static final int keyboard_background = 2131099978;
        public static final int keyboard_del_key_normal_color = 2131099979;
        public static final int keyboard_del_key_press_color = 2131099980;
        public static final int keyboard_empty_key_normal_color = 2131099981;
        public static final int keyboard_normal_color = 2131099982;
        public static final int keyboard_press_color = 2131099983;
        public static final int keyboard_text_color = 2131099984;
        public static final int pin_enroll_confirm_prompt_text_color = 2131100098;
        public static final int pin_enroll_normal_prompt_text_color = 2131100099;
        public static final int pin_modify_normal_promp_text_color = 2131100100;
        public static final int pin_verify_normal_prompt_text_color = 2131100101;
        public static final int pin_verify_title_text_color = 2131100102;
        public static final int pin_wrong_prompt_text_color = 2131100103;
        public static final int rect_password_background = 2131100162;
        public static final int rect_password_color = 2131100163;
        public static final int rect_password_division_line = 2131100164;
        public static final int title_back_btn_text_color = 2131100452;
        public static final int title_background_color = 2131100453;
        public static final int title_text_color = 2131100455;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165267;
        public static final int circle_password_radius = 2131165281;
        public static final int enrolled_password_prompt_margin_bottom = 2131165349;
        public static final int enrolled_password_prompt_margin_top = 2131165350;
        public static final int enrolled_password_prompt_text_size = 2131165351;
        public static final int enrolled_password_text_size = 2131165352;
        public static final int enrolled_password_wrong_prompt_margin_top = 2131165353;
        public static final int enrolled_password_wrong_prompt_text_size = 2131165354;
        public static final int gesture_linkage_circle_radius = 2131165394;
        public static final int gesture_lock_margin = 2131165395;
        public static final int gesture_lock_outer_circle_border_width = 2131165396;
        public static final int gesture_prompt_icon_height = 2131165397;
        public static final int gesture_prompt_icon_width = 2131165398;
        public static final int gesture_prompt_text_margin_top = 2131165399;
        public static final int gesture_prompt_text_size = 2131165400;
        public static final int gesture_repaint_margin_bottom = 2131165401;
        public static final int gesture_repaint_text_size = 2131165402;
        public static final int provided_password_layout_margin_bottom = 2131165707;
        public static final int provided_password_layout_margin_top = 2131165708;
        public static final int provided_password_prompt_margin_bottom = 2131165709;
        public static final int provided_password_prompt_text_size = 2131165710;
        public static final int rect_password_background_radius = 2131165732;
        public static final int rect_password_background_stroke_width = 2131165733;
        public static final int rect_password_division_line_stroke_width = 2131165734;
        public static final int rect_password_radius = 2131165735;
        public static final int title_back_btn_height = 2131167783;
        public static final int title_back_btn_width = 2131167784;
        public static final int title_text_size = 2131167785;
        public static final int verify_password_normal_prompt_margin_bottom = 2131167817;
        public static final int verify_password_normal_prompt_text_size = 2131167818;
        public static final int verify_password_text_size = 2131167819;
        public static final int verify_password_title_icon_height = 2131167820;
        public static final int verify_password_title_icon_margin_bottom = 2131167821;
        public static final int verify_password_title_icon_margin_top = 2131167822;
        public static final int verify_password_title_icon_width = 2131167823;
        public static final int verify_password_title_margin_bottom = 2131167824;
        public static final int verify_password_title_text_size = 2131167825;
        public static final int verify_password_wrong_prompt_margin_bottom = 2131167826;
        public static final int verify_password_wrong_prompt_margin_top = 2131167827;
        public static final int verify_password_wrong_prompt_text_size = 2131167828;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int face_background = 2131231043;
        public static final int keyboard_del_btn = 2131231315;
        public static final int keyboard_key_btn = 2131231316;
        public static final int title_back_btn = 2131231823;

        private drawable() {
        }
    }

    public static final class id {
        public static final int dialog_title_image = 2131363012;
        public static final int enrolled_password = 2131363166;
        public static final int enrolled_password_layout = 2131363167;
        public static final int enrolled_password_normal_prompt = 2131363168;
        public static final int face_image = 2131363289;
        public static final int fpdialog = 2131363609;
        public static final int gesture_lock_view_group_lock_on = 2131363669;
        public static final int head_icon = 2131363777;
        public static final int keyboardView = 2131364418;
        public static final int keyborad = 2131364426;
        public static final int linkage_group = 2131364682;
        public static final int ll = 2131364710;
        public static final int ll_face_auth = 2131364823;
        public static final int ll_fallback = 2131364824;
        public static final int lo_fallback = 2131364943;
        public static final int provided_password = 2131365605;
        public static final int provided_password_normal_prompt = 2131365606;
        public static final int rl = 2131365759;
        public static final int success_view = 2131366294;
        public static final int textDialog_title = 2131366424;
        public static final int titleBack = 2131366502;
        public static final int titleLayout = 2131366504;
        public static final int titleView = 2131366506;
        public static final int tvPoweredByIfaa = 2131366688;
        public static final int tv_cancle = 2131366761;
        public static final int tv_fallback = 2131366816;
        public static final int tv_fpCancel = 2131366827;
        public static final int tv_prompt_lock_on = 2131366974;
        public static final int tv_prompt_repaint = 2131366975;
        public static final int tv_reasion_title = 2131366990;
        public static final int verify_password = 2131367307;
        public static final int verify_password_normal_prompt = 2131367308;
        public static final int verify_password_title = 2131367309;
        public static final int wrong_password_prompt = 2131367533;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_face_auth = 2131558455;
        public static final int activity_gesture_lock = 2131558461;
        public static final int activity_keyboard = 2131558470;
        public static final int activity_pin_auth = 2131558492;
        public static final int activity_pin_setting = 2131558493;
        public static final int activity_title = 2131558522;
        public static final int fingerprintauth = 2131558756;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int back = 2131689506;
        public static final int back_pressed = 2131689507;
        public static final int etas_fingerprint = 2131689644;
        public static final int etas_fingerprint3 = 2131689645;
        public static final int etas_fp_auth_backgroud = 2131689646;
        public static final int etas_fp_auth_backgroud_1 = 2131689647;
        public static final int face = 2131689654;
        public static final int gesture_head_icon = 2131689663;
        public static final int keyboard_del_key = 2131690176;
        public static final int pin_lock_icon = 2131690255;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int CommonDemo = 2131886080;
        public static final int IFAA = 2131886083;
        public static final int RXJAVA_Demo = 2131886086;
        public static final int Update = 2131886087;
        public static final int app_name = 2131886167;
        public static final int app_version = 2131886169;
        public static final int auth_fallback_title = 2131886188;
        public static final int auth_reasion_title = 2131886189;
        public static final int authenticator = 2131886190;
        public static final int cleanToken = 2131886254;
        public static final int deregister = 2131886364;
        public static final int deviceID = 2131886370;
        public static final int enroll = 2131886415;
        public static final int exit = 2131886429;
        public static final int gesture_enroll_confirm_lock_prompt = 2131886537;
        public static final int gesture_enroll_failed_prompt = 2131886538;
        public static final int gesture_enroll_incompatible_lock_prompt = 2131886539;
        public static final int gesture_enroll_lock_failed_prompt = 2131886540;
        public static final int gesture_enroll_normal_prompt = 2131886541;
        public static final int gesture_enroll_repaint_prompt = 2131886542;
        public static final int gesture_enroll_success_prompt = 2131886543;
        public static final int gesture_enroll_title = 2131886544;
        public static final int gesture_handle_lock_prompt = 2131886545;
        public static final int gesture_handle_missing_prompt = 2131886546;
        public static final int gesture_verify_failed_prompt = 2131886547;
        public static final int gesture_verify_retry_prompt = 2131886548;
        public static final int gesture_verify_success_prompt = 2131886549;
        public static final int gesture_verify_title = 2131886550;
        public static final int getAppID = 2131886551;
        public static final int getAuthData = 2131886552;
        public static final int getDeviceID = 2131886553;
        public static final int getToken = 2131886554;
        public static final int hasEnrolled = 2131886565;
        public static final int ifaaCheckStatus = 2131886598;
        public static final int ifaa_again = 2131886599;
        public static final int ifaa_cancel = 2131886600;
        public static final int ifaa_dialog_title = 2131886601;
        public static final int ifaa_face_authentication_failed = 2131886602;
        public static final int ifaa_face_authentication_succeeded = 2131886603;
        public static final int ifaa_face_authentication_timeout = 2131886604;
        public static final int ifaa_face_dialog_title = 2131886605;
        public static final int ifaa_face_verify_locked = 2131886606;
        public static final int ifaa_input = 2131886607;
        public static final int ifaa_pwd = 2131886608;
        public static final int isIFAASupport = 2131886623;
        public static final int isSupportIFAA = 2131886624;
        public static final int pin_enroll_confirm_prompt = 2131886933;
        public static final int pin_enroll_failed_prompt = 2131886934;
        public static final int pin_enroll_incompatible_prompt = 2131886935;
        public static final int pin_enroll_normal_prompt = 2131886936;
        public static final int pin_enroll_success_prompt = 2131886937;
        public static final int pin_enroll_title = 2131886938;
        public static final int pin_handle_lock_prompt = 2131886939;
        public static final int pin_verify_failed_prompt = 2131886940;
        public static final int pin_verify_normal_prompt = 2131886941;
        public static final int pin_verify_prompt = 2131886942;
        public static final int pin_verify_retry_prompt = 2131886943;
        public static final int pin_verify_title = 2131886944;
        public static final int register = 2131887021;
        public static final int setIfaaOn = 2131887436;
        public static final int status = 2131887522;
        public static final int title = 2131887593;
        public static final int touchServer = 2131887609;
        public static final int usingGateWay = 2131887684;
        public static final int verify_cancel = 2131887685;
        public static final int verify_faile = 2131887686;
        public static final int verify_not_match = 2131887687;
        public static final int verify_success = 2131887688;
        public static final int verify_timeout = 2131887689;

        private string() {
        }
    }

    public static final class style {
        public static final int TransparentTheme = 2131952296;
        public static final int TransparentThemeWhite = 2131952297;
        public static final int dialog_open_animation = 2131952520;
        public static final int dialog_pay_theme = 2131952521;
        public static final int dialogstyle = 2131952523;
        public static final int ifaa_TransparentTheme = 2131952527;

        private style() {
        }
    }

    public static final class styleable {
        public static final int GestureIndicatorGroup_gesture_indicator_circle_radius = 0;
        public static final int GestureIndicatorGroup_gesture_indicator_default_color = 1;
        public static final int GestureIndicatorGroup_gesture_indicator_grid_size = 2;
        public static final int GestureIndicatorGroup_gesture_indicator_prompt_color = 3;
        public static final int GestureLockViewGroup_gesture_grid_size = 0;
        public static final int GestureLockViewGroup_inner_circle_radius_rate = 1;
        public static final int GestureLockViewGroup_outer_circle_border_width = 2;
        public static final int GestureLockViewGroup_path_in_circle = 3;
        public static final int GestureLockViewGroup_path_width_rate = 4;
        public static final int GestureLockViewGroup_select_inner_circle_color = 5;
        public static final int GestureLockViewGroup_select_outer_circle_border_color = 6;
        public static final int GestureLockViewGroup_select_outer_circle_color = 7;
        public static final int GestureLockViewGroup_unselect_inner_circle_color = 8;
        public static final int GestureLockViewGroup_unselect_outer_circle_border_color = 9;
        public static final int GestureLockViewGroup_unselect_outer_circle_color = 10;
        public static final int GestureLockViewGroup_wrong_inner_circle_color = 11;
        public static final int GestureLockViewGroup_wrong_outer_circle_border_color = 12;
        public static final int GestureLockViewGroup_wrong_outer_circle_color = 13;
        public static final int[] GestureIndicatorGroup = {
                2130969174, 2130969175, 2130969176, 2130969177
        };
        public static final int[] GestureLockViewGroup = {
                2130969173, 2130969244, 2130969602, 2130969628, 2130969630, 2130970174, 2130970175, 2130970176, 2130970651, 2130970652, 2130970653, 2130970700, 2130970701, 2130970702
        };
        public static final int PasswordEditText_backgroundColor = 0;
        public static final int PasswordEditText_backgroundRadius = 1;
        public static final int PasswordEditText_backgroundStrokeWidth = 2;
        public static final int PasswordEditText_backgroundStyle = 3;
        public static final int PasswordEditText_divisionLineColor = 4;
        public static final int PasswordEditText_divisionLineStrokeWidth = 5;
        public static final int PasswordEditText_passwordColor = 6;
        public static final int PasswordEditText_passwordNumber = 7;
        public static final int PasswordEditText_passwordRadius = 8;
        public static final int[] PasswordEditText = {
                2130968688, 2130968696, 2130968699, 2130968700, 2130968996, 2130968997, 2130969619, 2130969620, 2130969621
        };

        private styleable() {
        }
    }

    public static final class xml {
        public static final int keyboard_num = 2132082690;

        private xml() {
        }
    }
}
