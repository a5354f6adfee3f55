/*
 * Copies the id, name and level from a DbManager result into an AntiInfo object held for an
 * ApkScanWorker scan.
 */
package app.scan;

import app.database.DbManager;

import com.dortarex.mobishield.be.AntiInfo;

public class AntiInfoFillerI implements DbManager.ResultCallback {
    public final ApkScanWorker owner;
    public final AntiInfo info;

    public AntiInfoFillerI(ApkScanWorker owner, AntiInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onResult(int id, String name, int level) {
        // The owner reads these values from the shared AntiInfo after the check call has returned
        // its result.
        info.setId(id);
        info.setName(name);
        info.setLevel(level);
    }
}
