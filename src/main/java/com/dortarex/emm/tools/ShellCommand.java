package com.dortarex.emm.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/** Runs shell commands; canSU tells whether the device's "su" grants root. */
public class ShellCommand {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    public boolean canSU() {
        for (String path : SU_PATHS) {
            if (!new File(path).exists()) continue;
            try {
                Process p = Runtime.getRuntime().exec(new String[]{path, "-c", "id"});
                try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                    String line = r.readLine();
                    if (p.waitFor() == 0 && line != null && line.contains("uid=0")) return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }
}
