/*
 * Holds fixed integer identifiers, grouped by kind into static nested classes for attributes, a
 * flag, colours, dimensions, drawables, view ids, layouts, strings, styles, and styleable
 * attribute sets. Every identifier value in a kind shares one high 16-bit prefix, so the same low
 * bits in two classes never give equal numbers. The one link between classes runs from Styleable
 * back to Attr: each Styleable int array lists Attr values, and each companion index constant
 * names a position in that array. Nothing here is computed from input; the only run-time work is
 * building the Styleable arrays when that class initializes.
 */
package ui.resources;

/**
 * Has no fields or methods of its own and no declared constructor, so Java supplies a public
 * no-argument one. An instance carries nothing; every value is reached statically through a nested
 * class, such as AppResources.Color.red. Each int field below is static final with a constant
 * initializer, so javac copies its value into any class that reads it. After a value changes here,
 * every class that reads it must be recompiled, or it keeps the old number.
 */
public final class AppResources {

    /**
     * Attribute identifiers fall in three gap-free runs: 0x7f040051 to 0x7f040066 for the 22 bio_
     * entries, 0x7f0400cf to 0x7f0400db for the 13 eye_ entries, and 0x7f0400de to 0x7f0400e5 for
     * the 8 facesdk_ entries. That is 43 values, and each one appears exactly once across the
     * eight Styleable arrays. Those arrays repeat the numbers as literals rather than naming these
     * fields, so changing a value here without changing the same literal in Styleable breaks the
     * pairing.
     */
    public static final class Attr {

        /**
         * Lowest bio_ value, and element 0 of Styleable.bio_round_progressBar, which is what
         * Styleable.bio_round_progressBar_bio_background_color = 0 selects.
         */
        public static final int bio_background_color     = 0x7f040051;

        public static final int bio_color_bg_width       = 0x7f040052;
        public static final int bio_end_angle            = 0x7f040053;
        /**
         * Sole element of Styleable.bio_circle_frrameLayout. It is a different number from
         * facesdk_enabled (0x7f0400e2), which belongs to Styleable.circleFrameLayout, so the two
         * names cannot be swapped for each other.
         */
        public static final int bio_facesdk_enabled      = 0x7f040054;
        /**
         * This value and the next are the first two elements of Styleable.titleBar, at indices 0
         * and 1.
         */
        public static final int bio_leftButtonIcon       = 0x7f040055;
        public static final int bio_leftText             = 0x7f040056;
        /**
         * 0x7f040057 sits at index 3 of Styleable.bio_round_progressBar, not at index 6 as its
         * offset from bio_background_color (0x57 - 0x51) would suggest. The values 0x54 to 0x56
         * belong to other arrays, so array positions cannot be worked out from these numbers by
         * subtraction.
         */
        public static final int bio_max                  = 0x7f040057;

        public static final int bio_progress_shader      = 0x7f040058;
        public static final int bio_rightButtonIcon      = 0x7f040059;
        public static final int bio_rightText            = 0x7f04005a;
        public static final int bio_round_color          = 0x7f04005b;
        public static final int bio_round_progress_color = 0x7f04005c;

        public static final int bio_round_width          = 0x7f04005d;
        public static final int bio_showBackButton       = 0x7f04005e;
        /**
         * Declared before bio_showSoundButton but numbered one higher (0x60 against 0x5f). Only
         * the numbers count: Styleable.titleBar places 0x5e and 0x5f at indices 4 and 5, and
         * bio_round_progressBar places 0x60 at index 8. Reordering these lines changes nothing,
         * but renumbering them would.
         */
        public static final int bio_start_angle          = 0x7f040060;
        public static final int bio_style                = 0x7f040061;
        public static final int bio_showSoundButton      = 0x7f04005f;
        public static final int bio_text_color           = 0x7f040062;

        public static final int bio_text_is_displayable  = 0x7f040063;

        public static final int bio_text_size            = 0x7f040064;
        public static final int bio_titleText            = 0x7f040065;
        public static final int bio_title_color          = 0x7f040066;

        /**
         * Start of the 13 eye_ values, 0x7f0400cf to 0x7f0400db, all in
         * Styleable.eye_round_progressBar in the same order. Each suffix has the same index as its
         * bio_ counterpart, so eye_max and bio_max both sit at index 3.
         */
        public static final int eye_background_color     = 0x7f0400cf;

        public static final int eye_color_bg_width       = 0x7f0400d0;
        public static final int eye_end_angle            = 0x7f0400d1;
        public static final int eye_max                  = 0x7f0400d2;
        public static final int eye_progress_shader      = 0x7f0400d3;

        public static final int eye_round_color          = 0x7f0400d4;
        public static final int eye_round_progress_color = 0x7f0400d5;

        public static final int eye_round_width          = 0x7f0400d6;
        public static final int eye_start_angle          = 0x7f0400d7;
        public static final int eye_style                = 0x7f0400d8;

        public static final int eye_text_color           = 0x7f0400d9;

        public static final int eye_text_is_displayable  = 0x7f0400da;

        public static final int eye_text_size            = 0x7f0400db;
        /**
         * The facesdk_ run is shared by four Styleable arrays. circleImageView takes 0xde and
         * 0xdf, circle takes 0xe0, 0xe3, 0xe4 and 0xe5, lineView takes 0xe1, and circleFrameLayout
         * takes 0xe2.
         */
        public static final int facesdk_border_color     = 0x7f0400de;
        public static final int facesdk_border_width     = 0x7f0400df;
        public static final int facesdk_color            = 0x7f0400e0;
        public static final int facesdk_detect_radius    = 0x7f0400e1;
        public static final int facesdk_enabled          = 0x7f0400e2;
        public static final int facesdk_interval         = 0x7f0400e3;
        public static final int facesdk_process_color    = 0x7f0400e4;
        public static final int facesdk_process_width    = 0x7f0400e5;
        /**
         * Empty public constructor. An instance holds no state, since every member of the class is
         * static.
         */
        public Attr() {}
    }

    /**
     * Its single identifier uses the prefix 0x7f05, which no other class here uses.
     */
    public static final class Bool {

        public static final int bool_name = 0x7f050004;
        public Bool() {}
    }

    /**
     * Every colour identifier begins with 0x7f06, and the lines are in rising numeric order, from
     * 0x7f060000 up to 0x7f060185. The numbering has gaps (for example, none from 0x7f060001 to
     * 0x7f06001a), so a missing number does not mean an entry was dropped by mistake.
     */
    public static final class Color {

        /**
         * C_white is the only colour name that starts with a capital, and it holds the lowest
         * value. It is a different identifier from white (0x7f060183), so code that asks for one
         * never gets the other.
         */
        public static final int C_white                             = 0x7f060000;

        public static final int aliceblue                           = 0x7f06001b;

