/*
 * Declares an interface with no members.
 */
package com.aldelin.cmm.app.firecontrol.system.api;

public interface SystemApi {
}
