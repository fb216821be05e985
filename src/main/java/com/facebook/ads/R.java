package com.facebook.ads;

public final class R {
    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] FontFamily = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout};
        public static final int[] FontFamilyFont = new int[]{R.attr.fontStyle, R.attr.font, R.attr.fontWeight};
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] RecyclerView;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;

        public styleable() {
        }

        static {
            RecyclerView = new int[]{16842948, 16842993, R.attr.layoutManager, R.attr.spanCount, R.attr.reverseLayout, R.attr.stackFromEnd, R.attr.fastScrollEnabled, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable};
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131296401;
        public static final int TextAppearance_Compat_Notification_Info = 2131296402;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131296403;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131296533;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131296534;
        public static final int TextAppearance_Compat_Notification_Media = 2131296404;
        public static final int TextAppearance_Compat_Notification_Time = 2131296405;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131296406;
        public static final int TextAppearance_Compat_Notification_Title = 2131296407;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131296408;
        public static final int Theme_IAPTheme = 2131296566;
        public static final int Widget_Compat_NotificationActionContainer = 2131296411;
        public static final int Widget_Compat_NotificationActionText = 2131296412;

        public style() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131165203;
        public static final int status_bar_notification_info_overflow = 2131165212;

        public string() {
        }
    }

    public static final class raw {
        public raw() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2130968640;
        public static final int notification_action_tombstone = 2130968641;
        public static final int notification_media_action = 2130968642;
        public static final int notification_media_cancel_action = 2130968643;
        public static final int notification_template_big_media = 2130968644;
        public static final int notification_template_big_media_custom = 2130968645;
        public static final int notification_template_big_media_narrow = 2130968646;
        public static final int notification_template_big_media_narrow_custom = 2130968647;
        public static final int notification_template_custom_big = 2130968648;
        public static final int notification_template_icon_group = 2130968649;
        public static final int notification_template_lines_media = 2130968650;
        public static final int notification_template_media = 2130968651;
        public static final int notification_template_media_custom = 2130968652;
        public static final int notification_template_part_chronometer = 2130968653;
        public static final int notification_template_part_time = 2130968654;

        public layout() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427333;
        public static final int google_play_services_version = 2131427334;
        public static final int status_bar_notification_info_maxnum = 2131427337;

        public integer() {
        }
    }

    public static final class id {
        public static final int action0 = 2131558609;
        public static final int action_container = 2131558606;
        public static final int action_divider = 2131558613;
        public static final int action_image = 2131558607;
        public static final int action_text = 2131558608;
        public static final int actions = 2131558621;
        public static final int async = 2131558462;
        public static final int auto = 2131558443;
        public static final int blocking = 2131558463;
        public static final int cancel_action = 2131558610;
        public static final int center = 2131558445;
        public static final int chronometer = 2131558617;
        public static final int end_padder = 2131558623;
        public static final int forever = 2131558464;
        public static final int icon = 2131558483;
        public static final int icon_group = 2131558622;
        public static final int info = 2131558618;
        public static final int italic = 2131558465;
        public static final int item_touch_helper_previous_elevation = 2131558405;
        public static final int line1 = 2131558406;
        public static final int line3 = 2131558407;
        public static final int media_actions = 2131558612;
        public static final int none = 2131558426;
        public static final int normal = 2131558422;
        public static final int notification_background = 2131558620;
        public static final int notification_main_column = 2131558615;
        public static final int notification_main_column_container = 2131558614;
        public static final int radio = 2131558502;
        public static final int right_icon = 2131558619;
        public static final int right_side = 2131558616;
        public static final int status_bar_latest_event_content = 2131558611;
        public static final int text = 2131558411;
        public static final int text2 = 2131558412;
        public static final int time = 2131558531;
        public static final int title = 2131558415;
        public static final int toolbar = 2131558538;
        public static final int wrap_content = 2131558442;

        public id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2130837647;
        public static final int notification_bg = 2130837648;
        public static final int notification_bg_low = 2130837649;
        public static final int notification_bg_low_normal = 2130837650;
        public static final int notification_bg_low_pressed = 2130837651;
        public static final int notification_bg_normal = 2130837652;
        public static final int notification_bg_normal_pressed = 2130837653;
        public static final int notification_icon_background = 2130837654;
        public static final int notification_template_icon_bg = 2130837672;
        public static final int notification_template_icon_low_bg = 2130837673;
        public static final int notification_tile_bg = 2130837655;
        public static final int notify_panel_notification_icon_bg = 2130837656;

        public drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131231476;
        public static final int compat_button_inset_vertical_material = 2131231477;
        public static final int compat_button_padding_horizontal_material = 2131231478;
        public static final int compat_button_padding_vertical_material = 2131231479;
        public static final int compat_control_corner_material = 2131231480;
        public static final int fastscroll_default_thickness = 2131231513;
        public static final int fastscroll_margin = 2131231514;
        public static final int fastscroll_minimum_range = 2131231515;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131231523;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131231524;
        public static final int item_touch_helper_swipe_escape_velocity = 2131231525;
        public static final int notification_action_icon_size = 2131231534;
        public static final int notification_action_text_size = 2131231535;
        public static final int notification_big_circle_margin = 2131231536;
        public static final int notification_content_margin_start = 2131231406;
        public static final int notification_large_icon_height = 2131231537;
        public static final int notification_large_icon_width = 2131231538;
        public static final int notification_main_column_padding_top = 2131231407;
        public static final int notification_media_narrow_margin = 2131231408;
        public static final int notification_right_icon_size = 2131231539;
        public static final int notification_right_side_padding_top = 2131231404;
        public static final int notification_small_icon_background_padding = 2131231540;
        public static final int notification_small_icon_size_as_large = 2131231541;
        public static final int notification_subtext_size = 2131231542;
        public static final int notification_top_pad = 2131231543;
        public static final int notification_top_pad_large_text = 2131231544;

        public dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131492864;
        public static final int notification_icon_bg_color = 2131492937;
        public static final int notification_material_background_media_default_color = 2131492938;
        public static final int primary_text_default_material_dark = 2131492943;
        public static final int ripple_material_light = 2131492949;
        public static final int secondary_text_default_material_dark = 2131492950;
        public static final int secondary_text_default_material_light = 2131492951;

        public color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131361792;

        public bool() {
        }
    }

    public static final class attr {
        public static final int adSize = 2130772001;
        public static final int adSizes = 2130772002;
        public static final int adUnitId = 2130772003;
        public static final int fastScrollEnabled = 2130772228;
        public static final int fastScrollHorizontalThumbDrawable = 2130772231;
        public static final int fastScrollHorizontalTrackDrawable = 2130772232;
        public static final int fastScrollVerticalThumbDrawable = 2130772229;
        public static final int fastScrollVerticalTrackDrawable = 2130772230;
        public static final int font = 2130772200;
        public static final int fontProviderAuthority = 2130772193;
        public static final int fontProviderCerts = 2130772196;
        public static final int fontProviderFetchStrategy = 2130772197;
        public static final int fontProviderFetchTimeout = 2130772198;
        public static final int fontProviderPackage = 2130772194;
        public static final int fontProviderQuery = 2130772195;
        public static final int fontStyle = 2130772199;
        public static final int fontWeight = 2130772201;
        public static final int layoutManager = 2130772224;
        public static final int reverseLayout = 2130772226;
        public static final int spanCount = 2130772225;
        public static final int stackFromEnd = 2130772227;

        public attr() {
        }
    }

    public static final class array {
        public array() {
        }
    }
}
