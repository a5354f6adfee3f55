/*
 * Opaque holder for a native address handed through the JNI layer. It never frees anything, and
 * getCPtr maps null to 0.
 */
package org.pjsip.pjsua;

public class SWIGTYPE_p_f___void {
  private long swigCPtr;

  protected SWIGTYPE_p_f___void(long cPtr, boolean cMemoryOwn)
  {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f___void()
  {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f___void obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
