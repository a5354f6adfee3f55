/*
 * Runtime-retained annotation that tags a behavior class with one or more type names, which can be
 * read through reflection.
 */
package com.aldelin.lib.viewcontrol.behavior;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 行为注解
 * ClassName:ViewControlType
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewControlType {
    public String[] type();
}
