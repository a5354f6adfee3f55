/*
 * Plain holder for a store id, a key, its value and a default value.
 */
package com.aldelin.appcloud.h5container.ability.model;

/**
 * key-value数据结构
 */

public class KVData {

    public String kvId;
    public String key;
    public String value;
    public String defValue;

}
