/*
 * Helpers for the place-editing screens. They filter dictionary entries down to a parent's
 * children, map a Chinese category name to its editing Activity and to an upper-case code string,
 * and validate phone, mobile, e-mail, English-name and website input. They also launch the camera
 * and look up dictionary entries by id. The phone and mobile validators show their own message
 * through Tip.show before returning false, while the regex validators return false without a
 * message. getPageByName and getEnName accept the same category names and return null for any
 * other name.
 */
package com.aldelin.cmm.app.environment.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.ui.basicview.BusinessActivity;
import com.aldelin.cmm.app.environment.ui.basicview.ConstructionActivity;
import com.aldelin.cmm.app.environment.ui.basicview.DangerActivity;
import com.aldelin.cmm.app.environment.ui.basicview.EducationEditActivity;
import com.aldelin.cmm.app.environment.ui.basicview.GovernmentActivity;
import com.aldelin.cmm.app.environment.ui.basicview.LogisticsActivity;
import com.aldelin.cmm.app.environment.ui.basicview.NetBarActivity;
import com.aldelin.cmm.app.environment.ui.basicview.OtherActivity;
import com.aldelin.cmm.app.environment.ui.basicview.TreatmentActivity;
import com.aldelin.cmm.app.environment.ui.basicview.UnitOtherActivity;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.lib.util.Tip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnitPlaceUtil {


    /**
     * Children are found by integer division of internalId by 100, so an entry with internalId 305
     * belongs to parent 3 and one with 3 belongs to parent 0. A null list or a negative parentId
     * yields an empty list, never null, and input order is kept.
     */
    static public List<PropertyDict> formatDict(long parentId, List<PropertyDict> propertyDicts) {
        List<PropertyDict> temps = new ArrayList<>();
        if(propertyDicts == null || parentId < 0) {
            return temps;
        }

        for(PropertyDict propertyDict: propertyDicts) {
            if(propertyDict.getInternalId() / 100 == parentId) {
                temps.add(propertyDict);
            }
        }
        return temps;
    }

    /**
     * Seven place categories share OtherActivity, and other names give null. The name must be
     * non-null, since equals is called on it.
     */
    static public Class<?> getPageByName(String name) {
        if(name.equals("党政机关")) {
            return GovernmentActivity.class;
        }else if(name.equals("学校")) {
            return EducationEditActivity.class;
        }else if(name.equals("医院")) {
            return TreatmentActivity.class;
        }else if(name.equals("危化品存放单位")) {
            return DangerActivity.class;
        }else if(name.equals("单位-其他")) {
            return UnitOtherActivity.class;
        }else if(name.equals("公共活动场所")
                || name.equals("交通场所")
                || name.equals("娱乐场所")
                || name.equals("住宿服务场所")
                || name.equals("餐饮服务场所")
                || name.equals("旅游场所")
                || name.equals("场所-其他")) {
            return  OtherActivity.class;
        }else if(name.equals("商贸场所")) {
            return BusinessActivity.class;
        }else if(name.equals("网吧")) {
            return NetBarActivity.class;
        }else if(name.equals("施工场所")) {
            return ConstructionActivity.class;
        }else if(name.equals("寄递物流点")) {
            return LogisticsActivity.class;
        } else {
            return null;
        }
    }

    /**
     * Covers the same sixteen names as getPageByName and gives each its own code, even where the
     * pages share OtherActivity. Unknown names give null, and a null name throws on equals.
     */
    static public String getEnName(String name) {
        if(name.equals("党政机关")) {
            return "PARTYGOVERNMENTORGANCOMPANY";
        }else if(name.equals("学校")) {
            return "NEWSCHOOLS";
        }else if(name.equals("医院")) {
            return "NEWHOSPITAL";
        }else if(name.equals("危化品存放单位")) {
            return "NEWDANGEROUSCHEMICALSUNIT";
        }else if(name.equals("单位-其他")) {
            return "OTHERCOMPANY";
        }else if(name.equals("公共活动场所")) {
            return "NEWPUBLICPLACE";
        }else if(name.equals("交通场所")) {
            return "TRAFFICPLACE";
        }else if(name.equals("娱乐场所")) {
            return "ENTERTAINMENTPLACE";
        }else if(name.equals("商贸场所")) {
            return "TRADEPLACE";
        }else if(name.equals("网吧")) {
            return "NEWINTERNETBAR";
        }else if(name.equals("住宿服务场所")) {
            return "ACCOMMODATIONSERVICESPLACE";
        }else if(name.equals("餐饮服务场所")) {
            return "NEWFOODSERVICESPLACE";
        }else if(name.equals("旅游场所")) {
            return "TRAVELINGPLACE";
        }else if(name.equals("施工场所")) {
            return "CONSTRUCTIONPLACE";
        }else if(name.equals("场所-其他")) {
            return "OTHERPLACE";
        }else if(name.equals("寄递物流点")) {
            return "LOGISTICS";
        }else {
            return  null;
        }
    }

    /**
     * 隐藏软键盘
     * @param context
     * @param view
     */
    public static void hideSoftInputMethod(Activity context, View view) {
        // Uses the view's window token, so the view has to be attached to a window for the
        // keyboard to close.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
    }
    /**
     * 验证电话号码
     * @param tel
     * @return
     */
    public static boolean isPhone(Activity context, String tel, String title) {
        // Checks only length: 7 or 8 characters for a landline, or 11 starting with "1" for a
        // mobile. The characters are not checked to be digits. Every failure shows a message
        // prefixed with title, which falls back to the landline label when empty.
        if(TextUtils.isEmpty(title)) {
            title = "联系固话";
        }

        if(TextUtils.isEmpty(tel)) {
            Tip.show(title + getString(context, R.string.phone_cant_be_null));
            return false;
        }
        int length = tel.length();
        if((length == 11 || length == 7 || length == 8)) {
            if(length == 11 && !tel.startsWith("1")) {
                Tip.show(title + "如果是手机号只能只能以1开头");
                return false;
            }
            return  true;
        } else {
            Tip.show(title + getString(context, R.string.phone_error));
            return false;
        }
    }

    /**
     * 验证手机号码
     * @param number
     * @return
     */
    public static boolean isMobilePhone(String number) {
        // Only 11-character strings starting with "1" pass; the inner length test repeats the
        // outer one. Each kind of failure shows its own message resource.
        if(TextUtils.isEmpty(number)) {
            Tip.show(R.string.mobile_cant_be_null);
            return false;
        }
        int length = number.length();
        if((length == 11 )) {
            if(length == 11 && !number.startsWith("1")) {
                Tip.show(R.string.mobile_error_start);
                return false;
            }
            return  true;
        } else {
            Tip.show(R.string.mobile_error);
            return false;
        }

    }

    /**
     * 判断邮箱格式
     * @param mail
     * @return
     */
    public static boolean validateMail(String mail){
        // The part before @ is optional and may hold letters, digits and single - or _ separators
        // but no dots, so a name containing a dot fails. The domain must end in a dot and two or
        // three letters, optionally followed by a dot and two more letters.
        if(TextUtils.isEmpty(mail)) {
            return false;
        }else{
            String regex="^(?:[-_]?[a-zA-Z0-9]+(?:[-_][a-zA-Z0-9]+)*)?@[-_]?[a-zA-Z0-9]+(?:[-_][a-zA-Z0-9]+)*[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(mail);
        return m.matches();
           }

    }

    /**
     * 判断是否只由英文字母组成
     * @param name
     * @return
     */
    public static  boolean validateEnglishName(String name){
        // Only the letters A to Z, in either case, pass; spaces, hyphens and accented letters make
        // the name fail.
        if(TextUtils.isEmpty(name)) {
            return false;
        } else {
            String regex = "^[a-zA-Z]+$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(name);
            return m.matches();
        }
    }

    public static boolean validateWebSite(String webSite) {
        if(TextUtils.isEmpty(webSite)) {
            return false;
        } else {
            // The whole string must match: http or https, then ://, then characters from the wider
            // set, ending in one from the narrower set. A trailing dot, comma or question mark
            // therefore makes the address fail.
            String regex = "^(http(s)?)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(webSite);
            return m.matches();
        }
    }


    /**
     * Pads clock and date parts to two digits, for example 7 gives "07" and 12 stays "12".
     */
    static public String pad(int c) {
        if (c < 10)
            return "0" + c;
        else
            return String.valueOf(c);
    }

    /**
     * 拍照片
     * @param context
     * @return
     */
    public static File takePhoto(Activity context, int takePhotoCode, int photoPermission, File file) {
        // On API 23 and above without camera permission, only the permission request is made and
        // null is returned, so the caller must call again once the result for photoPermission
        // arrives. From API 24 a FileProvider content Uri is used, because a file Uri cannot be
        // passed to the camera app there. The returned file is where the photo is written, and the
        // capture result arrives under takePhotoCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.
                    CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA},
                        photoPermission);
            } else {
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(context,
                            "com.aldelin.cmm.sichuan.fileProvider", file);//通过FileProvider创建一个content类型的Uri
                } else {
                    imageUri = Uri.fromFile(file);
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                context.startActivityForResult(intent, takePhotoCode);
                return file;
            }
        } else {
            Uri imageUri = Uri.fromFile(file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            context.startActivityForResult(intent, takePhotoCode);
            return file;
        }
        return null;
    }

    /**
     * 获取 字符串
     * @param context
     * @param resId
     * @return
     */
    public static String getString(Activity context, int resId) {
        return context.getString(resId);
    }

    /**
     * Returns the display name of the first entry whose id matches. A null or empty list, or no
     * match, gives "", which looks the same as an entry with an empty display name.
     */
    public static String getPropertyName(List<PropertyDict> propertyDicts, long id) {
        if(propertyDicts != null && propertyDicts.size() > 0) {
            for(PropertyDict propertyDict: propertyDicts) {
                if(propertyDict.getId() == id) {
                    return propertyDict.getDisplayName();
                }
            }
        }
        return "";
    }

    /**
     * Uses the same search as getPropertyName and returns 0 when nothing matches. Passed to
     * formatDict, that 0 selects entries with internalId 0 to 99.
     */
    public static int getInternalId(List<PropertyDict> propertyDicts, long id) {
        if(propertyDicts != null && propertyDicts.size() > 0) {
            for(PropertyDict propertyDict: propertyDicts) {
                if(propertyDict.getId() == id) {
                    return propertyDict.getInternalId();
                }
            }
        }
        return 0;
    }

    /**
     * Any failure, including null or non-numeric text, returns 0, so a bad value cannot be told
     * apart from "0".
     */
    public static Long toLong(String number) {
        try {
            return Long.parseLong(number);
        } catch (Exception e) {
            return 0l;
        }
    }

}
