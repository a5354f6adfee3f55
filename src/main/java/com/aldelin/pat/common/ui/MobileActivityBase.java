package com.aldelin.pat.common.ui;

interface MobileActivityBase {
    void setTag(String key, Object tag);

    Object getTag(String key);

    Object removeTag(String key);
}
