// Stand-in for the channel SDK's PayNotifier.
package com.mxgjxiaomi.notifier;

public interface PayNotifier {
    void onSuccess(String cpOrderId, String orderId, String extrasParams);

    void onCancel(String cpOrderId);

    void onFailed(String cpOrderId, String code, String message);
}
