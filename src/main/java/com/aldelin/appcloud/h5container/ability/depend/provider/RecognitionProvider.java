/*
 * Runs camera-based ID card recognition and turns the recognizer's parallel field-name and result
 * arrays into a JSON object for an OnMessagePostListener. startRecognition registers a callback
 * with RecognitionManager: a result is converted by getIdcardData and passed to onResult, and an
 * error goes straight to onFailed. The provider keeps no state and is a lazily created singleton.
 */
package com.aldelin.appcloud.h5container.ability.depend.provider;

import android.content.Context;

import com.aldelin.appcloud.h5container.ability.OnMessagePostListener;
import com.aldelin.appcloud.sdk.recognition.RecognitionManager;
import com.aldelin.appcloud.sdk.recognition.base.RecognitionCallback;

import kernal.idcard.android.ResultMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证件识别依赖提供者
 */

public class RecognitionProvider {

    private RecognitionProvider() {

    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first loaded, on the first
     * getInstance call, and JVM class initialization makes that creation thread-safe.
     */
    private static class RecognitionProviderHolder {
        private static final RecognitionProvider INSTANCE = new RecognitionProvider();
    }

    public static final RecognitionProvider getInstance() {
        return RecognitionProviderHolder.INSTANCE;
    }

    public void startRecognition(Context context, final OnMessagePostListener handler) {
        RecognitionManager.getInstance().getResultByCamera(context, 2,
                new RecognitionCallback() {

                    // Start and finish events are ignored; only a result or an error reaches the
                    // handler.
                    @Override
                    public void onRecognitionStart() {
                    }

                    @Override
                    public void onResult(ResultMessage resultMessage) {
                        Object idcardData = getIdcardData(resultMessage);
                        handler.onResult(idcardData);
                    }

                    @Override
                    public void onRecognitionError(Exception e) {
                        handler.onFailed(e);
                    }

                    @Override
                    public void onRecognitionFinish() {

                    }
                });
    }

    /**
     * 获得身份证数据
     */
    private Object getIdcardData(ResultMessage msg) {
        // 身份证数据
        JSONObject idcard = new JSONObject();
        String expend = "";
        String[] GetFieldName = msg.GetFieldName;
        String[] GetRecogResult = msg.GetRecogResult;
        try {
            // GetFieldName and GetRecogResult are read as parallel arrays, so GetRecogResult must
            // be at least as long as GetFieldName; the loop begins at index 1, so entry 0 is never
            // mapped, and fields with a null result are skipped.
            for (int i = 1; i < GetFieldName.length; i++) {
                if (GetRecogResult[i] != null) {
                    if (GetFieldName[i].equals("姓名")) {
                        idcard.put("name", GetRecogResult[i]);
                    } else if (GetFieldName[i].equals("性别")) {
                        idcard.put("gender", GetRecogResult[i]);
                    } else if (GetFieldName[i].equals("民族")) {
                        idcard.put("nation", GetRecogResult[i]);
                    } else if (GetFieldName[i].equals("出生")) {
                        idcard.put("birthday", GetRecogResult[i]);
                    } else if (GetFieldName[i].equals("住址")) {
                        idcard.put("address", GetRecogResult[i]);
                    } else if (GetFieldName[i].equals("公民身份号码")) {
                        idcard.put("IDCardNumber", GetRecogResult[i]);
                    } else {
                        // Any other field is appended as a "name:value," pair; for example, fields
                        // A=1 then B=2 give "A:1,B:2," with a trailing comma.
                        if (!expend.equals("")) {
                            expend += GetFieldName[i] + ":" + GetRecogResult[i] + ",";
                        } else {
                            expend = GetFieldName[i] + ":" + GetRecogResult[i] + ",";
                        }
                    }
                    // 证件照
                    idcard.put("idPhotoPath", msg.lpFileOut);
                    // 其余识别字段
                    idcard.put("expend", expend);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // idPhotoPath and expend are rewritten for every non-null field, so they hold the final
        // values; if no field past index 0 has a result the object is empty, and after a
        // JSONException the keys put so far are returned.
        return idcard;
    }

}
