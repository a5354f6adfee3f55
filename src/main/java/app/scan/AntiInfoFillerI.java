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
    public void onResult(int Id, String pn, int sl) {
        info.setId(Id);
        info.setName(pn);
        info.setLevel(sl);
    }
}
