/*
 * Stand-in for the Wintone ID-card OCR SDK's RecognitionService (kernal.idcard.android), a vendor
 * SDK that no registry serves here. The SDK checks its licence (devcode) before it recognises
 * anything; no licence comes with this build, so every request is refused with ReturnAuthority
 * -10601 and no fields, as the SDK answers an unlicensed device.
 */
package kernal.idcard.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class RecognitionService extends Service {
    public static final int AUTHORITY_NO_LICENCE = -10601;

    private final recogBinder binder = new recogBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class recogBinder extends Binder {
        public ResultMessage getRecogResult(RecogParameterMessage parameter) {
            ResultMessage result = new ResultMessage();
            result.ReturnAuthority = AUTHORITY_NO_LICENCE;
            return result;
        }
    }
}
