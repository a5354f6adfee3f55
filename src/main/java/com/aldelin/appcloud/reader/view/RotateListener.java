package com.aldelin.appcloud.reader.view;

/**
 * 两指触摸手势旋转监听器
 */
interface RotateListener {
    /**
     * 旋转
     * @param degree
     * @param focusX
     * @param foucusY
     */
    void onRotate(float degree, float focusX, float foucusY);
}
