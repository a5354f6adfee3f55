package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;

/** A key and its value, as the server lists options (an operation's code and its name). */
public class KeyValueResult<K, V> implements Serializable {
    private K key;
    private V value;

    public KeyValueResult() {
    }

    public KeyValueResult(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public void setKey(K key) {
        this.key = key;
    }

    public V getValue() {
        return value;
    }

    public void setValue(V value) {
        this.value = value;
    }
}
