/*
 * Empty marker type that BaseActivity and BaseFragment implement so presenters can bind them.
 */
package com.aldelin.cmm.app.newmobileoffice.base;

public interface IBaseView {
}