        public static final int alpha40white                        = 0x7f06001c;
        public static final int antiquewhite                        = 0x7f06001d;
        public static final int aqua                                = 0x7f06001e;
        public static final int aquamarine                          = 0x7f06001f;
        public static final int azure                               = 0x7f060020;
        public static final int beige                               = 0x7f060025;
        public static final int bisque                              = 0x7f060039;
        public static final int black                               = 0x7f06003a;
        public static final int blanchedalmond                      = 0x7f06003b;
        public static final int blue                                = 0x7f06003c;
        public static final int blueviolet                          = 0x7f06003d;
        public static final int brown                               = 0x7f060044;
        public static final int burlywood                           = 0x7f060045;
        public static final int cadetblue                           = 0x7f060048;
        public static final int chartreuse                          = 0x7f06004d;
        public static final int chocolate                           = 0x7f06004e;
        public static final int coral                               = 0x7f06005a;
        public static final int cornflowerblue                      = 0x7f06005b;
        public static final int cornsilk                            = 0x7f06005c;
        public static final int crimson                             = 0x7f06005d;
        public static final int cyan                                = 0x7f06005e;
        public static final int darkblue                            = 0x7f06005f;
        public static final int darkcyan                            = 0x7f060060;
        public static final int darkgoldenrod                       = 0x7f060061;
        /**
         * darkgray (0x7f060062) and darkgrey (0x7f060064) are separate entries with separate
         * numbers. The same holds for gray and grey, for dimgray and dimgrey, and for the other
         * -gray and -grey pairs below, so changing a value under one spelling leaves the other
         * spelling unchanged.
         */
        public static final int darkgray                            = 0x7f060062;
        public static final int darkgreen                           = 0x7f060063;
        public static final int darkgrey                            = 0x7f060064;
        public static final int darkkhaki                           = 0x7f060065;
        public static final int darkmagenta                         = 0x7f060066;
        public static final int darkolivegreen                      = 0x7f060067;
        public static final int darkorange                          = 0x7f060068;
        public static final int darkorchid                          = 0x7f060069;
        public static final int darkred                             = 0x7f06006a;
        public static final int darksalmon                          = 0x7f06006b;
        public static final int darkseagreen                        = 0x7f06006c;
        public static final int darkslateblue                       = 0x7f06006d;
        public static final int darkslategray                       = 0x7f06006e;
        public static final int darkslategrey                       = 0x7f06006f;
        public static final int darkturquoise                       = 0x7f060070;
        public static final int darkviolet                          = 0x7f060071;
        public static final int deeppink                            = 0x7f060072;
        public static final int deepskyblue                         = 0x7f060073;
        public static final int dimgray                             = 0x7f060084;
        public static final int dimgrey                             = 0x7f060085;
        public static final int dodgerblue                          = 0x7f060086;
        /**
         * A colour identifier with a screen-specific name, placed among the plain colour names at
         * 0x7f0600a1. Nothing in the number marks it as different from the named colours around
         * it.
         */
        public static final int face_eye_loading_page_background    = 0x7f0600a1;

        public static final int firebrick                           = 0x7f0600a2;

        public static final int floralwhite                         = 0x7f0600a3;
        public static final int forestgreen                         = 0x7f0600a6;
        public static final int fuchsia                             = 0x7f0600a7;
        public static final int gainsboro                           = 0x7f0600a8;
        /**
         * The four general_dialog_btn_keyboard_ colours take 0x7f0600a9 to 0x7f0600ac. Putting the
         * value on a second line has no effect on the constant.
         */
        public static final int general_dialog_btn_keyboard_del_normal
                                                                    = 0x7f0600a9;
        public static final int general_dialog_btn_keyboard_del_press
                                                                    = 0x7f0600aa;
        public static final int general_dialog_btn_keyboard_normal  = 0x7f0600ab;
        public static final int general_dialog_btn_keyboard_normal_press
                                                                    = 0x7f0600ac;
        public static final int ghostwhite                          = 0x7f0600ad;
        public static final int gold                                = 0x7f0600ae;
        public static final int goldenrod                           = 0x7f0600af;
        /**
         * gray is 0x7f0600b0 and grey is 0x7f0600b3; both spellings exist as distinct identifiers.
         */
        public static final int gray                                = 0x7f0600b0;
        public static final int green                               = 0x7f0600b1;
        public static final int greenyellow                         = 0x7f0600b2;
        public static final int grey                                = 0x7f0600b3;
        public static final int honeydew                            = 0x7f0600b6;
        public static final int hotpink                             = 0x7f0600b7;
        public static final int indianred                           = 0x7f0600b9;
        public static final int indigo                              = 0x7f0600ba;
        public static final int ivory                               = 0x7f0600bb;
        public static final int khaki                               = 0x7f0600bc;
        public static final int lavender                            = 0x7f0600bd;
        public static final int lavenderblush                       = 0x7f0600be;
        public static final int lawngreen                           = 0x7f0600bf;
        public static final int lemonchiffon                        = 0x7f0600c0;
        public static final int lightblue                           = 0x7f0600c1;
        public static final int lightcoral                          = 0x7f0600c2;
        public static final int lightcyan                           = 0x7f0600c3;
        public static final int lightgoldenrodyellow                = 0x7f0600c4;
        public static final int lightgray                           = 0x7f0600c5;
        public static final int lightgreen                          = 0x7f0600c6;
        public static final int lightgrey                           = 0x7f0600c7;
        public static final int lightpink                           = 0x7f0600c8;
        public static final int lightsalmon                         = 0x7f0600c9;
        public static final int lightseagreen                       = 0x7f0600ca;
        public static final int lightskyblue                        = 0x7f0600cb;
        public static final int lightslategray                      = 0x7f0600cc;
        public static final int lightslategrey                      = 0x7f0600cd;
        public static final int lightsteelblue                      = 0x7f0600ce;
        public static final int lightyellow                         = 0x7f0600cf;
        public static final int lime                                = 0x7f0600d0;
        public static final int limegreen                           = 0x7f0600d1;
        public static final int linen                               = 0x7f0600d2;
        public static final int magenta                             = 0x7f0600d3;
        public static final int maroon                              = 0x7f0600d4;
        public static final int mediumaquamarine                    = 0x7f0600e1;
        public static final int mediumblue                          = 0x7f0600e2;
        public static final int mediumorchid                        = 0x7f0600e3;
        public static final int mediumpurple                        = 0x7f0600e4;
        public static final int mediumseagreen                      = 0x7f0600e5;
        public static final int mediumslateblue                     = 0x7f0600e6;
        public static final int mediumspringgreen                   = 0x7f0600e7;
        public static final int mediumturquoise                     = 0x7f0600e8;
        public static final int mediumvioletred                     = 0x7f0600e9;
        public static final int midnightblue                        = 0x7f0600ea;
        public static final int mintcream                           = 0x7f0600eb;
        public static final int mistyrose                           = 0x7f0600ec;
        public static final int moccasin                            = 0x7f0600ed;
        public static final int navajowhite                         = 0x7f0600ef;
        public static final int navy                                = 0x7f0600f0;
        public static final int oldlace                             = 0x7f0600f4;
        public static final int olive                               = 0x7f0600f5;
        public static final int olivedrab                           = 0x7f0600f6;
        public static final int orange                              = 0x7f0600f7;
        public static final int orangered                           = 0x7f0600f8;
        public static final int orchid                              = 0x7f0600f9;
        public static final int palegoldenrod                       = 0x7f0600fa;
        public static final int palegreen                           = 0x7f0600fb;
        public static final int paleturquoise                       = 0x7f0600fc;
        public static final int palevioletred                       = 0x7f0600fd;
        public static final int papayawhip                          = 0x7f0600fe;
        public static final int peachpuff                           = 0x7f0600ff;
        public static final int peru                                = 0x7f060100;
        public static final int pink                                = 0x7f06010a;
        public static final int plum                                = 0x7f06010b;
        public static final int powderblue                          = 0x7f06010c;
        public static final int purple                              = 0x7f060117;
        public static final int red                                 = 0x7f060154;
        public static final int rosybrown                           = 0x7f060157;
        public static final int royalblue                           = 0x7f060158;
        public static final int saddlebrown                         = 0x7f060159;
        public static final int salmon                              = 0x7f06015a;
        public static final int sandybrown                          = 0x7f06015b;
        public static final int seagreen                            = 0x7f06015c;
        public static final int seashell                            = 0x7f06015d;
        public static final int sienna                              = 0x7f060163;
        public static final int silver                              = 0x7f060164;
        public static final int skyblue                             = 0x7f060165;
        public static final int slateblue                           = 0x7f060166;
        public static final int slategray                           = 0x7f060167;
        public static final int slategrey                           = 0x7f060168;
        public static final int snow                                = 0x7f060169;
        public static final int springgreen                         = 0x7f06016a;
        public static final int steelblue                           = 0x7f06016b;
        public static final int tan                                 = 0x7f060174;
        public static final int teal                                = 0x7f060175;
        public static final int thistle                             = 0x7f060176;
        public static final int tomato                              = 0x7f060177;
        /**
         * The two values here, 0x7f06017a and 0x7f06017b, fall between tomato and transparent in
         * the rising sequence.
         */
        public static final int toyger_circle_detecting_page_background
                                                                    = 0x7f06017a;
        public static final int toyger_circle_top_tip               = 0x7f06017b;
        /**
         * transparent is just another identifier in this class (0x7f06017c). It is not the number
         * 0, so it cannot be used as a zero or unset marker.
         */
        public static final int transparent                         = 0x7f06017c;
        public static final int turquoise                           = 0x7f06017e;
        public static final int violet                              = 0x7f060181;
        public static final int wheat                               = 0x7f060182;
        /**
         * white is 0x7f060183, distinct from C_white at 0x7f060000.
         */
        public static final int white                               = 0x7f060183;
        public static final int whitesmoke                          = 0x7f060184;
        public static final int yellow                              = 0x7f060185;

