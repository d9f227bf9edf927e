// Stand-in for the channel SDK's User: login signs in a new guest account with a UID and token made
// here, logout signs it out, and the role the game reports is logged.
package com.mxgjxiaomi;

import android.app.Activity;
import android.util.Log;

import com.mxgjxiaomi.entity.GameRoleInfo;
import com.mxgjxiaomi.entity.UserInfo;

import java.util.Random;
import java.util.UUID;

public class User {
    private static final User instance = new User();
    private final Random random = new Random();
    UserInfo userInfo;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        userInfo = new UserInfo();
        userInfo.setUID(String.valueOf(100000 + random.nextInt(900000)));
        userInfo.setToken(UUID.randomUUID().toString());
        Log.i("User", "guest login " + userInfo.getUID());
        Platform.getInstance().loginNotifier.onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        Log.i("User", "logout");
        userInfo = null;
        Platform.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
        Log.i("User", "setGameRoleInfo server=" + role.getServerID() + " roleId=" + role.getGameRoleID()
                + " roleName=" + role.getGameRoleName() + " isCreate=" + isCreate);
    }
}
