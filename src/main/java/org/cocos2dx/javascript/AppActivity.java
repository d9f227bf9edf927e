/*
 * Keeps a static handle to the running activity for callers that hold none, makes SDK
 * initialisation wait on runtime permissions, and relays each lifecycle callback, the back key and
 * saved state to the SdkWrapper singleton. applyPermission starts init in one of two ways: at once
 * when nothing is missing, or later from onRequestPermissionsResult once the system answers.
 * Either way, init is handed this activity. Every override except onBackPressed calls the
 * superclass first, so SdkWrapper sees each event after Android has handled it.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher activity. Each lifecycle event is handed to SdkWrapper, which passes it to the SDK.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Matched in onRequestPermissionsResult to pick out the answer to this class's own request
     * from any other.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    // Runtime permissions the SDK needs; declared in the manifest as well.
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Null until onCreate runs. onDestroy leaves it set, so it keeps the last activity created.
     */
    private static Activity mActivity = null;

    public static Activity getContext() {
        return mActivity;
    }

    /**
     * Asks for the permissions not yet granted; the SDK is initialised once all are granted or the
     * request has been answered.
     */
    public void applyPermission() {
        // Only permissions not yet granted are requested. If one was granted earlier, a later call
        // asks only for the rest.
        List<String> missing = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted, no dialog is shown and init runs at once in this
        // call.
        if (missing.isEmpty()) {
            SdkWrapper.getInstance().init(this);
        } else {
            requestPermissions(missing.toArray(new String[missing.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read. Any answer to this request starts init, whatever the user
        // chose.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            SdkWrapper.getInstance().init(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before SdkWrapper.onCreate, so anything it reaches through getContext already
        // gets this activity.
        mActivity = this;
        SdkWrapper.getInstance().onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkWrapper.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkWrapper.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkWrapper.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkWrapper.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkWrapper.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Unlike the other overrides, SdkWrapper sees the back key before super.onBackPressed,
        // whose default handling may finish the activity.
        SdkWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SdkWrapper.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SdkWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
    }
}
