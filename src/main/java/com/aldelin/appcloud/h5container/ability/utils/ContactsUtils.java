/*
 * Reads, adds, deletes and edits entries in the Android contacts provider for the H5 container,
 * reporting each outcome as a string through ContactsCallBack. A lazily created singleton captures
 * the Context from AbilityManager once and reuses its ContentResolver for every call. Each public
 * operation wraps its provider work in a Runnable passed to ThreadUtil.executThread and reports
 * through the callback from inside it: JSON text for reads, the fixed text "onSuccess" for writes,
 * and an error message on failure. The two searches and getContactInfo turn cursor rows into JSON
 * through getContactFromCursor and getContactsFromCursor. These helpers write into the shared
 * instance fields jsonObject and contactData rather than returning a value.
 */
package com.aldelin.appcloud.h5container.ability.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.aldelin.appcloud.h5container.ability.AbilityManager;
import com.aldelin.appcloud.library.deviceutils.ThreadUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state besides the context is the two JSON fields below. The overloads without a
 * callback forward to their callback versions with null, and every callback call in this class is
 * guarded by a null check.
 */
public class ContactsUtils {

    /**
     * Set once in the constructor and never reassigned. Every ContentResolver lookup uses it, so
     * whatever AbilityManager returned when the singleton was first built stays in use afterwards.
     */
    private Context context;
    /**
     * The JSON record currently being filled. The search methods replace it with a fresh object
     * before each query, and getContactsFromCursor replaces it whenever a new raw contact id
     * appears. Both row converters write into whichever object was assigned last.
     */
    private JSONObject jsonObject;
    /**
     * Aggregate result of getContactInfo, keyed "contact0", "contact1" and so on. It is rebuilt
     * from empty at the start of each getContactInfo run.
     */
    private JSONObject contactData;

    /**
     * Returns the one shared instance. The first call triggers loading of ContactsUtilsHolder,
     * which is when the constructor runs and reads the context.
     */
    public static final ContactsUtils getInstance() {
        return ContactsUtilsHolder.INSTANCE;
    }

    /**
     * Initialization-on-demand holder: the JVM loads this nested class, and so creates INSTANCE,
     * on first access from getInstance. Class initialization ensures it is built once even if
     * several threads call getInstance together.
     */
    private static class ContactsUtilsHolder {
        private static final ContactsUtils INSTANCE = new ContactsUtils();
    }

    /**
     * Private, so getInstance is the way in. AbilityManager must already hold a context before the
     * first getInstance call, since the value read here is not refreshed later.
     */
    private ContactsUtils() {
        context = AbilityManager.getInstance().getContext();
    }

    /**
     * 添加联系人
     *
     * @param name        姓名
     * @param phoneNumber 电话号码
     */
    public void addContact(final String name, final String phoneNumber) {
        // Same as the three-argument addContact with no callback, so the caller gets no success or
        // failure signal.
        addContact(name, phoneNumber, null);
    }

    /**
     * 删除联系人
     *
     * @param contactName 联系人姓名
     */
    public void deleteContactByName(final String contactName) {
        // Delegates with a null callback. A missing name or a provider error then produces no
        // signal to the caller, apart from the stack trace printed for exceptions.
        deleteContactByName(contactName, null);
    }

    /**
     * 修改联系人电话号码
     *
     * @param name        姓名
     * @param phoneNumber 电话号码
     */
    public void updateContactPhoneNumber(final String name, final String phoneNumber) {
        // Delegates with a null callback, so neither the count of updated rows nor a not-found
        // result is reported to the caller.
        updateContactPhoneNumber(name, phoneNumber, null);
    }

