/*
 * Keeps one process-wide user object in memory, stores it as JSON in a TQCache store, and falls
 * back to a SharedPreferences copy. It also manages the user's notice list and read ids. getUser
 * looks in memory first, then in TQCache, then in the "ACCESS" preferences. The notice methods
 * change the shared user and call saveUser to write it back. pushReadNotice and readAllNotice use
 * the user field directly, so a user must be loaded through getUser or readCache before they run.
 */
package com.aldelin.cmm.lib.framework.pojo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldelin.cmm.lib.framework.member.cache.ICache;
import com.aldelin.cmm.lib.framework.member.cache.TQCache;
import com.aldelin.pat.common.FrameworkAppContext;

import java.util.ArrayList;
import java.util.List;

public class XCache implements ICache<XUser> {


    /**
     * One Gson instance is reused for every write and for readCache.
     */
    private Gson gson = new Gson();

    public static final String SAVABLE_KEY = "xMemberCache";

    /**
     * Volatile so that a reference published in getIt is seen by other threads.
     */
    private static volatile XCache mInstance;
    public static final String cache_key_user = "xUserData";
    private TQCache tqCache;
    /**
     * In-memory copy shared by all methods and written back by saveUser.
     */
    private XUser user;

    /**
     * Private, so instances come only from getIt; each one opens the TQCache store named by
     * SAVABLE_KEY.
     */
    private XCache() {
        tqCache = TQCache.get(SAVABLE_KEY);
    }

    @Override
    public void saveCache(XUser user) {
        this.user = user;
        tqCache.put(cache_key_user, gson.toJson(user));
    }

    /**
     * Persists the in-memory user after its lists change; does nothing when no user is loaded.
     */
    public void saveUser() {
        if (user != null) {
            tqCache.put(cache_key_user, gson.toJson(user));
        }
    }

    /**
     * Drops both the memory copy and the whole TQCache store, so the next getUser falls through to
     * the preferences copy.
     */
    public void clear() {
        this.user = null;
        tqCache.clear();
    }

    @Override
    public XUser readCache() {
        String userJson = tqCache.getAsString(cache_key_user);
        if (!TextUtils.isEmpty(userJson)) {
            user = gson.fromJson(userJson, XUser.class);
        }
        return user;
    }

    /**
     * A user found only in the preferences is kept in memory but is not written to TQCache.
     */
    public XUser getUser() {
        if (user == null) {
            user = readCache();
        }
        if (null == user) {
            user = getSPUser();
        }
        return user;
    }

    /**
     * A parse error is printed and yields null, the same as a missing "user_info" entry.
     */
    private XUser getSPUser() {
        SharedPreferences mPrefs = FrameworkAppContext.getContext().getSharedPreferences("ACCESS", Context.MODE_PRIVATE);
        String userInfo = mPrefs.getString("user_info", null);
        try {
            if (!TextUtils.isEmpty(userInfo)) {
                return new Gson().fromJson(userInfo, XUser.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A candidate instance is built inside the lock and kept only if none was published yet, so
     * every caller gets the first stored instance.
     */
    public static XCache getIt() {
        if (mInstance == null) {
            synchronized (XCache.class) {
                XCache inst = new XCache();
                if (mInstance == null) {
                    mInstance = inst;
                }
            }
        }
        return mInstance;
    }

    /**
     * A user counts as present only when it exists and has a non-null user id.
     */
    public boolean isNotEmpty() {
        if (getUser() == null) {
            return false;
        }
        if (getUser().getUser_id() == null) {
            return false;
        }
        return true;
    }

    public boolean accessPermission(String perm) {
        return true;
    }

    /**
     * Uses the user field directly, so a user must already be loaded; the id is appended even if
     * it is already listed.
     */
    public void pushReadNotice(String msgId) {
        List<String> temp = user.getReadNoticeIds();
        if (temp == null) {
            temp = new ArrayList<>();
        }
        temp.add(msgId);
        user.setReadNoticeIds(temp);
        saveUser();

    }

    /**
     * Marks every stored notice as read by appending its msgId. Needs a loaded user with a
     * non-null notices list, and ids may repeat.
     */
    public void readAllNotice() {
        List<String> temp = user.getReadNoticeIds();
        if (temp == null) {
            temp = new ArrayList<>();
        }
        for (int i = 0; i < user.getNotices().size(); i++) {
            temp.add(user.getNotices().get(i).getMsgId());

        }
        user.setReadNoticeIds(temp);
        saveUser();
    }

    public void addNotice(XMessage message) {
        // getUser loads the user here, so the field is non-null below.
        if (getUser() == null) {
            return;
        }
        if (user.getNotices() == null) {
            user.setNotices(new ArrayList<>());
        }
        // Only read ids are checked, not the existing notices. With read ids ["a"], message "a" is
        // dropped and message "b" is inserted; a null msgId never matches, so that message is
        // added.
        boolean isExist = false;
        if (user.getReadNoticeIds() != null) {
            for (int i = 0; i < user.getReadNoticeIds().size(); i++) {
                if (user.getReadNoticeIds().get(i).equals(message.getMsgId())) {
                    isExist = true;
                    break;
                }
            }
        }
        if (isExist) {
            return;
        }


        // Index 0 keeps the newest notice first.
        user.getNotices().add(0, message);
        saveUser();
    }

    /**
     * Returns a new list, so removing from it leaves the user's notices intact.
     */
    public List<XMessage> unReadNotices() {
        List<XMessage> unReadNotices = new ArrayList<>();
        if (!isNotEmpty() || user.getNotices() == null || user.getNotices().size() <= 0) {
            return unReadNotices;
        }
        unReadNotices.addAll(user.getNotices());
        if (user.getReadNoticeIds() == null || user.getReadNoticeIds().size() <= 0) {
            return unReadNotices;
        }
        // Walking backwards keeps the unvisited indices valid after remove(i). With notices [m1,
        // m2, m3] and read ids ["m2"], i=2 keeps m3, i=1 removes m2 and i=0 keeps m1, giving [m1,
        // m3]. A notice with a null msgId is always kept.
        for (int i = unReadNotices.size() - 1; i >= 0; i--) {
            boolean isRead = false;
            for (int j = 0; j < user.getReadNoticeIds().size(); j++) {
                if (unReadNotices.get(i).getMsgId() != null) {
                    if (unReadNotices.get(i).getMsgId().equals(user.getReadNoticeIds().get(j))) {
                        isRead = true;
                    }
                }
            }
            if (isRead) {
                unReadNotices.remove(i);
            }
        }
        return unReadNotices;


    }


    /**
     * True when the user's department number starts with any given prefix, for example "5101" with
     * "51". False when there is no user, organization or department number, or when no prefixes
     * are given.
     */
    public boolean startWith(String... aDept) {
        if (!isNotEmpty()) {
            return false;
        }
        if (null == user.getOrganization()) {
            return false;
        }
        if (null == user.getOrganization().getDepartmentNo()) {
            return false;
        }
        boolean isSubDept = false;
        for (int i = 0; i < aDept.length; i++) {
            if (user.getOrganization().getDepartmentNo().startsWith(aDept[i])) {
                isSubDept = true;
                break;
            }
        }
        return isSubDept;
    }

}
