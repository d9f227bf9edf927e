package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game's Android side under Robolectric as Android would, answers the permission request
 * as a user would, then makes the JS layer's calls and prints the log. Left out of the plain test
 * run; start it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Every key is needed: PlatformHelperTest renames sex and expects no role to be submitted.
     */
    static final String ROLE = "{\"serverId\":\"1\",\"serverName\":\"S1\",\"roleName\":\"Hero\",\"roleId\":\"42\","
            + "\"createTime\":\"1700000000\",\"vip\":\"0\",\"level\":\"10\",\"factionId\":\"0\",\"factionName\":\"none\","
            + "\"factionRoleId\":\"0\",\"factionRoleName\":\"none\",\"sex\":\"1\",\"battlePower\":\"900\",\"isCreate\":true}";
    /**
     * amount is a JSON number and reaches Payment as 6.0; renaming goodsId makes the order be
     * skipped.
     */
    static final String ORDER = "{\"cpOrderId\":\"cp-1001\",\"amount\":6,\"goodsId\":\"gem60\",\"goodsName\":\"60 gems\","
            + "\"extrasParams\":\"x1\"}";

    /** Launches what this package's launch intent names, as Android does. */
    static AppActivity launch() {
        // setup() runs create, start and resume, so SdkWrapper has seen those lifecycle calls
        // before a test acts.
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(AppActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
    }

    /** Grants every permission in the activity's last request and answers it. */
    static void grantRequestedPermissions(Activity activity) {
        // Needs an earlier requestPermissions call from the activity, such as the one in
        // applyPermission.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Granted in the shadow first, so later checkSelfPermission calls see them granted, as on
        // a device.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Called directly, since Robolectric does not answer permission requests by itself.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void run() {
        // Sends all Log output to stdout, which is this run's output.
        ShadowLog.stream = System.out;
        AppActivity activity = launch();
        // initSdk comes before the grant, because init waits for the permission answer.
        PlatformHelper.initSdk();
        grantRequestedPermissions(activity);
        PlatformHelper.loginBySdk();
        PlatformHelper.submitRoleInfo(ROLE);
        PlatformHelper.showPayView(ROLE, ORDER);
        System.out.println("getPhoneInfo: " + PlatformHelper.getPhoneInfo());
    }
}
