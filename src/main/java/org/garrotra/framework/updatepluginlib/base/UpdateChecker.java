package org.garrotra.framework.updatepluginlib.base;

import org.garrotra.framework.updatepluginlib.model.Update;

/**
 * Decides whether an Update is newer than what is installed.
 */
public interface UpdateChecker {
    boolean check(Update update) throws Exception;
}
