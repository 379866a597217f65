package com.gallatra.sdk.android;

public final class R {

    public final static class anim {
        public static final int pull_in_down = 0x7f040006;
        public static final int pull_in_right = 0x7f040007;
        public static final int pull_in_scale_up = 0x7f040008;
        public static final int pull_in_up = 0x7f040009;
        public static final int push_out_down = 0x7f04000a;
        public static final int push_out_right = 0x7f04000b;
        public static final int push_out_scale_down = 0x7f04000c;
        public static final int push_out_up = 0x7f04000d;
        public static final int stay_still = 0x7f04000e;
        public static final int stay_still_fade_in = 0x7f04000f;
        public static final int stay_still_fade_out = 0x7f040010;
    }

    public final static class string {
        public static final int ThaiSansNeueBold = 0x7f0a0000;
        public static final int ThaiSansNeueBoldItalic = 0x7f0a0001;
        public static final int ThaiSansNeueItalic = 0x7f0a0002;
        public static final int ThaiSansNeueRegular = 0x7f0a0003;
        public static final int ThaiSansNeueSemiBold = 0x7f0a0004;
        public static final int ThaiSansNeueSemiBoldItalic = 0x7f0a0005;

        /**
         * Reference time strings for the timestamps used in the widget.
         **/
        public static final int WidgetProvider_timestamp_hour_ago = 0x7f0a0006;
        public static final int WidgetProvider_timestamp_hours_ago = 0x7f0a0007;
        public static final int WidgetProvider_timestamp_just_now = 0x7f0a0008;
        public static final int WidgetProvider_timestamp_minutes_ago = 0x7f0a0009;
        public static final int WidgetProvider_timestamp_today = 0x7f0a000a;
        public static final int WidgetProvider_timestamp_yesterday = 0x7f0a000b;

        /** Actions **/
        public static final int action_example = 0x7f0a001c;
        public static final int action_facebook_share = 0x7f0a001d;
        public static final int action_settings = 0x7f0a001e;
        public static final int action_share = 0x7f0a001f;
        public static final int action_twitter_share = 0x7f0a0020;

        public static final int add_image = 0x7f0a0021;
        public static final int app_id = 0x7f0a0022;
        public static final int app_name = 0x7f0a0023;
        public static final int choose_categories = 0x7f0a0026;
        public static final int hello_world = 0x7f0a0029;
        public static final int last_update = 0x7f0a002d;

        /** Months **/
        public static final int january = 0x7f0a002a;
        public static final int february = 0x7f0a0028;
        public static final int march = 0x7f0a002e;
        public static final int april = 0x7f0a0024;
        public static final int may = 0x7f0a002f;
        public static final int june = 0x7f0a002c;
        public static final int july = 0x7f0a002b;
        public static final int august = 0x7f0a0025;
        public static final int september = 0x7f0a003b;
        public static final int october = 0x7f0a0034;
        public static final int november = 0x7f0a0032;
        public static final int december = 0x7f0a0027;

        public static final int navigation_drawer_close = 0x7f0a0030;
        public static final int navigation_drawer_open = 0x7f0a0031;
        public static final int o_clock = 0x7f0a0033;
        public static final int phone_no = 0x7f0a0035;

        /** Post News strings */
        public static final int post_news = 0x7f0a0036;
        public static final int post_news_content = 0x7f0a0037;
        public static final int post_news_name = 0x7f0a0038;
        public static final int post_news_title = 0x7f0a0039;
        public static final int refresh = 0x7f0a003a;

        /** Navigation Drawer strings */
        public static final int title_section1 = 0x7f0a0042;
        public static final int title_section2 = 0x7f0a0048;
        public static final int title_section3 = 0x7f0a0049;
        public static final int title_section4 = 0x7f0a004a;
        public static final int title_section5 = 0x7f0a004b;
        public static final int title_section6 = 0x7f0a004c;
        public static final int title_section7 = 0x7f0a004d;
        public static final int title_section8 = 0x7f0a004e;
        public static final int title_section9 = 0x7f0a004f;
        public static final int title_section10 = 0x7f0a0043;
        public static final int title_section11 = 0x7f0a0044;
        public static final int title_section12 = 0x7f0a0045;
        public static final int title_section13 = 0x7f0a0046;
        public static final int title_section14 = 0x7f0a0047;

