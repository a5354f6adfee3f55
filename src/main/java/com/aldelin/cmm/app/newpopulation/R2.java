package com.aldelin.cmm.app.newpopulation;

/**
 * Constant ids for the butterknife annotations of this module (as the butterknife build plug-in
 * writes R2); the *_ViewBinding classes read R.id at run time.
 */
public final class R2 {
    public static final class id {
        public static final int btn_bottom_save = 6000;
        public static final int btn_cancel = 6001;
        public static final int btn_save = 6002;
        public static final int de_age = 6003;
        public static final int de_guardian_name = 6004;
        public static final int de_help_people = 6005;
        public static final int de_id_card = 6006;
        public static final int de_layout = 6007;
        public static final int de_name = 6008;
        public static final int de_sex = 6009;
        public static final int de_telphone = 6010;
        public static final int de_time = 6011;
        public static final int dv_arrive_date = 6012;
        public static final int dv_departure_date = 6013;
        public static final int epidemicAreaAddress = 6014;
        public static final int idCard = 6015;
        public static final int informationSource = 6016;
        public static final int ll_bottom_controller = 6017;
        public static final int ll_bottom_edit = 6018;
        public static final int ll_bottom_save = 6019;
        public static final int ll_files = 6020;
        public static final int mMentalNewExceptionStatus = 6021;
        public static final int mMentalNewHasException = 6022;
        public static final int name = 6023;
        public static final int recycler = 6024;
        public static final int returnHomePeopleContact = 6025;
        public static final int tabs = 6026;
        public static final int tv_base_btx = 6027;
        public static final int tv_base_xtx = 6028;
        public static final int tv_bootom_reply = 6029;
        public static final int tv_bootom_reply_list = 6030;
        public static final int tv_bootom_sign = 6031;
        public static final int tv_bootom_update = 6032;
        public static final int tv_bottom_delete = 6033;
        public static final int tv_bottom_new = 6034;
        public static final int tv_bottom_service = 6035;
        public static final int tv_bottom_visit = 6036;
        public static final int tv_date_rank = 6037;
        public static final int tv_sign_status = 6038;
        public static final int vp_content = 6039;
    }
}
