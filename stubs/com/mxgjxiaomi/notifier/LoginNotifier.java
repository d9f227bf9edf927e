// Stand-in for the channel SDK's LoginNotifier.
package com.mxgjxiaomi.notifier;

import com.mxgjxiaomi.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String code, String message);
}
