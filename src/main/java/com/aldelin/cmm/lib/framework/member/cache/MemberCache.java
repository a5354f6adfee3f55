/*
 * Keeps one process-wide Member in memory and mirrors it as JSON under a single key in a TQCache
 * store. saveCache replaces the in-memory member and writes it out, and saveMember rewrites the
 * current member after in-place changes. getMember reads from the store only while the in-memory
 * member is null. The static accessPermission delegates to that member.
 */
package com.aldelin.cmm.lib.framework.member.cache;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 当前用户缓存
 */
public class MemberCache implements ICache<Member> {
    public final static String SAVABLE_KEY = "memberCache";
    public final static String cache_key_user = "userData";
    private TQCache tqCache;
    private Member member;
    private static volatile MemberCache mInstance;
    private MemberCache() {
        tqCache = TQCache.get(SAVABLE_KEY);
    }

    @Override
    public void saveCache(Member obj) {
        member = obj;
        tqCache.put(cache_key_user, gson.toJson(obj));
    }

    public void saveMember() {
        if (null != member) {
            tqCache.put(cache_key_user, gson.toJson(member));
        }
    }

    /**
     * Initialized during construction, before any save or read call can use it.
     */
    private Gson gson = new Gson();

    /**
     * 返回本地保存的 member
     *
     * @return member
     */
    @Override
    public Member readCache() {
        String userData = tqCache
                .getAsString(cache_key_user);
        // A missing or empty stored entry keeps whatever member is already in memory, which may be
        // null.
        if (!TextUtils.isEmpty(userData)) {
            member = gson.fromJson(userData, Member.class);
        }
        return member;
    }

    /**
     * 返回单例的 MemberCache 中的Member
     *
     * @return Member
     */
    public Member getMember() {
        if (null == member) {
            member = readCache();
        }
        return member;
    }

    public static MemberCache getInstance(){
        // Creates the instance lazily; because the field is volatile, other threads see the
        // instance once it is assigned.
        if (null == mInstance){
            synchronized (MemberCache.class){
                MemberCache memberCache = new MemberCache();
                if (mInstance == null){
                    mInstance = memberCache;
                }
            }
        }
        return mInstance;
    }

    /**
     * 判断用户是否为空，包括 Member，User，UserId
     * @return
     */
    public boolean userNotEmpty(){
        // The first getMember call may load the member from storage, and Member.getUser shows a
        // tip when the user is null.
        if (getMember() == null) return false;
        if (getMember().getUser() == null) return false;
        if (getMember().getUser().getId() == null) return false;
        return true;
    }

    /**
     * 用户是否有该权限
     */
    public static boolean accessPermission(String name){
        if (getInstance().getMember()==null) return false;
        return getInstance().getMember().accessPermission(name);
    }
}
