// Stand-in for the channel SDK's Payment: logs the order it is given and answers unpaid, since no
// payment service is reached from here.
package com.mxgjxiaomi;

import android.app.Activity;
import android.util.Log;

import com.mxgjxiaomi.entity.GameRoleInfo;
import com.mxgjxiaomi.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.i("Payment", "pay cpOrderId=" + order.getCpOrderID() + " amount=" + order.getAmount()
                + " goodsId=" + order.getGoodsID() + " goodsName=" + order.getGoodsName()
                + " extrasParams=" + order.getExtrasParams() + " roleId=" + role.getGameRoleID());
        Platform.getInstance().payNotifier.onFailed(order.getCpOrderID(), "-1", "unpaid");
    }
}
