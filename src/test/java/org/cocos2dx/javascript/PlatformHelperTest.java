/*
 * Checks what each PlatformHelper job lets out of the process. The checks read the Robolectric log
 * (the JS bridge stub logs scripts under its class name, the SDK stubs log under Sdk, User and
 * Payment), toasts, dialogs and started intents. Before each test, setup clears SdkWrapper's
 * static flags through reflection, resets the stubbed real-name answer to adult and launches
 * AppActivity. Init completes only after Example.grantRequestedPermissions answers the permission
 * request, so the initSdk helper calls both in that order.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.mxgjxiaomi.Extend;
import com.mxgjxiaomi.Platform;
import com.mxgjxiaomi.notifier.InitNotifier;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The jobs as the JS layer calls them through PlatformHelper, with AppActivity started as Android does. */
@RunWith(RobolectricTestRunner.class)
public class PlatformHelperTest {
    /**
     * The backreference makes the first array element equal the digits before the underscore. With
     * channel 7 it accepts PlatformHelper.login('quick', '123456_7', ['123456','token']) but not a
     * script whose array holds a different uid.
     */
    private static final String LOGIN = "PlatformHelper\\.login\\('quick', '(\\d+)_" + Extend.getInstance().getChannelType()
            + "', \\['\\1','[^']+'\\]\\)";

    private AppActivity activity;

    @Before
    public void freshProcess() throws Exception {
        // SdkWrapper's state is static and would outlive a test: each test starts as a new process.
        for (String name : new String[] {"isInit", "isEnterLoginScene"}) {
            // A renamed field throws NoSuchFieldException here and fails every test during setup.
            Field field = SdkWrapper.class.getDeclaredField(name);
            field.setAccessible(true);
            // null is the receiver because both fields are static.
            field.set(null, false);
        }
        // The Extend stub is a singleton that keeps its setting across tests, and
        // realNameRefusalGivesNoLogin sets it to false.
        Extend.getInstance().setAdult(true);
        activity = Example.launch();
    }

    private void initSdk() {
        PlatformHelper.initSdk();
        Example.grantRequestedPermissions(activity);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Each script handed to JS, in order, since the bridge stub only logs what it would evaluate.
     */
    private static List<String> js() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    @Test
    public void launchIntentStartsAppActivity() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        // onCreate stores the launched instance, so getContext returns this exact object.
        assertSame(activity, AppActivity.getContext());
    }

    @Test
    public void initSdkPerformsLoginAskedForBefore() throws Exception {
        // Login is asked for before init starts. Nothing reaches JS until the permission answer
        // lets init complete, and then exactly one login script arrives.
        PlatformHelper.loginBySdk();
        PlatformHelper.initSdk();
        assertTrue(js().isEmpty());
        Example.grantRequestedPermissions(activity);
        assertEquals(1, js().size());
        assertTrue(js().get(0), js().get(0).matches(LOGIN));

        // A failed init is retried after a pause, not at once in a loop.
        Field notifier = Platform.class.getDeclaredField("initNotifier");
        // The InitNotifier that the game registered is reached directly in order to report a
        // failure the Sdk stub never produces itself.
        notifier.setAccessible(true);
        ((InitNotifier) notifier.get(Platform.getInstance())).onFailed("-1", "offline");
        // The single Sdk log line is the first init. Staying at one shows no retry ran
        // synchronously inside onFailed.
        assertEquals(1, logs("Sdk").size());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Advancing the main looper three seconds runs the delayed retry, which logs a second
        // init.
        assertEquals(2, logs("Sdk").size());
    }

    @Test
    public void loginBySdkAfterInitReachesJs() {
        initSdk();
        assertTrue(js().isEmpty());
        PlatformHelper.loginBySdk();
        assertEquals(1, js().size());
        assertTrue(js().get(0), js().get(0).matches(LOGIN));
    }

    @Test
    public void realNameRefusalGivesNoLogin() {
        Extend.getInstance().setAdult(false);
        initSdk();
        PlatformHelper.loginBySdk();
        // The stub answers age 12 with resumeGame false, so the user sees this toast and no login
        // script is sent.
        assertEquals("实名认证失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(js().isEmpty());
    }

    @Test
    public void sdkChangeAccountRestartsJs() {
        initSdk();
        PlatformHelper.loginBySdk();
        PlatformHelper.sdkChangeAccount();
        // Only the last script is checked, because the earlier login script is also in the log.
        assertEquals("cc.game.restart();", js().get(js().size() - 1));
    }

    @Test
    public void showPayViewPaysOnlyCompleteOrders() {
        initSdk();
        PlatformHelper.showPayView(Example.ROLE, Example.ORDER);
        // amount is 6 in the JSON but logs as 6.0, because OrderInfo holds it as a double.
        assertEquals(List.of("pay cpOrderId=cp-1001 amount=6.0 goodsId=gem60 goodsName=60 gems extrasParams=x1 roleId=42"),
                logs("Payment"));
        // The Payment stub always answers through payNotifier.onFailed, and SdkWrapper logs that
        // callback.
        assertTrue(logs("SdkWrapper").contains("PayNotifier onFailed"));

        // Renaming the goodsId key makes the order incomplete, so Payment.pay is not reached again
        // and the count stays at one.
        PlatformHelper.showPayView(Example.ROLE, Example.ORDER.replace("\"goodsId\"", "\"goods\""));
        assertEquals(1, logs("Payment").size());
    }

    @Test
    public void submitRoleInfoSubmitsOnlyCompleteRoles() {
        initSdk();
        PlatformHelper.submitRoleInfo(Example.ROLE);
        PlatformHelper.submitRoleInfo(Example.ROLE.replace("\"sex\"", "\"gender\""));
        // Renaming the sex key drops the second role, so exactly one submission is logged.
        assertEquals(List.of("setGameRoleInfo server=1 roleId=42 roleName=Hero isCreate=true"), logs("User"));
    }

    @Test
    public void sdkExitAsksAndCancelKeepsPlaying() {
        initSdk();
        PlatformHelper.sdkExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal that the click posts, before isShowing is checked.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog only and does not finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void getPhoneInfoIsJson() throws Exception {
        JSONObject info = new JSONObject(PlatformHelper.getPhoneInfo());
        assertEquals("null", info.getString("deviceId"));
        assertEquals(PhoneInfoUtil.getPlatformId(), info.getInt("platformId"));
        assertEquals(PhoneInfoUtil.getUserUrl(), info.getString("userUrl"));
        assertEquals(PhoneInfoUtil.getPrivateUrl(), info.getString("privateUrl"));
    }

    @Test
    public void restartAppStartsLauncherWithClearTop() {
        PlatformHelper.restartApp();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        // Only the CLEAR_TOP bit is tested, so other flags set alongside it do not fail this
        // check.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
