/*
 * Fetches the work contact list for a mobile search by passing the request params to
 * WorkContacterApiHandle and parsing the JSON string it returns with Gson into a paged list of
 * ContactVo.
 */
package com.aldelin.cmm.app.im.message;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.app.im.api.WorkContacterApiHandle;
import com.aldelin.cmm.lib.framework.member.model.ContactVo;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import java.util.Map;

public class RemoteMail<T> {
    
    private static final short TAG_REPLY = 0x01;

    public GridPage<ContactVo> getSystemContactList(Map<String, String> params, AppCompatActivity mActivity){
        String systemContactList = new WorkContacterApiHandle(mActivity).searchWorkContactersForMobile(params);
        Gson gson =new Gson();
        // The anonymous TypeToken subclass keeps the generic argument, which a plain class literal
        // would lose to erasure.
        return gson.fromJson(systemContactList, new TypeToken<GridPage<ContactVo>>(){}.getType());
    }
}
