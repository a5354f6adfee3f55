/*
 * Serves the push server host, port and token through ContentProvider.getType rather than query. A
 * fixed UriMatcher maps the paths getHost, getPort and getToken under one authority to codes 1 to
 * 3. getType then calls the matching abstract method, which a subclass must supply. The data
 * operations return null or 0, so getType is the only way values leave the provider.
 */
package com.dortarex.tpm_impl.tpn_impl;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Provide the need of tpn information. Need to set authorities in the manifest
 * com.dortarex.emm.tpn.TpnProvider, The set tpn service address, port and token.
 */

public abstract class AbstractTpnProvider extends ContentProvider {
    /**
     * Static and shared by every instance. The authority must match both the one declared in the
     * manifest and the URIs that TpnClientService builds.
     */
    private static UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    static{
        matcher.addURI("com.dortarex.emm.tpn.TpnProvider", "getHost", 1);
        matcher.addURI("com.dortarex.emm.tpn.TpnProvider", "getPort", 2);
        matcher.addURI("com.dortarex.emm.tpn.TpnProvider", "getToken", 3);
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // An unmatched URI, or a null from the subclass, falls through to the final return null,
        // and TpnClientService reads that null as a missing setting.
        switch (matcher.match(uri)){
            case 1:
                String host = providerHost();
                if(host != null){
                    return host;
                }
                break;
            case 2:
                // The port travels as a string. TpnClientService.getPort parses it with
                // Integer.parseInt, so it must hold decimal digits, such as "8080".
                String port = providerPort();
                if(port != null){
                    return port;
                }
                break;
            case 3:
                String token = providerToken();
                if(token != null){
                    return token;
                }
                break;
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    public abstract String providerHost();
    public abstract String providerPort();
    public abstract String providerToken();
}
