/*
 * Runtime-retained method annotation naming a JSON member; ApiGsonConverterFactory uses a
 * non-empty value to deserialize only that member.
 */
package com.aldelin.android.lib.kernel.network.retrofit.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface POJO {
	String value() default "";
}
