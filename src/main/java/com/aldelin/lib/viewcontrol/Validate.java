/*
 * Gathers input checks as thin wrappers that hand the value to ValidateUtil or IDCardUtil and
 * return that utility's Result unchanged.
 */
package com.aldelin.lib.viewcontrol;

import com.aldelin.lib.util.IDCardUtil;
import com.aldelin.lib.util.ValidateUtil;
import com.aldelin.lib.util.entity.Result;

/**
 * @类描述 : 校验
 **/
class Validate {
   public static Result validatePersonName(String mValue){
       return ValidateUtil.validatePersonName(mValue);
   }
    public static Result validateSpecialChar(String mValue){
        return ValidateUtil.validateSpecialChar(mValue);
    }
    public static Result validateMobile(String mValue){
        return ValidateUtil.validateMobile(mValue);
    }
    public static Result validateTelephone(String mValue){
        return ValidateUtil.validateTelephone(mValue);
    }
    public static Result validateBusinessLicense(String mValue){
        return ValidateUtil.validateBusinessLicense(mValue);
    }
    /**
     * Unlike the other checks this is an instance method, so callers need a Validate object; it
     * delegates to IDCardUtil.validateIDNum.
     */
    public Result iDCardValidate(String mValue){
        return IDCardUtil.validateIDNum(mValue);
    }

}
