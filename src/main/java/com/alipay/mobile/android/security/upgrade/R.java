package com.alipay.mobile.android.security.upgrade;

public final class R {

    private R() {
    }

    public static final class attr {
        
public static final int mp_aliupgrade_dynamicTextSize=0x7f0403dd;
public static final int mp_aliupgrade_emojiMaxRenderLength=0x7f0403de;
public static final int mp_aliupgrade_emojiSize=0x7f0403df;
public static final int mp_aliupgrade_supportEmoji=0x7f0403e0;
public static final int mp_aliupgrade_supportEmotion=0x7f0403e1;
        private attr() {}
    }

    public static final class color {
        
public static final int colorLightGray=0x7f060056;
public static final int color_transparent=0x7f0600d8;
public static final int color_update_00aaee=0x7f0600d9;
public static final int color_update_108eea=0x7f0600da;
public static final int color_update_333333=0x7f0600db;
public static final int color_update_black=0x7f0600dc;
        private color() {}
    }

    public static final class dimen {
        
public static final int activity_horizontal_margin=0x7f070052;
public static final int activity_vertical_margin=0x7f070053;
        private dimen() {}
    }

    public static final class drawable {
        
public static final int retry_download_dialog_btn_bg_pressed=0x7f080311;
public static final int retry_download_dialog_btn_bg_selector=0x7f080312;
public static final int update_common_dialog_bg=0x7f08047d;
public static final int update_common_dialog_cancel_btn_bg_pressed=0x7f08047e;
public static final int update_common_dialog_cancel_btn_bg_selector=0x7f08047f;
public static final int update_common_dialog_confirm_btn_bg_pressed=0x7f080480;
public static final int update_common_dialog_confirm_btn_bg_selector=0x7f080481;
public static final int update_common_dialog_force_confirm_btn_bg_selector=0x7f080483;
public static final int update_common_dialog_force_confirm_btn_bg_pressed=0x7f080482;
public static final int update_dialog_icon=0x7f080484;
        private drawable() {}
    }

    public static final class id {
        
public static final int retry_dialog_cancel_btn_layout=0x7f0a0f62;
public static final int retry_dialog_cancel_btn_tv=0x7f0a0f63;
public static final int retry_dialog_confirm_btn_tv=0x7f0a0f64;
public static final int retry_dialog_content_tv=0x7f0a0f65;
public static final int retry_dialog_context_layout=0x7f0a0f66;
public static final int retry_dialog_title_layout=0x7f0a0f67;
public static final int retry_dialog_title_tv=0x7f0a0f68;
public static final int update_cancel_tv=0x7f0a153d;
public static final int update_confirm_tv=0x7f0a153e;
public static final int update_icon_iv=0x7f0a153f;
public static final int update_icon_ll=0x7f0a1540;
public static final int update_line_viewone=0x7f0a1541;
public static final int update_line_viewtwo=0x7f0a1542;
public static final int update_msg_ll=0x7f0a1544;
public static final int update_msg_scrollview=0x7f0a1545;
public static final int update_msg_tv=0x7f0a1546;
public static final int update_ll_bottom=0x7f0a1543;
public static final int update_title_tv=0x7f0a1548;
public static final int update_title_ll=0x7f0a1547;
        private id() {}
    }

    public static final class layout {
        
public static final int update_common_dialog=0x7f0d0335;
public static final int update_retry_dialog=0x7f0d0336;
        private layout() {}
    }

