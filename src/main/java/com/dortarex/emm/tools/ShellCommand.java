package com.dortarex.emm.tools;

/** Runs shell commands; canSU tells whether "su" can be run. */
public class ShellCommand {
    public boolean canSU() {
        try {
            Process p = Runtime.getRuntime().exec(new String[]{"su", "-c", "id"});
            return p.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
