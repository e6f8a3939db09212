package com.zentebex.mobilehelper;

public final class R {
    public static final class array {
        public static final int send_appdata_item=0x7f070005;
        public static final int send_emoji_item=0x7f070006;
        public static final int send_emoji_item_format=0x7f070007;
        public static final int send_file_item=0x7f070001;
        public static final int send_img_item=0x7f070000;
        public static final int send_music_item=0x7f070002;
        public static final int send_video_item=0x7f070003;
        public static final int send_webpage_item=0x7f070004;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040008;
        public static final int blue=0x7f040009;
        public static final int clear_color=0x7f040004;
        public static final int darkgrey=0x7f04000b;
        public static final int grey=0x7f04000a;
        public static final int indicator_bg_color=0x7f040003;
        public static final int lightgrey=0x7f04000d;
        public static final int lightransparent=0x7f04000f;
        public static final int navpage=0x7f040006;
        public static final int semitransparent=0x7f04000e;
        public static final int tabitem_bgcolor_default=0x7f040001;
        public static final int tabitem_bgcolor_highlight_default=0x7f040002;
        public static final int tabitem_title_fontcolor_default=0x7f040000;
        public static final int toasterro=0x7f04000c;
        public static final int transparent=0x7f040010;
        public static final int white=0x7f040007;
        public static final int white_color=0x7f040005;
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int indicator_bg=0x7f020002;
        public static final int welcome=0x7f020003;
    }
    public static final class id {
        public static final int addressEditText=0x7f080009;
        public static final int addressLabel=0x7f080008;
        public static final int appay_btn=0x7f08001a;
        public static final int body=0x7f080006;
        public static final int check_pay_btn=0x7f08001b;
        public static final int check_timeline_supported_btn=0x7f080018;
        public static final int content=0x7f08000e;
        public static final int error=0x7f080007;
        public static final int goto_fav_btn=0x7f080016;
        public static final int goto_pay_btn=0x7f080015;
        public static final int goto_send_btn=0x7f080014;
        public static final int indicator_tip=0x7f080019;
        public static final int item_icon=0x7f08000c;
        public static final int item_title=0x7f08000d;
        public static final int languageLabel=0x7f08000a;
        public static final int languageRadioGroup=0x7f08000b;
        public static final int launch_wx_btn=0x7f080017;
        public static final int logo=0x7f08000f;
        public static final int main_info=0x7f080000;
        public static final int main_loading=0x7f080005;
        public static final int title=0x7f080010;
        public static final int webview=0x7f080002;
        public static final int webview_loading=0x7f080003;
        public static final int reg_btn=0x7f080013;
        public static final int titlebar=0x7f080001;
        public static final int result_tv=0x7f080012;
        public static final int search=0x7f080011;
        public static final int tabbar=0x7f080004;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_setting=0x7f030001;
        public static final int activity_tab_bar=0x7f030002;
        public static final int activity_tab_item=0x7f030003;
        public static final int activity_title_bar=0x7f030004;
        public static final int activity_welcome=0x7f030005;
        public static final int entry=0x7f030006;
        public static final int loading_indicator=0x7f030007;
        public static final int pay=0x7f030008;
        public static final int pay_result=0x7f030009;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int app_share=0x7f060031;
        public static final int back=0x7f06000f;
        public static final int cancel=0x7f06000d;
        public static final int check_pay=0x7f060023;
        public static final int check_timeline_supported=0x7f060038;
        public static final int confirm=0x7f06000c;
        public static final int default_address_label=0x7f060010;
        public static final int default_language_chinese=0x7f060012;
        public static final int default_language_english=0x7f060013;
        public static final int default_language_label=0x7f060011;
        public static final int default_return_label=0x7f060015;
        public static final int default_save_label=0x7f060014;
        public static final int enter=0x7f060032;
        public static final int errcode_cancel=0x7f06003e;
        public static final int errcode_deny=0x7f06003f;
        public static final int errcode_success=0x7f06003d;
        public static final int errcode_unknown=0x7f060040;
        public static final int exit_app=0x7f06000b;
        public static final int get_access_token_fail=0x7f060029;
        public static final int get_access_token_succ=0x7f060028;
        public static final int get_from_wx_title=0x7f06003a;
        public static final int get_prepayid_fail=0x7f06002d;
        public static final int get_prepayid_succ=0x7f06002c;
        public static final int get_token_from_weixin=0x7f06001e;
        public static final int getting_access_token=0x7f060027;
        public static final int getting_prepayid=0x7f06002a;
        public static final int goto_fav=0x7f060036;
        public static final int goto_pay=0x7f060035;
        public static final int goto_send=0x7f060034;
        public static final int hello=0x7f060030;
        public static final int input_openid=0x7f060042;
        public static final int input_package_value=0x7f060025;
        public static final int input_reqkey=0x7f060024;
        public static final int input_scope=0x7f060043;
        public static final int input_sign=0x7f060026;
        public static final int is_timeline=0x7f060046;
        public static final int launch_from_wx=0x7f060041;
        public static final int launch_wx=0x7f060037;
        public static final int loading=0x7f060003;
        public static final int loading_default_tip=0x7f060002;
        public static final int loaing_web=0x7f060004;
        public static final int mobile_freeze=0x7f06000a;
        public static final int network_error=0x7f060006;
        public static final int network_error_title=0x7f060005;
        public static final int notice=0x7f060009;
        public static final int pay_by_wx=0x7f060021;
        public static final int pay_by_wx_title=0x7f06003c;
        public static final int pay_by_wxap=0x7f060022;
        public static final int pay_result_callback_msg=0x7f06002f;
        public static final int pay_result_tip=0x7f06002e;
        public static final int paying=0x7f06002b;
        public static final int receive=0x7f060045;
        public static final int reg=0x7f060033;
        public static final int register_as_weixin_app_sender=0x7f06001d;
        public static final int retry=0x7f060007;
        public static final int send=0x7f060044;
        public static final int send_appdata=0x7f060051;
        public static final int send_emoji=0x7f060052;
        public static final int send_file=0x7f06004b;
        public static final int send_file_file_not_exist=0x7f06004c;
        public static final int send_img=0x7f060049;
        public static final int send_img_file_not_exist=0x7f06004a;
        public static final int send_music=0x7f06004e;
        public static final int send_pic=0x7f06004d;
        public static final int send_text=0x7f060047;
        public static final int send_text_default=0x7f060048;
        public static final int send_to_wx_title=0x7f060039;
        public static final int send_video=0x7f06004f;
        public static final int send_webpage=0x7f060050;
        public static final int setting=0x7f060008;
        public static final int share_appdata_to_weixin=0x7f06001c;
        public static final int share_music_to_weixin=0x7f06001a;
        public static final int share_pic_to_weixin=0x7f060019;
        public static final int share_text_default=0x7f060017;
        public static final int share_text_to_weixin=0x7f060016;
        public static final int share_url_to_weixin=0x7f060018;
        public static final int share_video_to_weixin=0x7f06001b;
        public static final int show_from_wx_tip=0x7f060020;
        public static final int show_from_wx_title=0x7f06003b;
        public static final int title_activity_main=0x7f060001;
        public static final int unregister_from_weixin=0x7f06001f;
        public static final int webview_error=0x7f06000e;
    }
    public static final class style {
        public static final int HyperText=0x7f050004;
        public static final int MMButton=0x7f050003;
        public static final int MMLineActionButton=0x7f050006;
        public static final int MMLineButton=0x7f050005;
        public static final int MyDialogStyle=0x7f050000;
        public static final int NavPage=0x7f050001;
        public static final int TitleText=0x7f050002;
    }
}
