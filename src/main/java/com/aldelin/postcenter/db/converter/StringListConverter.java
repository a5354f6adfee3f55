package com.aldelin.postcenter.db.converter;

import com.alibaba.fastjson.JSON;
import com.aldelin.postcenter.util.JSONUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores Post.filePathList as a JSON array.
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : JSON.parseObject(databaseValue, JSONUtil.listValueStringType);
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return entityProperty == null ? null : JSON.toJSONString(entityProperty);
    }
}
