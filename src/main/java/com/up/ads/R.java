package com.up.ads;

public final class R {
    public static final class style {
        public static final int Theme_NendAd_Interstitial=0x7f08000f;
        public static final int UpAlertDialogStyle=0x7f080012;
        public static final int UpDialogStyle=0x7f080013;
    }
    public static final class string {
        public static final int ad_app_key=0x7f040014;
        public static final int ad_apps_title=0x7f040015;
        public static final int ad_close_tip=0x7f040013;
        public static final int ad_exit_free=0x7f040016;
        public static final int ad_exit_game=0x7f040017;
        public static final int ad_exit_more=0x7f040018;
        public static final int ad_exit_no=0x7f040019;
        public static final int ad_exit_yes=0x7f04001a;
        public static final int ad_gdpr_accept=0x7f04001b;
        public static final int ad_gdpr_define=0x7f04001c;
        public static final int ad_gdpr_message=0x7f04001d;
        public static final int ad_inner_close=0x7f04001e;
        public static final int ad_inner_play=0x7f04001f;
    }
    public static final class layout {
        public static final int ad_activity_debug=0x7f030000;
        public static final int ad_activity_debug_explain=0x7f030001;
        public static final int ad_activity_debug_header=0x7f030002;
        public static final int ad_activity_debug_interstitial=0x7f030003;
        public static final int ad_activity_debug_video=0x7f030004;
        public static final int ad_activity_dialog=0x7f030005;
        public static final int ad_item_debug_ad_union=0x7f030006;
        public static final int ad_item_debug_log_view=0x7f030007;
        public static final int ad_play_fragment_debug=0x7f030008;
        public static final int ad_play_fragment_debug_item=0x7f030009;
        public static final int ad_sdk_fragment_debug=0x7f03000a;
        public static final int ad_sdk_fragment_debug_item=0x7f03000b;
        public static final int ad_view_icon_ads=0x7f03000c;
    }
    public static final class id {
        public static final int adUnionLayout=0x7f09001a;
        public static final int ad_debug_explain=0x7f09001c;
        public static final int ad_debug_header=0x7f090019;
        public static final int ad_debug_layout=0x7f090027;
        public static final int ad_debug_listView=0x7f090026;
        public static final int ad_debug_placement=0x7f090025;
        public static final int ad_debug_ready=0x7f090029;
        public static final int ad_debug_sdk=0x7f09002b;
        public static final int ad_debug_server=0x7f09002c;
        public static final int ad_debug_status=0x7f090014;
        public static final int ad_debug_title=0x7f090013;
        public static final int ad_debug_token=0x7f090028;
        public static final int ad_debug_union=0x7f09002a;
        public static final int ad_debug_viewpager=0x7f090015;
        public static final int ad_dialog_msg=0x7f09001d;
        public static final int ad_dialog_ok=0x7f09001e;
        public static final int ad_name=0x7f090022;
        public static final int ad_union_layout=0x7f09001f;
        public static final int ad_version=0x7f090023;
        public static final int iconButton=0x7f09002e;
        public static final int iconClickArea=0x7f09002d;
        public static final int iconGifImageView=0x7f090030;
        public static final int iconTitle=0x7f09002f;
        public static final int icon_ad_explain=0x7f090016;
        public static final int icon_ad_refresh=0x7f090018;
        public static final int icon_ad_state=0x7f090020;
        public static final int layout_ad_play=0x7f090021;
        public static final int logMessageLayout=0x7f09001b;
        public static final int log_message=0x7f090024;
        public static final int txt_ad_type=0x7f090017;
    }
    public static final class drawable {
        public static final int ad_dialog_bg=0x7f020000;
        public static final int ad_icon_approved=0x7f020001;
        public static final int ad_icon_error=0x7f020002;
        public static final int ad_icon_expand=0x7f020003;
        public static final int ad_icon_play_orange=0x7f020004;
        public static final int ad_icon_play_refresh=0x7f020005;
        public static final int ad_icon_play_unlink=0x7f020006;
        public static final int ad_icon_play_white=0x7f020007;
        public static final int ad_icon_question=0x7f020008;
        public static final int ad_icon_warning=0x7f020009;
        public static final int ad_view_coner=0x7f02000a;
    }
    public static final class color {
        public static final int ad_bg_color_green=0x7f070001;
        public static final int ad_inner_color_gray_dark=0x7f070002;
        public static final int ad_inner_color_gray_light=0x7f070003;
        public static final int ad_inner_color_line=0x7f070004;
        public static final int debug_color_gray=0x7f070015;
        public static final int debug_color_green=0x7f070016;
        public static final int debug_text_color_dark=0x7f070017;
        public static final int debug_text_color_gray=0x7f070018;
        public static final int debug_text_color_light=0x7f070019;
        public static final int debug_text_color_white=0x7f07001a;
    }
}