    public static final class string {
        
public static final int about_check_new_app=0x7f120025;
public static final int about_is_new_client=0x7f120026;
public static final int about_serve_system_business=0x7f120027;
public static final int about_silent_update_find_new_version=0x7f120028;
public static final int about_update_find_new_version=0x7f120029;
public static final int about_update_force_process=0x7f12002a;
public static final int about_update_next_time_to_choice=0x7f12002b;
public static final int about_update_now=0x7f12002c;
public static final int alipay_downloading_new_app=0x7f120043;
public static final int alipay_download=0x7f120042;
public static final int alipay_wallet=0x7f120044;
public static final int client_update_desc=0x7f1200b4;
public static final int exit_wallet=0x7f12015e;
public static final int openplatform_exdownload=0x7f120313;
public static final int openplatform_exdownload_finished=0x7f120314;
public static final int openplatform_exdownload_percent_title=0x7f120315;
public static final int openplatform_exdownloadservice_fail=0x7f120316;
public static final int openplatform_exdownloadservice_no=0x7f120317;
public static final int openplatform_exdownloadservice_quit=0x7f120318;
public static final int openplatform_exdownloadservice_yes=0x7f120319;
public static final int retry_download=0x7f1204c6;
public static final int retry_download_title=0x7f1204c7;
public static final int silent_update_default_desc=0x7f120583;
public static final int silent_update_find_new_version=0x7f120584;
public static final int silent_update_install=0x7f120585;
public static final int silent_update_next_time=0x7f120586;
public static final int update_cancel=0x7f120612;
public static final int update_fail_retry=0x7f120613;
public static final int update_fail_retry_title=0x7f120614;
public static final int upgrade_download_failed=0x7f120616;
        private string() {}
    }

    public static final class style {
        
public static final int mp_aliupgrade_text_light_gray_20=0x7f130392;
public static final int mp_aliupgrade_updateCommonDialogTheme=0x7f130393;
        private style() {}
    }

    public static final class styleable {
        
          /** Attributes that can be used with a mp_aliupgrade_emojiAttr.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #mp_aliupgrade_emojiAttr_mp_aliupgrade_dynamicTextSize mp_aliupgrade_dynamicTextSize}</code></td><td></td></tr>
           <tr><td><code>{@link #mp_aliupgrade_emojiAttr_mp_aliupgrade_emojiMaxRenderLength mp_aliupgrade_emojiMaxRenderLength}</code></td><td></td></tr>
           <tr><td><code>{@link #mp_aliupgrade_emojiAttr_mp_aliupgrade_emojiSize mp_aliupgrade_emojiSize}</code></td><td></td></tr>
           <tr><td><code>{@link #mp_aliupgrade_emojiAttr_mp_aliupgrade_supportEmoji mp_aliupgrade_supportEmoji}</code></td><td></td></tr>
           <tr><td><code>{@link #mp_aliupgrade_emojiAttr_mp_aliupgrade_supportEmotion mp_aliupgrade_supportEmotion}</code></td><td></td></tr>
           </table>
           @see #mp_aliupgrade_emojiAttr_mp_aliupgrade_dynamicTextSize
           @see #mp_aliupgrade_emojiAttr_mp_aliupgrade_emojiMaxRenderLength
           @see #mp_aliupgrade_emojiAttr_mp_aliupgrade_emojiSize
           @see #mp_aliupgrade_emojiAttr_mp_aliupgrade_supportEmoji
           @see #mp_aliupgrade_emojiAttr_mp_aliupgrade_supportEmotion
         */
        public static final int[] mp_aliupgrade_emojiAttr = {
            0x7f0403dd, 0x7f0403de, 0x7f0403df, 0x7f0403e0,
            0x7f0403e1
        };
        /**
          @attr name com.alipay.mobile.android.security.upgrade:mp_aliupgrade_dynamicTextSize
        */
        public static final int mp_aliupgrade_emojiAttr_mp_aliupgrade_dynamicTextSize = 0;
        /**
          @attr name com.alipay.mobile.android.security.upgrade:mp_aliupgrade_emojiMaxRenderLength
        */
        public static final int mp_aliupgrade_emojiAttr_mp_aliupgrade_emojiMaxRenderLength = 1;
        /**
          @attr name com.alipay.mobile.android.security.upgrade:mp_aliupgrade_emojiSize
        */
        public static final int mp_aliupgrade_emojiAttr_mp_aliupgrade_emojiSize = 2;
        /**
          @attr name com.alipay.mobile.android.security.upgrade:mp_aliupgrade_supportEmoji
        */
        public static final int mp_aliupgrade_emojiAttr_mp_aliupgrade_supportEmoji = 3;
        /**
          @attr name com.alipay.mobile.android.security.upgrade:mp_aliupgrade_supportEmotion
        */
        public static final int mp_aliupgrade_emojiAttr_mp_aliupgrade_supportEmotion = 4;
        private styleable() {}
    }
}
