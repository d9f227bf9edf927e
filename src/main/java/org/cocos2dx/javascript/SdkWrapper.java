/*
 * Connects the channel SDK to the Cocos2d-x JS game. init registers every SDK notifier through
 * setCallback and then starts SDK initialisation, and the lifecycle methods forward activity
 * events to the SDK. The static flags isInit and isEnterLoginScene let a login that is asked for
 * before init finishes run once the InitNotifier succeeds. A successful login passes through
 * verifyRealName, which evaluates a PlatformHelper.login(...) script on the GL thread through
 * RunJs. Logout and account switch restart the JS game, and pay and role data arrive as JSON
 * strings that become SDK entity objects.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.mxgjxiaomi.BaseCallBack;
import com.mxgjxiaomi.Extend;
import com.mxgjxiaomi.Payment;
import com.mxgjxiaomi.Platform;
import com.mxgjxiaomi.Sdk;
import com.mxgjxiaomi.User;
import com.mxgjxiaomi.entity.GameRoleInfo;
import com.mxgjxiaomi.entity.OrderInfo;
import com.mxgjxiaomi.entity.UserInfo;
import com.mxgjxiaomi.notifier.ExitNotifier;
import com.mxgjxiaomi.notifier.InitNotifier;
import com.mxgjxiaomi.notifier.LoginNotifier;
import com.mxgjxiaomi.notifier.LogoutNotifier;
import com.mxgjxiaomi.notifier.PayNotifier;
import com.mxgjxiaomi.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkWrapper {
    /**
     * productCode and productKey go to the first Sdk init and to every retry scheduled by
     * InitNotifier.onFailed.
     */
    private static String productCode = "YOUR_PRODUCT_CODE";
    private static String productKey = "YOUR_PRODUCT_KEY";
    private static SdkWrapper mInstace = null;
    /**
     * Set to true only by InitNotifier.onSuccess and never reset; loginBySdk reads it to choose
     * between logging in now and deferring.
     */
    private static boolean isInit;
    /**
     * Set when a login is asked for before init has succeeded. Nothing resets it, so every later
     * InitNotifier success starts a login.
     */
    private static boolean isEnterLoginScene;
    /**
     * Passed as the first argument of the JS PlatformHelper.login call on both login paths.
     */
    private static String checkWay = "quick";

    /**
     * Creates the instance lazily on first use, and all PlatformHelper forwarders reach SdkWrapper
     * through this method.
     */
    public static SdkWrapper getInstance(){
        if (mInstace == null){
            mInstace = new SdkWrapper();
        }
        return mInstace;
    }

    // Escapes a value for use inside a single-quoted JS string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslash added for each quote
        // is not doubled again. For example, a'b\ becomes a'b\\ and then a\'b\\.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Cocos2dxJavascriptJavaBridge.evalString runs on the GL thread, while callers here run on the
     * UI thread or in SDK callbacks. Each script is also logged at error level.
     */
    public void RunJs(final String script) {
        ((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {

                Log.e("SdkWrapper", "RunJs:" + script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public void init(Context context) {
        Log.e("SdkWrapper", "init");

        // The notifiers are registered before Sdk init starts, so they are in place when init
        // reports its result. Both calls use AppActivity.getContext() instead of the context
        // argument.
        this.setCallback();
        Sdk.getInstance().init(AppActivity.getContext(), productCode, productKey);
    }


    /**
     * Each lifecycle forwarder passes the AppActivity context to the matching Sdk method.
     * onConfigurationChanged, onBackPressed and the instance-state hooks do nothing beyond
     * logging.
     */
    public void onCreate() {
        Sdk.getInstance().onCreate(AppActivity.getContext());
    }

    public void onConfigurationChanged(Configuration configuration) {}

    public void onResume() {
        Sdk.getInstance().onResume(AppActivity.getContext());
    }

    public void onPause() {
        Sdk.getInstance().onPause(AppActivity.getContext());
    }

    public void onDestroy() {
        Sdk.getInstance().onDestroy(AppActivity.getContext());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(AppActivity.getContext(), requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        // Unlike the other forwarders, the SDK's onNewIntent receives only the intent, with no
        // context.
        Sdk.getInstance().onNewIntent(intent);
    }

    public void onRestart() {
        Sdk.getInstance().onRestart(AppActivity.getContext());
    }

    public void onStop() {
        Sdk.getInstance().onStop(AppActivity.getContext());
    }

    public void onBackPressed() {
        Log.e("SdkWrapper", "onBackPressed");
    }

    public void onRestoreInstanceState(Bundle bundle) {

    }

    public void onSaveInstanceState(Bundle bundle) {

    }

    public void onStart() {
        Sdk.getInstance().onStart(AppActivity.getContext());
    }

    public void loginBySdk() {
        Log.e("SdkWrapper", "loginBySdk");
        // Before init succeeds the request is only recorded, and InitNotifier.onSuccess later
        // calls User.login. "login end" is logged in both branches.
        if(SdkWrapper.isInit){
            Log.e("SdkWrapper", "login begin");
            User.getInstance().login(AppActivity.getContext());
        }
        else {
            SdkWrapper.isEnterLoginScene = true;
        }

        Log.e("SdkWrapper", "login end");
    }

    public void showPayView(String roleStr, String orderStr) {
        Log.e("SdkWrapper", "showPayView");
        Log.e("SdkWrapper", "roleStr:" + roleStr);
        Log.e("SdkWrapper", "orderStr:" + orderStr);
        try {
            // getString throws JSONException for any missing key, such as createTime or
            // factionName. The catch below then skips the payment entirely.
            JSONObject roleJson = new JSONObject(roleStr);
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(roleJson.getString("serverId"));
            gameRoleInfo.setServerName(roleJson.getString("serverName"));
            gameRoleInfo.setGameRoleName(roleJson.getString("roleName"));
            gameRoleInfo.setGameRoleID(roleJson.getString("roleId"));
            gameRoleInfo.setRoleCreateTime(roleJson.getString("createTime")); //当前角色的创建时间
            // Game balance is fixed at "0" and the item count at 1, whatever the JSON contains.
            gameRoleInfo.setGameBalance("0"); //游戏币余额
            gameRoleInfo.setVipLevel(roleJson.getString("vip")); //VIP等级
            gameRoleInfo.setGameUserLevel(roleJson.getString("level")); //角色等级
            gameRoleInfo.setPartyName(roleJson.getString("factionName")); //帮派名称

            JSONObject orderJson = new JSONObject(orderStr);
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(orderJson.getString("cpOrderId")); //支付订单号
            orderInfo.setCount(1); //道具数量
            // getDouble accepts a JSON number or a numeric string, so both 6 and "6" become 6.0.
            orderInfo.setAmount(orderJson.getDouble("amount")); //支付的钱数
            orderInfo.setGoodsID(orderJson.getString("goodsId")); //道具id
            orderInfo.setGoodsName(orderJson.getString("goodsName")); //道具名称
            orderInfo.setGoodsDesc("我的老天"); //道具描述

            orderInfo.setExtrasParams(orderJson.getString("extrasParams")); //透传字段

            Payment.getInstance().pay(AppActivity.getContext(), orderInfo, gameRoleInfo);
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e("SdkWrapper", e.toString());
        }
    }

    public void submitRoleInfo(String roleInfoStr) {
        Log.e("SdkWrapper", "setGameRoleInfo");


        try {
            // Role submission needs more keys than payment: factionId, factionRoleId,
            // factionRoleName, sex, battlePower and isCreate as well. If any of them is missing,
            // setGameRoleInfo is not called.
            JSONObject jsonObject = new JSONObject(roleInfoStr);
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(jsonObject.getString("serverId"));
            gameRoleInfo.setServerName(jsonObject.getString("serverName"));
            gameRoleInfo.setGameRoleName(jsonObject.getString("roleName"));
            gameRoleInfo.setGameRoleID(jsonObject.getString("roleId"));

            gameRoleInfo.setGameBalance("0"); //游戏币余额
            gameRoleInfo.setVipLevel(jsonObject.getString("vip")); //VIP等级
            gameRoleInfo.setGameUserLevel(jsonObject.getString("level")); //角色等级
            gameRoleInfo.setPartyId(jsonObject.getString("factionId")); //帮派ID
            gameRoleInfo.setPartyName(jsonObject.getString("factionName")); //帮派名称
            gameRoleInfo.setPartyRoleId(jsonObject.getString("factionRoleId")); //帮派职位ID
            gameRoleInfo.setPartyRoleName(jsonObject.getString("factionRoleName")); //帮派职位名称
            gameRoleInfo.setRoleCreateTime(jsonObject.getString("createTime")); //当前角色的创建时间
            gameRoleInfo.setGameRoleGender(jsonObject.getString("sex")); //角色性别
            gameRoleInfo.setGameRolePower(jsonObject.getString("battlePower")); //战力
            gameRoleInfo.setProfessionId("0"); //职业ID
            gameRoleInfo.setProfession("0"); //职业
            gameRoleInfo.setFriendlist("无"); //好友列表

            // isCreate is read last with getBoolean, which accepts true/false or the strings
            // "true"/"false".
            User.getInstance().setGameRoleInfo(AppActivity.getContext(), gameRoleInfo, jsonObject.getBoolean("isCreate")); //  isCreate : true表示 创建新角色，  false表示角色升级
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e("SdkWrapper", e.toString());
        }
    }

    public void sdkExit() {
        Log.e("SdkWrapper", "sdkExit");

        // When the SDK reports that it shows its own exit dialog, exit is called at once.
        // Otherwise a local confirm dialog is shown, and its cancel button simply closes it. A
        // successful exit reaches ExitNotifier.onSuccess, which ends the process.
        if (Platform.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(AppActivity.getContext());
        }
        else {
            (new AlertDialog.Builder(AppActivity.getContext())).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Sdk.getInstance().exit(AppActivity.getContext());
                }
            }).setNegativeButton("取消",  null).show();
        }
    }

    public void sdkChangeAccount() {
        // The LogoutNotifier then restarts the JS game, whose start scene logs in again.
        User.getInstance().logout(AppActivity.getContext());
    }

    public String getDeviceId() {
        Log.e("SdkWrapper", "getDeviceId");
        return null;
    }


    /**
     * Runs on the UI thread because it shows toasts and calls into SDK UI. If extend function 105
     * is supported, its callback decides whether to log in; otherwise the JS login runs at once.
     */
    private void verifyRealName(final UserInfo userInfo) {
        AppActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("verifyRealName", "==========begin");
                if (Extend.getInstance().isFunctionSupported(105)) {
                    Log.e("verifyRealName", "==========begin2");
                    Extend.getInstance().callFunctionWithParamsCallBack(AppActivity.getContext(), 105, new BaseCallBack() {
                        public void onFailed(Object... params) {
                            Log.e("verifyRealName", "==========onFailed");
                            Toast.makeText(AppActivity.getContext(), "实名认证失败，请重试！", Toast.LENGTH_SHORT).show();
                            // The process is terminated right after the toast is queued.
                            System.exit(0);
                        }

                        public void onSuccess(Object... params) {
                            Log.e("verifyRealName", "==========onSuccess");
                            // Only resumeGame decides the outcome: false shows a toast and returns
                            // without any JS login. If uid, age, realName, resumeGame or other is
                            // missing, the JSONException is only logged and control falls through
                            // to the login below.
                            if (params != null && params.length > 0) {
                                JSONObject jsonObject = (JSONObject)params[0];
                                Log.e("json", "==========" + jsonObject.toString());

                                try {
                                    String id = jsonObject.getString("uid");     // 用户ID
                                    int age = jsonObject.getInt("age");          // 用户年纪
                                    boolean realName = jsonObject.getBoolean("realName"); // 是否实名
                                    boolean resumeGame = jsonObject.getBoolean("resumeGame");
                                    String other = jsonObject.getString("other"); // 其它字段
                                    if (!resumeGame) {
                                        Log.e("verifyRealName", "实名认证失败");
                                        Toast.makeText(AppActivity.getContext(), "实名认证失败，请重试！", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                catch (JSONException jsonexception) {
                                    Log.e("verifyRealName", "error:" + jsonexception.toString());

                                }
                            }

                            // A null or empty params array also reaches this point, so a success
                            // with no data still logs in.
                            if(userInfo != null){
                                Log.e("verifyRealName", "实名认证成功。。进入游戏");

                                // With checkWay "quick", UID 123, channel type 5 and token tok,
                                // the script is PlatformHelper.login('quick', '123_5',
                                // ['123','tok']). The UID and token go through escapeJs first.
                                String loginStr = String.format("PlatformHelper.login('%s', '%s_%s', ['%s','%s'])",
                                        SdkWrapper.checkWay, escapeJs(userInfo.getUID()), Extend.getInstance().getChannelType(), escapeJs(userInfo.getUID()), escapeJs(userInfo.getToken()));

                                RunJs(loginStr);

                            }
                            else{
                                Log.e("verifyRealName", "获取角色信息失败");
                            }

                        }
                    });
                } else {
                    // This is the same login script as in the success callback, but sent without
                    // any real-name check.
                    if(userInfo != null){
                        Log.e("verifyRealName", "没有实名信息，直接进入");

                        String loginStr = String.format("PlatformHelper.login('%s', '%s_%s', ['%s','%s'])",
                                SdkWrapper.checkWay, escapeJs(userInfo.getUID()), Extend.getInstance().getChannelType(), escapeJs(userInfo.getUID()), escapeJs(userInfo.getToken()));

                        RunJs(loginStr);
                    }
                    else{
                        Log.e("verifyRealName", "没有实名信息,也没有角色信息" );
                    }

              }
            }
        });
    }


    /**
     * Registers one notifier for each SDK event on the Platform singleton; init calls this before
     * starting the SDK.
     */
    public void setCallback() {
        Platform.getInstance().setInitNotifier(new InitNotifier(){
            public void onSuccess() {
                // The flag is set before the deferred-login check, so a loginBySdk arriving after
                // this point logs in directly.
                SdkWrapper.isInit = true;

                Log.e("SdkWrapper", "InitNotifier onSuccess");
                if(SdkWrapper.isEnterLoginScene){
                    Log.e("SdkWrapper", "InitNotifier login");
                    User.getInstance().login(AppActivity.getContext());
                }

            }

            public void onFailed(String code, String message) {
                Log.e("SdkWrapper", "InitNotifier onFailed");
                // Retries init a few seconds after each failure, so an offline device does not spin.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // There is no attempt counter, so each failure schedules another init with
                        // the same code and key for as long as init keeps failing.
                        Sdk.getInstance().init(AppActivity.getContext(), SdkWrapper.productCode, SdkWrapper.productKey);
                    }
                }, 3000);
            }
        });
        Platform.getInstance().setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo userInfo) {
                Log.e("SdkWrapper", "login onSuccess");
                // JS hears of the login only once the real-name check lets the user in.
                verifyRealName(userInfo);
            }

            // A cancelled or failed login is only logged, and JS is not told.
            public void onCancel() {
                Log.e("SdkWrapper", "login onCancel");
            }

            public void onFailed(String code, String message) {
                Log.e("SdkWrapper", "login onFailed:" + code);
            }
        });
        Platform.getInstance().setLogoutNotifier(new LogoutNotifier(){
            public void onSuccess() {
                Log.e("SdkWrapper", "LogoutNotifier onSuccess");

                // Restarting the JS game sends it back through its start flow.
                RunJs("cc.game.restart();");
            }

            public void onFailed(String code, String message) {
                Log.e("SdkWrapper", "LogoutNotifier onFailed");
            }
        });
        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier(){
            // The new UserInfo is not used here; an account switch is handled the same way as a
            // logout, by restarting the JS game.
            public void onSuccess(UserInfo userInfo) {
                Log.e("SdkWrapper", "SwitchAccountNotifier onSuccess");
                RunJs("cc.game.restart();");
            }

            public void onCancel() {
                Log.e("SdkWrapper", "SwitchAccountNotifier onCancel");
            }

            public void onFailed(String code, String message) {
                Log.e("SdkWrapper", "SwitchAccountNotifier onFailed");
            }
        });
        Platform.getInstance().setPayNotifier(new PayNotifier(){
            // Payment results of every kind are only logged, and nothing is passed to JS.
            public void onSuccess(String cpOrderId, String orderId, String extrasParams) {
                Log.e("SdkWrapper", "PayNotifier onSuccess");
            }

            public void onCancel(String cpOrderId) {
                Log.e("SdkWrapper", "PayNotifier onCancel");
            }

            public void onFailed(String cpOrderId, String code, String message) {
                Log.e("SdkWrapper", "PayNotifier onFailed");
            }
        });
        Platform.getInstance().setExitNotifier(new ExitNotifier(){
            public void onSuccess() {
                Log.e("SdkWrapper", "退出成功");
                // A successful SDK exit ends the whole process with System.exit(0).
                System.exit(0);
            }


            public void onFailed(String code, String message) {
                Log.e("SdkWrapper", "退出成功失败：" + code);
            }
        });
    }
}
