package com.rentevo.lom3.skt;

public final class R {

    public static final class anim {
        public static final int alpha = 2130968576;
        public static final int slide_down = 2130968577;
        public static final int slide_up = 2130968578;
    }

    public static final class drawable {
        public static final int auth_bg = 2130837504;
        public static final int auth_ci = 2130837505;
        public static final int auth_tit = 2130837506;
        public static final int back_b = 2130837507;
        public static final int back_button = 2130837508;
        public static final int back_clicked = 2130837509;
        public static final int banner = 2130837510;
        public static final int bar = 2130837511;
        public static final int bi_button = 2130837512;
        public static final int btt_disable = 2130837513;
        public static final int btt_normal = 2130837514;
        public static final int btt_touch = 2130837515;
        public static final int certi_button = 2130837516;
        public static final int default_loading = 2130837517;
        public static final int frame = 2130837518;
        public static final int rentevo_live = 2130837519;
        public static final int rentevo_live_1 = 2130837520;
        public static final int rentevo_live_button = 2130837521;
        public static final int home_b = 2130837522;
        public static final int home_button = 2130837523;
        public static final int home_clicked = 2130837524;
        public static final int icon = 2130837525;
        public static final int inputback = 2130837526;
        public static final int loading = 2130837527;
        public static final int more_zen_points = 2130837528;
        public static final int news = 2130837529;
        public static final int title = 2130837530;
    }

    public static final class attr {
    }

    public static final class id {
        public static final int CertifiVersion = 2131296265;
        public static final int CertifiYes = 2131296263;
        public static final int CertifiYes1 = 2131296264;
        public static final int CertificationFrame = 2131296257;
        public static final int ConfirmOk = 2131296276;
        public static final int FrameNews = 2131296281;
        public static final int MAINVIEW = 2131296278;
        public static final int SmsCancel = 2131296273;
        public static final int SmsYes = 2131296272;
        public static final int SurfaceView01 = 2131296287;
        public static final int UIView01 = 2131296288;
        public static final int button_back = 2131296294;
        public static final int button_cancle = 2131296284;
        public static final int button_close = 2131296295;
        public static final int button_go = 2131296282;
        public static final int button_news = 2131296283;
        public static final int certiTop = 2131296259;
        public static final int certifiConfirmLayout = 2131296274;
        public static final int certifiConfirmText = 2131296275;
        public static final int certifiSelectLayout = 2131296258;
        public static final int certificationText = 2131296271;
        public static final int check1 = 2131296262;
        public static final int checkable_group = 2131296296;
        public static final int checkable_item_1 = 2131296297;
        public static final int closeCancel = 2131296269;
        public static final int closeYes = 2131296268;
        public static final int drmFrame = 2131296256;
        public static final int drm_progress = 16842752;
        public static final int flayout = 2131296277;
        public static final int gameCloseLayout = 2131296266;
        public static final int gameCloseText = 2131296267;
        public static final int rentevoLive = 2131296292;
        public static final int gestures = 2131296286;
        public static final int number_edit = 2131296290;
        public static final int offer = 2131296285;
        public static final int progressBar1 = 2131296291;
        public static final int progress_small = 16842753;
        public static final int smsSelectLayout = 2131296270;
        public static final int term = 2131296260;
        public static final int text_edit = 2131296289;
        public static final int titleImg = 2131296279;
        public static final int versionTxt = 2131296280;
        public static final int webView = 2131296293;
        public static final int web_progress = 16842754;
        public static final int wv1 = 2131296261;
    }

    public static final class layout {
        public static final int drmview = 2130903040;
        public static final int main = 2130903041;
        public static final int main_gesture = 2130903042;
        public static final int wait = 2130903043;
        public static final int webview_1 = 2130903044;
    }

    public static final class menu {
        public static final int checkable = 2131230720;
    }

