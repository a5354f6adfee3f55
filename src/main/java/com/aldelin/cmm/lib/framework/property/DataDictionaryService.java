/*
 * Fills the DataDictionaryCache singleton from the server in two ways. downloadDictionary asks the
 * server for a dictionary file descriptor, then loads either a local or bundled file or a newly
 * downloaded one. Either file goes through loadDictionaryToDB, which sends type 1 to a full
 * replace of each dictionary and other types to an incremental merge. prepareAllPropertyMap and
 * checkPropertyMap instead read dictionary names from the static fields of PropertyTypes and fetch
 * them in batches with synchronous HTTP calls through loadPropertyDicts.
 */
package com.aldelin.cmm.lib.framework.property;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.MobileDictionary;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.property.api.DataDictionaryApiHandle;
import com.aldelin.lib.http.listener.HttpLoadListener;
import com.aldelin.lib.http.listener.SimpleHttpLoadListener;
import com.aldelin.lib.util.FileUtils;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class DataDictionaryService {

    /**
     * Returns true when the work is finished or a download has started. The listener's onSuccess
     * gets the time to keep as the new last update time: lastUpdateTime after a local load, or the
     * server renew date after a download.
     */
    public static boolean downloadDictionary(final Context context, final int dictType, final String filename, String lastUpdateTime, final HttpLoadListener httpLoadListener) {
        try {
            String dictsTime = context.getResources().getString(R.string.localDictsTime);
            boolean staticDict = false;
            // An empty lastUpdateTime selects a full load. The baseline is the epoch for type 2 or
            // when the bundled localDictsTime resource is empty; otherwise it is that resource
            // time.
            if (TextUtils.isEmpty(lastUpdateTime)) {
                staticDict = true;
                if (TextUtils.isEmpty(dictsTime) || dictType == 2) {
                    lastUpdateTime = "1970-01-01 00:00:00";
                } else {
                    lastUpdateTime = dictsTime;
                }
            }
            final MobileDictionary mobileDict = new DataDictionaryApiHandle().findMobileDictionary(String.valueOf(dictType), lastUpdateTime);
            if (mobileDict == null) {
                TQLogUtils.d("接口：查询数据字典缓存文件 请求失败 ");
                return false;
            }
            File root = new File(TQPathUtils.ExternalFilesDirROOT);
            if (staticDict) {//路线一：获取全部标准数据字典
                // Only a compare result of 1 leads to a download. A missing renew date or any
                // other result means the file named filename under the files root is used instead.
                if (TextUtils.isEmpty(mobileDict.getRenewDate()) || TimeUtils.dateTimeCompara(mobileDict.getRenewDate(), lastUpdateTime) != 1) {//网络上没有更新的全部字典，加载本地字典文件
                    File file = new File(root, filename);
                    if (!file.exists() || file.length() == 0) {//本地字典文件不存在或为空
                        // The bundled copy is restored only for type 1 when the bundled time
                        // compares as not -1 against the baseline; otherwise a missing file makes
                        // loadDictionaryToDB fail and false is returned.
                        if (dictType == 1 && TimeUtils.dateTimeCompara(dictsTime, lastUpdateTime) != -1) {//标准字典，且预置时间不早于更新时间
                            FileUtils.copyFileFromAsset(file.getAbsolutePath(), filename, context.getAssets());//从assets复制预置字典
                        }
                    }

                    if (loadDictionaryToDB(file.getPath(), dictType)) {
                        // The callback runs synchronously here, before true is returned.
                        httpLoadListener.onSuccess(lastUpdateTime);
                    } else {
                        return false;
                    }

                    return true;
                }
            } else {//路线二：获取增量数据字典
                // With no newer incremental file there is nothing to load, so true is returned and
                // the listener is not called.
                if (TextUtils.isEmpty(mobileDict.getRenewDate())) return true;
                if (TimeUtils.dateTimeCompara(mobileDict.getRenewDate(), lastUpdateTime) != 1) return true;
            }

            // Backslashes become slashes so the last segment can be taken as the file name. For
            // example, a URL ending in dir\dict.zip yields dict.zip, which is saved under the
            // files root as the formatted renew date, an underscore and dict.zip.
            String targetUrl = mobileDict.getFileUrl().replaceAll("\\\\", "/");
            String namePrefix = mobileDict.getRenewDate();
            String namePostfix = targetUrl.substring(targetUrl.lastIndexOf('/') + 1);
            Date renewDate = TimeUtils.getDateFromString(namePrefix);
            File file = new File(root, TimeUtils.getDateAsString(renewDate, "yyyy-MM-dd_hhmm") + "_" + namePostfix);
            final String save2path = file.getPath();
            // The download runs asynchronously. Loading into the cache and the listener call
            // happen in onSuccess, after this method has already returned true.
            downloadFile(targetUrl, save2path, new SimpleHttpLoadListener() {
                @Override
                public void loading(int total, long current, long networkSpeed) {
                    httpLoadListener.loading(total, current, networkSpeed);
                }

                @Override
                public void onStop() {

                }

                @Override
                public void onSuccess(String filePath) {
                    super.onSuccess(filePath);

                    if (loadDictionaryToDB(save2path, dictType)) {
                        httpLoadListener.onSuccess(mobileDict.getRenewDate());
                    } else {
                        // If parsing fails after a download, the method ends silently and the
                        // listener gets no call.
                        return;
                    }
                }
            });

            return true;
        } catch (Exception e) {
            TQLogUtils.d(dictType == 1 ? "所有数据字典缓存文件获取失败" : "增量数据字典缓存文件获取失败");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves the response body under the directory and name taken from savePath; only success is
     * passed on, with the absolute path of the saved file.
     */
    public static void downloadFile(String url, String savePath, final HttpLoadListener loadListener) {
        final File saveFile = new File(savePath);
        OkGo.get(TQNetwork.getRealUrl(url)).execute(new FileCallback(saveFile.getParent(), saveFile.getName()) {
            @Override
            public void onSuccess(Response<File> response) {
                loadListener.onSuccess(response.body().getAbsolutePath());
            }
        });
    }

    /**
     * Returns false instead of throwing: a missing file, an unsupported archive and read or parse
     * errors are all caught.
     */
    private static boolean loadDictionaryToDB(String path, int dictType) {
        boolean success = false;
        try {
            File file = new File(path);
            if (!file.exists()) {
                throw new RuntimeException("错误：数据字典 文件不存在");
            }

            // Archives are recognised by extension only and unpacked next to the archive. The path
            // ZipUtil returns must end in .txt, so the archive has to hold a single text file.
            if (path.endsWith(".rar") || path.endsWith(".zip")) {
                String newPath = ZipUtil.UnZipFolder(path, file.getParent());
                file = new File(newPath);
                if (!newPath.endsWith(".txt"))
                    throw new RuntimeException("错误：数据字典压缩文件格式不支持或者包有问题，仅支持压缩前的文件为单个txt文件");
            }

            if (file.exists()) {
                String json = FileUtils.readTxtFile(file.getPath());
                if (!TextUtils.isEmpty(json)) {
                    // A plain text replacement turns upper-case keys into the lower-case keys the
                    // parsing below expects. It works on the whole text, so any quoted string
                    // value "ID" or "DISPLAYNAME" is renamed too.
                    json = json.replace("\"DISPLAYNAME\"", "\"displayName\"").replace("\"ID\"", "\"id\"");
                    // Type 1 replaces every dictionary in the file; any other type merges changes
                    // into the existing ones.
                    if (dictType == 1) {
                        success = prepareAllPropertyMapFromJSONStr(json);
                    } else {
                        success = updateIncrementDicts(json);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    private static boolean prepareAllPropertyMapFromJSONStr(String jsonStr) {
        DataDictionaryCache dictCache = DataDictionaryCache.getInstance();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            JSONObject root = JSON.parseObject(jsonStr);
            // Dictionaries may sit directly in the root object or inside a "data" member, which is
            // read as a string and parsed again.
            JSONObject data = root.containsKey("data") ? JSON.parseObject(root.getString("data")) : root;
            Set<String> keys = data.keySet();
            int i = 0;
            for (String key : keys) {
                // A key spelled "null" and null values are skipped, so the logged count i includes
                // only dictionaries actually saved.
                if (key.equals("null")) continue;
                String keyJsonStr = data.getString(key);
                if (keyJsonStr == null) continue;
                DataDictionary dataDictionary = new DataDictionary();
                dataDictionary.setDictionaryName(key);
                dataDictionary.setData(gson.<List<PropertyDict>>fromJson(keyJsonStr, (new TypeToken<List<PropertyDict>>() {}).getType()));
                dictCache.saveDataDictionary(dataDictionary);
                i++;
            }
            // Writes the count through the DataDictionaryLog in the cache package, not the one in
            // this package.
            com.aldelin.cmm.lib.framework.member.cache.DataDictionaryLog.save(i);
            return true;
        } catch (Exception e) {
            TQLogUtils.e(e);
            return false;
        }
    }

    private static boolean updateIncrementDicts(String jsonStr) {
        com.aldelin.cmm.lib.framework.member.cache.DataDictionaryLog dataDictionaryLog = new com.aldelin.cmm.lib.framework.member.cache.DataDictionaryLog();
        DataDictionaryCache dictCache = DataDictionaryCache.getInstance();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            JSONObject root = JSON.parseObject(jsonStr);
            Set<String> keys = root.keySet();
            for (String key : keys) {
                String keyJsonStr = root.getString(key);
                if (keyJsonStr == null) continue;
                DataDictionary oldData = dictCache.getDataDictionary(key);
                List<PropertyDict> increDicts = gson.fromJson(keyJsonStr, (new TypeToken<List<PropertyDict>>() {}).getType());
                // Dictionaries missing from the cache, or with a size of 0, are stored whole and
                // logged as added.
                if (oldData == null || oldData.getDataSize() == 0) {//新增，本地没有，直接整个保存
                    dataDictionaryLog.addName(key);
                    DataDictionary dict = new DataDictionary();
                    dict.setDictionaryName(key);
                    dict.setData(increDicts);
                    dictCache.saveDataDictionary(dict);
                    continue;
                }

                //更新标记（操作类型1：新增，2：更新，3：删除）
                dataDictionaryLog.addUpdateName(key);
                List<PropertyDict> oldDicts = oldData.getData();
                // Operation codes: 1 appends, 2 replaces the entry with the same id and 3 removes
                // it. Ids with no match are ignored, and so are other codes.
                for (PropertyDict newDict : increDicts) {
                    int operator = newDict.getOperate();
                    if (operator == 1) {
                        oldDicts.add(newDict);
                        continue;
                    }

                    for (PropertyDict oldDict : oldDicts) {
                        if (newDict.getId() == oldDict.getId()) {
                            if (operator == 2) {//更新的就是旧的一项，找到后，删除旧项，添加新项
                                // Each removal inside the for-each is followed directly by break,
                                // so the loop ends before the iterator could throw
                                // ConcurrentModificationException. A replaced entry moves to the
                                // end of the list.
                                oldDicts.remove(oldDict);
                                oldDicts.add(newDict);
                            } else if (operator == 3) {//删除
                                oldDicts.remove(oldDict);
                            }
                            break;
                        }
                    }
                }

                oldData.setData(oldDicts);
                dictCache.saveDataDictionary(oldData);
            }
            // A single summary entry is written after every key has been processed.
            dataDictionaryLog.saveLog();
            return true;
        } catch (Exception e) {
            TQLogUtils.e(e);
            return false;
        }
    }

    /**
     * Loads every PropertyTypes dictionary in six groups. The result is true unless reading a
     * field throws; the results of the group requests are not checked.
     */
    public static boolean prepareAllPropertyMap(Context context) {
        DataDictionaryCache dictCache = DataDictionaryCache.getInstance();
            /* 将需要加载的字典项分成item_max组，逐组请求 */
        Field[] fields = PropertyTypes.class.getDeclaredFields();
        final int item_max = 6;
        // Example: 20 fields give forNum 3, so groups 0 to 4 take indices 0–14 in threes and the
        // last group takes 3 + 20 % 6 = 5 keys, indices 15–19. With fewer than 6 fields, forNum is
        // 0 and only the last group has keys.
        int forNum = fields.length / item_max;

        Gson gson = new Gson();
        int k = 0;
        for (int i = 0; i < item_max; i++) {
            String[] keys;
            if (i == item_max - 1) {
                keys = new String[forNum + (fields.length%item_max)];
            } else {
                keys = new String[forNum];
            }

            for (int j = 0; j < keys.length; j++) {
                k = (i * forNum) + j;
                try {
                    Field f = fields[k];
                    if (f.getName().startsWith("$")) continue;//跳过以$开头的合成属性
                    // The fields are static, so the object passed to get is ignored.
                    keys[j] = f.get(PropertyTypes.class).toString();
                } catch (Exception e) {
                    TQLogUtils.e(e);
                    return false;
                }
            }

            loadPropertyDicts(dictCache, keys);
        }
        return true;
    }

    /**
     * Requests only the dictionaries that are missing or empty in the cache. Returns false only
     * when reading a field or list entry fails; batches that keep failing do not change the
     * result.
     */
    public static boolean checkPropertyMap(Context context) {
        DataDictionaryCache dictCache = DataDictionaryCache.getInstance();
        List<String> list = new ArrayList<>();
        //扫描数据字典，缺失的放list，分批加载
        for (Field field : PropertyTypes.class.getDeclaredFields()) {
            try {
                if (field.getName().equals("$change"))
                    continue;

                String key = field.get(PropertyTypes.class).toString();
                DataDictionary dict = dictCache.getDataDictionary(key);
                // getDataSize is -1 for a null list, so <= 0 covers both no data and an empty
                // list.
                if (dict == null || dict.getDataSize() <= 0) {
                    list.add(key);
                }
            } catch (Exception e) {
                TQLogUtils.e(e);
                return false;
            }
        }

        int item_max = 20;//一次最多请求字典条数
        if (list.size() == 0)
            return true;

            /* 将需要加载的字典项进行分组，一次最多请求item_max 条 */
        int batchNum = list.size() / item_max + 1;
        for (int i = 0; i < batchNum; i++) {
            String[] keys;
            if (i == batchNum - 1) {
                keys = new String[list.size() % item_max];
            } else {
                keys = new String[item_max];
            }

            for (int j = 0; j < keys.length; j++) {
                int k = (i * item_max) + j;
                try {
                    keys[j] = list.get(k);
                } catch (Exception e) {
                    TQLogUtils.e(e);
                    return false;
                }
            }

            int count = 0;
            boolean success;
            // Each batch is tried at most six times: count reaches 6 on the sixth attempt, which
            // ends the loop even on failure.
            do {
                success = loadPropertyDicts(dictCache, keys);
                count++;
            } while (!success && count <= 5);
        }
        return true;
    }

    private static boolean loadPropertyDicts(DataDictionaryCache dictCache, String[] keys) {
        try {
            JSONObject data = JSON.parseObject(requestDataDictionaryByHttpSyn(keys));
            for (String key : keys) {
                // Keys absent from the response are skipped, so their cached data stays as it was.
                if (!data.containsKey(key)) {
                    continue;
                }

                String keyJsonStr = data.getString(key);
                if (keyJsonStr == null) continue;
                DataDictionary dataDictionary = new DataDictionary();
                dataDictionary.setDictionaryName(key);
                dataDictionary.setData(dictCache.getGson().<List<PropertyDict>>fromJson(keyJsonStr, (new TypeToken<List<PropertyDict>>() {}).getType()));
                dictCache.saveDataDictionary(dataDictionary);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String requestDataDictionaryByHttpSyn(String[] params) throws IOException {
        // Builds ",a,b" and then drops the first comma, giving "a,b" for keys a and b.
        StringBuffer sbParams = new StringBuffer();
        for (String param : params) {
            sbParams.append(",").append(param);
        }
        return new DataDictionaryApiHandle().getPropertBySyn(sbParams.deleteCharAt(0).toString());
    }
}
