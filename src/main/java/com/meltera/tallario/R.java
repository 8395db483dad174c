package com.meltera.tallario;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int icon_close = 2131231173;

        private drawable() {
        }
    }

    public static final class id {
        public static final int auth_btn = 2131362128;
        public static final int btn_close = 2131362377;
        public static final int et_number = 2131363190;
        public static final int phone = 2131365446;
        public static final int tv_title = 2131367062;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_message = 2131558481;
        public static final int custom_port_dialog_action_bar = 2131558673;

        private layout() {
        }
    }

    public static final class string {
        public static final int switch_msg = 2131887574;

        private string() {
        }
    }
}
