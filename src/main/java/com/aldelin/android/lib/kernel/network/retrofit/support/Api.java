/*
 * Runtime-retained annotation for fields, carrying a base URL string that defaults to empty.
 */
package com.aldelin.android.lib.kernel.network.retrofit.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Api {
	String baseUrl() default "";
}