        /**
         * Empty constructor; every member is static.
         */
        public Color() {}
    }

    /**
     * Dimension identifiers all begin with 0x7f07 and rise in declaration order from 0x7f07009d to
     * 0x7f07011e. The low 16 bits can match values in other classes, for example 0x0115 here and
     * 0x7f090115 in Id. The third byte still keeps the full numbers apart.
     */
    public static final class Dimen {

        /**
         * Eight face_eye_circle_ dimensions with no gaps, 0x7f07009d through 0x7f0700a4. The value
         * for each name is on the indented line that follows it.
         */
        public static final int face_eye_circle_bottom_image_layout_height
                     = 0x7f07009d;
        public static final int face_eye_circle_bottom_image_layout_width
                     = 0x7f07009e;
        public static final int face_eye_circle_bottom_left_margin_left
                     = 0x7f07009f;
        public static final int face_eye_circle_bottom_left_text_size
                     = 0x7f0700a0;
        public static final int face_eye_circle_bottom_right_margin_right
                     = 0x7f0700a1;
        public static final int face_eye_circle_bottom_right_text_size
                     = 0x7f0700a2;
        public static final int face_eye_circle_framelayout_margin_top
                     = 0x7f0700a3;
        public static final int face_eye_circle_top_tip_margin_top
                     = 0x7f0700a4;
        /**
         * Fifteen general_dialog_ dimensions with no gaps, 0x7f0700a8 through 0x7f0700b6, running
         * from btn_divide to title_size.
         */
        public static final int general_dialog_btn_divide = 0x7f0700a8;
        public static final int general_dialog_btn_height = 0x7f0700a9;
        public static final int general_dialog_btn_left_width
                     = 0x7f0700aa;
        public static final int general_dialog_btn_margin_left
                     = 0x7f0700ab;
        public static final int general_dialog_btn_margin_top
                     = 0x7f0700ac;
        public static final int general_dialog_btn_right_width
                     = 0x7f0700ad;
        public static final int general_dialog_btn_text_size
                     = 0x7f0700ae;
        public static final int general_dialog_close_btn = 0x7f0700af;
        public static final int general_dialog_close_btn_margin_top
                     = 0x7f0700b0;
        public static final int general_dialog_protocal_margin_top
                     = 0x7f0700b1;
        public static final int general_dialog_protocal_size
                     = 0x7f0700b2;
        public static final int general_dialog_subtitle_margin_top
                     = 0x7f0700b3;
        public static final int general_dialog_subtitle_size
                     = 0x7f0700b4;
        public static final int general_dialog_title_margin_top
                     = 0x7f0700b5;
        public static final int general_dialog_title_size = 0x7f0700b6;
        /**
         * The two simple_process_ dimensions are 0x7f0700f8 and 0x7f0700f9.
         */
        public static final int simple_process_text_margin_top
                     = 0x7f0700f8;
        public static final int simple_process_text_text_size
                     = 0x7f0700f9;
        /**
         * The icon height and width identifiers are adjacent, 0x7f070108 and 0x7f070109. The low
         * half passes 0xff here, so these values use three hex digits after the 0x7f07 prefix.
         */
        public static final int title_bar_icon_height     = 0x7f070108;
        public static final int title_bar_icon_width      = 0x7f070109;
        /**
         * The run from here to the surface view width is 0x7f070112 to 0x7f070117: three
         * processbar entries, the round width, and two surface view entries.
         */
        public static final int toyger_circle_round_processbar_layout_height
                     = 0x7f070112;
        public static final int toyger_circle_round_processbar_layout_width
                     = 0x7f070113;
        public static final int toyger_circle_round_processbar_margin_top
                     = 0x7f070114;
        public static final int toyger_circle_round_width = 0x7f070115;
        public static final int toyger_circle_surfaceview_layout_height
                     = 0x7f070116;
        public static final int toyger_circle_surfaceview_layout_width
                     = 0x7f070117;
        /**
         * tv_brand_ dimensions are 0x7f070118 and 0x7f070119. Id.tv_brand (0x7f090416) is a
         * different identifier in another class despite the shared prefix in its name.
         */
        public static final int tv_brand_margin_bottom    = 0x7f070118;
        public static final int tv_brand_text_size        = 0x7f070119;
        /**
         * The last five dimensions, 0x7f07011a to 0x7f07011e, are the two back-progress sizes and
         * the three container entries.
         */
        public static final int zoloz_back_progress_height
                     = 0x7f07011a;
        public static final int zoloz_back_progress_width = 0x7f07011b;
        public static final int zoloz_container_height    = 0x7f07011c;
        public static final int zoloz_container_margin_top
                     = 0x7f07011d;
        public static final int zoloz_container_width     = 0x7f07011e;

        /**
         * Empty constructor; the class only groups static constants.
         */
        public Dimen() {}
    }

    /**
     * Drawable identifiers all begin with 0x7f08, rising in declaration order from 0x7f080076 to
     * 0x7f0802ed, with wide gaps between the named groups.
     */
    public static final class Drawable2 {

        /**
         * The seven bio_ drawables run without gaps from 0x7f080076 (bio_bg_white) to 0x7f08007c
         * (bio_title_bar_sound_close).
         */
        public static final int bio_bg_white = 0x7f080076;

