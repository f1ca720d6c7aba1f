package com.evmevio.calasdolist;

public final class R {
    public static final class anim {
        public static final int fade_in_and_out=0x7f040000;
        public static final int fade_out=0x7f040001;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int calasdolist=0x7f020001;
        public static final int calasdolist_status_bar=0x7f020002;
        public static final int cancel_icon=0x7f020003;
        public static final int check_icon=0x7f020004;
        public static final int delete=0x7f020005;
        public static final int home_36x36=0x7f020006;
        public static final int solid_blue=0x7f020008;
        public static final int solid_green=0x7f020009;
        public static final int solid_red=0x7f020007;
    }
    public static final class id {
        public static final int ad=0x7f070003;
        public static final int evmevio_list_empty=0x7f070000;
        public static final int evmevio_list_home_button=0x7f070002;
        public static final int evmevio_list_new_name=0x7f070001;
        public static final int create_evmevio_list_cancel_button=0x7f070007;
        public static final int create_evmevio_list_create_button=0x7f070006;
        public static final int create_evmevio_list_info=0x7f070004;
        public static final int create_evmevio_list_name=0x7f070005;
        public static final int delete_evmevio_list_info=0x7f070008;
        public static final int delete_evmevio_list_no_button=0x7f07000a;
        public static final int delete_evmevio_list_yes_button=0x7f070009;
        public static final int name_list_empty=0x7f07000b;
        public static final int name_list_logo=0x7f07000d;
        public static final int name_list_logo_view=0x7f07000c;
        public static final int rename_evmevio_list_cancel_button=0x7f070013;
        public static final int rename_evmevio_list_info=0x7f070010;
        public static final int rename_evmevio_list_name=0x7f070011;
        public static final int rename_evmevio_list_ok_button=0x7f070012;
        public static final int send_evmevio_list_cancel_button=0x7f070018;
        public static final int send_evmevio_list_include_non_checked=0x7f070016;
        public static final int send_evmevio_list_info=0x7f070014;
        public static final int send_evmevio_list_number=0x7f070015;
        public static final int send_evmevio_list_send_button=0x7f070017;
        public static final int splash=0x7f07000e;
        public static final int splash_text=0x7f07000f;
    }
    public static final class layout {
        public static final int evmevio_list=0x7f030000;
        public static final int create_evmevio_list=0x7f030001;
        public static final int delete_evmevio_list=0x7f030002;
        public static final int name_list=0x7f030003;
        public static final int rename_evmevio_list=0x7f030004;
        public static final int send_evmevio_list=0x7f030005;
    }
    public static final class string {
        public static final int app_full_name=0x7f050001;
        public static final int app_short_name=0x7f050000;
        public static final int evmevio_list_added_from_remote_phone=0x7f05001c;
        public static final int evmevio_list_has_been_deleted=0x7f050019;
        public static final int evmevio_list_name_cannot_be_empty=0x7f050018;
        public static final int evmevio_list_sent_to=0x7f05001e;
        public static final int evmevio_list_updated_from_remote_phone=0x7f05001b;
        public static final int create_evmevio_list_cancel_button=0x7f05000d;
        public static final int create_evmevio_list_create_button=0x7f05000c;
        public static final int create_evmevio_list_info=0x7f05000a;
        public static final int create_evmevio_list_label=0x7f05000b;
        public static final int delete_evmevio_list_info=0x7f050011;
        public static final int delete_evmevio_list_item_hint=0x7f050026;
        public static final int delete_evmevio_list_no_button=0x7f050013;
        public static final int delete_evmevio_list_yes_button=0x7f050012;
        public static final int dialog_ok_button=0x7f050027;
        public static final int hiding_unchecked_items=0x7f050024;
        public static final int item_cannot_be_empty=0x7f050022;
        public static final int item_deleted=0x7f050025;
        public static final int list_empty=0x7f050023;
        public static final int menu_create_evmevio_list=0x7f050004;
        public static final int menu_delete_evmevio_list=0x7f050006;
        public static final int menu_rename_evmevio_list=0x7f050005;
        public static final int menu_send_evmevio_list=0x7f050007;
        public static final int menu_show_all_items=0x7f050008;
        public static final int menu_show_checked_items=0x7f050009;
        public static final int no_evmevio_lists=0x7f05001a;
        public static final int notification_text=0x7f050003;
        public static final int notification_title=0x7f050002;
        public static final int phone_number_cannot_be_empty=0x7f05001d;
        public static final int rename_evmevio_list_cancel_button=0x7f050010;
        public static final int rename_evmevio_list_info=0x7f05000e;
        public static final int rename_evmevio_list_ok_button=0x7f05000f;
        public static final int send_evmevio_list_cancel_button=0x7f050017;
        public static final int send_evmevio_list_failure=0x7f05001f;
        public static final int send_evmevio_list_include_non_checked=0x7f050015;
        public static final int send_evmevio_list_info=0x7f050014;
        public static final int send_evmevio_list_out_of_service=0x7f050020;
        public static final int send_evmevio_list_radio_off=0x7f050021;
        public static final int send_evmevio_list_send_button=0x7f050016;
    }
    public static final class style {
        public static final int edit_text=0x7f060002;
        public static final int intro_blurb=0x7f060000;
        public static final int label=0x7f060001;
        public static final int new_list=0x7f060007;
        public static final int review_list=0x7f060006;
        public static final int spinner_item=0x7f060004;
        public static final int spinner_item_dropdown=0x7f060005;
        public static final int view_text=0x7f060003;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    }
}
