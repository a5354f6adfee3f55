/*
 * Gathers GNSS navigation messages and uploads them as one request. Each message goes to q_2.a()
 * while its arrival time and the caller's timestamp are kept. b() sends only if a message came
 * within 20 seconds and no request is in flight. The inner b_2 keeps busy flag d set from send
 * until its a(boolean) callback, and its b() fills parameter map k_2.
 */
package com.baidu.location.b;

import android.location.GnssNavigationMessage;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class aa
{
  private b_2 a;
  /**
   * Wall-clock time of the last message; 0 means none yet, which blocks every upload.
   */
  private long b = 0L;
  private long c = 0L;
  
  public static aa a()
  {
    return a_2.a;
  }
  
  public void a(GnssNavigationMessage paramGnssNavigationMessage, long paramLong)
  {
    q_2.a().a(paramGnssNavigationMessage, paramLong);
    this.b = System.currentTimeMillis();
    this.c = paramLong;
  }
  
  // Uploads the buffered navigation messages if one arrived within the last 20 seconds
  public void b()
  {
    if ((this.b == 0L) || (Math.abs(System.currentTimeMillis() - this.b) >= 20000L)) {
      return;
    }
    if (this.a == null) {
      this.a = new b_2();
    }
    if ((this.a == null) || (this.a.a())) {
      return;
    }
    ArrayList<String> list = q_2.a().b();
    if ((list == null) || (list.size() <= 0)) {
      return;
    }
    StringBuffer localStringBuffer = new StringBuffer();
    int i = 0;
    for (String str : list)
    {
      localStringBuffer.append(str);
      i += 1;
      // The separator goes only between items, so ["x","y","z"] gives "x;y;z" with no trailing
      // semicolon.
      if (i != list.size()) {
        localStringBuffer.append(";");
      }
    }
    this.a.a(localStringBuffer.toString(), this.c);
  }
  
  private static class a_2
  {
    /**
     * Holder class: the JVM builds the singleton once, on first access to a_2.
     */
    private static aa a = new aa();
  }
  
  class b_2
    extends com.baidu.location.h.f
  {
    private boolean d = false;
    private String e = null;
    public boolean a = false;
    public long b = 0L;
    
    public b_2()
    {
      this.k_2 = new HashMap<>();
    }
    
    public void a(String paramString, long paramLong)
    {
      // A second send while one is in flight is dropped, not queued.
      if (this.d) {
        return;
      }
      this.d = true;
      this.e = paramString;
      this.b = paramLong;
      ExecutorService service = z.a().c();
      if (service != null)
      {
        a(service, "https://ofloc.map.baidu.com/locnu");
        return;
      }
      e("https://ofloc.map.baidu.com/locnu");
    }
    
    @Override
    public void a(boolean paramBoolean)
    {
      if ((paramBoolean) && (this.j_2 != null)) {
        try
        {
          // only a parsable JSON response counts as success
          new JSONObject(this.j_2);
          this.a = true;
        }
        catch (Throwable localThrowable) {}
      }
      if (this.k_2 != null) {
        this.k_2.clear();
      }
      // Cleared on every result, success or failure, so the next b() may send again.
      this.d = false;
    }
    
    public boolean a()
    {
      return this.d;
    }
    
    @Override
    public void b()
    {
      String str1 = com.baidu.location.h.b_2.a().c();
      // When c() returns null, no gnsst is appended and null goes on to m.a().a.
      String str2 = str1 != null ? str1 + "&gnsst=" + this.b : str1;
      String str3 = m.a().a(str2);
      // Line breaks are removed, and an empty result becomes the literal "null" before
      // URL-encoding.
      String info = !TextUtils.isEmpty(str3) ? str3.trim().replaceAll("\r|\n", "") : "null";
      String str4 = m.a().a(this.e);
      String enl = !TextUtils.isEmpty(str4) ? str4.trim().replaceAll("\r|\n", "") : "null";
      try
      {
        this.k_2.put("info", URLEncoder.encode(info, "utf-8"));
        this.k_2.put("enl", URLEncoder.encode(enl, "utf-8"));
      }
      catch (Exception localException) {}
    }
  }
}
