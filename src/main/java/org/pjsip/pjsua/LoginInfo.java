/*
 * Holds a native struct behind a Java object via pjsuaJNI and exposes its fields as get/set pairs.
 * The Support* fields are ints, while fields named for ports, addresses, numbers and times are
 * pj_str_t wrappers. The instance stores the native address plus an ownership flag. Every accessor
 * hands both the address and this wrapper to a static native method. delete frees the struct at
 * most once, and only when the instance owns it.
 */
package org.pjsip.pjsua;

public class LoginInfo {
  /**
   * Set true by the public constructor, whose struct this wrapper must free. delete clears it, so
   * freeing happens at most once.
   */
  protected boolean swigCMemOwn;
  /**
   * Address of the wrapped struct; delete resets it to 0.
   */
  private long swigCPtr;

  /**
   * Adopts an address made elsewhere. With cMemoryOwn false, this wrapper never frees the struct.
   */
  protected LoginInfo(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets callers pass a possibly null LoginInfo to native code as address 0.
   */
  protected static long getCPtr(LoginInfo obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete at garbage collection, so an owned struct is freed even without an explicit call.
   */
  protected void finalize()
  {
    delete();
  }

  /**
   * Order matters here. Ownership is dropped before the native free and the address is zeroed
   * afterwards, so repeated calls and the finalizer's later call find nothing to release.
   * Synchronized keeps two threads from both entering the free.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        pjsuaJNI.delete_LoginInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRetErrorCode(int value)
  {
    // Ints go to the native field as given, with no validation here.
    pjsuaJNI.LoginInfo_RetErrorCode_set(swigCPtr, this, value);
  }

  public int getRetErrorCode()
  {
    return pjsuaJNI.LoginInfo_RetErrorCode_get(swigCPtr, this);
  }

  public void setSupportLoc(int value)
  {
    pjsuaJNI.LoginInfo_SupportLoc_set(swigCPtr, this, value);
  }

  public int getSupportLoc()
  {
    return pjsuaJNI.LoginInfo_SupportLoc_get(swigCPtr, this);
  }

  public void setSupportMm(int value)
  {
    pjsuaJNI.LoginInfo_SupportMm_set(swigCPtr, this, value);
  }

  public int getSupportMm()
  {
    return pjsuaJNI.LoginInfo_SupportMm_get(swigCPtr, this);
  }

  public void setMmDomainName(pj_str_t value)
  {
    // Sends the pj_str_t's address along with the object itself; a null value reaches native code
    // as address 0.
    pjsuaJNI.LoginInfo_mmDomainName_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getMmDomainName()
  {
    // Returns null for a zero address. Otherwise it returns a non-owning pj_str_t view, whose
    // delete leaves native memory alone.
    long cPtr = pjsuaJNI.LoginInfo_mmDomainName_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setMmIP(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_mmIP_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getMmIP()
  {
    long cPtr = pjsuaJNI.LoginInfo_mmIP_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setMmPort(pj_str_t value)
  {
    // The port is stored and returned as pj_str_t, not int, so any numeric value must be converted
    // by the caller.
    pjsuaJNI.LoginInfo_mmPort_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getMmPort()
  {
    long cPtr = pjsuaJNI.LoginInfo_mmPort_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setSupportVss(int value)
  {
    pjsuaJNI.LoginInfo_SupportVss_set(swigCPtr, this, value);
  }

  public int getSupportVss()
  {
    // Returns the raw int held natively; no mapping to boolean is done here.
    return pjsuaJNI.LoginInfo_SupportVss_get(swigCPtr, this);
  }

  public void setCenterLongitude(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_CenterLongitude_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getCenterLongitude()
  {
    long cPtr = pjsuaJNI.LoginInfo_CenterLongitude_get(swigCPtr, this);
    // Builds a new non-owning wrapper on every call; nothing is cached on the Java side.
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setCenterLatitude(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_CenterLatitude_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getCenterLatitude()
  {
    long cPtr = pjsuaJNI.LoginInfo_CenterLatitude_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setRadius(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_radius_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getRadius()
  {
    long cPtr = pjsuaJNI.LoginInfo_radius_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setTimeInterval(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_timeInterval_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getTimeInterval()
  {
    long cPtr = pjsuaJNI.LoginInfo_timeInterval_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setSupportDas(int value)
  {
    pjsuaJNI.LoginInfo_SupportDas_set(swigCPtr, this, value);
  }

  public int getSupportDas()
  {
    return pjsuaJNI.LoginInfo_SupportDas_get(swigCPtr, this);
  }

  public void setDasIP(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_DasIP_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getDasIP()
  {
    long cPtr = pjsuaJNI.LoginInfo_DasIP_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setDasPort(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_DasPort_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getDasPort()
  {
    long cPtr = pjsuaJNI.LoginInfo_DasPort_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setSupportFs(int value)
  {
    pjsuaJNI.LoginInfo_SupportFs_set(swigCPtr, this, value);
  }

  public int getSupportFs()
  {
    return pjsuaJNI.LoginInfo_SupportFs_get(swigCPtr, this);
  }

  public void setFsNumber(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_FsNumber_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getFsNumber()
  {
    long cPtr = pjsuaJNI.LoginInfo_FsNumber_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setFsIP(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_FsIP_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getFsIP()
  {
    long cPtr = pjsuaJNI.LoginInfo_FsIP_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setFsLocalIP(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_FsLocalIP_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getFsLocalIP()
  {
    long cPtr = pjsuaJNI.LoginInfo_FsLocalIP_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setFsPort(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_FsPort_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getFsPort()
  {
    long cPtr = pjsuaJNI.LoginInfo_FsPort_get(swigCPtr, this);
    // Like the other port fields, this comes back as text or null.
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setSupportPoc(int value)
  {
    pjsuaJNI.LoginInfo_SupportPoc_set(swigCPtr, this, value);
  }

  public int getSupportPoc()
  {
    return pjsuaJNI.LoginInfo_SupportPoc_get(swigCPtr, this);
  }

  public void setPocNumber(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_pocNumber_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getPocNumber()
  {
    long cPtr = pjsuaJNI.LoginInfo_pocNumber_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setPocIP(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_pocIP_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getPocIP()
  {
    long cPtr = pjsuaJNI.LoginInfo_pocIP_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setPocTcpPort(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_pocTcpPort_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getPocTcpPort()
  {
    long cPtr = pjsuaJNI.LoginInfo_pocTcpPort_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setPocUdpPort(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_pocUdpPort_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getPocUdpPort()
  {
    long cPtr = pjsuaJNI.LoginInfo_pocUdpPort_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setDcVersion(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_DcVersion_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getDcVersion()
  {
    long cPtr = pjsuaJNI.LoginInfo_DcVersion_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setDownloadUrl(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_DownloadUrl_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getDownloadUrl()
  {
    long cPtr = pjsuaJNI.LoginInfo_DownloadUrl_get(swigCPtr, this);
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public void setServerTime(pj_str_t value)
  {
    pjsuaJNI.LoginInfo_ServerTime_set(swigCPtr, this, pj_str_t.getCPtr(value), value);
  }

  public pj_str_t getServerTime()
  {
    long cPtr = pjsuaJNI.LoginInfo_ServerTime_get(swigCPtr, this);
    // Read like every other text field: null when the native pointer is 0.
    return (cPtr == 0) ? null : new pj_str_t(cPtr, false);
  }

  public LoginInfo()
  {
    // Creates and owns a new native struct. Call delete when done, or the memory waits for
    // finalization.
    this(pjsuaJNI.new_LoginInfo(), true);
  }

}
