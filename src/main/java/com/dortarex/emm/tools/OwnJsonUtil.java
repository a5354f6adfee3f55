/*
 * Turns JSON response strings into app values: storage figures, lists of file items, and single
 * fields such as an error code, a success flag or a share URL. Each method catches JSONException,
 * prints it and returns whatever it had built. A malformed reply therefore gives an empty map, a
 * partial or empty list, or null rather than an exception.
 */
package com.dortarex.emm.tools;

import com.dortarex.emm.model.MCMOwnDataItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnJsonUtil {

    public static HashMap<String, Long> Getspace(String s) {
        HashMap<String, Long> map = new HashMap<String, Long>();

        try {


            JSONObject jo = new JSONObject(s);
            JSONObject jdata = jo.getJSONObject("data");

            // Both numbers are read before either one is stored, so the map holds both used and
            // total or neither.
            long used = jdata.getLong("used");
            long total = jdata.getLong("total");
            map.put("used", used);
            map.put("total", total);

            MobiLogger.e("map", map + "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return map;

    }


    /**
     * 查询
     */
    public static ArrayList<MCMOwnDataItem> GetOwndata(String s) {
        ArrayList<MCMOwnDataItem> list = new ArrayList<MCMOwnDataItem>();

        try {

            JSONObject jo = new JSONObject(s);
            // A reply whose data is missing or not an array returns an empty list.
            JSONArray ja = jo.getJSONArray("data");

            // Every entry needs all eleven fields. The first entry missing one stops the loop and
            // leaves only the earlier items: if the third entry lacks thumb, the list holds two.
            for (int i = 0; i < ja.length(); i++) {

                JSONObject temp = ja.getJSONObject(i);
                // getString coerces non-string JSON values such as numbers into text, so numeric
                // IDs are accepted.
                String fileID = temp.getString("fileID");
                String pid = temp.getString("pid");
                String fileName = temp.getString("fileName");
                String fileType = temp.getString("fileType");
                String fileSize = temp.getString("fileSize");
                String thumb = temp.getString("thumb");
                String downloadUrl = temp.getString("downloadUrl");

                String createTime = temp.getString("createTime");
                String updateTime = temp.getString("updateTime");
                String fav = temp.getString("fav");
                String sid = temp.getString("sid");
                MCMOwnDataItem dataitem = new MCMOwnDataItem(fileID, pid, fileName, fileType, fileSize, thumb, downloadUrl, createTime, updateTime, fav, sid);


                list.add(dataitem);


            }

            // Joins the string form of each item into one log entry; this runs only when every
            // entry parsed.
            StringBuffer sb = new StringBuffer();
            for (MCMOwnDataItem dataItem : list) {
                sb.append(dataItem);
            }
            MobiLogger.e("list集合", sb + "");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return list;

    }


    /**
     * 查询
     */
    public static ArrayList<MCMOwnDataItem> GetOwndataGroup(String s) {
        ArrayList<MCMOwnDataItem> list = new ArrayList<MCMOwnDataItem>();

        try {

            JSONObject jo = new JSONObject(s);
            JSONArray ja = jo.getJSONArray("data");

            for (int i = 0; i < ja.length(); i++) {

                JSONObject temp = ja.getJSONObject(i);
                String fileID = temp.getString("fileID");
                String pid = temp.getString("pid");
                String fileName = temp.getString("fileName");
                String fileType = temp.getString("fileType");
                String fileSize = temp.getString("fileSize");
                String thumb = temp.getString("thumb");
                String downloadUrl = temp.getString("downloadUrl");

                String createTime = temp.getString("createTime");
                String updateTime = temp.getString("updateTime");
                String fav = temp.getString("fav");
                // Reads the same fields as GetOwndata except sid, so each item is given an empty
                // sid.
                MCMOwnDataItem dataitem = new MCMOwnDataItem(fileID, pid, fileName, fileType, fileSize, thumb, downloadUrl, createTime, updateTime, fav, "");


                list.add(dataitem);


            }

            StringBuffer sb = new StringBuffer();
            for (MCMOwnDataItem dataItem : list) {
                sb.append(dataItem);
            }
            MobiLogger.e("list集合", sb + "");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return list;

    }


    /**
     * 查询收藏列表
     */
    public static ArrayList<MCMOwnDataItem> GetOwnFavData(String s) {
        ArrayList<MCMOwnDataItem> list = new ArrayList<MCMOwnDataItem>();

        try {

            JSONObject jo = new JSONObject(s);
            JSONArray ja = jo.getJSONArray("data");

            for (int i = 0; i < ja.length(); i++) {

                JSONObject temp = ja.getJSONObject(i);
                String fileID = temp.getString("fileID");
                String pid = temp.getString("pid");
                String fileName = temp.getString("fileName");
                String fileType = temp.getString("fileType");
                String fileSize = temp.getString("fileSize");
                String thumb = temp.getString("thumb");
                String downloadUrl = temp.getString("downloadUrl");

                String createTime = temp.getString("createTime");
                String updateTime = temp.getString("updateTime");
                // Favourites read nine fields, with no fav or sid, and use the nine-argument item
                // constructor.
                MCMOwnDataItem dataitem = new MCMOwnDataItem(fileID, pid, fileName, fileType, fileSize, thumb, downloadUrl, createTime, updateTime);


                list.add(dataitem);


            }

            StringBuffer sb = new StringBuffer();
            for (MCMOwnDataItem dataItem : list) {
                sb.append(dataItem);
            }
            MobiLogger.e("list集合", sb + "");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return list;

    }


    public static String GetOwndataerr(String s) {
        ArrayList<MCMOwnDataItem> list = new ArrayList<MCMOwnDataItem>();

        String errCode = null;
        try {
            // s must be non-null; an empty reply returns the fixed request-error text instead of
            // being parsed.
            if (s.length() == 0 || s.equals("")) {

                errCode = "请求错误";
                return errCode;
            }
            JSONObject jo = new JSONObject(s);

            // If the reply is not JSON or lacks errCode, errCode is still null when the exception
            // is caught, so null is returned.
            errCode = jo.getString("errCode");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return errCode;

    }


    public static String GetOwndataSuccess(String s) {
        ArrayList<MCMOwnDataItem> list = new ArrayList<MCMOwnDataItem>();

        String success = null;
        try {
            if (s.length() == 0 || s.equals("")) {
                success = "请求错误";
                return success;
            }

            JSONObject jo = new JSONObject(s);

            // A boolean success value comes back as text, for example "true"; a parse failure or a
            // missing key returns null.
            success = jo.getString("success");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return success;

    }


    public static String GetOwnShareUrl(String s) {

        String url = null;
        try {

            JSONObject jo = new JSONObject(s);
            JSONObject jdata = jo.getJSONObject("data");
            // The URL sits inside the data object; a missing data object or a missing url key
            // returns null.
            url = jdata.getString("url");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return url;
    }


}
