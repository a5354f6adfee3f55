/*
 * Wraps a native struct for Java through the pjsuaJNI bridge. Each instance keeps the struct's
 * address and a flag saying whether it must free it. Every getter and setter forwards that address
 * and the wrapper itself to a static native method. Text fields cross as pj_str_t wrappers and
 * numeric fields as int. Native memory is released by delete, called directly or from finalize,
 * and only when the instance owns it.
 */
package org.pjsip.pjsua;

public class DeviceInfo {
  /**
   * True when this wrapper must free the struct; the no-argument constructor sets it, and the
   * protected one takes it from the caller.
   */
  protected boolean swigCMemOwn;
  /**
   * Native address of the struct, or 0 once delete has run.
   */
  private long swigCPtr;

  protected DeviceInfo(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to 0, so a missing wrapper reaches native code as a null address.
   */
  protected static long getCPtr(DeviceInfo obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Releases owned native memory at collection when delete was never called.
   */
  protected void finalize()
  {
    delete();
  }

  /**
   * The flag is cleared before the native free and the address is zeroed after it, so a second
   * call from user code or the finalizer does nothing. Synchronized keeps two threads from both
   * reaching the free. A non-owning wrapper only forgets its address.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        pjsuaJNI.delete_DeviceInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setId(pj_str_t value)
  {
    // The value's native address is passed together with the Java object, which stays referenced
    // for the call. A null value becomes address 0.
    pjsuaJNI.DeviceInfo_id_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getId()
  {
    // A zero address yields null. Otherwise the result is built with ownership false, so deleting
    // it never frees this struct's field.
    long cPtr = pjsuaJNI.DeviceInfo_id_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setUid(pj_str_t value)
  {
    pjsuaJNI.DeviceInfo_uid_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getUid()
  {
    long cPtr = pjsuaJNI.DeviceInfo_uid_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setUtype(int value)
  {
    // No Java-side range check; the int goes to native code as given.
    pjsuaJNI.DeviceInfo_utype_set(swigCPtr, this, value);
  }

  public int getUtype()
  {
    return pjsuaJNI.DeviceInfo_utype_get(swigCPtr, this);
  }

  public void setStatus(int value)
  {
    pjsuaJNI.DeviceInfo_status_set(swigCPtr, this, value);
  }

  public int getStatus()
  {
    return pjsuaJNI.DeviceInfo_status_get(swigCPtr, this);
  }

  public void setName(pj_str_t value)
  {
    pjsuaJNI.DeviceInfo_name_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getName()
  {
    long cPtr = pjsuaJNI.DeviceInfo_name_get(swigCPtr, this);
    // Each call builds a new wrapper object, so compare contents rather than references.
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setNumber(pj_str_t value)
  {
    pjsuaJNI.DeviceInfo_number_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getNumber()
  {
    long cPtr = pjsuaJNI.DeviceInfo_number_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setShortnum(pj_str_t value)
  {
    pjsuaJNI.DeviceInfo_shortnum_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getShortnum()
  {
    long cPtr = pjsuaJNI.DeviceInfo_shortnum_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setSipNum(pj_str_t value)
  {
    pjsuaJNI.DeviceInfo_sipNum_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getSipNum()
  {
    long cPtr = pjsuaJNI.DeviceInfo_sipNum_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setExtnum(pj_str_t value)
  {
    pjsuaJNI.DeviceInfo_extnum_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getExtnum()
  {
    long cPtr = pjsuaJNI.DeviceInfo_extnum_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setIpaddr(pj_str_t value)
  {
    pjsuaJNI.DeviceInfo_ipaddr_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getIpaddr()
  {
    long cPtr = pjsuaJNI.DeviceInfo_ipaddr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setLatitudetype(int value)
  {
    pjsuaJNI.DeviceInfo_latitudetype_set(swigCPtr, this, value);
  }

  public int getLatitudetype()
  {
    return pjsuaJNI.DeviceInfo_latitudetype_get(swigCPtr, this);
  }

  public void setLatitude(pj_str_t value)
  {
    pjsuaJNI.DeviceInfo_latitude_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getLatitude()
  {
    long cPtr = pjsuaJNI.DeviceInfo_latitude_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setLongitudetype(int value)
  {
    pjsuaJNI.DeviceInfo_longitudetype_set(swigCPtr, this, value);
  }

  public int getLongitudetype()
  {
    return pjsuaJNI.DeviceInfo_longitudetype_get(swigCPtr, this);
  }

  public void setLongitude(pj_str_t value)
  {
    pjsuaJNI.DeviceInfo_longitude_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getLongitude()
  {
    long cPtr = pjsuaJNI.DeviceInfo_longitude_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setSubtype(int value)
  {
    pjsuaJNI.DeviceInfo_subtype_set(swigCPtr, this, value);
  }

  public int getSubtype()
  {
    return pjsuaJNI.DeviceInfo_subtype_get(swigCPtr, this);
  }

  public void setPtzcapability(int value)
  {
    pjsuaJNI.DeviceInfo_ptzcapability_set(swigCPtr, this, value);
  }

  public int getPtzcapability()
  {
    return pjsuaJNI.DeviceInfo_ptzcapability_get(swigCPtr, this);
  }

  public void setSystemNumber(int value)
  {
    // Like the other int fields, this is stored and read back with no conversion on the Java side.
    pjsuaJNI.DeviceInfo_systemNumber_set(swigCPtr, this, value);
  }

  public int getSystemNumber()
  {
    return pjsuaJNI.DeviceInfo_systemNumber_get(swigCPtr, this);
  }

  public void setFatherGroup(pj_str_t value)
  {
    pjsuaJNI.DeviceInfo_fatherGroup_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getFatherGroup()
  {
    long cPtr = pjsuaJNI.DeviceInfo_fatherGroup_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setPositionResult(int value)
  {
    pjsuaJNI.DeviceInfo_positionResult_set(swigCPtr, this, value);
  }

  public int getPositionResult()
  {
    return pjsuaJNI.DeviceInfo_positionResult_get(swigCPtr, this);
  }

  public void setLocalTime(pj_str_t value)
  {
    pjsuaJNI.DeviceInfo_localTime_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getLocalTime()
  {
    long cPtr = pjsuaJNI.DeviceInfo_localTime_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public DeviceInfo()
  {
    // Allocates a new native struct and takes ownership (true), so delete or finalize frees it.
    this(pjsuaJNI.new_DeviceInfo(), true);
  }

}
