/*
 * The two HTTP request methods this code names.
 */
package com.aldelin.appcloud.plugin.sdk.model;

public enum HttpMethod {
  GET, POST
}
