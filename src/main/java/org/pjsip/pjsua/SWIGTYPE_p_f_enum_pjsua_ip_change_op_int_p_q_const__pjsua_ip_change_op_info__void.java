/*
 * Holds a raw native address for a pointer type with no richer Java wrapper. No ownership is
 * tracked, so nothing is ever freed here.
 */
package org.pjsip.pjsua;

public class SWIGTYPE_p_f_enum_pjsua_ip_change_op_int_p_q_const__pjsua_ip_change_op_info__void {
  private long swigCPtr;

  /**
   * cMemoryOwn is accepted but not stored.
   */
  protected SWIGTYPE_p_f_enum_pjsua_ip_change_op_int_p_q_const__pjsua_ip_change_op_info__void(long cPtr, boolean cMemoryOwn)
  {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_enum_pjsua_ip_change_op_int_p_q_const__pjsua_ip_change_op_info__void()
  {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_enum_pjsua_ip_change_op_int_p_q_const__pjsua_ip_change_op_info__void obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
