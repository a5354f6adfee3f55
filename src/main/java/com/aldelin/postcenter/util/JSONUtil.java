/*
 * Captures fastjson generic Type tokens for a String-to-String map and a String list, built once
 * and shared as constants.
 */
package com.aldelin.postcenter.util;

import com.alibaba.fastjson.TypeReference;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JSONUtil {

    public static final Type mapKeyStringValueStringType = new TypeReference<Map<String,String>>(){}.getType();
    public static final Type listValueStringType = new TypeReference<List<String>>(){}.getType();

}
