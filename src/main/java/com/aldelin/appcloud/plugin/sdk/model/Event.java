/*
 * Holds one recorded event and converts it to and from org.json objects, using snake_case keys
 * that match its Gson names. EventUtil uses toJSON to write event lines and fromJSON to read them
 * back. Both leave errmsg out when it is empty, so a null errmsg stays null across a round trip.
 */
package com.aldelin.appcloud.plugin.sdk.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {

  /**
   * Key constants shared by the Gson annotations and the org.json methods, so both formats use the
   * same names.
   */
  private static final String PACKAGE_NAME = "package_name";
  private static final String VERSION_CODE = "version_code";
  private static final String TYPE = "type";
  private static final String TIME = "time";
  private static final String ERRMSG = "errmsg";

  @SerializedName(PACKAGE_NAME)
  private String packageName;
  @SerializedName(VERSION_CODE)
  private int versionCode;
  @SerializedName(TYPE)
  private String type;
  @SerializedName(TIME)
  private String time;
  @SerializedName(ERRMSG)
  private String errmsg;

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getTime() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public String getErrmsg() {
    return errmsg;
  }

  public void setErrmsg(String errmsg) {
    this.errmsg = errmsg;
  }

  /**
   * putOpt skips null values, so a null package name, type or time is left out of the object.
   * versionCode is a primitive and is always written, including 0.
   */
  public JSONObject toJSON() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.putOpt(PACKAGE_NAME, packageName);
      jsonObject.putOpt(VERSION_CODE, versionCode);
      jsonObject.putOpt(TYPE, type);
      jsonObject.putOpt(TIME, time);
      if (!TextUtils.isEmpty(errmsg)) {
        jsonObject.putOpt(ERRMSG, errmsg);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * An absent string key comes back as an empty string, and an absent or non-numeric version comes
   * back as 0, so missing fields do not make the parse fail.
   */
  public static Event fromJSON(JSONObject jsonObject) {
    Event event = new Event();
    String packageName = jsonObject.optString(PACKAGE_NAME);
    int versionCode = jsonObject.optInt(VERSION_CODE);
    String type = jsonObject.optString(TYPE);
    String time = jsonObject.optString(TIME);
    String errmsg = jsonObject.optString(ERRMSG);
    event.setPackageName(packageName);
    event.setVersionCode(versionCode);
    event.setType(type);
    event.setTime(time);
    if (!TextUtils.isEmpty(errmsg)) {
      event.setErrmsg(errmsg);
    }
    return event;
  }
}