        public static final int bio_custom_dialog_close
                             = 0x7f080077;

        public static final int bio_dialog_loading_anim_progress
                             = 0x7f080078;

        public static final int bio_processing
                             = 0x7f080079;

        public static final int bio_title_bar_cancel
                             = 0x7f08007a;

        public static final int bio_title_bar_sound
                             = 0x7f08007b;

        public static final int bio_title_bar_sound_close
                             = 0x7f08007c;

        /**
         * A single entry at 0x7f080085, separate from the bio_ run before it and the face_1_ run
         * after it.
         */
        public static final int circle_bg
                             = 0x7f080085;

        /**
         * Ten face_1_ entries run 0x7f0800ac to 0x7f0800b5. The digits in each name are not
         * offsets: face_1_00024 is 0x7f0800ad, only one above face_1_00000, and face_1_00100 is
         * 0x7f0800b5.
         */
        public static final int face_1_00000
                             = 0x7f0800ac;

        public static final int face_1_00024
                             = 0x7f0800ad;

        public static final int face_1_00032
                             = 0x7f0800ae;

        public static final int face_1_00036
                             = 0x7f0800af;

        public static final int face_1_00054
                             = 0x7f0800b0;

        public static final int face_1_00070
                             = 0x7f0800b1;

        public static final int face_1_00074
                             = 0x7f0800b2;

        public static final int face_1_00084
                             = 0x7f0800b3;

        public static final int face_1_00092
                             = 0x7f0800b4;

        public static final int face_1_00100
                             = 0x7f0800b5;

        /**
         * face_circle_people and face_circle_people2 are 0x7f0800b6 and 0x7f0800b7. The trailing 2
         * is part of the name and does not change the value.
         */
        public static final int face_circle_people
                             = 0x7f0800b6;

        public static final int face_circle_people2
                             = 0x7f0800b7;

        /**
         * The two face_cover_ drawables follow straight on, at 0x7f0800b8 and 0x7f0800b9.
         */
        public static final int face_cover_2
                             = 0x7f0800b8;

        public static final int face_cover_center
                             = 0x7f0800b9;

        /**
         * Thirteen general_dialog_ drawables with no gaps, 0x7f0800ba to 0x7f0800c6. Several have
         * color in their names but sit in this class, not in Color.
         */
        public static final int general_dialog_blue_edge_bg
                             = 0x7f0800ba;

        public static final int general_dialog_blue_edge_normal_bg
                             = 0x7f0800bb;

        public static final int general_dialog_blue_edge_press_bg
                             = 0x7f0800bc;

        public static final int general_dialog_btn_blue_color
                             = 0x7f0800bd;

        public static final int general_dialog_btn_color
                             = 0x7f0800be;

        public static final int general_dialog_btn_edge_color
                             = 0x7f0800bf;

        public static final int general_dialog_btn_keyboard_bg
                             = 0x7f0800c0;

        public static final int general_dialog_keyboard_blue_btn_normal
                             = 0x7f0800c1;

        public static final int general_dialog_keyboard_blue_btn_press
                             = 0x7f0800c2;

        public static final int general_dialog_keyboard_btn_blue_bg
                             = 0x7f0800c3;

        public static final int general_dialog_keyboard_btn_normal
                             = 0x7f0800c4;

        public static final int general_dialog_keyboard_btn_press
                             = 0x7f0800c5;

        public static final int general_dialog_white_bg
                             = 0x7f0800c6;

        /**
         * This drawable is 0x7f0800df, and nav_people after it is 0x7f0800ef. Both stand alone,
         * apart from the larger runs.
         */
        public static final int loginment_level_list_sound
                             = 0x7f0800df;

        public static final int nav_people
                             = 0x7f0800ef;

        /**
         * shape_corner is 0x7f080252, far above the preceding entries. Only the class prefix and
         * the exact value matter to callers, not closeness to other values.
         */
        public static final int shape_corner
                             = 0x7f080252;

        /**
         * Despite color in its name, this field lives in Drawable2 with the 0x7f08 prefix, so it
         * is not one of the Color identifiers.
         */
        public static final int title_bar_text_back_color
                             = 0x7f080262;

        /**
         * The last two drawables, 0x7f0802ec and 0x7f0802ed, are the highest in the class.
         */
        public static final int zoloz_back
                             = 0x7f0802ec;

        public static final int zoloz_logo
                             = 0x7f0802ed;

        /**
         * Empty constructor; nothing to initialize.
         */
        public Drawable2() {}
    }

    /**
     * View identifiers all begin with 0x7f09 and rise from 0x7f090009 to 0x7f09052c. FILL and
     * STROKE are the only upper-case names, and they hold the two lowest values.
     */
    public static final class Id {

        public static final int FILL                       = 0x7f090009;

        public static final int STROKE                     = 0x7f09000f;

        /**
         * A single container id at 0x7f09003f; btn_x follows at 0x7f09005c.
         */
        public static final int bio_framework_container    = 0x7f09003f;

        public static final int btn_x                      = 0x7f09005c;

        /**
         * Eleven dialog_ ids with no gaps, 0x7f09009d to 0x7f0900a7, ending with dialog_view.
         */
        public static final int dialog_button_container    = 0x7f09009d;

        public static final int dialog_cancel              = 0x7f09009e;

        public static final int dialog_cancel_text         = 0x7f09009f;

        public static final int dialog_msg                 = 0x7f0900a0;

        public static final int dialog_msg_2               = 0x7f0900a1;

        public static final int dialog_msg_icons           = 0x7f0900a2;

        public static final int dialog_ok                  = 0x7f0900a3;

        public static final int dialog_ok_text             = 0x7f0900a4;

        public static final int dialog_split               = 0x7f0900a5;

        public static final int dialog_title               = 0x7f0900a6;

        public static final int dialog_view                = 0x7f0900a7;

        /**
         * The face_circle_ ids run 0x7f090104 to 0x7f090114, and the face_eye_ ids continue from
         * 0x7f090115 to 0x7f090122. Together they form one unbroken block.
         */
        public static final int face_circle_algothm_info   = 0x7f090104;

        public static final int face_circle_face_distance  = 0x7f090105;

        public static final int face_circle_face_gaussian  = 0x7f090106;

        public static final int face_circle_face_integrity = 0x7f090107;
        /**
         * Names that are too long for one line carry their value on the next, indented line. The
         * value is the same as it would be on a single line.
         */
        public static final int face_circle_face_left_eye_occlusion
                                                           = 0x7f090108;
        public static final int face_circle_face_light     = 0x7f090109;
        public static final int face_circle_face_live_score
                                                           = 0x7f09010a;
        public static final int face_circle_face_motion    = 0x7f09010b;
        public static final int face_circle_face_pitch     = 0x7f09010c;
        public static final int face_circle_face_quality   = 0x7f09010d;
        public static final int face_circle_face_rectWidth
                                                           = 0x7f09010e;
        public static final int face_circle_face_right_eye_occlusion
                                                           = 0x7f09010f;
        public static final int face_circle_face_size      = 0x7f090110;
        public static final int face_circle_face_yaw       = 0x7f090111;
        public static final int face_circle_has_face       = 0x7f090112;
        public static final int face_circle_nav_webView    = 0x7f090113;
        public static final int face_circle_reset          = 0x7f090114;

