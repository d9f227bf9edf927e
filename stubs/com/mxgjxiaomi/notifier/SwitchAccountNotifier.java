// Stand-in for the channel SDK's SwitchAccountNotifier.
package com.mxgjxiaomi.notifier;

import com.mxgjxiaomi.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String code, String message);
}
