package com.dortarex.emm.tools;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.security.KeyStore;

/** The HTTPS socket factory of the Apache client, trusting the server certificates of the given store. */
public class SSLSocketFactoryEx extends SSLSocketFactory {
    public SSLSocketFactoryEx(KeyStore truststore) throws Exception {
        super(truststore);
    }
}
