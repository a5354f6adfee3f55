/*
 * Carries a native address between Java and native calls without freeing it. The protected
 * no-argument constructor yields address 0, and getCPtr turns null into 0.
 */
package org.pjsip.pjsua;

public class SWIGTYPE_p_f_int_int_int_int__void {
  private long swigCPtr;

  protected SWIGTYPE_p_f_int_int_int_int__void(long cPtr, boolean cMemoryOwn)
  {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_int_int_int_int__void()
  {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_int_int_int_int__void obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