        /**
         * Id.face_eye_circle_bottom_container is 0x7f090115. The Dimen entry 0x7f070115 has the
         * same low bits, but the third byte differs (0x09 against 0x07), so the two numbers never
         * collide.
         */
        public static final int face_eye_circle_bottom_container
                                                           = 0x7f090115;
        public static final int face_eye_circle_bottom_image
                                                           = 0x7f090116;
        public static final int face_eye_circle_bottom_left
                                                           = 0x7f090117;
        public static final int face_eye_circle_bottom_left_protocol
                                                           = 0x7f090118;
        public static final int face_eye_circle_bottom_right
                                                           = 0x7f090119;
        public static final int face_eye_circle_bottom_tip = 0x7f09011a;
        public static final int face_eye_circle_framelayout
                                                           = 0x7f09011b;
        public static final int face_eye_circle_guassian_background
                                                           = 0x7f09011c;
        public static final int face_eye_circle_titlebar   = 0x7f09011d;
        public static final int face_eye_circle_top_tip    = 0x7f09011e;
        public static final int face_eye_circle_wave       = 0x7f09011f;
        public static final int face_eye_loading_page      = 0x7f090120;
        public static final int face_eye_top_tip           = 0x7f090121;
        public static final int face_eye_upload_info_stub  = 0x7f090122;
        /**
         * Scattered single ids follow: protocol 0x7f090223, then entries near 0x7f090313,
         * 0x7f09031e and 0x7f090370 to 0x7f090377.
         */
        public static final int protocol                   = 0x7f090223;
        public static final int reg_req_code_gif_view      = 0x7f090313;
        public static final int rl_dialog_content          = 0x7f09031e;
        public static final int simple_action_nav_title    = 0x7f090370;
        public static final int simple_action_nav_webView  = 0x7f090371;
        public static final int simple_face_preview        = 0x7f090372;
        public static final int simple_process_text        = 0x7f090373;
        public static final int smile_machine_code         = 0x7f090376;
        public static final int smile_version_name         = 0x7f090377;
        /**
         * title is 0x7f0903e3, and the five title_bar_ ids after it run 0x7f0903e7 to 0x7f0903eb.
         * These view ids are separate from Layout2.title_bar (0x7f0b017b).
         */
        public static final int title                      = 0x7f0903e3;

        public static final int title_bar_back_button      = 0x7f0903e7;

        public static final int title_bar_sound_button     = 0x7f0903e8;

        public static final int title_bar_title            = 0x7f0903e9;

        public static final int title_bar_title_second     = 0x7f0903ea;
        public static final int title_bar_top_ll           = 0x7f0903eb;
        /**
         * Seven circle ids run 0x7f0903f7 to 0x7f0903fd, and eight general dialog ids follow from
         * 0x7f0903fe to 0x7f090405.
         */
        public static final int toyger_circle_detecting_page
                                                           = 0x7f0903f7;
        /**
         * The same field name exists in Layout2 with the value 0x7f0b017e. Callers must qualify by
         * class, because the two numbers differ.
         */
        public static final int toyger_circle_pattern_component
                                                           = 0x7f0903f8;
        public static final int toyger_circle_pattern_upload_info
                                                           = 0x7f0903f9;

        public static final int toyger_circle_round_inner  = 0x7f0903fa;

        public static final int toyger_circle_round_outer_bak
                                                           = 0x7f0903fb;

        public static final int toyger_circle_round_processbar
                                                           = 0x7f0903fc;
        public static final int toyger_circle_surfaceview  = 0x7f0903fd;
        public static final int toyger_general_dialog_btn_cancel
                                                           = 0x7f0903fe;
        public static final int toyger_general_dialog_btn_cancel_center
                                                           = 0x7f0903ff;
        public static final int toyger_general_dialog_btn_confirm
                                                           = 0x7f090400;
        public static final int toyger_general_dialog_buttons
                                                           = 0x7f090401;
        public static final int toyger_general_dialog_content
                                                           = 0x7f090402;
        public static final int toyger_general_dialog_content_sub_title
                                                           = 0x7f090403;
        public static final int toyger_general_dialog_content_title
                                                           = 0x7f090404;
        public static final int toyger_general_dialog_protocol
                                                           = 0x7f090405;

        /**
         * tv_brand here is a view id (0x7f090416), not a dimension.
         */
        public static final int tv_brand                   = 0x7f090416;

        /**
         * The last two ids, 0x7f09052b and 0x7f09052c, are the highest in Id. Same-looking names
         * in Dimen hold 0x7f07 values.
         */
        public static final int zoloz_back_progress        = 0x7f09052b;
        public static final int zoloz_container            = 0x7f09052c;

        /**
         * Empty constructor; all members are static.
         */
        public Id() {}
    }

    /**
     * Layout identifiers all begin with 0x7f0b, in three runs: 0x7f0b006d to 0x7f0b0071,
     * 0x7f0b0094 to 0x7f0b0096, and 0x7f0b017b to 0x7f0b0180.
     */
    public static final class Layout2 {

        /**
         * The five bio_ layouts run without gaps from 0x7f0b006d to 0x7f0b0071.
         */
        public static final int bio_alert_dialog = 0x7f0b006d;

        public static final int bio_algorithm_info
                                 = 0x7f0b006e;

        public static final int bio_dialog_loading_layout
                                 = 0x7f0b006f;

        public static final int bio_framework_main
                                 = 0x7f0b0070;

        public static final int bio_protocal_dialog
                                 = 0x7f0b0071;

        /**
         * 0x7f0b0094, followed by the two faceeye_loading_pattern entries at 0x7f0b0095 and
         * 0x7f0b0096.
         */
        public static final int face_circle_navigate
                                 = 0x7f0b0094;

        public static final int faceeye_loading_pattern
                                 = 0x7f0b0095;

        public static final int faceeye_loading_pattern_info
                                 = 0x7f0b0096;

        /**
         * Layout2.title_bar (0x7f0b017b) is distinct from the title_bar_ view ids in Id.
         */
        public static final int title_bar
                                 = 0x7f0b017b;

        public static final int toyger_circle_navigate
                                 = 0x7f0b017c;

        public static final int toyger_circle_pattern
                                 = 0x7f0b017d;

        /**
         * The same name in Id is 0x7f0903f8. This entry, 0x7f0b017e, is the layout one.
         */
        public static final int toyger_circle_pattern_component
                                 = 0x7f0b017e;

        public static final int toyger_general_dialog
                                 = 0x7f0b017f;

        public static final int web_nav_pattern_component
                                 = 0x7f0b0180;

        /**
         * Empty constructor; the class holds only constants.
         */
        public Layout2() {}
    }

    /**
     * This nested class is named String, so inside AppResources, and in any file that imports
     * AppResources.String, a bare String means this class. Code there must write java.lang.String
     * to get text. Every value in it begins with 0x7f0e.
     */
    public static final class String {

        /**
         * The four app_*_name entries are 0x7f0e0024, 0x7f0e0025, 0x7f0e0027 and 0x7f0e0028; there
         * is no entry at 0x7f0e0026.
         */
        public static final int app_alipay_name                     = 0x7f0e0024;

        public static final int app_bank_name                       = 0x7f0e0025;

        public static final int app_other_name                      = 0x7f0e0027;

