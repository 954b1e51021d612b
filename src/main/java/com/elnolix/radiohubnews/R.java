package com.elnolix.radiohubnews;

public final class R {
    public static final class array {
        public static final int pref_default_resolution_list_titles = 2131361792;
        public static final int pref_default_resolution_list_values = 2131361793;
    }

    public static final class attr {
        public static final int cropImageStyle = 2130771968;
        public static final int highlightColor = 2130771969;
        public static final int showHandles = 2130771971;
        public static final int showThirds = 2130771970;
    }

    public static final class color {
        public static final int border = 2131099663;
        public static final int crop__button_bar = 2131099648;
        public static final int crop__button_text = 2131099649;
        public static final int crop__preview_mask = 2131099652;
        public static final int crop__selector_focused = 2131099651;
        public static final int crop__selector_pressed = 2131099650;
        public static final int focus = 2131099657;
        public static final int holo_blue_light = 2131099653;
        public static final int no_focus = 2131099656;
        public static final int post_failed = 2131099661;
        public static final int post_failed_border = 2131099662;
        public static final int post_success = 2131099659;
        public static final int post_success_border = 2131099660;
        public static final int preview_mask = 2131099658;
        public static final int red = 2131099654;
        public static final int silver = 2131099655;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165185;
        public static final int activity_vertical_margin = 2131165186;
        public static final int crop__bar_height = 2131165184;
        public static final int title_bar_size = 2131165187;
    }

    public static final class drawable {
        public static final int button_cancel = 2130837504;
        public static final int button_logo = 2130837505;
        public static final int button_settings = 2130837506;
        public static final int button_share = 2130837507;
        public static final int crop__divider = 2130837508;
        public static final int crop__ic_cancel = 2130837509;
        public static final int crop__ic_done = 2130837510;
        public static final int crop__selectable_background = 2130837511;
        public static final int crop__texture = 2130837512;
        public static final int crop__tile = 2130837513;
        public static final int edit_background = 2130837514;
        public static final int ic_launcher = 2130837515;
        public static final int mesh = 2130837516;
        public static final int photo = 2130837517;
        public static final int post_failed = 2130837518;
        public static final int post_succeeded = 2130837519;
        public static final int rounded_background = 2130837520;
        public static final int rounded_focus = 2130837521;
        public static final int rounded_no_focus = 2130837522;
        public static final int settings = 2130837523;
        public static final int settings_selected = 2130837524;
        public static final int title = 2130837525;
    }

    public static final class id {
        public static final int action_bug_report = 2131492900;
        public static final int action_more_info = 2131492901;
        public static final int action_pick_camera = 2131492897;
        public static final int action_pick_gallery = 2131492898;
        public static final int action_settings = 2131492899;
        public static final int always = 2131492864;
        public static final int btn_cancel = 2131492891;
        public static final int btn_done = 2131492892;
        public static final int button_cancel = 2131492883;
        public static final int button_ok = 2131492884;
        public static final int changing = 2131492865;
        public static final int crop_image = 2131492889;
        public static final int crop_resolution = 2131492890;
        public static final int done_cancel_bar = 2131492888;
        public static final int edit_headline = 2131492881;
        public static final int edit_text = 2131492882;
        public static final int image = 2131492894;
        public static final int image_capture = 2131492868;
        public static final int image_logo = 2131492887;
        public static final int image_mask_bottom = 2131492870;
        public static final int image_mask_left = 2131492871;
        public static final int image_mask_right = 2131492872;
        public static final int image_mask_top = 2131492869;
        public static final int image_mesh = 2131492876;
        public static final int image_preview = 2131492879;
        public static final int layout_buttons = 2131492878;
        public static final int layout_failed_root = 2131492893;
        public static final int layout_logo = 2131492885;
        public static final int layout_main = 2131492875;
        public static final int layout_success_root = 2131492896;
        public static final int layout_text_fields = 2131492880;
        public static final int never = 2131492866;
        public static final int scroll_main = 2131492877;
        public static final int surface_preview = 2131492867;
        public static final int text = 2131492895;
        public static final int text_create = 2131492886;
        public static final int text_resolution = 2131492873;
        public static final int text_zoom = 2131492874;
    }

    public static final class layout {
        public static final int activity_capture = 2130903040;
        public static final int activity_main = 2130903041;
        public static final int crop__activity_crop = 2130903042;
        public static final int crop__layout_done_cancel = 2130903043;
        public static final int toast_failed = 2130903044;
        public static final int toast_success = 2130903045;
    }

    public static final class menu {
        public static final int image_menu = 2131427328;
        public static final int main = 2131427329;
    }

    public static final class raw {
        public static final int rhkeystore = 2131034112;
    }

    public static final class string {
        public static final int action_bug_report = 2131230741;
        public static final int action_more_info = 2131230742;
        public static final int action_pick_camera = 2131230751;
        public static final int action_pick_gallery = 2131230752;
        public static final int action_settings = 2131230726;
        public static final int app_name = 2131230725;
        public static final int button_cancel = 2131230732;
        public static final int button_share = 2131230731;
        public static final int content_background = 2131230748;
        public static final int content_capture_button = 2131230733;
        public static final int content_logo = 2131230749;
        public static final int content_services = 2131230747;
        public static final int crash_toast_text = 2131230740;
        public static final int crop__cancel = 2131230724;
        public static final int crop__done = 2131230723;
        public static final int crop__pick_error = 2131230722;
        public static final int crop__saving = 2131230720;
        public static final int crop__wait = 2131230721;
        public static final int link_more_info = 2131230743;
        public static final int none = 2131230739;
        public static final int post_error = 2131230734;
        public static final int post_error_unknown = 2131230735;
        public static final int post_succes = 2131230736;
        public static final int pref_header_general = 2131230755;
        public static final int pref_ringtone_silent = 2131230759;
        public static final int pref_title_api_key = 2131230756;
        public static final int pref_title_default_resolution = 2131230758;
        public static final int pref_title_station_id = 2131230757;
        public static final int rhkeystore_password = 2131230750;
        public static final int text_200x200 = 2131230737;
        public static final int text_320x190 = 2131230753;
        public static final int text_320x240 = 2131230738;
        public static final int text_create_news = 2131230728;
        public static final int text_headline = 2131230729;
        public static final int text_must_set_api_key = 2131230745;
        public static final int text_text = 2131230730;
        public static final int text_zoom = 2131230746;
        public static final int title_activity_capture = 2131230727;
        public static final int title_activity_settings = 2131230754;
        public static final int title_must_set_api_key = 2131230744;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296262;
        public static final int AppBaseTheme_ActionBarStyle = 2131296265;
        public static final int AppBaseTheme_ActionBar_TitleTextStyle = 2131296266;
        public static final int AppBaseTheme_ButtonOverflow = 2131296264;
        public static final int AppTheme = 2131296263;
        public static final int Crop = 2131296256;
        public static final int Crop_ActionButton = 2131296258;
        public static final int Crop_ActionButtonText = 2131296259;
        public static final int Crop_ActionButtonText_Cancel = 2131296261;
        public static final int Crop_ActionButtonText_Done = 2131296260;
        public static final int Crop_DoneCancelBar = 2131296257;
    }

    public static final class styleable {
        public static final int CropImageView_highlightColor = 0;
        public static final int CropImageView_showHandles = 2;
        public static final int CropImageView_showThirds = 1;
        public static final int[] CropImageView = {R.attr.highlightColor, R.attr.showThirds, R.attr.showHandles};
    }

    public static final class xml {
        public static final int pref_general = 2130968576;
        public static final int pref_headers = 2130968577;
    }
}