    /**
     * 根据姓名获取信息
     * @param contactName 姓名
     */
    public void searchNameByName(final String contactName, final ContactsCallBack callBack) {
        // Looks up data rows whose display name equals contactName exactly and merges them into
        // one JSON object. The query and conversion run inside the Runnable given to
        // ThreadUtil.executThread, so the answer arrives through callBack, not as a return value.
        ThreadUtil.executThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Resets the shared record so that fields from an earlier search do not carry
                    // over into this result. getContactFromCursor writes into whatever this field
                    // points to.
                    jsonObject=new JSONObject();
                    Uri uri = ContactsContract.Data.CONTENT_URI;
                    // Queries the Data table, which holds one row per data item (name, phone,
                    // event and so on), so a contact with two phones and a birthday yields at
                    // least three rows. The selection binds contactName as an argument, so it is
                    // matched as a literal value. If several contacts share the name, all their
                    // rows land in the same object.
                    Cursor cursor = context.getContentResolver().query(uri, null,
                            ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[]{contactName}, null);
                    try {
                        getContactFromCursor(cursor);
                    } finally {
                        // Closing in finally releases the cursor even when a JSONException or a
                        // column lookup failure escapes getContactFromCursor. That exception still
                        // reaches the outer catch.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    LogUtils.i("Contacts", jsonObject.toString());
                    if (callBack != null) {
                        // An empty match still counts as success and sends "{}", because the row
                        // loop never runs and the freshly reset object stays empty.
                        callBack.onSuccess(jsonObject.toString());
                    }
                } catch (Exception e) {
                    // Any exception from the provider ends here, including a SecurityException
                    // when the contacts permission is absent. It is reported through onFailed with
                    // its message, which may be null.
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 根据电话号码获取信息
     * @param phoneNumber 电话号码
     */
    public void searchNameByPhone(final String phoneNumber, final ContactsCallBack callBack) {
        // Finds contacts by phone number through the provider's phone-number filter URI. The
        // merged rows are returned as JSON, with the same reset, close and callback flow as
        // searchNameByName.
        ThreadUtil.executThread(new Runnable() {
            @Override
            public void run() {
                try {
                    jsonObject=new JSONObject();
                    // 按电话号码过滤查询
                    Uri uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
                    // Uri.encode escapes the number before it is appended as a path segment, so
                    // characters such as "+" or spaces become percent escapes instead of altering
                    // the path. Projection, selection and sort order are all null because the URI
                    // itself carries the filter.
                    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                    try {
                        getContactFromCursor(cursor);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // Logs the full JSON, including any numbers and addresses found, before
                    // delivering it to the callback.
                    LogUtils.i("Contacts", jsonObject.toString());
                    if (callBack != null) {
                        callBack.onSuccess(jsonObject.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }



    /**
     * 从光标中获取联系人信息
     *
     * @param cursor 光标
     * @throws JSONException 异常
     */
    private void getContactFromCursor(Cursor cursor) throws JSONException {
        // A null cursor, which ContentResolver.query can return, leaves the record untouched, so
        // the caller then reports "{}".
        if (cursor == null) {
            return;
        }
        // Holds the MIME type of the current row. Each branch below tests it, and the branches
        // check distinct MIME constants, so at most one branch does work for any given row.
        String mimetype="";
        //获取所有联系人
        while (cursor.moveToNext()) {
            // Rows are not grouped here: every row writes into the same jsonObject, so a repeated
            // key keeps the value from the last row that sets it. For example, a mobile row 111
            // followed by a mobile row 222 leaves "mobile" as 222.
            mimetype=cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
            //获取联系人姓名
            String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            // The display name is written on every row, whatever its MIME type. So "name" appears
            // as soon as one row exists, and it holds the last row's name when several contacts
            // match.
            jsonObject.put("name",displayName);
            //如果MIMETYPE为Phone.CONTENT_ITEM_TYPE表示该行包含电话数据
            if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
                //获取号码类型
                int phoneType = cursor.getInt(cursor.getColumnIndex(Phone.TYPE));
                //手机
                if (phoneType == Phone.TYPE_MOBILE) {
                    // First of a chain of independent ifs, one per Phone.TYPE constant, so a row's
                    // number lands under at most one type key. Types not listed, such as
                    // TYPE_OTHER or TYPE_CUSTOM, add nothing apart from the mobileEmail copy after
                    // the chain.
                    String mobileNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("mobile",mobileNumber);
                }
                //住宅
                if (phoneType == Phone.TYPE_HOME) {
                    String homeNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("homeNum",homeNumber);
                }
                //单位
                if (phoneType == Phone.TYPE_WORK) {
                    String workNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("jobNum",workNumber);
                }
                //Fax
                if (phoneType == Phone.TYPE_FAX_WORK) {
                    String workFaxNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("workFax",workFaxNumber);
                }
                //住宅传真
                if (phoneType == Phone.TYPE_FAX_HOME) {
                    String homePhoneFax = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("homeFax",homePhoneFax);
                }
                //寻呼机
                if (phoneType == Phone.TYPE_PAGER) {
                    String pager = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("pager",pager);
                }
                //回拨电话
                if (phoneType == Phone.TYPE_CALLBACK) {
                    String quickNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("quickNum",quickNumber);
                }
                //公司总机
                if (phoneType == Phone.TYPE_COMPANY_MAIN) {
                    String workPhone = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("jobTel",workPhone);
                }
                //车载电话
                if (phoneType == Phone.TYPE_CAR) {
                    String miniPhone = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("carNum",miniPhone);
                }
                //ISDN
                if (phoneType == Phone.TYPE_ISDN) {
                    String Telegraph = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("isdn",Telegraph);
                }
                //总机
                if (phoneType == Phone.TYPE_MAIN) {
                    String CallMachine = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("tel",CallMachine);
                }
                //无线装置
                if (phoneType == Phone.TYPE_RADIO) {
                    String Telegram = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("wirelessDev",Telegram);
                }
                //电报
                if (phoneType == Phone.TYPE_TELEX) {
                    String mms = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("telegram",mms);
                }
                //TTY TDD
                if (phoneType == Phone.TYPE_TTY_TDD) {
                    String ttyTdd = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("tty_tdd",ttyTdd);
                }
                //单位手机
                if (phoneType == Phone.TYPE_WORK_MOBILE) {
                    String companyMobile = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("jobMobile",companyMobile);
                }
                //单位寻呼机
                if (phoneType == Phone.TYPE_WORK_PAGER) {
                    String companyPager = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("jobPager",companyPager);
                }
                //助理
                if (phoneType == Phone.TYPE_ASSISTANT) {
                    String companyAssistant = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("assistantNum",companyAssistant);
                }
                //MMS
                if (phoneType == Phone.TYPE_MMS) {
                    String companyMMS = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("mms",companyMMS);
                }
                //号码同时写入mobileEmail
                String emailAddress = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                // Runs for every phone row regardless of type, so "mobileEmail" holds the number
                // from the last phone row read. Example: a mobile row 111 followed by a work row
                // 222 gives mobile=111, jobNum=222 and mobileEmail=222.
                jsonObject.put("mobileEmail",emailAddress);
            }

            //生日、纪念日
            if (ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE.equals(mimetype)) {
                // Only birthday and anniversary events are read, and other event types are
                // skipped. START_DATE is copied as stored, with no date parsing.
                int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE));
                //生日
                if (type == ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY) {
                    String birthday = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                    jsonObject.put("birthday",birthday);
                }
                //纪念日
                if (type == ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY) {
                    String anniversary = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                    jsonObject.put("anniversary",anniversary);
                }
            }

            //消息（按协议区分）
            if (ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE.equals(mimetype)) {
                // AIM and MSN handles both go under "workMsg", so when both are present the later
                // row wins. QQ goes under "instantsMsg", and other protocols are ignored.
                int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL));
                if (type == ContactsContract.CommonDataKinds.Im.PROTOCOL_AIM) {
                    String workMsg = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
                    jsonObject.put("workMsg",workMsg);
                } else if (ContactsContract.CommonDataKinds.Im.PROTOCOL_MSN == type) {
                    String homeMsg = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
                    jsonObject.put("workMsg",homeMsg);
                }
                if (ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ == type) {
                    String instanceMsg = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
                    jsonObject.put("instantsMsg",instanceMsg);
                }
            }

            //备注
            if (ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE.equals(mimetype)) {
                // Note and nickname rows have no type filter, so the last such row read fills
                // "remark" or "nickName".
                String note = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                jsonObject.put("remark",note);
            }

            //昵称
            if (ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE.equals(mimetype)) {
                String NickName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
                jsonObject.put("nickName",NickName);
            }

            //工作
            if (ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mimetype)) {
                // Organization rows are read only when their TYPE is TYPE_CUSTOM, so work-typed or
                // other-typed organizations add nothing. Organization.DATA is the company column
                // and DATA5 is the department column of the data row.
                int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TYPE));
                if (type == ContactsContract.CommonDataKinds.Organization.TYPE_CUSTOM) {
                    String companyName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
                    jsonObject.put("company",companyName);
                    String jobTitle = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                    jsonObject.put("jobTitle",jobTitle);
                    String department = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA5));
                    jsonObject.put("department",department);
                }
            }

            //网站
            if (ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(mimetype)) {
                // The type is read through Organization.TYPE, which names the same generic data
                // column that Website uses for its type. CUSTOM and HOME both map to "home", so
                // when both exist the later row wins. BLOG, FTP, PROFILE and OTHER sites are
                // skipped.
                int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TYPE));
                if (type == ContactsContract.CommonDataKinds.Website.TYPE_CUSTOM) {
                    String homeUrl = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
                    jsonObject.put("home",homeUrl);
                } else if (type == ContactsContract.CommonDataKinds.Website.TYPE_HOME) {
                    String homeUrl = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
                    jsonObject.put("home",homeUrl);
                }
                if (type == ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE) {
                    String homeUrl = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
                    jsonObject.put("homePage",homeUrl);
                }
                if (type == ContactsContract.CommonDataKinds.Website.TYPE_WORK) {
                    String homeUrl = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
                    jsonObject.put("workPage",homeUrl);
                }
            }

            //地址
            if (ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) {
                // The generic DATA columns are the structured postal fields: DATA4 street, DATA5
                // PO box, DATA6 neighborhood, DATA7 city, DATA8 region, DATA9 postcode and DATA10
                // country. Work, home and other addresses fill three separate key sets, and
                // custom-typed addresses are skipped.
                int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
                if (type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK) {
                    String workAdress = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA4));
                    // Work addresses use unprefixed keys, so the city lands under "ciry" and the
                    // neighborhood under "area". Consumers must read these exact key names.
                    jsonObject.put("street",workAdress);
                    String city = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA7));
                    jsonObject.put("ciry",city);
                    String box = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA5));
                    jsonObject.put("box",box);
                    String area = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA6));
                    jsonObject.put("area",area);
                    String state = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA8));
                    jsonObject.put("state",state);
                    String zip = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA9));
                    jsonObject.put("zip",zip);
                    String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA10));
                    jsonObject.put("country",mimeType);
                }
                // Home addresses use the same column mapping, with "home" in front of each key.
                if (type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME) {
                    String workAdress = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA4));
                    jsonObject.put("homeStreet",workAdress);
                    String city = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA7));
                    jsonObject.put("homeCity",city);
                    String box = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA5));
                    jsonObject.put("homeBox",box);
                    String area = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA6));
                    jsonObject.put("homeArea",area);
                    String state = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA8));
                    jsonObject.put("homeState",state);
                    String zip = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA9));
                    jsonObject.put("homeZip",zip);
                    String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA10));
                    jsonObject.put("homeCountry",mimeType);
                }
                if (type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER) {
                    String workAdress = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA4));
                    jsonObject.put("otherStreet",workAdress);
                    String city = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA7));
                    jsonObject.put("otherCity",city);
                    String box = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA5));
                    jsonObject.put("otherBox",box);
                    String area = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA6));
                    jsonObject.put("otherArea",area);
                    String state = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA8));
                    jsonObject.put("otherState",state);
                    String zip = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA9));
                    jsonObject.put("otherZip",zip);
                    String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA10));
                    jsonObject.put("otherCountry",mimeType);
                }
            }

        }
    }

    /**
     * 获取联系人信息
     */
    public void getContactInfo(final ContactsCallBack callBack) {
        // Reads every row of the Data table and groups the rows into one JSON object per raw
        // contact. The whole map is then sent as text through callBack.
        ThreadUtil.executThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // A fresh map per call, so entries from an earlier run are dropped.
                    // getContactsFromCursor adds to it as it meets new raw contacts.
                    contactData = new JSONObject();
                    Uri uri = ContactsContract.Data.CONTENT_URI;
                    // Sorting by raw_contact_id is what lets getContactsFromCursor group rows by
                    // comparing each id with the previous one. Without the sort, one raw contact's
                    // rows could be split across several contactN entries.
                    Cursor cursor = context.getContentResolver().query(uri, null, null, null, "raw_contact_id");
                    //添加JSONObject
                    getContactsFromCursor(cursor);
                    cursor.close();
                    // Logs the whole contact map, with every name, number and address read from
                    // the device.
                    LogUtils.i("contactData",contactData.toString());
                    if (callBack != null) {
                        // With no data rows the map stays empty and the callback receives "{}".
                        callBack.onSuccess(contactData.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 从光标中获取联系人信息
     *
     * @param cursor 光标
     * @throws JSONException 异常
     */
    private void getContactsFromCursor(Cursor cursor) throws JSONException {
        // With a null cursor, no contact is added to contactData.
        if (cursor == null) {
            return;
        }
        int raw_contact_id;
        // -1 serves as the "no previous contact" marker, so the first row opens contact0. i counts
        // the contacts opened so far and supplies the suffix of the next key.
        int lastRawContactID = -1;
        int i = 0;
        String mimetype = "";
        while (cursor.moveToNext()) {//获取所有联系人
            // This is the raw contact id, not the aggregated contact id. Two raw contacts linked
            // to one person therefore appear as two separate entries.
            raw_contact_id = cursor.getInt(cursor.getColumnIndex("raw_contact_id"));
            // 如果读取的数据属于新的联系人
            if (lastRawContactID != raw_contact_id) {
                // Opens a new record and registers it in contactData right away. org.json stores
                // the reference, so every later put on jsonObject for this id shows up inside
                // contactData. Example: ids 5, 5, 7 produce contact0 from the two rows of 5 and
                // contact1 from the row of 7.
                jsonObject = new JSONObject();
                // 添加联系人对象
                contactData.put("contact" + i, jsonObject);
                lastRawContactID = raw_contact_id;
                i++;
            }
            // From here the per-row MIME dispatch matches getContactFromCursor, with an added name
            // branch. As there, a repeated key within one contact keeps the last row's value.
            mimetype = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
            //如果MIMETYPE为StructuredName.CONTENT_ITEM_TYPE表示该行包含姓名数据
            if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
                //获取联系人姓名
                String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
                //获取姓名前缀
                String namePrefix = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PREFIX));
                // Each structured name part is written separately. A part the contact lacks comes
                // back null from getString, and JSONObject.put with a null value removes the key,
                // so absent parts simply do not appear.
                jsonObject.put("prefix",namePrefix);
                //姓氏作为firstName
                String lastName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                jsonObject.put("firstName",lastName);
                //获取中间名
                String middleName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
                jsonObject.put("middleName",middleName);
                //名字作为lastname
                String firstName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                jsonObject.put("lastname",firstName);
                //获取姓名后缀
                String nameSuffix = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.SUFFIX));
                jsonObject.put("suffix",nameSuffix);
                //获取语音名字
                String phoneticLastName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME));
                // Phonetic names follow the same swap as the plain names: the phonetic family name
                // goes under "phoneticFirstName" and the phonetic given name under
                // "phoneticLastName".
                jsonObject.put("phoneticFirstName",phoneticLastName);
                String phoneticMiddleName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME));
                jsonObject.put("phoneticMiddleName",phoneticMiddleName);
                String phoneticFirstName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME));
                jsonObject.put("phoneticLastName",phoneticFirstName);
            }
            //如果MIMETYPE为Phone.CONTENT_ITEM_TYPE表示该行包含电话数据
            if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
                //获取号码类型
                int phoneType = cursor.getInt(cursor.getColumnIndex(Phone.TYPE));
                //手机
                if (phoneType == Phone.TYPE_MOBILE) {
                    String mobileNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    // Uses the same type-to-key table as getContactFromCursor. A number saved by
                    // addContact, which uses TYPE_WORK, therefore appears under "jobNum".
                    jsonObject.put("mobile",mobileNumber);
                }
                //住宅
                if (phoneType == Phone.TYPE_HOME) {
                    String homeNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("homeNum",homeNumber);
                }
                //单位
                if (phoneType == Phone.TYPE_WORK) {
                    String workNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("jobNum",workNumber);
                }
                //Fax
                if (phoneType == Phone.TYPE_FAX_WORK) {
                    String workFaxNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("workFax",workFaxNumber);
                }
                //住宅传真
                if (phoneType == Phone.TYPE_FAX_HOME) {
                    String homePhoneFax = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("homeFax",homePhoneFax);
                }
                //寻呼机
                if (phoneType == Phone.TYPE_PAGER) {
                    String pager = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("pager",pager);
                }
                //回拨电话
                if (phoneType == Phone.TYPE_CALLBACK) {
                    String quickNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("quickNum",quickNumber);
                }
                //公司总机
                if (phoneType == Phone.TYPE_COMPANY_MAIN) {
                    String workPhone = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("jobTel",workPhone);
                }
                //车载电话
                if (phoneType == Phone.TYPE_CAR) {
                    String miniPhone = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("carNum",miniPhone);
                }
                //ISDN
                if (phoneType == Phone.TYPE_ISDN) {
                    String Telegraph = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("isdn",Telegraph);
                }
                //总机
                if (phoneType == Phone.TYPE_MAIN) {
                    String CallMachine = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("tel",CallMachine);
                }
                //无线装置
                if (phoneType == Phone.TYPE_RADIO) {
                    String Telegram = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("wirelessDev",Telegram);
                }
                //电报
                if (phoneType == Phone.TYPE_TELEX) {
                    String mms = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("telegram",mms);
                }
                //TTY TDD
                if (phoneType == Phone.TYPE_TTY_TDD) {
                    String ttyTdd = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("tty_tdd",ttyTdd);
                }
                //单位手机
                if (phoneType == Phone.TYPE_WORK_MOBILE) {
                    String companyMobile = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("jobMobile",companyMobile);
                }
                //单位寻呼机
                if (phoneType == Phone.TYPE_WORK_PAGER) {
                    String companyPager = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("jobPager",companyPager);
                }
                //助理
                if (phoneType == Phone.TYPE_ASSISTANT) {
                    String companyAssistant = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("assistantNum",companyAssistant);
                }
                //MMS
                if (phoneType == Phone.TYPE_MMS) {
                    String companyMMS = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    jsonObject.put("mms",companyMMS);
                }
                //号码同时写入mobileEmail
                String emailAddress = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                // As in the search path, every phone row overwrites "mobileEmail", so for each
                // contact it ends as the last phone number read for that raw contact.
                jsonObject.put("mobileEmail",emailAddress);
            }

            //生日、纪念日
            if (ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE.equals(mimetype)) {
                // The event, IM, note, nickname, organization, website and postal handling below
                // mirror getContactFromCursor key for key. Here the values go into the current raw
                // contact's record.
                int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE));
                //生日
                if (type == ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY) {
                    String birthday = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                    jsonObject.put("birthday",birthday);
                }
                //纪念日
                if (type == ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY) {
                    String anniversary = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                    jsonObject.put("anniversary",anniversary);
                }
            }

            //消息（按协议区分）
            if (ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE.equals(mimetype)) {
                int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL));
                if (type == ContactsContract.CommonDataKinds.Im.PROTOCOL_AIM) {
                    String workMsg = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
                    jsonObject.put("workMsg",workMsg);
                } else if (ContactsContract.CommonDataKinds.Im.PROTOCOL_MSN == type) {
                    String homeMsg = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
                    jsonObject.put("workMsg",homeMsg);
                }
                if (ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ == type) {
                    String instanceMsg = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
                    jsonObject.put("instantsMsg",instanceMsg);
                }
            }

            //备注
            if (ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE.equals(mimetype)) {
                String note = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                jsonObject.put("remark",note);
            }

            //昵称
            if (ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE.equals(mimetype)) {
                String NickName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
                jsonObject.put("nickName",NickName);
            }

            //工作
            if (ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mimetype)) {
                int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TYPE));
                if (type == ContactsContract.CommonDataKinds.Organization.TYPE_CUSTOM) {
                    String companyName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
                    jsonObject.put("company",companyName);
                    String jobTitle = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                    jsonObject.put("jobTitle",jobTitle);
                    String department = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA5));
                    jsonObject.put("department",department);
                }
            }

            //网站
            if (ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(mimetype)) {
                int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TYPE));
                if (type == ContactsContract.CommonDataKinds.Website.TYPE_CUSTOM) {
                    String homeUrl = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
                    jsonObject.put("home",homeUrl);
                } else if (type == ContactsContract.CommonDataKinds.Website.TYPE_HOME) {
                    String homeUrl = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
                    jsonObject.put("home",homeUrl);
                }
                if (type == ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE) {
                    String homeUrl = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
                    jsonObject.put("homePage",homeUrl);
                }
                if (type == ContactsContract.CommonDataKinds.Website.TYPE_WORK) {
                    String homeUrl = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
                    jsonObject.put("workPage",homeUrl);
                }
            }

            //地址
            if (ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) {
                int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
                if (type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK) {
                    String workAdress = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA4));
                    jsonObject.put("street",workAdress);
                    String city = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA7));
                    jsonObject.put("ciry",city);
                    String box = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA5));
                    jsonObject.put("box",box);
                    String area = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA6));
                    jsonObject.put("area",area);
                    String state = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA8));
                    jsonObject.put("state",state);
                    String zip = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA9));
                    jsonObject.put("zip",zip);
                    String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA10));
                    jsonObject.put("country",mimeType);
                }
                if (type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME) {
                    String workAdress = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA4));
                    jsonObject.put("homeStreet",workAdress);
                    String city = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA7));
                    jsonObject.put("homeCity",city);
                    String box = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA5));
                    jsonObject.put("homeBox",box);
                    String area = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA6));
                    jsonObject.put("homeArea",area);
                    String state = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA8));
                    jsonObject.put("homeState",state);
                    String zip = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA9));
                    jsonObject.put("homeZip",zip);
                    String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA10));
                    jsonObject.put("homeCountry",mimeType);
                }
                if (type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER) {
                    String workAdress = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA4));
                    jsonObject.put("otherStreet",workAdress);
                    String city = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA7));
                    jsonObject.put("otherCity",city);
                    String box = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA5));
                    jsonObject.put("otherBox",box);
                    String area = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA6));
                    jsonObject.put("otherArea",area);
                    String state = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA8));
                    jsonObject.put("otherState",state);
                    String zip = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA9));
                    jsonObject.put("otherZip",zip);
                    String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA10));
                    jsonObject.put("otherCountry",mimeType);
                }
            }

        }
    }


    /**
     * 添加联系人
     *
     * @param name        姓名
     * @param phoneNumber 电话号码
     */
    public void addContact(final String name, final String phoneNumber, final ContactsCallBack callBack) {

        // Inserts a new raw contact with one display-name row and one work phone row in a single
        // applyBatch call. The operations run in list order, so the raw contact insert must stay
        // first: the data inserts refer back to its result by index.
        ThreadUtil.executThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

                    // 插入一条原始联系人记录，后续data表数据通过反向引用关联到它
                    ContentProviderOperation operation = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                            // 账号名为空
                            .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build();
                    // 添加之后加入集合
                    operations.add(operation);

                    // 插入联系人data表的数据，RAW_CONTACT_ID引用第一个操作插入的联系人ID
                    operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)

                            // 通过上面获得的联系人表的ID作为具体联系人ID
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                            // 类型：姓名
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                            // 添加姓名
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build();
                    // withValueBackReference(RAW_CONTACT_ID, 0) fills the key from the id produced
                    // by operation 0, the raw contact insert, because that id is not known until
                    // the batch runs. Moving that insert away from index 0 would break the link.
                    operations.add(operation);

                    // 插入联系人data表的数据，RAW_CONTACT_ID引用第一个操作插入的联系人ID
                    operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            // 通过上面获得的联系人表的ID作为具体联系人ID
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                            // 类型：电话号码
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            // 添加电话号码
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
                            // 号码类型：单位
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                            .build();
                    // The phone type is fixed to TYPE_WORK, so the readers in this class report
                    // this number under "jobNum", not "mobile".
                    operations.add(operation);
                    // 批处理
                    context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
                    if (callBack != null) {
                        // Write operations report the literal text "onSuccess" rather than any id
                        // of the new contact. Failures from applyBatch go to the catch below and
                        // reach onFailed.
                        callBack.onSuccess("onSuccess");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 删除联系人
     *
     * @param contactName 联系人姓名
     */
    public void deleteContactByName(final String contactName, final ContactsCallBack callBack) {
        // Deletes by exact display name: it removes the raw contacts that match the name and the
        // data rows belonging to the first match's id.
        ThreadUtil.executThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 根据姓名求id
                    Uri rawContactsUri = ContactsContract.RawContacts.CONTENT_URI;
                    Uri dataUri = ContactsContract.Data.CONTENT_URI;
                    ContentResolver contentResolver = context.getContentResolver();
                    // Queries RawContacts filtered on the display_name column, with contactName
                    // bound as an argument. Only the first result row supplies the id used below.
                    Cursor cursor = contentResolver.query(rawContactsUri, null, ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[]{contactName}, null);
                    // With no match, nothing is deleted and onFailed is called.
                    try {
                        if (cursor.moveToFirst()) {
                            // Contacts._ID is the same "_id" column name the RawContacts table
                            // uses, so this reads the raw contact id of the first match. It is
                            // read before the deletes run.
                            int id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            //根据id删除data中的相应数据
                            contentResolver.delete(rawContactsUri, ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[]{contactName});
                            // The delete above matches by name, so it can remove several raw
                            // contacts at once. This one targets data rows for the single id read
                            // earlier, passed as a string selection argument.
                            contentResolver.delete(dataUri, ContactsContract.Data.RAW_CONTACT_ID + "=?", new String[]{id + ""});
                            if (callBack != null) {
                                callBack.onSuccess("onSuccess");
                            }
                        } else if (callBack != null) {
                            // A name with no raw contact is reported through onFailed, not through
                            // an exception.
                            callBack.onFailed("contact not found");
                        }
                    } finally {
                        // Runs on success, on the not-found path and when a delete throws, so the
                        // cursor is released in all three cases.
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 修改联系人电话号码
     *
     * @param name        姓名
     * @param phoneNumber 电话号码
     */
    public void updateContactPhoneNumber(final String name, final String phoneNumber,
                                         final ContactsCallBack callBack) {
        // Sets a new number on phone data rows whose display name equals name. It reports success
        // when at least one row changed.
        ThreadUtil.executThread(new Runnable() {
            @Override
            public void run() {
                // 要修改的号码
                ContentValues values = new ContentValues();
                // 电话号码
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber);
                // 内容提供者
                ContentResolver contentResolver = context.getContentResolver();
                // 内容提供者的地址
                Uri uri = ContactsContract.Data.CONTENT_URI;
                try {
                    // The selection combines MIME type and display name, so every phone row of
                    // every contact with that exact name receives phoneNumber, and the rows keep
                    // their TYPE. Example: a contact with a mobile and a work number ends with
                    // both set to the new value, and update returns 2.
                    int number = contentResolver.update(uri, values,
                            ContactsContract.CommonDataKinds.Phone.MIMETYPE + "=? and "
                                    + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + "=?",
                            new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, name});
                    // 返回值：被修改的行数
                    if (number > 0) {
                        if (callBack != null) {
                            callBack.onSuccess("onSuccess");
                        }
                    } else if (callBack != null) {
                        // A zero count covers both an unknown name and a name that has no phone
                        // rows. Both cases are reported as "contact not found".
                        callBack.onFailed("contact not found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }

            }
        });
    }

    /**
     * Result channel for every public operation. onSuccess receives JSON text from reads and the
     * literal "onSuccess" from writes. onFailed receives an exception message, which may be null,
     * or "contact not found".
     */
    public interface ContactsCallBack {

        void onSuccess(String msg);

        void onFailed(String msg);

    }

}