        public static final int app_praise_name                     = 0x7f0e0028;

        public static final int bio_titlebar_back                   = 0x7f0e002c;

        public static final int bio_titlebar_sound_switch           = 0x7f0e002d;

        /**
         * Despite its name, bool_test is a String identifier (0x7f0e002e) and has no tie to
         * Bool.bool_name (0x7f050004).
         */
        public static final int bool_test                           = 0x7f0e002e;
        public static final int bottom_tip                          = 0x7f0e0030;

        /**
         * The modifier order changes from public static final to public final static here. Java
         * treats both orders the same, so the mix has no effect on the constants.
         */
        public final static int face_circle_adjust_blink            = 0x7f0e0077;
        public final static int face_circle_bottom_text             = 0x7f0e0078;
        /**
         * The face_detect_ strings run without gaps from 0x7f0e0079 to 0x7f0e00c2. They follow the
         * two face_circle_ entries at 0x7f0e0077 and 0x7f0e0078.
         */
        public final static int face_detect_action_blink            = 0x7f0e0079;
        public final static int face_detect_action_mounth           = 0x7f0e007a;
        public final static int face_detect_action_pitch_down_head  = 0x7f0e007b;
        public final static int face_detect_action_raise_head       = 0x7f0e007c;
        public final static int face_detect_action_suit_thin        = 0x7f0e007d;
        public final static int face_detect_action_turn_left        = 0x7f0e007e;
        public final static int face_detect_action_turn_right       = 0x7f0e007f;
        public final static int face_detect_action_turn_right_or_left
                                                                    = 0x7f0e0080;
        /**
         * Each _default entry comes one number after its partner. For example, cancle_text is
         * 0x7f0e0081 and cancle_text_default is 0x7f0e0082, so the two are separate identifiers,
         * not aliases.
         */
        public final static int face_detect_alert_dialog_msg_cancle_text
                                                                    = 0x7f0e0081;
        public final static int face_detect_alert_dialog_msg_cancle_text_default
                                                                    = 0x7f0e0082;
        public final static int face_detect_alert_dialog_msg_ok_text
                                                                    = 0x7f0e0083;
        public final static int face_detect_alert_dialog_msg_ok_text_default
                                                                    = 0x7f0e0084;
        public final static int face_detect_alert_dialog_msg_timeout
                                                                    = 0x7f0e0085;
        public final static int face_detect_camera_configuration_cpu_low_title
                                                                    = 0x7f0e0086;
        public final static int face_detect_camera_configuration_nofront_text
                                                                    = 0x7f0e0087;
        public final static int face_detect_camera_configuration_nofront_title
                                                                    = 0x7f0e0088;
        public final static int face_detect_camera_no_permission_text
                                                                    = 0x7f0e0089;
        public final static int face_detect_camera_no_permission_title
                                                                    = 0x7f0e008a;
        public final static int face_detect_camera_open_permission_text
                                                                    = 0x7f0e008b;
        public final static int face_detect_camera_unconnect_cancle_text
                                                                    = 0x7f0e008c;
        public final static int face_detect_camera_unconnect_ok_text
                                                                    = 0x7f0e008d;
        public final static int face_detect_camera_unconnect_ok_text_default
                                                                    = 0x7f0e008e;
        /**
         * Here, and in the pairs nearby, the base entry and its _default entry are adjacent
         * numbers, for example 0x7f0e008f and 0x7f0e0090.
         */
        public final static int face_detect_camera_unconnect_text   = 0x7f0e008f;
        public final static int face_detect_camera_unconnect_text_default
                                                                    = 0x7f0e0090;
        public final static int face_detect_camera_unconnect_title  = 0x7f0e0091;
        public final static int face_detect_camera_unconnect_title_default
                                                                    = 0x7f0e0092;
        public final static int face_detect_dialog_algorithm_init_error
                                                                    = 0x7f0e0093;
        public final static int face_detect_dialog_algorithm_init_error_default
                                                                    = 0x7f0e0094;
        public final static int face_detect_dialog_btn_cancle       = 0x7f0e0095;
        public final static int face_detect_dialog_btn_cancle_default
                                                                    = 0x7f0e0096;
        public final static int face_detect_dialog_btn_exit         = 0x7f0e0097;
        public final static int face_detect_dialog_btn_ok           = 0x7f0e0098;
        public final static int face_detect_dialog_btn_ok_default    = 0x7f0e0099;
        public final static int face_detect_dialog_btn_retry        = 0x7f0e009a;
        public final static int face_detect_dialog_btn_retry_oncemore
                                                                    = 0x7f0e009b;
        public final static int face_detect_dialog_btn_reupload     = 0x7f0e009c;
        public final static int face_detect_dialog_btn_sure         = 0x7f0e009d;
        public final static int face_detect_dialog_btn_sure_default = 0x7f0e009e;
        public final static int face_detect_dialog_close_msg        = 0x7f0e009f;
        public final static int face_detect_dialog_close_title      = 0x7f0e00a0;
        public final static int face_detect_dialog_error_unsurpport_os
                                                                    = 0x7f0e00a1;
        public final static int face_detect_dialog_face_fail        = 0x7f0e00a2;
        public final static int face_detect_dialog_face_operation_error_text
                                                                    = 0x7f0e00a3;
        public final static int face_detect_dialog_interrupt_error  = 0x7f0e00a4;
        public final static int face_detect_dialog_interrupt_error_default
                                                                    = 0x7f0e00a5;
        public final static int face_detect_dialog_network_error    = 0x7f0e00a6;
        public final static int face_detect_dialog_network_error_default
                                                                    = 0x7f0e00a7;
        public final static int face_detect_dialog_pose_msg         = 0x7f0e00a8;
        public final static int face_detect_dialog_quality_not_enough_error
                                                                    = 0x7f0e00a9;
        public final static int face_detect_dialog_quality_not_enough_error_title
                                                                    = 0x7f0e00aa;
        /**
         * 0x7f0e00ab and 0x7f0e00ac form another base and _default pair.
         */
        public final static int face_detect_dialog_timeout_error    = 0x7f0e00ab;
        public final static int face_detect_dialog_timeout_error_default
                                                                    = 0x7f0e00ac;
        public final static int face_detect_dialog_timeout_error_title_bak
                                                                    = 0x7f0e00ad;
        public final static int face_detect_dialog_unsurpport_msg   = 0x7f0e00ae;
        public final static int face_detect_identify                = 0x7f0e00af;
        public final static int face_detect_mine                    = 0x7f0e00b0;
        public final static int face_detect_nav_msg_verify_btn_description
                                                                    = 0x7f0e00b1;
        public final static int face_detect_nav_msg_verify_btn_text = 0x7f0e00b2;
        public final static int face_detect_nav_msg_verify_text     = 0x7f0e00b3;
        public final static int face_detect_nav_msg_verify_text2    = 0x7f0e00b4;
        public final static int face_detect_nav_msg_verify_text_default
                                                                    = 0x7f0e00b5;
        public final static int face_detect_nav_msg_verify_title    = 0x7f0e00b6;
        public final static int face_detect_nav_replace             = 0x7f0e00b7;
        public final static int face_detect_retry_overtop_text      = 0x7f0e00b8;
        public final static int face_detect_sample                  = 0x7f0e00b9;
        public final static int face_detect_toast_no_dectect_action
                                                                    = 0x7f0e00ba;
        public final static int face_detect_toast_not_in_screen     = 0x7f0e00bb;
        public final static int face_detect_toast_pitch_angle_not_suitable
                                                                    = 0x7f0e00bc;
        public final static int face_detect_toast_too_close         = 0x7f0e00bd;
        public final static int face_detect_toast_too_dark          = 0x7f0e00be;
        public final static int face_detect_toast_too_far           = 0x7f0e00bf;
        public final static int face_detect_toast_too_shake         = 0x7f0e00c0;
        public final static int face_detect_upload_process_text     = 0x7f0e00c1;
        public final static int face_detect_windows_close           = 0x7f0e00c2;

