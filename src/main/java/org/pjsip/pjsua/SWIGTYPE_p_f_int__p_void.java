/*
 * Wraps a bare native address with no ownership or release logic. The no-argument constructor
 * produces address 0.
 */
package org.pjsip.pjsua;

public class SWIGTYPE_p_f_int__p_void {
  private long swigCPtr;

  protected SWIGTYPE_p_f_int__p_void(long cPtr, boolean cMemoryOwn)
  {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_int__p_void()
  {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_int__p_void obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
