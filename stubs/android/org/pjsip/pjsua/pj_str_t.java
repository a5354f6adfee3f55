/*
 * Stand-in for org.pjsip.pjsua.pj_str_t, the SWIG wrapper of pjsua's native string struct (the
 * library is not served by any registry): the handle of one string that pjsuaJNI keeps.
 */
package org.pjsip.pjsua;

public class pj_str_t {
    private final long swigCPtr;
    protected boolean swigCMemOwn;

    public pj_str_t(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    public static long getCPtr(pj_str_t obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
