package com.EvraRex;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int secondaryTextColor=0x7f010002;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class color {
        public static final int of_transparent=0x7f060000;
    }
    public static final class drawable {
        public static final int animatedtowers2=0x7f020000;
        public static final int arrow=0x7f020001;
        public static final int arrowbutton=0x7f020002;
        public static final int arrowtower=0x7f020003;
        public static final int arrowtowericon=0x7f020004;
        public static final int azurecyclopsemonstie=0x7f020005;
        public static final int badmoologo=0x7f020006;
        public static final int beststart=0x7f020007;
        public static final int bigfireflymonstiesheet=0x7f020008;
        public static final int bigflymonstiesheet=0x7f020009;
        public static final int bluemonstiesheet=0x7f02000a;
        public static final int bluesquirrelmonstie=0x7f02000b;
        public static final int buildtowertobegin=0x7f02000c;
        public static final int buydone=0x7f02000d;
        public static final int buyslowtower=0x7f02000e;
        public static final int chillwinter=0x7f02000f;
        public static final int chillwinterselect=0x7f020010;
        public static final int chillwinterselectgray=0x7f020011;
        public static final int cloud=0x7f020012;
        public static final int coin=0x7f020013;
        public static final int coinsmall=0x7f020014;
        public static final int crystal=0x7f020015;
        public static final int crystalselect=0x7f020016;
        public static final int crystalselectgray=0x7f020017;
        public static final int defaultfont=0x7f020018;
        public static final int dirpinchzoom=0x7f020019;
        public static final int doneback=0x7f02001a;
        public static final int dynamicscoretext=0x7f02001b;
        public static final int fastforwardbutton=0x7f02001c;
        public static final int firetowerinfo=0x7f02001d;
        public static final int flyingbluemonstie=0x7f02001e;
        public static final int flyingbluepurplemonstie=0x7f02001f;
        public static final int flyingpurplemonstie=0x7f020020;
        public static final int goopmonstie=0x7f020021;
        public static final int greenymonstie=0x7f020022;
        public static final int hardness=0x7f020023;
        public static final int hay=0x7f020024;
        public static final int hayfields=0x7f020025;
        public static final int hayfieldselect=0x7f020026;
        public static final int hayfieldselectgray=0x7f020027;
        public static final int heart=0x7f020028;
        public static final int hpbar=0x7f020029;
        public static final int icon=0x7f02002a;
        public static final int lavarockmonstie=0x7f02002b;
        public static final int levelselect=0x7f02002c;
        public static final int lifetower=0x7f02002d;
        public static final int logo=0x7f02002e;
        public static final int magma=0x7f02002f;
        public static final int magmaselect=0x7f020030;
        public static final int magmaselectgray=0x7f020031;
        public static final int mainmenu=0x7f020032;
        public static final int meadow854=0x7f020033;
        public static final int minus=0x7f020034;
        public static final int modes=0x7f020035;
        public static final int monstietitlebg=0x7f020036;
        public static final int nightwispmeadow=0x7f020037;
        public static final int nosee=0x7f020038;
        public static final int of_achievement_icon_frame=0x7f020039;
        public static final int of_achievement_icon_locked=0x7f02003a;
        public static final int of_achievement_icon_unlocked=0x7f02003b;
        public static final int of_achievement_notification_bkg=0x7f02003c;
        public static final int of_achievement_notification_locked=0x7f02003d;
        public static final int of_feint_points_white=0x7f02003e;
        public static final int of_icon_dashboard_exit=0x7f02003f;
        public static final int of_icon_dashboard_home=0x7f020040;
        public static final int of_icon_dashboard_settings=0x7f020041;
        public static final int of_icon_highscore_notification=0x7f020042;
        public static final int of_native_loader=0x7f020043;
        public static final int of_native_loader_progress=0x7f020044;
        public static final int of_native_loader_progress_01=0x7f020045;
        public static final int of_native_loader_progress_02=0x7f020046;
        public static final int of_native_loader_progress_03=0x7f020047;
        public static final int of_native_loader_progress_04=0x7f020048;
        public static final int of_native_loader_progress_05=0x7f020049;
        public static final int of_native_loader_progress_06=0x7f02004a;
        public static final int of_native_loader_progress_07=0x7f02004b;
        public static final int of_native_loader_progress_08=0x7f02004c;
        public static final int of_native_loader_progress_09=0x7f02004d;
        public static final int of_native_loader_progress_10=0x7f02004e;
        public static final int of_native_loader_progress_11=0x7f02004f;
        public static final int of_native_loader_progress_12=0x7f020050;
        public static final int of_notification_bkg=0x7f020051;
        public static final int ofbutton=0x7f020052;
        public static final int okcancel=0x7f020053;
        public static final int onoff=0x7f020054;
        public static final int orangemonstie=0x7f020055;
        public static final int orangesnake=0x7f020056;
        public static final int palmy=0x7f020057;
        public static final int palmyselect=0x7f020058;
        public static final int palmyselectgray=0x7f020059;
        public static final int particle=0x7f02005a;
        public static final int pausebutton=0x7f02005b;
        public static final int paused=0x7f02005c;
        public static final int pinkcyclopsemonstie=0x7f02005d;
        public static final int pinksquirrelmonstie=0x7f02005e;
        public static final int plus=0x7f02005f;
        public static final int poison=0x7f020060;
        public static final int popup=0x7f020061;
        public static final int purplecatmonstie=0x7f020062;
        public static final int railroad=0x7f020063;
        public static final int rainbowsnake=0x7f020064;
        public static final int redcatmonstie=0x7f020065;
        public static final int redgoopmonstie=0x7f020066;
        public static final int rockmonstie=0x7f020067;
        public static final int rockpile=0x7f020068;
        public static final int rockpileicon=0x7f020069;
        public static final int see=0x7f02006a;
        public static final int sellicon=0x7f02006b;
        public static final int settings=0x7f02006c;
        public static final int settingsmenu=0x7f02006d;
        public static final int shademonstie=0x7f02006e;
        public static final int sl_button_background_disabled=0x7f02006f;
        public static final int slimey=0x7f020070;
        public static final int slowtowericon=0x7f020071;
        public static final int slowtowers=0x7f020072;
        public static final int snowrockmonstie=0x7f020073;
        public static final int touchcontinue=0x7f020074;
        public static final int treasurechest=0x7f020075;
        public static final int trollmonstie=0x7f020076;
        public static final int upgradedamage=0x7f020077;
        public static final int upgradefiretower=0x7f020078;
        public static final int upgradefrostcanon=0x7f020079;
        public static final int upgradelifeshrine=0x7f02007a;
        public static final int upgrademagictower=0x7f02007b;
        public static final int upgradepetrifycanon=0x7f02007c;
        public static final int upgradepoisoncanon=0x7f02007d;
        public static final int upgradepopup=0x7f02007e;
        public static final int upgradepopupqvga=0x7f02007f;
        public static final int upgraderange=0x7f020080;
        public static final int upgraderockslide=0x7f020081;
        public static final int upgradeslow=0x7f020082;
        public static final int upgradespeed=0x7f020083;
        public static final int upgradetreasurechest=0x7f020084;
        public static final int upgradevolcano=0x7f020085;
        public static final int upgradewatertower=0x7f020086;
        public static final int volcanotower=0x7f020087;
        public static final int watershademonstie=0x7f020088;
        public static final int weaponarrow=0x7f020089;
        public static final int weaponcoin=0x7f02008a;
        public static final int weaponfire=0x7f02008b;
        public static final int weaponfrost=0x7f02008c;
        public static final int weapongoop=0x7f02008d;
        public static final int weaponlife=0x7f02008e;
        public static final int weaponmagic=0x7f02008f;
        public static final int weaponpoison=0x7f020090;
        public static final int weaponrock=0x7f020091;
        public static final int weaponvolcanofire=0x7f020092;
        public static final int weaponwater=0x7f020093;
        public static final int yellowtribalmonstie=0x7f020094;
    }
    public static final class id {
        public static final int ad=0x7f090001;
        public static final int base=0x7f090000;
        public static final int of_achievement_icon=0x7f090003;
        public static final int of_achievement_icon_frame=0x7f090004;
        public static final int of_achievement_notification=0x7f090002;
        public static final int of_achievement_progress_icon=0x7f090008;
        public static final int of_achievement_score=0x7f090006;
        public static final int of_achievement_score_icon=0x7f090007;
        public static final int of_achievement_text=0x7f090005;
        public static final int progress=0x7f090009;
        public static final int nativebrowser=0x7f09000a;
        public static final int webview=0x7f09000b;
        public static final int home=0x7f09000c;
        public static final int settings=0x7f09000d;
        public static final int exit_feint=0x7f09000e;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int of_achievement_notification=0x7f030001;
        public static final int of_native_loader=0x7f030002;
        public static final int of_nativebrowser=0x7f030003;
        public static final int of_webnav=0x7f030004;
    }
    public static final class menu {
        public static final int of_dashboard=0x7f080000;
    }
    public static final class raw {
        public static final int aura=0x7f040000;
        public static final int beginning=0x7f040001;
        public static final int coin=0x7f040002;
        public static final int firetower=0x7f040003;
        public static final int frost=0x7f040004;
        public static final int laugh=0x7f040005;
        public static final int lifedown=0x7f040006;
        public static final int lifeloss=0x7f040007;
        public static final int lifeup=0x7f040008;
        public static final int magic=0x7f040009;
        public static final int rez=0x7f04000a;
        public static final int rock=0x7f04000b;
        public static final int shot=0x7f04000c;
        public static final int spit=0x7f04000d;
        public static final int treasure=0x7f04000e;
        public static final int water=0x7f04000f;
    }
    public static final class string {
        public static final int hello=0x7f050000;
        public static final int app_name=0x7f050001;
        public static final int of_key_cannot_be_null=0x7f050002;
        public static final int of_secret_cannot_be_null=0x7f050003;
        public static final int of_id_cannot_be_null=0x7f050004;
        public static final int of_name_cannot_be_null=0x7f050005;
        public static final int of_unexpected_response_format=0x7f050006;
        public static final int of_unknown_server_error=0x7f050007;
        public static final int of_null_icon_url=0x7f050008;
        public static final int of_achievement_unlock_null=0x7f050009;
        public static final int of_achievement_load_null=0x7f05000a;
        public static final int of_profile_url_null=0x7f05000b;
        public static final int of_low_memory_profile_pic=0x7f05000c;
        public static final int of_no=0x7f05000d;
        public static final int of_yes=0x7f05000e;
        public static final int of_ok=0x7f05000f;
        public static final int of_cancel=0x7f050010;
        public static final int of_io_exception_on_download=0x7f050011;
        public static final int of_no_blob=0x7f050012;
        public static final int of_achievement_unlocked=0x7f050013;
        public static final int of_timeout=0x7f050014;
        public static final int of_bitmap_decode_error=0x7f050015;
        public static final int of_file_not_found=0x7f050016;
        public static final int of_error_parsing_error_message=0x7f050017;
        public static final int of_server_error_code_format=0x7f050018;
        public static final int of_ioexception_reading_body=0x7f050019;
        public static final int of_switched_accounts=0x7f05001a;
        public static final int of_now_logged_in_as_format=0x7f05001b;
        public static final int of_profile_pic_changed=0x7f05001c;
        public static final int of_crash_report_query=0x7f05001d;
        public static final int of_no_video=0x7f05001e;
        public static final int of_home=0x7f05001f;
        public static final int of_banned_dialog=0x7f050020;
        public static final int of_settings=0x7f050021;
        public static final int of_exit_feint=0x7f050022;
        public static final int of_offline_notification=0x7f050023;
        public static final int of_offline_notification_line2=0x7f050024;
        public static final int of_score_submitted_notification=0x7f050025;
    }
    public static final class style {
        public static final int OFLoading=0x7f070000;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /* Offsets into the com_admob_android_ads_AdView array. */
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    };
}
