package com.aldelin.cmm.app.newunit;

/**
 * Constant ids for the butterknife annotations of newunit (what the butterknife plug-in writes);
 * the *_ViewBinding classes read R.id at run time.
 */
public final class R2 {
    public static final class id {
        public static final int btn_left = 7100;
        public static final int btn_right = 7101;
        public static final int btn_search = 7102;
        public static final int de_layout = 7103;
        public static final int dv_city = 7104;
        public static final int dv_district = 7105;
        public static final int dv_street = 7106;
        public static final int et_company_name = 7107;
        public static final int et_search = 7108;
        public static final int il = 7109;
        public static final int iv1 = 7110;
        public static final int iv2 = 7111;
        public static final int iv3 = 7112;
        public static final int iv4 = 7113;
        public static final int iv5 = 7114;
        public static final int iv6 = 7115;
        public static final int iv_clear = 7116;
        public static final int ll_address = 7117;
        public static final int ll_company_category = 7118;
        public static final int ll_company_type = 7119;
        public static final int ll_control_type = 7120;
        public static final int ll_org = 7121;
        public static final int recycler = 7122;
        public static final int tv_address = 7123;
        public static final int tv_company_category = 7124;
        public static final int tv_company_class = 7125;
        public static final int tv_company_type = 7126;
        public static final int tv_control_type = 7127;
        public static final int tv_newadd = 7128;
        public static final int tv_org = 7129;
        public static final int tv_pic_hint = 7130;
    }
}
