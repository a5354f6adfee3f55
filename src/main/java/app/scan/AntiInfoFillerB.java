/*
 * Receives one record result from DbManager and copies its id, name and level into the AntiInfo
 * object given at construction.
 */
package app.scan;

import app.database.DbManager;

import com.dortarex.mobishield.ShieldHelper;
import com.dortarex.mobishield.be.AntiInfo;

public class AntiInfoFillerB implements DbManager.ResultCallback {
    public final ShieldHelper helper;
    public final AntiInfo info;

    public AntiInfoFillerB(ShieldHelper helper, AntiInfo info) {
        this.helper = helper;
        this.info = info;
    }

    @Override
    public void onResult(int id, String name, int level) {
        // Writes into the shared AntiInfo, so the caller reads these values once the DbManager
        // check has delivered its result.
        info.setId(id);
        info.setName(name);
        info.setLevel(level);
    }
}
