package org.garrotra.framework.updatepluginlib.base;

import org.garrotra.framework.updatepluginlib.model.Update;

/**
 * Turns the check response into an Update.
 */
public interface UpdateParser {
    Update parse(String response) throws Exception;
}
