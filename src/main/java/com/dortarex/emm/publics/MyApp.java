/*
 * Keeps process-wide static state that the rest of the module reads, and runs the setup that fills
 * it. The data in it lasts only for the life of the process. init must run before anything reads
 * myAppContext: it stores the context, sets debugOn, loads isKnoxDevice from stored preferences,
 * asks ServieceUtil for the channel and builds the home grid lists in CommonDefine. startTpn
 * starts two services through the same ServieceUtil helper.
 */
package com.dortarex.emm.publics;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dortarex.emm.R;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.ServieceUtil;
import com.dortarex.tpm_impl.tpn_impl.LocalService;
import com.dortarex.tpm_impl.tpn_impl.TpnClientService;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/*
 * 所有存储在本类中的数据，都会在程序重新启动后。被清理掉
 */
public class MyApp {

    /**
     * Null until init runs. BluetoothReceiver.forbidBluetooth reads it for preferences and files,
     * so it depends on init having run in this process first.
     */
    public static       Context             myAppContext;
    public static final Map<String, String> map_download = new HashMap<>();
    public static final Map<String, String> map_upload = new HashMap<>();
    public static final Set<String>         set_upload = new HashSet<>();
    /**
     * Starts true, and init replaces it with the result of MobiUtils.isApkDebugable.
     */
    public static       boolean             debugOn    = true;

    public static void init(Context context) {
        myAppContext = context;
        debugOn = MobiUtils.isApkDebugable(myAppContext);
        // Read from the module's main preferences file. It is false when the key was never stored.
        CommonDefine.isKnoxDevice = CommonFunc.GetBooleanPreferences(myAppContext, CommonDefine.isKnoxDeviceKey, "DortaRex_Main", false);

        ServieceUtil.getChannel(context);
        // The home grid's functions, which nothing else sets when the EMM runs inside the host app.
        new MyApp().getHomeFuncID();
    }

    /**
     * Builds two parallel lists in which index i of iconIds and of titleIds describe the same
     * tile, so every icon add must be paired with a title add. Device info, memory manager and app
     * manager are always added; each other tile depends on its CommonDefine flag. Example: with
     * only OpenVirusFunc and OpenVPN true, the grid is the mainSafeCenter tile, then device info,
     * memory, apps and VPN settings, five tiles in all.
     */
    private void getHomeFuncID() {
        ArrayList<Integer> iconIds = new ArrayList<>();
        ArrayList<Integer> titleIds = new ArrayList<>();
        if (CommonDefine.OpenVirusFunc) {
            iconIds.add(Integer.valueOf(R.drawable.home_gv_safecenter));
            titleIds.add(Integer.valueOf(R.string.mainSafeCenter));
        }
        iconIds.add(Integer.valueOf(R.drawable.home_gv_deviceinfo));
        titleIds.add(Integer.valueOf(R.string.mainDeviceInfo));
        iconIds.add(Integer.valueOf(R.drawable.home_gv_memorymaneger));
        titleIds.add(Integer.valueOf(R.string.mainMemoryManager));
        iconIds.add(Integer.valueOf(R.drawable.home_gv_appmaneger));
        titleIds.add(Integer.valueOf(R.string.mainAppManager));
        if (CommonDefine.OpenAppstoreFunc) {
            iconIds.add(Integer.valueOf(R.drawable.home_gv_appstore));
            titleIds.add(Integer.valueOf(R.string.mainAppStore));
        }
        if (CommonDefine.OpenMessageFunc) {
            iconIds.add(Integer.valueOf(R.drawable.home_gv_msgcenter));
            titleIds.add(Integer.valueOf(R.string.mainMsgCenter));
        }
        if (CommonDefine.OpenMCMFunc) {
            iconIds.add(Integer.valueOf(R.drawable.home_gv_doccenter));
            titleIds.add(Integer.valueOf(R.string.mainDocCenter));
        }
        if (CommonDefine.OpenSafeMail) {
            iconIds.add(Integer.valueOf(R.drawable.home_gv_safemail));
            titleIds.add(Integer.valueOf(R.string.mainSafeMail));
        }
        if (CommonDefine.OpenSafeIM) {
            iconIds.add(Integer.valueOf(R.drawable.home_gv_safeim));
            titleIds.add(Integer.valueOf(R.string.mainSafeIM));
        }
        if (CommonDefine.OpenVPN) {
            iconIds.add(Integer.valueOf(R.drawable.home_gv_vpnsetting));
            titleIds.add(Integer.valueOf(R.string.mainVpnSetting));
        }
        // Replaces any earlier lists instead of appending to them, so calling init again rebuilds
        // the grid from the current flags.
        CommonDefine.homeGVIconID = iconIds;
        CommonDefine.homeGVTitleID = titleIds;
    }

    /**
     * 根据Pid获取进程名称
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds the arguments separated by NUL bytes. readLine stops only
            // at line breaks, and trim strips leading and trailing characters up to space, which
            // includes trailing NULs.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 开启tpm+tpn
     */
    public static void startTpn(Context ctx) throws Exception {
        // LocalService is started before TpnClientService. An exception from ServieceUtil
        // propagates to the caller, and the second start is then skipped.
        ServieceUtil.startEMMService(ctx, new Intent(ctx, LocalService.class));
        ServieceUtil.startEMMService(ctx, new Intent(ctx, TpnClientService.class));
    }
}
