/*
 * Glide request listener that subclasses extend with an extra success callback, onSuccess.
 */
package com.aldelin.cmm.app.pptp.provider.bll.listener;

import com.bumptech.glide.request.RequestListener;

public abstract class OnGlideFinishListener implements RequestListener {
    public abstract void onSuccess();
}
