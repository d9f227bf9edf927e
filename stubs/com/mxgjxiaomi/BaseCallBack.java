// Stand-in for the channel SDK's BaseCallBack, the answer to an Extend function call.
package com.mxgjxiaomi;

public interface BaseCallBack {
    void onSuccess(Object... params);

    void onFailed(Object... params);
}
