package com.aldelin.cmm.app.newmobileoffice.base;

/**
 * description : model层基类接口
 */
public interface IBaseModel {
}
