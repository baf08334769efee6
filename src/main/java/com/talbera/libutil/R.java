package com.talbera.libutil;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int slide_in_bottom = 2130772038;
        public static int slide_out_bottom = 2130772039;

        private anim() {
        }
    }

    public static final class attr {
        public static int autoPlayDuration = 2130903108;
        public static int borderRadius = 2130903211;
        public static int contentViewId = 2130903368;
        public static int defaultImage = 2130903410;
        public static int gifViewStyle = 2130903550;
        public static int indicatorColor = 2130903592;
        public static int indicatorMargin = 2130903593;
        public static int indicatorName = 2130903594;
        public static int indicatorPosition = 2130903595;
        public static int indicatorShape = 2130903596;
        public static int indicatorSpace = 2130903597;
        public static int isAutoPlay = 2130903600;
        public static int leftViewId = 2130903726;
        public static int maxHeight = 2130903773;
        public static int maxWidth = 2130903778;
        public static int minHeight = 2130903782;
        public static int minWidth = 2130903784;
        public static int progressBarMax = 2130903873;
        public static int rightViewId = 2130903903;
        public static int roundColor = 2130903910;
        public static int roundProgressColor = 2130903912;
        public static int roundWidth = 2130903915;
        public static int scrollDuration = 2130903930;
        public static int selectedIndicatorColor = 2130903937;
        public static int selectedIndicatorHeight = 2130903938;
        public static int selectedIndicatorWidth = 2130903939;
        public static int style = 2130904056;
        public static int tab_count = 2130904097;
        public static int textColor = 2130904130;
        public static int textIsDisplayable = 2130904137;
        public static int textSize = 2130904143;
        public static int type = 2130904205;
        public static int unSelectedIndicatorColor = 2130904222;
        public static int unSelectedIndicatorHeight = 2130904223;
        public static int unSelectedIndicatorWidth = 2130904224;

        private attr() {
        }
    }

    public static final class color {
        public static int bg_refresh_failure = 2131034372;
        public static int cphone_accent = 2131034402;
        public static int cphone_bg_bar = 2131034403;
        public static int cphone_side_red = 2131034404;
        public static int cphone_text_copy = 2131034405;
        public static int cphone_text_divider = 2131034406;
        public static int cphone_text_level_growth = 2131034407;
        public static int disabled = 2131034455;
        public static int mine_bg = 2131034491;
        public static int mine_bg_selected = 2131034492;
        public static int pad_detail_divider = 2131034547;
        public static int red_bean_rank_bg = 2131034599;
        public static int text_describe_general = 2131034615;
        public static int text_item_general = 2131034616;
        public static int text_title_general = 2131034617;
        public static int white = 2131034660;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099730;
        public static int activity_vertical_margin = 2131099731;
        public static int base_padding_normal = 2131099743;
        public static int button_right = 2131099814;
        public static int button_top = 2131099815;
        public static int divider_height = 2131099896;
        public static int dl_font_padding_mini = 2131099897;
        public static int dl_font_padding_secondary = 2131099898;
        public static int dl_px_10 = 2131099899;
        public static int dl_px_20 = 2131099900;
        public static int dl_px_30 = 2131099901;
        public static int dl_px_43 = 2131099902;
        public static int dl_px_530 = 2131099903;
        public static int dl_px_7 = 2131099904;
        public static int dl_px_70 = 2131099905;
        public static int dl_px_90 = 2131099906;
        public static int dl_text_normal = 2131099907;
        public static int dl_text_small = 2131099908;
        public static int item_height_big = 2131099919;
        public static int item_height_secondary = 2131099920;
        public static int item_height_small = 2131099921;
        public static int pad_bg_screenshots_height = 2131100108;
        public static int pad_bg_screenshots_width = 2131100109;
        public static int pad_btn_height = 2131100110;
        public static int pad_btn_width = 2131100111;
        public static int pad_height = 2131100112;
        public static int pad_screenshots_height = 2131100113;
        public static int pad_screenshots_width = 2131100114;
        public static int pad_title_height = 2131100115;
        public static int pad_width = 2131100116;
        public static int padding_broad = 2131100117;
        public static int padding_double = 2131100119;
        public static int padding_larger = 2131100120;
        public static int padding_micro = 2131100121;
        public static int padding_normal = 2131100122;
        public static int px_100 = 2131100123;
        public static int px_103 = 2131100124;
        public static int px_1050 = 2131100125;
        public static int px_117 = 2131100128;
        public static int px_120 = 2131100129;
        public static int px_13 = 2131100133;
        public static int px_130 = 2131100134;
        public static int px_135 = 2131100135;
        public static int px_150 = 2131100137;
        public static int px_16 = 2131100139;
        public static int px_162 = 2131100140;
        public static int px_173 = 2131100142;
        public static int px_180 = 2131100144;
        public static int px_20 = 2131100147;
        public static int px_200 = 2131100148;
        public static int px_210 = 2131100149;
        public static int px_234 = 2131100152;
        public static int px_24 = 2131100153;
        public static int px_244 = 2131100155;
        public static int px_270 = 2131100158;
        public static int px_30 = 2131100160;
        public static int px_300 = 2131100161;
        public static int px_324 = 2131100163;
        public static int px_35 = 2131100165;
        public static int px_4 = 2131100168;
        public static int px_40 = 2131100169;
        public static int px_412 = 2131100172;
        public static int px_445 = 2131100173;
        public static int px_45 = 2131100174;
        public static int px_464 = 2131100176;
        public static int px_492 = 2131100178;
        public static int px_50 = 2131100179;
        public static int px_513 = 2131100180;
        public static int px_56 = 2131100181;
        public static int px_60 = 2131100182;
        public static int px_600 = 2131100183;
        public static int px_660 = 2131100185;
        public static int px_70 = 2131100187;
        public static int px_715 = 2131100189;
        public static int px_81 = 2131100195;
        public static int px_810 = 2131100196;
        public static int px_9 = 2131100198;
        public static int px_90 = 2131100199;
        public static int px_98 = 2131100200;
        public static int spacing_double = 2131100201;
        public static int spacing_huge = 2131100202;
        public static int spacing_micro = 2131100203;
        public static int spacing_nano = 2131100204;
        public static int spacing_normal = 2131100205;
        public static int switch_radius = 2131100210;
        public static int text_11 = 2131100212;
        public static int text_12 = 2131100213;
        public static int text_13 = 2131100214;
        public static int text_14 = 2131100215;
        public static int text_15 = 2131100216;
        public static int text_16 = 2131100217;
        public static int text_19 = 2131100219;
        public static int text_8 = 2131100221;
        public static int text_9 = 2131100222;
        public static int thumb_height = 2131100223;
        public static int thumb_width = 2131100224;
        public static int track_height = 2131100233;
        public static int track_width = 2131100234;
        public static int varchar_height = 2131100261;
        public static int viewpager_margin = 2131100262;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int basic_bg_oval_gray = 2131165373;
        public static int bg_common_toast = 2131165490;
        public static int icon_pause_upfile = 2131165646;
        public static int icon_start_upfile = 2131165647;

        private drawable() {
        }
    }

    public static final class id {
        public static int FILL = 2131230724;
        public static int STROKE = 2131230735;
        public static int cascade_1 = 2131230870;
        public static int cascade_2 = 2131230871;
        public static int cascade_3 = 2131230872;
        public static int centerBottom = 2131230904;
        public static int centerTop = 2131230907;
        public static int circle = 2131230924;
        public static int content_container = 2131230964;
        public static int finish = 2131231068;
        public static int leftBottom = 2131231342;
        public static int leftTop = 2131231343;
        public static int outmost_container = 2131231557;
        public static int oval = 2131231558;
        public static int rect = 2131231617;
        public static int recycler_view = 2131231621;
        public static int rightBottom = 2131231626;
        public static int rightTop = 2131231627;
        public static int round = 2131231737;
        public static int select_option_text = 2131231797;
        public static int timepicker = 2131231907;
        public static int tv_toast = 2131232273;

        private id() {
        }
    }

    public static final class layout {
        public static int dialog_cascade = 2131427510;
        public static int dialog_common_toast = 2131427511;
        public static int item_simple_select = 2131427518;
        public static int layout_basepickerview = 2131427520;
        public static int pop_simple_list = 2131427578;

        private layout() {
        }
    }

    public static final class string {
        public static int base_app_name = 2131755053;

        private string() {
        }
    }

    public static final class style {
        public static int AVLoadingIndicatorView = 2131820544;
        public static int AVLoadingIndicatorView_Large = 2131820545;
        public static int AVLoadingIndicatorView_Small = 2131820546;

        private style() {
        }
    }

    public static final class styleable {
        public static int AVLoadingIndicatorView_indicatorColor = 0;
        public static int AVLoadingIndicatorView_indicatorName = 1;
        public static int AVLoadingIndicatorView_maxHeight = 2;
        public static int AVLoadingIndicatorView_maxWidth = 3;
        public static int AVLoadingIndicatorView_minHeight = 4;
        public static int AVLoadingIndicatorView_minWidth = 5;
        public static int BannerLayoutStyle_autoPlayDuration = 0;
        public static int BannerLayoutStyle_defaultImage = 1;
        public static int BannerLayoutStyle_indicatorMargin = 2;
        public static int BannerLayoutStyle_indicatorPosition = 3;
        public static int BannerLayoutStyle_indicatorShape = 4;
        public static int BannerLayoutStyle_indicatorSpace = 5;
        public static int BannerLayoutStyle_isAutoPlay = 6;
        public static int BannerLayoutStyle_scrollDuration = 7;
        public static int BannerLayoutStyle_selectedIndicatorColor = 8;
        public static int BannerLayoutStyle_selectedIndicatorHeight = 9;
        public static int BannerLayoutStyle_selectedIndicatorWidth = 10;
        public static int BannerLayoutStyle_unSelectedIndicatorColor = 11;
        public static int BannerLayoutStyle_unSelectedIndicatorHeight = 12;
        public static int BannerLayoutStyle_unSelectedIndicatorWidth = 13;
        public static int CustomTheme_gifViewStyle = 0;
        public static int RoundImageView_borderRadius = 0;
        public static int RoundImageView_type = 1;
        public static int RoundProgressBar_progressBarMax = 0;
        public static int RoundProgressBar_roundColor = 1;
        public static int RoundProgressBar_roundProgressColor = 2;
        public static int RoundProgressBar_roundWidth = 3;
        public static int RoundProgressBar_style = 4;
        public static int RoundProgressBar_textColor = 5;
        public static int RoundProgressBar_textIsDisplayable = 6;
        public static int RoundProgressBar_textSize = 7;
        public static int SwipeMenuLayout_contentViewId = 0;
        public static int SwipeMenuLayout_leftViewId = 1;
        public static int SwipeMenuLayout_rightViewId = 2;
        public static int TabNavigator_tab_count = 0;
        public static int[] AVLoadingIndicatorView = new int[]{2130903592, 2130903594, 2130903773, 2130903778, 2130903782, 2130903784};
        public static int[] BannerLayoutStyle = new int[]{2130903108, 2130903410, 2130903593, 2130903595, 2130903596, 2130903597, 2130903600, 2130903930, 2130903937, 2130903938, 2130903939, 2130904222, 2130904223, 2130904224};
        public static int[] CustomTheme = new int[]{2130903550};
        public static int[] RoundImageView = new int[]{2130903211, 2130904205};
        public static int[] RoundProgressBar = new int[]{2130903873, 2130903910, 2130903912, 2130903915, 2130904056, 2130904130, 2130904137, 2130904143};
        public static int[] SwipeMenuLayout = new int[]{2130903368, 2130903726, 2130903903};
        public static int[] TabNavigator = new int[]{2130904097};

        private styleable() {
        }
    }
}
