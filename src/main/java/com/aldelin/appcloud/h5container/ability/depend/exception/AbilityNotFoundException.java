/*
 * Checked exception that the DependManager provider getters throw when the requested feature's
 * flag or module is missing.
 */
package com.aldelin.appcloud.h5container.ability.depend.exception;

/**
* @ClassName: AbilityNotFoundException
* @Description:  当调用provider没有依赖的功能模块抛出的异常
*/
public class AbilityNotFoundException extends Exception{
    public AbilityNotFoundException(String message) {
        super(message);
    }
}
