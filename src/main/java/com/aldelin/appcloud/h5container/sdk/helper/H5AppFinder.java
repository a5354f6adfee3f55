/*
 * Scans the install cache for pkg.json files and parses each into H5AppData. For each app it
 * records whether it was installed remotely and whether its unzipped files check out. It then adds
 * the app to PxAll, as a builtout if remotely installed and as a builtin otherwise. A file that
 * fails to load is logged and skipped, so one bad package does not stop the scan.
 */
package com.aldelin.appcloud.h5container.sdk.helper;

import android.content.Context;

import com.aldelin.appcloud.h5container.sdk.H5ContainerConfig;
import com.aldelin.appcloud.h5container.sdk.model.H5AppData;
import com.aldelin.appcloud.h5container.sdk.utils.FileLog;
import com.aldelin.appcloud.h5container.sdk.utils.H5FileUtils;
import com.aldelin.appcloud.h5container.sdk.utils.H5ZipUtil;
import com.aldelin.appcloud.h5container.sdk.utils.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class H5AppFinder {

    static final void search(Context context,H5AppManagerHelper.PxAll all) {
        String installPath = H5ContainerConfig.H5APP_APPS_CACHE_PATH;
        List<File> fileAll =  H5FileUtils.getInstalledH5AppPkgFileFromFolder(installPath,"pkg.json");
        List<H5AppData> list = new ArrayList<H5AppData>();
        // A null file list means nothing is registered.
        if(fileAll != null) {
            for (File info : fileAll) {
                try {
                    H5AppData Pdata = JsonUtils.loadJson(new FileInputStream(info), H5AppFinder.class);
                    // A pkg.json that yields no data is skipped.
                    if (Pdata == null) {
                        continue;
                    }
                    Pdata.setRemoteInstallApp(H5DataHelper.isRemoteInstallApp(Pdata.getPackageX()));
                    String path = H5ContainerConfig.H5APP_APPS_CACHE_PATH + Pdata.getPackageX();
                    FileLog.d("search","installed path"+installPath);
                    // The integrity flag comes from checking the unzipped files under the cache
                    // path plus the package name.
                    Pdata.setIntegral(H5ZipUtil.checkUnZipFiles(path,Pdata));

                    // Remote installs go to builtouts and all others to builtins. Both also land
                    // in PxAll's package map.
                    if (Pdata.isRemoteInstallApp()) {
                        all.addBuiltout(Pdata);
                    } else {
                        all.addBuiltin(Pdata);
                    }
                    list.add(Pdata);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
