package com.aldelin.appcloud.update.sdk.custom;

import org.garrotra.framework.updatepluginlib.base.UpdateParser;
import org.garrotra.framework.updatepluginlib.model.CheckEntity;

/**
 * What a host gives the upgrade SDK: the check request, the parsing of its answer, and what to do
 * when the server says there is nothing new or answers with an error text.
 */
public abstract class BaseCheckWorker implements UpdateParser {

    public abstract CheckEntity getEntity();

    public abstract void noUpdate();

    public abstract void errorTip(String tip);
}
