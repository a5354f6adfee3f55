/*
 * Keeps a most-recently-contacted list as one JSON string in a private SharedPreferences file.
 * getNearContacts parses that string and falls back to an empty list, and addContact reads the
 * list, removes any earlier entry for the contact, puts the contact first and writes the whole
 * list back.
 */
package com.aldelin.cmm.app.message.provider.bll.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.lib.framework.member.model.WorkContacter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:最近联系人列表存储类
 * 增加和读取最近联系人列表
 * 用SharedPreferences保存
 */
public class NearContactSharedPreferences {

    /**
     * The instance keeps the Context passed on the first call, and contexts passed later are
     * ignored; because the constructor is public, other instances can exist, but they all use the
     * same preferences file.
     */
    private static NearContactSharedPreferences instance;

    /**
     * 使用SharedPreferences存储
     */
    private SharedPreferences mSP;
    /**
     * SharedPreferences标识名
     */
    private final String KEY_NAME = "near_contacts";

    /**
     * 保存联系人的键值
     */
    private final String KEY_SAVE_CONTACTS = "near_contacts_list";

    public NearContactSharedPreferences(Context mContext) {
        mSP = mContext.getSharedPreferences(KEY_NAME, Context.MODE_PRIVATE);
    }

    public static NearContactSharedPreferences getInstance(Context mContext) {
        if (instance == null) {
            synchronized (NearContactSharedPreferences.class) {
                if (instance == null) {
                    instance = new NearContactSharedPreferences(mContext);
                }
            }
        }
        return instance;
    }

    /**
     * 保存方法
     *
     * @param contacters
     */
    public void saveContacts(List<WorkContacter> contacters) {
        Gson gson = new GsonBuilder().create();
        // The whole list replaces the stored value each time, and apply() writes it
        // asynchronously.
        mSP.edit().putString(KEY_SAVE_CONTACTS, gson.toJson(contacters)).apply();
    }

    /**
     * 读取方法
     *
     * @return
     */
    public List<WorkContacter> getNearContacts() {
        List<WorkContacter> userInfoBeans = null;
        try {
            Gson gson = new GsonBuilder().create();
            // A missing or unparseable value ends up as a fresh empty list below, so callers can
            // always add to the result.
            userInfoBeans = gson.fromJson(mSP.getString(KEY_SAVE_CONTACTS, ""),
                    new TypeToken<List<WorkContacter>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userInfoBeans == null) {
            userInfoBeans = new ArrayList<>();
        }
        return userInfoBeans;
    }

    /**
     * 增加新数据
     *
     * @param contacter
     */
    public void addContact(WorkContacter contacter) {
        List<WorkContacter> nearContacts = getNearContacts();
        // A duplicate is found by equals first, otherwise by the first entry with the same name
        // and mobile number. For example, adding B2, which matches B on both fields, to [A, B, C]
        // gives [B2, A, C].
        if (!nearContacts.contains(contacter)) {
            int size = nearContacts.size();
            for (int i = 0; i < size; i++) {
                WorkContacter nearContact = nearContacts.get(i);
                if (nearContact.getName().equals(contacter.getName()) && nearContact.getMobileNumber()
                        .equals(contacter.getMobileNumber())) {
                    nearContacts.remove(i);
                    break;
                }
            }
        } else {
            nearContacts.remove(contacter);
        }
        // The newest contact is always first, and the list has no size limit.
        nearContacts.add(0, contacter);
        saveContacts(nearContacts);
    }

}
