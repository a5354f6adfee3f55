/*
 * Used by PackageScanner for the certificate check: copies the matched record's id, level and name
 * into that app's AntiInfo.
 */
package app.scan;

import app.database.DbManager;

import com.dortarex.mobishield.be.AntiInfo;

public class AntiInfoFillerF implements DbManager.ResultCallback {
    public final PackageScanner owner;
    public final AntiInfo info;

    public AntiInfoFillerF(PackageScanner owner, AntiInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onResult(int id, String name, int level) {
        // PackageScanner later passes this same AntiInfo to NoShotInfoTask, so the values set here
        // reach scanNoShot.
        info.setId(id);
        info.setLevel(level);
        info.setName(name);
    }
}