        /**
         * The four face_eye_ strings are 0x7f0e00c3 to 0x7f0e00c6, and face_login_ and two
         * titlebar entries continue to 0x7f0e00c9.
         */
        public static final int face_eye_processing                 = 0x7f0e00c3;

        public static final int face_eye_protocol_left              = 0x7f0e00c4;

        public static final int face_eye_protocol_left_protocol     = 0x7f0e00c5;

        public static final int face_eye_protocol_right             = 0x7f0e00c6;
        public static final int face_login_nav_msg_verify_btn_description
                                                                    = 0x7f0e00c7;
        public static final int face_titlebar_back                  = 0x7f0e00c8;
        public static final int face_titlebar_sound                 = 0x7f0e00c9;
        /**
         * Eighteen loginment_ strings with no gaps, 0x7f0e00de through 0x7f0e00ef.
         */
        public static final int loginment_dialog_btn_go_password    = 0x7f0e00de;
        public static final int loginment_dialog_btn_go_password_default
                                                                    = 0x7f0e00df;
        public static final int loginment_dialog_btn_retry          = 0x7f0e00e0;
        public static final int loginment_dialog_btn_retry_default  = 0x7f0e00e1;
        public static final int loginment_dialog_error_interrupt    = 0x7f0e00e2;
        public static final int loginment_dialog_error_no_enough_image
                                                                    = 0x7f0e00e3;
        public static final int loginment_dialog_error_no_front_fail_msg1
                                                                    = 0x7f0e00e4;
        public static final int loginment_dialog_error_no_front_fail_msg2
                                                                    = 0x7f0e00e5;
        public static final int loginment_dialog_error_over_top     = 0x7f0e00e6;
        public static final int loginment_dialog_error_unsurpport_os
                                                                    = 0x7f0e00e7;
        public static final int loginment_dialog_error_unsurpport_os_msg2
                                                                    = 0x7f0e00e8;
        public static final int loginment_dialog_error_validate_fail_msg1
                                                                    = 0x7f0e00e9;
        public static final int loginment_dialog_error_validate_fail_msg2
                                                                    = 0x7f0e00ea;
        public static final int loginment_dialog_error_version_msg  = 0x7f0e00eb;
        public static final int loginment_dialog_error_version_msg2 = 0x7f0e00ec;
        public static final int loginment_not_support_tinted_tile_bar_cancel
                                                                    = 0x7f0e00ed;
        public static final int loginment_not_support_tinted_tile_bar_ok
                                                                    = 0x7f0e00ee;
        public static final int loginment_not_support_tinted_title_bar_tip
                                                                    = 0x7f0e00ef;

        /**
         * Ten topText_ strings with no gaps, 0x7f0e02be to 0x7f0e02c7, declared with a mix of
         * modifier orders that does not change their values.
         */
        public static final int topText_angle                       = 0x7f0e02be;

        public static final int topText_blink                       = 0x7f0e02bf;

        public static final int topText_blur                        = 0x7f0e02c0;

        public static final int topText_integrity                   = 0x7f0e02c1;

        public static final int topText_light                       = 0x7f0e02c2;

        public static final int topText_max_rectwidth               = 0x7f0e02c3;
        public final static int topText_noface                      = 0x7f0e02c4;
        public static final int topText_quality                     = 0x7f0e02c5;
        public final static int topText_rectwidth                   = 0x7f0e02c6;
        public final static int topText_stay                        = 0x7f0e02c7;
        /**
         * The last two strings, 0x7f0e02cd and 0x7f0e02ce, are the highest in the class.
         */
        public static final int zoloz_branding                      = 0x7f0e02cd;
        public static final int zoloz_branding_cloud                = 0x7f0e02ce;

        /**
         * Empty constructor; all members are static.
         */
        public String() {}
    }

    /**
     * Style identifiers all begin with 0x7f0f. The seven capitalized names hold the low values
     * 0x7f0f0007 to 0x7f0f00bc, and the four lower-case names hold 0x7f0f01b0 to 0x7f0f01c0.
     */
    public static final class Style {

        /**
         * AppBaseTheme and AppTheme are adjacent, at 0x7f0f0007 and 0x7f0f0008.
         */
        public static final int AppBaseTheme           = 0x7f0f0007;

        public static final int AppTheme               = 0x7f0f0008;

        /**
         * The two Confirm styles are adjacent, at 0x7f0f00ac and 0x7f0f00ad.
         */
        public static final int ConfirmAlertDialog     = 0x7f0f00ac;

        public static final int ConfirmDialog          = 0x7f0f00ad;

        /**
         * FaceNoAnimation and FaceNoAnimationTheme are 0x7f0f00b9 and 0x7f0f00ba, and
         * LoadingDialog follows at 0x7f0f00bc.
         */
        public static final int FaceNoAnimation        = 0x7f0f00b9;

        public static final int FaceNoAnimationTheme   = 0x7f0f00ba;

        public static final int LoadingDialog          = 0x7f0f00bc;

        public static final int bio_custom_dialog_style
                                                       = 0x7f0f01b0;

        /**
         * text_20 and text_28 are adjacent identifiers, 0x7f0f01be and 0x7f0f01bf. The digits in
         * their names do not appear in the values.
         */
        public static final int text_20                = 0x7f0f01be;

        public static final int text_28                = 0x7f0f01bf;

        /**
         * The highest style value, 0x7f0f01c0.
         */
        public static final int toyger_general_dialog_style
                                                       = 0x7f0f01c0;

        /**
         * Empty constructor; nothing to set up.
         */
        public Style() {}
    }

    /**
     * Each int[] here lists Attr values in ascending order. Each index constant named
     * array_attribute holds that attribute's position in the array, written in hex but small:
     * 0x0000000a is 10. The arrays are not compile-time constants, so they are built when
     * Styleable initializes and are read at run time, while the index ints are inlined into
     * callers. An index means something only alongside its own array.
     */
    public static final class Styleable {

        /**
         * Index 0 of bio_circle_frrameLayout, whose one element is 0x7f040054, the value of
         * Attr.bio_facesdk_enabled.
         */
        public static final int bio_circle_frrameLayout_bio_facesdk_enabled = 0x00000000;

        /**
         * A one-element array; its only valid index is 0.
         */
        public static final int[] bio_circle_frrameLayout   = { 0x7f040054 };

        /**
         * Indices 0 to 12 map one-to-one onto the 13 elements of bio_round_progressBar. For
         * example, index 1 gives 0x7f040052, which is Attr.bio_color_bg_width.
         */
        public static final int bio_round_progressBar_bio_background_color = 0x00000000;
        public static final int bio_round_progressBar_bio_color_bg_width = 0x00000001;

