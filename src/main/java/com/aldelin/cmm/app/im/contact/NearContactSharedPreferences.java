/*
 * Keeps a most-recent-first list of contacts in a private SharedPreferences file, stored as a
 * single Gson JSON string. addContact reads the whole list, puts the contact at the front and
 * writes the whole list back. getNearContacts returns an empty list when nothing is stored or the
 * data cannot be parsed. getInstance returns a shared instance, but the public constructor reads
 * the same file.
 */
package com.aldelin.cmm.app.im.contact;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.lib.framework.member.model.WorkContacter;

import java.util.ArrayList;
import java.util.List;

public class NearContactSharedPreferences {

    private SharedPreferences mSP;
    private static NearContactSharedPreferences instance;
    //本地存储
    private final String KEY_NAME = "near_contacts";
    private final String KEY_SAVE_CONTACTS = "near_contacts_list";

    /**
     * Created lazily with a lock and a second null check so that concurrent first calls build a
     * single instance. Later calls ignore the context argument.
     */
    public static NearContactSharedPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (NearContactSharedPreferences.class) {
                if (instance == null) {
                    instance = new NearContactSharedPreferences(context);
                }
            }
        }
        return instance;
    }


    public NearContactSharedPreferences(Context context) {
        // Keeps only the preferences object, not the context.
        mSP = context.getSharedPreferences(KEY_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Moves one to the front. It drops an equal entry, or else the first stored entry with the
     * same name and number. Example: [A, B, C] plus B gives
     * [B, A, C]. The list has no size cap.
     */
    public void addContact(WorkContacter one) {
        List<WorkContacter> list = getNearContacts();

        if (!list.contains(one)) {//不在最近联系人里面
            for (int i = 0, listsize = list.size(); i < listsize; i++) {
                WorkContacter workContacter = list.get(i);
                if (workContacter.equals(one)) { //但存在名字和电话相同
                    list.remove(i);
                    break;
                }
            }
        } else {//已经在最近联系人
            list.remove(one);
        }


        // Inserting at index 0 is what makes the stored list most-recent-first.
        list.add(0, one);//加到第一位
        saveContacts(list);
    }

    /**
     * Overwrites the stored list entirely. apply() writes to disk in the background, but a read
     * right afterwards already sees the new value in memory.
     */
    public void saveContacts(List<WorkContacter> contacters) {
        Gson gson = new GsonBuilder().create();
        String strListClassYouWant = gson.toJson(contacters);
        SharedPreferences.Editor editor = mSP.edit();
        editor.putString(KEY_SAVE_CONTACTS, strListClassYouWant);
        editor.apply();
    }

    public List<WorkContacter> getNearContacts() {
        List<WorkContacter> list = null;
        try {
            Gson gson = new GsonBuilder().create();
            String jsonResult = mSP.getString(KEY_SAVE_CONTACTS, "");
            // Any parse failure is caught and printed, which leaves list null.
            list = gson.fromJson(jsonResult, new TypeToken<List<WorkContacter>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null from missing, unparseable or JSON-null data becomes an empty mutable list, so
        // callers such as addContact can add to it safely.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
