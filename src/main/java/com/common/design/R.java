package com.common.design;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int material_dialog_in_anim = 2130772026;
        public static final int material_dialog_out_anim = 2130772027;
    }

    public static final class attr {
        private attr() {
        }

        public static final int color_checked = 2130968811;
        public static final int color_tick = 2130968817;
        public static final int color_unchecked = 2130968818;
        public static final int color_unchecked_stroke = 2130968819;
        public static final int draw_circle = 2130968937;
        public static final int duration = 2130968952;
        public static final int enable = 2130968966;
        public static final int middle_padding = 2130969358;
        public static final int stroke_width = 2130969707;
        public static final int text = 2130969774;
    }

    public static final class color {
        private color() {
        }

        public static final int black_de = 2131099777;
        public static final int btn_view_sel_color;
        public static final int btn_view_sel_color_tr = 2131099811;
        public static final int card_shadow = 2131099842;
        public static final int unselected_color = 2131100465;

        static {
            btn_view_sel_color = 2131099810;
        }
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int action_button_height = 2131165263;
        public static final int action_button_min_width = 2131165264;
        public static final int action_button_padding_horizontal = 2131165265;
        public static final int action_button_text_size = 2131165266;
        public static final int content_title_paddingLeft = 2131165286;
        public static final int lib_ui_dialog_textSize;

        static {
            lib_ui_dialog_textSize = 2131165444;
        }
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_button_normal = 2131230867;
        public static final int bg_button_pressed = 2131230868;
        public static final int btn_style_white;
        public static final int button = 2131230963;
        public static final int check_box_bg = 2131230987;
        public static final int dialog_close_default = 2131231081;
        public static final int item_bg_bg1;
        public static final int item_front_bg1;
        public static final int material_card = 2131231619;
        public static final int wait_loading = 2131232114;
        public static final int wait_loading_bg = 2131232115;
        public static final int wait_loading_image = 2131232116;

        static {
            btn_style_white = 2131230958;
            item_bg_bg1 = 2131231533;
            item_front_bg1 = 2131231535;
        }
    }

    public static final class id {
        private id() {
        }

        public static final int btn_negative;
        public static final int btn_neutral;
        public static final int btn_positive;
        public static final int checkBox;
        public static final int checkbox;
        public static final int dialog_base_layout = 2131296770;
        public static final int dialog_buttons_layout;
        public static final int dialog_content_layout;
        public static final int dialog_message;
        public static final int dialog_title;
        public static final int dialog_title_close_icon;
        public static final int dialog_title_layout;
        public static final int ll_bottom_layout;
        public static final int ll_content_layout;
        public static final int ll_material_layout;
        public static final int multi_choice_item_checkBox;
        public static final int multi_choice_item_title;
        public static final int single_choice_item_checkBox;
        public static final int single_choice_item_title;
        public static final int smooth_check_box_id = 2131298269;
        public static final int text;
        public static final int tip;
        public static final int tv_message;
        public static final int tv_title;

        static {
            btn_negative = 2131296528;
            btn_neutral = 2131296529;
            btn_positive = 2131296532;
            checkBox = 2131296634;
            checkbox = 2131296635;
            dialog_buttons_layout = 2131296774;
            dialog_content_layout = 2131296778;
            dialog_message = 2131296788;
            dialog_title = 2131296792;
            dialog_title_close_icon = 2131296793;
            dialog_title_layout = 2131296794;
            ll_bottom_layout = 2131297559;
            ll_content_layout = 2131297571;
            ll_material_layout = 2131297589;
            multi_choice_item_checkBox = 2131297829;
            multi_choice_item_title = 2131297830;
            single_choice_item_checkBox = 2131298261;
            single_choice_item_title = 2131298262;
            text = 2131298379;
            tip = 2131298503;
            tv_message = 2131298699;
            tv_title = 2131298811;
        }
    }

    public static final class layout {
        private layout() {
        }

        public static final int check_box_layout;
        public static final int check_group_item_layout;
        public static final int dialog_base_layout;
        public static final int material_dialog_layout;
        public static final int material_dialog_list_item_layout;
        public static final int material_dialog_listview_layout;
        public static final int material_dialog_multi_choice_item_layout;
        public static final int material_dialog_single_choice_item_layout;
        public static final int wait_loading_layout;

        static {
            check_box_layout = 2131493074;
            check_group_item_layout = 2131493075;
            dialog_base_layout = 2131493103;
            material_dialog_layout = 2131493291;
            material_dialog_list_item_layout = 2131493292;
            material_dialog_listview_layout = 2131493293;
            material_dialog_multi_choice_item_layout = 2131493294;
            material_dialog_single_choice_item_layout = 2131493295;
            wait_loading_layout = 2131493565;
        }
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886673;
        public static final int cancel;
        public static final int confirm;

        static {
            cancel = 2131886744;
            confirm = 2131886801;
        }
    }

    public static final class style {
        private style() {
        }

        public static final int ActionButton = 2131951617;
        public static final int FullHeightDialog;
        public static final int MaterialDialogAnimation = 2131951890;
        public static final int MaterialDialogStyle;
        public static final int wait_loading_dialog_style;

        static {
            FullHeightDialog = 2131951877;
            MaterialDialogStyle = 2131951891;
            wait_loading_dialog_style = 2131952539;
        }
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int CheckBox_color_checked;
        public static final int CheckBox_color_tick;
        public static final int CheckBox_color_unchecked;
        public static final int CheckBox_color_unchecked_stroke;
        public static final int CheckBox_draw_circle;
        public static final int CheckBox_duration;
        public static final int CheckBox_enable;
        public static final int CheckBox_middle_padding;
        public static final int CheckBox_stroke_width;
        public static final int CheckBox_text;
        public static final int[] CheckBox = {R.attr.color_checked, R.attr.color_tick, R.attr.color_unchecked, R.attr.color_unchecked_stroke, R.attr.draw_circle, R.attr.duration, R.attr.enable, R.attr.middle_padding, R.attr.stroke_width, R.attr.text};

        static {
            CheckBox_color_checked = 0;
            CheckBox_color_tick = 1;
            CheckBox_color_unchecked = 2;
            CheckBox_color_unchecked_stroke = 3;
            CheckBox_draw_circle = 4;
            CheckBox_duration = 5;
            CheckBox_enable = 6;
            CheckBox_middle_padding = 7;
            CheckBox_stroke_width = 8;
            CheckBox_text = 9;
        }
    }
}
