package app.scan;

import app.database.DbManager;

import com.dortarex.mobishield.ShieldHelper;
import com.dortarex.mobishield.be.AntiInfo;

public class AntiInfoFillerC implements DbManager.ResultCallback {
    public final ShieldHelper helper;
    public final AntiInfo info;

    public AntiInfoFillerC(ShieldHelper helper, AntiInfo info) {
        this.helper = helper;
        this.info = info;
    }

    @Override
    public void onResult(int Id, String pn, int sl) {
        info.setId(Id);
        info.setName(pn);
        info.setLevel(sl);
    }
}
