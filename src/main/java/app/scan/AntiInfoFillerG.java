/*
 * Used by PackageScanner for the BcRecord check: copies the matched record's id, level and name
 * into that app's AntiInfo.
 */
package app.scan;

import app.database.DbManager;

import com.dortarex.mobishield.be.AntiInfo;

public class AntiInfoFillerG implements DbManager.ResultCallback {
    public final PackageScanner owner;
    public final AntiInfo info;

    public AntiInfoFillerG(PackageScanner owner, AntiInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onResult(int id, String name, int level) {
        // Overwrites any values an earlier certificate-check callback wrote into the same
        // AntiInfo.
        info.setId(id);
        info.setLevel(level);
        info.setName(name);
    }
}
