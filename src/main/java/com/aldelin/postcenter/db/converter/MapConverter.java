package com.aldelin.postcenter.db.converter;

import com.alibaba.fastjson.JSON;
import com.aldelin.postcenter.util.JSONUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.Map;

/**
 * Stores Post.requestParamMap as a JSON object.
 */
public class MapConverter implements PropertyConverter<Map<String, String>, String> {
    @Override
    public Map<String, String> convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : JSON.parseObject(databaseValue, JSONUtil.mapKeyStringValueStringType);
    }

    @Override
    public String convertToDatabaseValue(Map<String, String> entityProperty) {
        return entityProperty == null ? null : JSON.toJSONString(entityProperty);
    }
}
