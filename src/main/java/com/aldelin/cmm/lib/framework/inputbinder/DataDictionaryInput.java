package com.aldelin.cmm.lib.framework.inputbinder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 为某个文本框字段声明其使用的数据字段
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataDictionaryInput {
    /**
     * 返回数据字段名称
     */
    String value();
}