    public static final class raw {
        public static final int snd0 = 2131099648;
        public static final int snd1 = 2131099649;
        public static final int snd10 = 2131099650;
        public static final int snd100 = 2131099651;
        public static final int snd101 = 2131099652;
        public static final int snd102 = 2131099653;
        public static final int snd103 = 2131099654;
        public static final int snd104 = 2131099655;
        public static final int snd105 = 2131099656;
        public static final int snd106 = 2131099657;
        public static final int snd107 = 2131099658;
        public static final int snd108 = 2131099659;
        public static final int snd109 = 2131099660;
        public static final int snd11 = 2131099661;
        public static final int snd110 = 2131099662;
        public static final int snd111 = 2131099663;
        public static final int snd112 = 2131099664;
        public static final int snd113 = 2131099665;
        public static final int snd114 = 2131099666;
        public static final int snd115 = 2131099667;
        public static final int snd116 = 2131099668;
        public static final int snd117 = 2131099669;
        public static final int snd12 = 2131099670;
        public static final int snd13 = 2131099671;
        public static final int snd14 = 2131099672;
        public static final int snd15 = 2131099673;
        public static final int snd16 = 2131099674;
        public static final int snd17 = 2131099675;
        public static final int snd18 = 2131099676;
        public static final int snd19 = 2131099677;
        public static final int snd2 = 2131099678;
        public static final int snd20 = 2131099679;
        public static final int snd21 = 2131099680;
        public static final int snd22 = 2131099681;
        public static final int snd23 = 2131099682;
        public static final int snd24 = 2131099683;
        public static final int snd25 = 2131099684;
        public static final int snd26 = 2131099685;
        public static final int snd27 = 2131099686;
        public static final int snd28 = 2131099687;
        public static final int snd29 = 2131099688;
        public static final int snd3 = 2131099689;
        public static final int snd30 = 2131099690;
        public static final int snd31 = 2131099691;
        public static final int snd32 = 2131099692;
        public static final int snd33 = 2131099693;
        public static final int snd34 = 2131099694;
        public static final int snd35 = 2131099695;
        public static final int snd36 = 2131099696;
        public static final int snd37 = 2131099697;
        public static final int snd38 = 2131099698;
        public static final int snd39 = 2131099699;
        public static final int snd4 = 2131099700;
        public static final int snd40 = 2131099701;
        public static final int snd41 = 2131099702;
        public static final int snd42 = 2131099703;
        public static final int snd43 = 2131099704;
        public static final int snd44 = 2131099705;
        public static final int snd45 = 2131099706;
        public static final int snd46 = 2131099707;
        public static final int snd47 = 2131099708;
        public static final int snd48 = 2131099709;
        public static final int snd49 = 2131099710;
        public static final int snd5 = 2131099711;
        public static final int snd50 = 2131099712;
        public static final int snd51 = 2131099713;
        public static final int snd52 = 2131099714;
        public static final int snd53 = 2131099715;
        public static final int snd54 = 2131099716;
        public static final int snd55 = 2131099717;
        public static final int snd56 = 2131099718;
        public static final int snd57 = 2131099719;
        public static final int snd58 = 2131099720;
        public static final int snd59 = 2131099721;
        public static final int snd6 = 2131099722;
        public static final int snd60 = 2131099723;
        public static final int snd61 = 2131099724;
        public static final int snd62 = 2131099725;
        public static final int snd63 = 2131099726;
        public static final int snd7 = 2131099727;
        public static final int snd8 = 2131099728;
        public static final int snd9 = 2131099729;
    }

    public static final class string {
        public static final int app_label = 2131165187;
        public static final int app_label_kt = 2131165188;
        public static final int app_label_lgu = 2131165189;
        public static final int app_name = 2131165184;
        public static final int app_name_kt = 2131165185;
        public static final int app_name_lgu = 2131165186;
        public static final int billing_not_supported_message = 2131165203;
        public static final int billing_not_supported_title = 2131165202;
        public static final int buy = 2131165209;
        public static final int cannot_connect_message = 2131165205;
        public static final int cannot_connect_title = 2131165204;
        public static final int gc_cancel = 2131165193;
        public static final int gc_certification = 2131165194;
        public static final int gc_close = 2131165197;
        public static final int gc_no = 2131165190;
        public static final int gc_ok = 2131165192;
        public static final int gc_sms = 2131165196;
        public static final int gc_start = 2131165195;
        public static final int gc_yes = 2131165191;
        public static final int help_url = 2131165208;
        public static final int learn_more = 2131165207;
        public static final int perchase_complete = 2131165211;
        public static final int perchase_complete_title = 2131165210;
        public static final int restoring_transactions = 2131165206;
        public static final int terms_confirm = 2131165200;
        public static final int terms_continue = 2131165201;
        public static final int terms_info = 2131165198;
        public static final int terms_label = 2131165199;
        public static final int txt_confirm = 2131165218;
        public static final int txt_info = 2131165217;
        public static final int txt_info_error = 2131165215;
        public static final int txt_info_net = 2131165213;
        public static final int txt_label = 2131165216;
        public static final int txt_label_error = 2131165214;
        public static final int txt_label_net = 2131165212;
        public static final int txt_retry = 2131165219;
        public static final int txt_sim_error = 2131165221;
        public static final int txt_sim_error_label = 2131165220;
    }

    public static final class xml {
        public static final int task_check = 2131034112;
        public static final int update_state = 2131034113;
    }
}
