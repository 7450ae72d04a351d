package com.fenlano.nexusvpn;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131099683;
        public static int ic_launcher_background = 2131099764;
        public static int premium_gold = 2131100421;
        public static int white = 2131100448;

        private color() {
        }
    }

    public static final class drawable {
        public static int baseline_account_circle_24 = 2131230845;
        public static int baseline_arrow_back_ios_24 = 2131230846;
        public static int baseline_arrow_forward_ios_24 = 2131230847;
        public static int baseline_menu_24 = 2131230848;
        public static int baseline_reload_24 = 2131230849;
        public static int border_bg = 2131230850;
        public static int connecting = 2131230878;
        public static int global = 2131230884;
        public static int ic_home = 2131230896;
        public static int ic_launcher_background = 2131230898;
        public static int ic_launcher_foreground = 2131230899;
        public static int ic_privacy_policy = 2131230914;
        public static int ic_server = 2131230917;
        public static int ic_terms_conditions = 2131230922;
        public static int key = 2131230924;
        public static int logo = 2131230925;
        public static int outline_account_circle_24 = 2131231000;
        public static int outline_arrow_downward_24 = 2131231001;
        public static int outline_arrow_upward_24 = 2131231002;
        public static int rounded_corner_background = 2131231003;
        public static int splash_background = 2131231004;
        public static int switch_off = 2131231005;
        public static int switch_on = 2131231006;
        public static int vpnoff = 2131231011;

        private drawable() {
        }
    }

    public static final class id {
        public static int accept = 2131296272;
        public static int animation_view = 2131296338;
        public static int bn_account = 2131296358;
        public static int bn_home = 2131296359;
        public static int bn_server = 2131296360;
        public static int bottomLayout = 2131296363;
        public static int bottom_navigation = 2131296364;
        public static int btn_forgot_password = 2131296374;
        public static int btn_go_to_login = 2131296375;
        public static int btn_logout = 2131296376;
        public static int btn_resend_otp = 2131296377;
        public static int btn_reset_submit = 2131296378;
        public static int btn_skip = 2131296379;
        public static int btn_submit = 2131296380;
        public static int btn_verify = 2131296381;
        public static int btnarea = 2131296382;
        public static int cntbtn = 2131296406;
        public static int data_container = 2131296425;
        public static int et_confirm_password = 2131296471;
        public static int et_email = 2131296472;
        public static int et_new_password = 2131296473;
        public static int et_password = 2131296474;
        public static int et_username = 2131296475;
        public static int fragment_container = 2131296493;
        public static int input_username_layout = 2131296526;
        public static int item_image = 2131296530;
        public static int item_title = 2131296531;
        public static int layout_guest = 2131296537;
        public static int layout_logged_in = 2131296538;
        public static int logo = 2131296548;
        public static int logovw = 2131296549;
        public static int lstv = 2131296551;
        public static int main = 2131296553;
        public static int monthly = 2131296588;
        public static int nav_view = 2131296614;
        public static int otp_input = 2131296653;
        public static int privacy = 2131296673;
        public static int reject = 2131296680;
        public static int reload = 2131296681;
        public static int search_view = 2131296713;
        public static int serverbtn = 2131296718;
        public static int tab_login = 2131296760;
        public static int tab_signup = 2131296761;
        public static int terms = 2131296775;
        public static int toolbar = 2131296797;
        public static int tv_countdown = 2131296812;
        public static int tv_download = 2131296813;
        public static int tv_duration = 2131296814;
        public static int tv_expiry = 2131296815;
        public static int tv_plan = 2131296816;
        public static int tv_resend = 2131296817;
        public static int tv_upload = 2131296818;
        public static int tvname = 2131296819;
        public static int tvstatus = 2131296820;
        public static int tvversion = 2131296821;
        public static int user_email_display = 2131296827;
        public static int user_name_display = 2131296828;
        public static int user_status_badge = 2131296829;
        public static int vw = 2131296842;
        public static int yearly = 2131296854;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_auth = 2131492892;
        public static int activity_main = 2131492893;
        public static int activity_otp = 2131492894;
        public static int activity_premium = 2131492895;
        public static int activity_privacy_policy = 2131492896;
        public static int activity_reset_password = 2131492897;
        public static int activity_splash = 2131492898;
        public static int activity_terms_condition = 2131492899;
        public static int fragment_account = 2131492920;
        public static int fragment_home = 2131492921;
        public static int fragment_server = 2131492922;
        public static int header = 2131492923;
        public static int server_layout = 2131492989;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131623936;
        public static int main_menu = 2131623937;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689473;
        public static int ic_launcher_foreground = 2131689474;
        public static int ic_launcher_round = 2131689475;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int connect_vpn = 2131820546;
        public static int vpn_animation = 2131820547;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131886144;
        public static int close_drawer = 2131886224;
        public static int hello_blank_fragment = 2131886375;
        public static int open_drawer = 2131886592;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_NexusVpn = 2131951736;
        public static int Theme_NexusVpn = 2131952246;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082689;
        public static int data_extraction_rules = 2132082691;

        private xml() {
        }
    }
}
