package com.aldelin.inputbinder.style;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int push_bottom_in = 2130772039;
        public static final int push_bottom_out = 2130772040;
        public static final int push_top_in = 2130772045;
        public static final int push_top_out = 2130772046;
    }

    public static final class attr {
        private attr() {
        }

        public static final int boxContent = 2130968693;
        public static final int boxHint = 2130968698;
        public static final int editLength = 2130968955;
        public static final int editType = 2130968960;
        public static final int haveMoreLine = 2130969085;
        public static final int iconInfoType = 2130969111;
        public static final int iconSrc = 2130969118;
        public static final int isVisibleButton = 2130969141;
        public static final int isVisibleColon = 2130969142;
        public static final int isVisibleDrownArrow = 2130969143;
        public static final int isVisibleRightArrow = 2130969144;
        public static final int lines = 2130969260;
        public static final int require = 2130969541;
        public static final int rightArrow = 2130969543;
        public static final int titleSize = 2130969842;
        public static final int useButton = 2130969881;
    }

    public static final class color {
        private color() {
        }

        public static final int black_66 = 2131099775;
        public static final int btn_style_white_color_pressed = 2131099806;
        public static final int expand_background = 2131099998;
        public static final int keyboark_bg = 2131100076;
        public static final int layout_back = 2131100084;
        public static final int line_gray = 2131100109;
        public static final int out_red = 2131100296;
        public static final int title_view_color = 2131100452;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int material_dialog_textSize = 2131165467;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int btn_style_white = 2131230958;
        public static final int button_font_style = 2131230965;
        public static final int button_font_style_white = 2131230966;
        public static final int checkbox_checked = 2131230990;
        public static final int checkbox_selector = 2131230995;
        public static final int checkbox_unchecked = 2131230997;
        public static final int checkswitch_bottom = 2131230999;
        public static final int checkswitch_frame = 2131231000;
        public static final int checkswitch_mask = 2131231001;
        public static final int frameork_black = 2131231178;
        public static final int right_arrow = 2131231842;
        public static final int tree_ec = 2131232079;
        public static final int tree_ex = 2131232080;
    }

    public static final class id {
        private id() {
        }

        public static final int day = 2131296739;
        public static final int hour = 2131297151;
        public static final int mins = 2131297772;
        public static final int month = 2131297787;
        public static final int op_list = 2131297882;
        public static final int sw_ck_selector_item = 2131298330;
        public static final int sw_tv_selector_item = 2131298331;
        public static final int tag_switch_itembox_state = 2131298357;
        public static final int textView1 = 2131298406;
        public static final int timePicker1 = 2131298501;
        public static final int year = 2131299018;
    }

    public static final class layout {
        private layout() {
        }

        public static final int buttonlines = 2131493072;
        public static final int date_time_picker_layout = 2131493086;
        public static final int editlines = 2131493123;
        public static final int item_optional = 2131493204;
        public static final int optionaldialog_list = 2131493442;
        public static final int sw_type_selector_item_layout = 2131493520;
    }

    public static final class string {
        private string() {
        }

        public static final int after_error = 2131886603;
        public static final int after_today = 2131886604;
        public static final int app_name = 2131886673;
        public static final int before_error = 2131886709;
        public static final int before_today = 2131886710;
        public static final int date_in_error = 2131886826;
        public static final int day_after_error = 2131886827;
        public static final int day_before_error = 2131886828;
        public static final int month_after_error = 2131887297;
        public static final int only_today = 2131887421;
        public static final int text_length_warning_less_msg = 2131887742;
        public static final int text_length_warning_more_msg = 2131887743;
        public static final int year_after_error = 2131887881;
    }

    public static final class style {
        private style() {
        }

        public static final int AnimBottom = 2131951622;
        public static final int AnimTop = 2131951623;
        public static final int MyCheckBox = 2131951893;
    }

    public static final class styleable {
        private styleable() {
        }

        /**
         * Attributes that can be used with a ItemBox.
         *
         * @see #ItemBox_boxContent
         * @see #ItemBox_boxHint
         * @see #ItemBox_editLength
         * @see #ItemBox_editType
         * @see #ItemBox_haveMoreLine
         * @see #ItemBox_iconInfoType
         * @see #ItemBox_iconSrc
         * @see #ItemBox_isVisibleButton
         * @see #ItemBox_isVisibleColon
         * @see #ItemBox_isVisibleDrownArrow
         * @see #ItemBox_isVisibleRightArrow
         * @see #ItemBox_lines
         * @see #ItemBox_require
         * @see #ItemBox_rightArrow
         * @see #ItemBox_titleSize
         * @see #ItemBox_useButton
         */
        public static final int[] ItemBox
                = {
                0x7f040075, 0x7f04007a, 0x7f04017b, 0x7f040180,
                0x7f0401fd, 0x7f040217, 0x7f04021e, 0x7f040235,
                0x7f040236, 0x7f040237, 0x7f040238, 0x7f0402ac,
                0x7f0403c5, 0x7f0403c7, 0x7f0404f2, 0x7f040519
        };
        /**
         * <p>This symbol is the offset where the {@link
         * R.attr#boxContent}
         * attribute's value can be found in the {@link #ItemBox} array.</p>
         */
        public static final int ItemBox_boxContent = 0;
        /**
         * <p>This symbol is the offset where the {@link
         * R.attr#boxHint}
         * attribute's value can be found in the {@link #ItemBox} array.</p>
         */
        public static final int ItemBox_boxHint = 1;
        /**
         * <p>This symbol is the offset where the {@link
         * R.attr#editLength}
         * attribute's value can be found in the {@link #ItemBox} array.</p>
         */
        public static final int ItemBox_editLength = 2;
        /**
         * <p>This symbol is the offset where the {@link
         * R.attr#editType}
         * attribute's value can be found in the {@link #ItemBox} array.</p>
         */
        public static final int ItemBox_editType = 3;
        /**
         * <p>This symbol is the offset where the {@link
         * R.attr#haveMoreLine}
         * attribute's value can be found in the {@link #ItemBox} array.</p>
         */
        public static final int ItemBox_haveMoreLine = 4;
        /**
         * <p>This symbol is the offset where the {@link
         * R.attr#iconInfoType}
         * attribute's value can be found in the {@link #ItemBox} array.</p>
         */
        public static final int ItemBox_iconInfoType = 5;
        /**
         * <p>This symbol is the offset where the {@link
         * R.attr#iconSrc}
         * attribute's value can be found in the {@link #ItemBox} array.</p>
         */
        public static final int ItemBox_iconSrc = 6;
        /**
         * <p>This symbol is the offset where the {@link
         * R.attr#isVisibleButton}
         * attribute's value can be found in the {@link #ItemBox} array.</p>
         */
        public static final int ItemBox_isVisibleButton = 7;
        /**
         * <p>This symbol is the offset where the {@link
         * R.attr#isVisibleColon}
         * attribute's value can be found in the {@link #ItemBox} array.</p>
         */
        public static final int ItemBox_isVisibleColon = 8;
        /**
         * <p>This symbol is the offset where the {@link
         * R.attr#isVisibleDrownArrow}
         * attribute's value can be found in the {@link #ItemBox} array.</p>
         */
        public static final int ItemBox_isVisibleDrownArrow = 9;
        /**
         * <p>This symbol is the offset where the {@link
         * R.attr#isVisibleRightArrow}
         * attribute's value can be found in the {@link #ItemBox} array.</p>
         */
        public static final int ItemBox_isVisibleRightArrow = 10;
        /**
         * <p>This symbol is the offset where the {@link
         * R.attr#lines}
         * attribute's value can be found in the {@link #ItemBox} array.</p>
         */
        public static final int ItemBox_lines = 11;
        /**
         * <p>This symbol is the offset where the {@link
         * R.attr#require}
         * attribute's value can be found in the {@link #ItemBox} array.</p>
         */
        public static final int ItemBox_require = 12;
        /**
         * <p>This symbol is the offset where the {@link
         * R.attr#rightArrow}
         * attribute's value can be found in the {@link #ItemBox} array.</p>
         */
        public static final int ItemBox_rightArrow = 13;
        /**
         * <p>This symbol is the offset where the {@link
         * R.attr#titleSize}
         * attribute's value can be found in the {@link #ItemBox} array.</p>
         */
        public static final int ItemBox_titleSize = 14;
        /**
         * <p>This symbol is the offset where the {@link
         * R.attr#useButton}
         * attribute's value can be found in the {@link #ItemBox} array.</p>
         */
        public static final int ItemBox_useButton = 15;
    }
}
