package org.garrotra.framework.updatepluginlib.base;

import org.garrotra.framework.updatepluginlib.UpdateBuilder;
import org.garrotra.framework.updatepluginlib.model.CheckEntity;
import org.garrotra.framework.updatepluginlib.model.Update;
import org.garrotra.framework.updatepluginlib.util.Utils;

/**
 * Asks the server for the newest version, parses the answer with the builder's UpdateParser and
 * tells the check callback (on the main thread) whether there is an update.
 */
public abstract class CheckWorker implements Runnable {

    protected CheckEntity entity;
    protected UpdateBuilder builder;
    private CheckCallback callback;

    public final void setEntity(CheckEntity entity) {
        this.entity = entity;
    }

    public final void setBuilder(UpdateBuilder builder) {
        this.builder = builder;
    }

    public final void setCallback(CheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            if (useAsync()) {
                asyncCheck(entity);
            } else {
                onResponse(check(entity));
            }
        } catch (Throwable t) {
            onError(t);
        }
    }

    /**
     * Requests the check url synchronously and returns the response text.
     */
    protected abstract String check(CheckEntity entity) throws Exception;

    /**
     * True when the worker answers through onResponse/onError itself (asyncCheck).
     */
    protected boolean useAsync() {
        return false;
    }

    protected void asyncCheck(CheckEntity entity) throws Exception {
        throw new IllegalStateException(getClass().getName() + " uses async but has no asyncCheck");
    }

    protected final void onResponse(String response) {
        try {
            UpdateParser parser = builder.getUpdateParser();
            final Update update = parser.parse(response);
            if (update == null) {
                throw new IllegalArgumentException(parser.getClass().getName() + " parsed no update from " + response);
            }
            final boolean has = builder.getUpdateChecker().check(update);
            Utils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (has) {
                        callback.hasUpdate(update);
                    } else {
                        callback.noUpdate();
                    }
                }
            });
        } catch (Throwable t) {
            onError(t);
        }
    }

    protected final void onError(final Throwable t) {
        Utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onCheckError(t);
            }
        });
    }
}