        /** All activities title strings */
        public static final int title_activity_init = 0x7f0a003c;
        public static final int title_activity_photo_swipe = 0x7f0a003f;
        public static final int title_activity_video = 0x7f0a0041;
        public static final int title_activity_news_content = 0x7f0a003e;
        public static final int title_activity_main = 0x7f0a003d;
        public static final int title_activity_post_news = 0x7f0a0040;
    }

    public final static class color {
        public static final int AliceBlue = 0x7f060000;
        public static final int AntiqueWhite = 0x7f060001;
        public static final int Aqua = 0x7f060002;
        public static final int Aquamarine = 0x7f060003;
        public static final int Azure = 0x7f060004;
        public static final int Beige = 0x7f060005;
        public static final int Bisque = 0x7f060006;
        public static final int Black = 0x7f060007;
        public static final int BlanchedAlmond = 0x7f060008;
        public static final int Blue = 0x7f060009;
        public static final int BlueViolet = 0x7f06000a;
        public static final int Brown = 0x7f06000b;
        public static final int BurlyWood = 0x7f06000c;
        public static final int CadetBlue = 0x7f06000d;
        public static final int Chartreuse = 0x7f06000e;
        public static final int Chocolate = 0x7f06000f;
        public static final int Coral = 0x7f060010;
        public static final int CornflowerBlue = 0x7f060011;
        public static final int Cornsilk = 0x7f060012;
        public static final int Crimson = 0x7f060013;
        public static final int Cyan = 0x7f060014;
        public static final int DarkBlue = 0x7f060015;
        public static final int DarkCyan = 0x7f060016;
        public static final int DarkGoldenrod = 0x7f060017;
        public static final int DarkGray = 0x7f060018;
        public static final int DarkGreen = 0x7f060019;
        public static final int DarkKhaki = 0x7f06001a;
        public static final int DarkMagenta = 0x7f06001b;
        public static final int DarkOliveGreen = 0x7f06001c;
        public static final int DarkOrange = 0x7f06001d;
        public static final int DarkOrchid = 0x7f06001e;
        public static final int DarkRed = 0x7f06001f;
        public static final int DarkSalmon = 0x7f060020;
        public static final int DarkSeaGreen = 0x7f060021;
        public static final int DarkSlateBlue = 0x7f060022;
        public static final int DarkSlateGray = 0x7f060023;
        public static final int DarkTurquoise = 0x7f060024;
        public static final int DarkViolet = 0x7f060025;
        public static final int DeepPink = 0x7f060026;
        public static final int DeepSkyBlue = 0x7f060027;
        public static final int DimGray = 0x7f060028;
        public static final int DodgerBlue = 0x7f060029;
        public static final int FadeGray = 0x7f06002a;
        public static final int FireBrick = 0x7f06002b;
        public static final int FloralWhite = 0x7f06002c;
        public static final int ForestGreen = 0x7f06002d;
        public static final int Fuchsia = 0x7f06002e;
        public static final int Gainsboro = 0x7f06002f;
        public static final int GhostWhite = 0x7f060030;
        public static final int Gold = 0x7f060031;
        public static final int Goldenrod = 0x7f060032;
        public static final int Gray = 0x7f060033;
        public static final int Green = 0x7f060034;
        public static final int GreenYellow = 0x7f060035;
        public static final int Honeydew = 0x7f060036;
        public static final int HotPink = 0x7f060037;
        public static final int IndianRed = 0x7f060038;
        public static final int Indigo = 0x7f060039;
        public static final int Ivory = 0x7f06003a;
        public static final int Khaki = 0x7f06003b;
        public static final int Lavender = 0x7f06003c;
        public static final int LavenderBlush = 0x7f06003d;
        public static final int LawnGreen = 0x7f06003e;
        public static final int LemonChiffon = 0x7f06003f;
        public static final int LightBlue = 0x7f060040;
        public static final int LightCoral = 0x7f060041;
        public static final int LightCyan = 0x7f060042;
        public static final int LightGoldenrodYellow = 0x7f060043;
        public static final int LightGreen = 0x7f060044;
        public static final int LightGrey = 0x7f060045;
        public static final int LightPink = 0x7f060046;
        public static final int LightSalmon = 0x7f060047;
        public static final int LightSeaGreen = 0x7f060048;
        public static final int LightSkyBlue = 0x7f060049;
        public static final int LightSlateGray = 0x7f06004a;
        public static final int LightSteelBlue = 0x7f06004b;
        public static final int LightYellow = 0x7f06004c;
        public static final int Lime = 0x7f06004d;
        public static final int LimeGreen = 0x7f06004e;
        public static final int Linen = 0x7f06004f;
        public static final int Magenta = 0x7f060050;
        public static final int Maroon = 0x7f060051;
        public static final int MediumAquamarine = 0x7f060052;
        public static final int MediumBlue = 0x7f060053;
        public static final int MediumOrchid = 0x7f060054;
        public static final int MediumPurple = 0x7f060055;
        public static final int MediumSeaGreen = 0x7f060056;
        public static final int MediumSlateBlue = 0x7f060057;
        public static final int MediumSpringGreen = 0x7f060058;
        public static final int MediumTurquoise = 0x7f060059;
        public static final int MediumVioletRed = 0x7f06005a;
        public static final int MidnightBlue = 0x7f06005b;
        public static final int MintCream = 0x7f06005c;
        public static final int MistyRose = 0x7f06005d;
        public static final int Moccasin = 0x7f06005e;
        public static final int NavajoWhite = 0x7f06005f;
        public static final int Navy = 0x7f060060;
        public static final int OldLace = 0x7f060061;
        public static final int Olive = 0x7f060062;
        public static final int OliveDrab = 0x7f060063;
        public static final int Orange = 0x7f060064;
        public static final int OrangeRed = 0x7f060065;
        public static final int Orchid = 0x7f060066;
        public static final int PaleGoldenrod = 0x7f060067;
        public static final int PaleGreen = 0x7f060068;
        public static final int PaleTurquoise = 0x7f060069;
        public static final int PaleVioletRed = 0x7f06006a;
        public static final int PapayaWhip = 0x7f06006b;
        public static final int PeachPuff = 0x7f06006c;
        public static final int Peru = 0x7f06006d;
        public static final int Pink = 0x7f06006e;
        public static final int Plum = 0x7f06006f;
        public static final int PowderBlue = 0x7f060070;
        public static final int Purple = 0x7f060071;
        public static final int Red = 0x7f060072;
        public static final int RosyBrown = 0x7f060073;
        public static final int RoyalBlue = 0x7f060074;
        public static final int SaddleBrown = 0x7f060075;
        public static final int Salmon = 0x7f060076;
        public static final int SandyBrown = 0x7f060077;
        public static final int SeaGreen = 0x7f060078;
        public static final int Seashell = 0x7f060079;
        public static final int Sienna = 0x7f06007a;
        public static final int Silver = 0x7f06007b;
        public static final int SkyBlue = 0x7f06007c;
        public static final int SlateBlue = 0x7f06007d;
        public static final int SlateGray = 0x7f06007e;
        public static final int Snow = 0x7f06007f;
        public static final int SpringGreen = 0x7f060080;
        public static final int SteelBlue = 0x7f060081;
        public static final int Tan = 0x7f060082;
        public static final int Teal = 0x7f060083;
        public static final int Thistle = 0x7f060084;
        public static final int Tomato = 0x7f060085;
        public static final int Transparent = 0x7f060086;
        public static final int Turquoise = 0x7f060087;
        public static final int Violet = 0x7f060088;
        public static final int Wheat = 0x7f060089;
        public static final int White = 0x7f06008a;
        public static final int WhiteSmoke = 0x7f06008b;
        public static final int Yellow = 0x7f06008c;
        public static final int YellowGreen = 0x7f06008d;
    }

}