        public static final int bio_round_progressBar_bio_end_angle = 0x00000002;

        /**
         * Index 3 gives bio_round_progressBar[3] = 0x7f040057 = Attr.bio_max. The array skips
         * 0x7f040054 to 0x7f040056, so the index is 3, not the offset 6.
         */
        public static final int bio_round_progressBar_bio_max = 0x00000003;

        public static final int bio_round_progressBar_bio_progress_shader = 0x00000004;

        public static final int bio_round_progressBar_bio_round_color = 0x00000005;

        public static final int bio_round_progressBar_bio_round_progress_color = 0x00000006;

        public static final int bio_round_progressBar_bio_round_width = 0x00000007;

        /**
         * Index 8 gives 0x7f040060, Attr.bio_start_angle, the attribute whose line in Attr sits
         * above the smaller bio_showSoundButton value.
         */
        public static final int bio_round_progressBar_bio_start_angle = 0x00000008;

        public static final int bio_round_progressBar_bio_style = 0x00000009;

        public static final int bio_round_progressBar_bio_text_color = 0x0000000a;

        public static final int bio_round_progressBar_bio_text_is_displayable = 0x0000000b;

        /**
         * 0x0000000c is 12, the last valid index, because the array below has 13 elements.
         */
        public static final int bio_round_progressBar_bio_text_size = 0x0000000c;
        /**
         * Inserting an attribute into this ascending list moves every later element up one place.
         * Every index constant after the insertion point would then need to grow by 1, or it would
         * pick the wrong attribute.
         */
        public static final int[] bio_round_progressBar     = { 0x7f040051, 0x7f040052, 0x7f040053,
                0x7f040057, 0x7f040058, 0x7f04005b, 0x7f04005c, 0x7f04005d, 0x7f040060, 0x7f040061,
                0x7f040062, 0x7f040063, 0x7f040064 };

        /**
         * circle holds four values. Index 0 gives 0x7f0400e0, and index 1 gives 0x7f0400e3. 0xe1
         * and 0xe2 are skipped because they belong to lineView and circleFrameLayout.
         */
        public static final int circle_facesdk_color        = 0x00000000;

        public static final int circle_facesdk_interval     = 0x00000001;

        public static final int circle_facesdk_process_color
                                                            = 0x00000002;

        /**
         * Index 3, the last one: circle[3] is 0x7f0400e5, Attr.facesdk_process_width.
         */
        public static final int circle_facesdk_process_width
                                                            = 0x00000003;
        /**
         * Four elements in ascending order, matching indices 0 to 3 above.
         */
        public static final int[] circle                    = { 0x7f0400e0, 0x7f0400e3, 0x7f0400e4,
                0x7f0400e5 };

        /**
         * Index 0 of circleFrameLayout, which holds only 0x7f0400e2 (Attr.facesdk_enabled).
         */
        public static final int circleFrameLayout_facesdk_enabled
                                                            = 0x00000000;

        public static final int[] circleFrameLayout         = { 0x7f0400e2 };

        /**
         * Index 0 gives 0x7f0400de (the border colour) and index 1 gives 0x7f0400df (the border
         * width).
         */
        public static final int circleImageView_facesdk_border_color = 0x00000000;
        public static final int circleImageView_facesdk_border_width = 0x00000001;
        public static final int[] circleImageView           = { 0x7f0400de, 0x7f0400df };

        /**
         * eye_round_progressBar has the same shape as bio_round_progressBar: 13 elements, indices
         * 0 to 12, and the same suffix at the same index. Because the eye_ Attr run has no gaps,
         * each index equals the attribute's offset from 0x7f0400cf; for example, index 3 gives
         * 0x7f0400d2.
         */
        public static final int eye_round_progressBar_eye_background_color = 0x00000000;
        public static final int eye_round_progressBar_eye_color_bg_width = 0x00000001;

        public static final int eye_round_progressBar_eye_end_angle = 0x00000002;

        /**
         * Index 3 gives eye_round_progressBar[3] = 0x7f0400d2 = Attr.eye_max, the same position
         * bio_max has in the bio array.
         */
        public static final int eye_round_progressBar_eye_max = 0x00000003;

        public static final int eye_round_progressBar_eye_progress_shader = 0x00000004;

        public static final int eye_round_progressBar_eye_round_color = 0x00000005;

        public static final int eye_round_progressBar_eye_round_progress_color = 0x00000006;

        public static final int eye_round_progressBar_eye_round_width = 0x00000007;

        public static final int eye_round_progressBar_eye_start_angle = 0x00000008;

        /**
         * Index 9 gives 0x7f0400d8, Attr.eye_style.
         */
        public static final int eye_round_progressBar_eye_style = 0x00000009;

        public static final int eye_round_progressBar_eye_text_color = 0x0000000a;

        public static final int eye_round_progressBar_eye_text_is_displayable = 0x0000000b;

        /**
         * 0x0000000c is 12, the last index of the 13-element array below.
         */
        public static final int eye_round_progressBar_eye_text_size = 0x0000000c;
        /**
         * Ascending and gap-free, 0x7f0400cf to 0x7f0400db, so element i is 0x7f0400cf + i.
         */
        public static final int[] eye_round_progressBar     = { 0x7f0400cf, 0x7f0400d0, 0x7f0400d1,
                0x7f0400d2, 0x7f0400d3, 0x7f0400d4, 0x7f0400d5, 0x7f0400d6, 0x7f0400d7, 0x7f0400d8,
                0x7f0400d9, 0x7f0400da, 0x7f0400db };

        /**
         * Index 0 of lineView, whose only element is 0x7f0400e1 (Attr.facesdk_detect_radius).
         */
        public static final int lineView_facesdk_detect_radius = 0x00000000;
        public static final int[] lineView                  = { 0x7f0400e1 };

        /**
         * titleBar indices 0 to 7 follow the ascending array below, which mixes values from across
         * the bio_ Attr run: 0x55, 0x56, 0x59, 0x5a, 0x5e, 0x5f, 0x65 and 0x66.
         */
        public static final int titleBar_bio_leftButtonIcon = 0x00000000;

        public static final int titleBar_bio_leftText       = 0x00000001;

        public static final int titleBar_bio_rightButtonIcon = 0x00000002;

        public static final int titleBar_bio_rightText      = 0x00000003;

        public static final int titleBar_bio_showBackButton = 0x00000004;

        /**
         * Index 5 gives 0x7f04005f, Attr.bio_showSoundButton, even though that field is declared
         * after bio_start_angle in Attr.
         */
        public static final int titleBar_bio_showSoundButton = 0x00000005;

        public static final int titleBar_bio_titleText      = 0x00000006;

        /**
         * Index 7, the last one, gives 0x7f040066, Attr.bio_title_color.
         */
        public static final int titleBar_bio_title_color    = 0x00000007;
        /**
         * Eight elements for indices 0 to 7. As with the other arrays, the Attr values are written
         * as literals, so a renumbered Attr field must be updated here by hand.
         */
        public static final int[] titleBar                  = { 0x7f040055, 0x7f040056, 0x7f040059,
                0x7f04005a, 0x7f04005e, 0x7f04005f, 0x7f040065, 0x7f040066 };

        /**
         * Empty constructor; the arrays are static and are built once when the class initializes.
         */
        public Styleable() {}
    }
}
