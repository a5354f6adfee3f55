package com.aldelin.appcloud.plugin.sdk.net;

import java.io.IOException;

public interface IConverter<F, T> {
    T convert(F from) throws IOException;
}
