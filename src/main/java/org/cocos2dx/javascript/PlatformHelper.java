/*
 * Static entry points that pass game requests to the SdkWrapper singleton, plus a device-info
 * string and an app relaunch. Most methods post their work to the UI thread with runOnUiThread
 * before delegating. submitRoleInfo and sdkChangeAccount instead call SdkWrapper on whatever
 * thread invokes them. initSdk picks its path by Android version.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Build;

public class PlatformHelper {

    public static void initSdk() {
        AppActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Android 6.0 (API 23) and later have runtime permissions, so these devices go
                // through the activity's applyPermission. Older devices initialise the SDK
                // directly here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 判断权限
                    ((AppActivity) AppActivity.getContext()).applyPermission();
                } else {
                    SdkWrapper.getInstance().init(AppActivity.getContext());
                }
            }
        });
    }

    public static void loginBySdk() {
        AppActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkWrapper.getInstance().loginBySdk();
            }
        });
    }

    public static void showPayView(final String roleStr, final String orderStr) {
        AppActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkWrapper.getInstance().showPayView(roleStr, orderStr);
            }
        });
    }

    public static void submitRoleInfo(final String roleInfoStr) {
        SdkWrapper.getInstance().submitRoleInfo(roleInfoStr);
    }

    public static void sdkExit() {
        AppActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkWrapper.getInstance().sdkExit();
            }
        });
    }

    public static void sdkChangeAccount() {
        SdkWrapper.getInstance().sdkChangeAccount();
    }

    public static String getPhoneInfo() {
        // deviceId is the quoted text null for every call. platformId is inserted without quotes,
        // so a platformId of 3 gives
        // {"deviceId":"null","platformId":3,"userUrl":"…","privateUrl":"…"}.
        return "{\"deviceId\":" + "\"null\"" + ",\"platformId\":"
                + PhoneInfoUtil.getPlatformId() + ",\"userUrl\":\"" + PhoneInfoUtil.getUserUrl()
                + "\",\"privateUrl\":\"" + PhoneInfoUtil.getPrivateUrl() + "\"}";
    }

    public static void restartApp() {
        // Relaunches through the package's launch intent. FLAG_ACTIVITY_CLEAR_TOP removes any
        // activities stacked above an existing instance of the target.
        Intent intent = AppActivity.getContext().getPackageManager()
                .getLaunchIntentForPackage(AppActivity.getContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppActivity.getContext().startActivity(intent);
    }
}
