// Stand-in for the channel SDK's LogoutNotifier.
package com.mxgjxiaomi.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
