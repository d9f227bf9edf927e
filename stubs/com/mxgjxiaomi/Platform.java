// Stand-in for the channel SDK's Platform: keeps the notifiers that the game registers, for the
// other stand-ins to answer through. This channel shows no exit dialog of its own.
package com.mxgjxiaomi;

import com.mxgjxiaomi.notifier.ExitNotifier;
import com.mxgjxiaomi.notifier.InitNotifier;
import com.mxgjxiaomi.notifier.LoginNotifier;
import com.mxgjxiaomi.notifier.LogoutNotifier;
import com.mxgjxiaomi.notifier.PayNotifier;
import com.mxgjxiaomi.notifier.SwitchAccountNotifier;

public class Platform {
    private static final Platform instance = new Platform();
    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;

    public static Platform getInstance() {
        return instance;
    }

    public boolean isShowExitDialog() {
        return false;
    }

    public void setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
    }

    public void setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
    }

    public void setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
    }

    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
    }

    public void setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
    }

    public void setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
    }
}
