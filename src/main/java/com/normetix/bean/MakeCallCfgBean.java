/*
 * Carries the settings for placing a call: a call type, a callee type and two number strings. When
 * the Builder leaves the two types unset, they default to CallConfig constants. The bean has no
 * setters, so values only enter through Builder, which writes straight into one bean's private
 * fields.
 */
package com.normetix.bean;

import com.normetix.utils.CallConfig;

/**
 *呼叫配置根据{@link MakeCallCfgBean.Builder#build()}创建
 * @see CallConfig
 */
public class MakeCallCfgBean {
    private int type = CallConfig.PUSHPULL_TYPE_CALLEE_USER;
    private String sipNum;
    private String num;
    private int calleeType = CallConfig.MAKE_PUSH_CALL_USER;


    public String getNum() {
        return num;
    }

    public String getSipNum() {
        return sipNum;
    }

    public int getType() {
        return type;
    }

    public int getCalleeType() {
        return calleeType;
    }

    public static class Builder {
        MakeCallCfgBean bean = new MakeCallCfgBean();
        
        public Builder setType(int type) {
            bean.type = type;
            return this;
        }

        public Builder setSipNum(String sipNum) {
            bean.sipNum = sipNum;
            return this;
        }

        public Builder setNum(String num) {
            bean.num = num;
            return this;
        }

        public Builder setCalleeType(int type) {
            bean.calleeType = type;
            return this;
        }
        
        /**
         * Returns the same instance on every call, so setters used after build still change the
         * bean already handed out.
         */
        public MakeCallCfgBean build() {
            return bean;
        }
        
    }
}
