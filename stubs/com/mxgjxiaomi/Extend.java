// Stand-in for the channel SDK's Extend: a fixed channel number, and function 105, the real-name
// check, answered for the signed-in user as a verified adult unless a test says otherwise.
package com.mxgjxiaomi;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class Extend {
    private static final Extend instance = new Extend();
    private boolean adult = true;

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return 7;
    }

    public boolean isFunctionSupported(int functionType) {
        return functionType == 105;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack) {
        try {
            callBack.onSuccess(new JSONObject()
                    .put("uid", User.getInstance().userInfo.getUID())
                    .put("age", adult ? 18 : 12)
                    .put("realName", true)
                    .put("resumeGame", adult)
                    .put("other", ""));
        } catch (JSONException e) {
            callBack.onFailed(e.toString());
        }
    }

    /** For tests: answers the real-name check as for an adult (true) or a minor who may not play. */
    public void setAdult(boolean adult) {
        this.adult = adult;
    }
}
