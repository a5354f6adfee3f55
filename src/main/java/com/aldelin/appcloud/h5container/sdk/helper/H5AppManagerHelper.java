/*
 * PxAll is a registry of installed H5 apps. It keeps them in builtin and builtout lists, a map
 * keyed by package name, and a map from each app's root URL to its package. Apps enter through
 * addBuiltin or addBuiltout, which fill a list, the package map and, for H5AppData with protocols,
 * the root-URL map. remove undoes all three, and getPlugins prunes apps whose package no longer
 * exists. genRemoteUrl uses the root-URL map to turn a local app URL into a host-relative one.
 */
package com.aldelin.appcloud.h5container.sdk.helper;

import com.aldelin.appcloud.h5container.sdk.model.H5AppBaseData;
import com.aldelin.appcloud.h5container.sdk.model.H5AppData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class H5AppManagerHelper {

    public static final String PLUGIN_TAG = "H5AppManager";

    static final class PxAll{
        private final ArrayList<H5AppBaseData> builtins = new ArrayList<H5AppBaseData>();
        private final ArrayList<H5AppBaseData> builtouts = new ArrayList<H5AppBaseData>();
        /**
         * Keyed by package name, so adding a second app with the same package replaces the earlier
         * entry here while both stay in the list.
         */
        private final ConcurrentHashMap<String,H5AppBaseData> all = new ConcurrentHashMap<String,H5AppBaseData>();
        private final ConcurrentHashMap<String,String> appRootUrlMap=new ConcurrentHashMap<>();
        /**
         * Always appends and returns true. The perferAdd flag is not consulted and duplicates are
         * kept.
         */
        private final boolean insert(ArrayList<H5AppBaseData> to,H5AppBaseData drm,boolean perferAdd){
            to.add(drm);
            return true;
        }

        private void remove(ArrayList<H5AppBaseData> to,H5AppBaseData drm){
            if(drm == null || to == null){
                return;
            }
            if(to.size() > 0){
                to.remove(drm);
            }
        }

        private void remove(HashSet<H5AppBaseData> to,H5AppBaseData drm){
            if(drm == null || to == null){
                return;
            }
            if(to.size() > 0){
                to.remove(drm);
            }
        }

        /**
         * Returns true when some entry with the same package compares below drm under
         * VERSION_COMPARATOR. Entries for other packages are ignored.
         */
        private final boolean hasOlder(ArrayList<H5AppBaseData> from,H5AppBaseData drm){
            for(H5AppBaseData pair:from){
                if(pair.getPackageX().equals(drm.getPackageX())){
                    if(H5AppBaseData.VERSION_COMPARATOR.compare(pair, drm) < 0){
                        return true;
                    }
                }
            }
            return false;
        }
        private final H5AppBaseData getBuiltin(String pkgName){
            for(H5AppBaseData pair:builtins){
                if(pair.getPackageX().equals(pkgName)) return pair;
            }
            return null;
        }
        private final H5AppBaseData getBuiltout(String pkgName){
            for(H5AppBaseData pair:builtouts){
                if(pair.getPackageX().equals(pkgName)) return pair;
            }
            return null;
        }

        final H5AppBaseData getPlugin(String pkgName){
            return this.all.get(pkgName);
        }

        /**
         * Returns apps whose package still exists. Missing ones are collected first and removed
         * after the loop, and any error during removal is ignored.
         */
        final ArrayList<H5AppBaseData> getPlugins(){
            ArrayList<H5AppBaseData> alreadyRemove = new ArrayList<H5AppBaseData>();
            ArrayList<H5AppBaseData> plugins= new ArrayList<H5AppBaseData>();
            for(H5AppBaseData pair:this.all.values()){
                // 对应应用已不存在时，从缓存中移除
                if(!H5DataHelper.isAppExist(pair.getPackageX())){
                    alreadyRemove.add(pair);
                }else{
                    plugins.add(pair);
                }
            }

            try {
                for(H5AppBaseData builtin:alreadyRemove){
                    this.remove(builtin);
                }
                alreadyRemove.clear();
            }catch (Throwable ignored){}
            return plugins;
        }

        final void addBuiltin(H5AppBaseData drm){
            if(drm == null){
                return;
            }
            insert(this.builtins, drm, false);
            all.put(drm.getPackageX(), drm);
            addAppRootUrl(drm);
        }

        final void addBuiltout(H5AppBaseData drm){
            if(drm == null){
                return;
            }
            insert(this.builtouts, drm, false);
            all.put(drm.getPackageX(), drm);
            addAppRootUrl(drm);
        }
        private void addAppRootUrl(H5AppBaseData drm){
            if(null==drm){
                return;
            }
            if(!(drm instanceof H5AppData)){
                return;
            }
            H5AppData info = (H5AppData) drm;
            final List<String> urls = info.getProtocol();

            final String host = info.getHost();
            if(null == urls || urls.size() < 1){
                return;
            }
            //目前H5APP只取第一个protocol
            String appRootUrl=urls.get(0)+"://" +host+ "/" +info.getPackageX()+ "/";
            appRootUrlMap.put(appRootUrl,info.getPackageX());


        }

        final String genRemoteUrl(final String url){
            if(null==url || url.length()<4){
                return null;
            }
            String remote=null;
            Set<String> set= appRootUrlMap.keySet();
            for(String key:set){
                if(url.startsWith(key)){
                    remote=key.replace(appRootUrlMap.get(key)+"/","");
                    remote=remote+url.substring(key.length());
                }
            }
            return remote;
        }

        /**
         * Removes drm from both lists and the package map. It then removes only the first root-URL
         * entry whose package matches case-insensitively and returns. Any exception is printed and
         * swallowed.
         */
        final void remove(H5AppBaseData drm){
            if(drm == null){
                return;
            }
            try {
                remove(this.builtins, drm);
                remove(this.builtouts, drm);
                all.remove(drm.getPackageX());
                Set<String> urls= appRootUrlMap.keySet();
                for(String key:urls){
                    if(appRootUrlMap.get(key).equalsIgnoreCase(drm.getPackageX())){
                        appRootUrlMap.remove(key);
                        return;
                    }
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }
}
