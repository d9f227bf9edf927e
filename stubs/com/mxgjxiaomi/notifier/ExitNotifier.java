// Stand-in for the channel SDK's ExitNotifier.
package com.mxgjxiaomi.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
