/*
 * Keeps one Context in a static field, set by setmContext and read by getContext, each call
 * logged; getInstance returns the public instance field, which nothing here assigns.
 */
package com.priverel.sipsdk;

import android.content.Context;

import com.priverel.voip.utils.LogUtils;

public class SipApplication  {


    public static SipApplication getInstance() {
        return instance;
    }

    public static SipApplication instance;


    private static Context mContext;
    public static void setmContext(Context mContext) {
        SipApplication.mContext = mContext;
        com.priverel.voip.utils.LogUtils.d("sipstart= setmContext"+mContext);
    }

    public  static Context getContext(){
        com.priverel.voip.utils.LogUtils.d("sipstart= getContext"+mContext);
            return  mContext;
    }
}
