/*
 * Every Android callback runs the superclass step first and then the matching SDKImp method, so
 * SDKImp always acts after the engine's own handling. onDestroy reverses that order. The two
 * static methods are the entry points that JS reaches by reflection. They keep no state and go
 * through the shared SDKImp.instance.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The activity that Android starts. It hands its lifecycle and the game's JS calls to SDKImp.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before init(), because LdUtil.alert and LdUtil's script posting read this
        // field, so any alert or JS call made during init() needs it already set.
        SDKImp.instance.appActivity = this;
        SDKImp.instance.init();
    }

    /** Called from JS through jsb.reflection.callStaticMethod. */
    public static String callJava(String json) {
        // This returns SDKImp's answer unchanged. The tests show an empty string for unknown
        // commands or text that does not parse, and JSON text for getVersionInfo.
        return SDKImp.instance.callJava(json);
    }

    /** Called from JS through jsb.reflection.callStaticMethod. */
    public static void initSDK() {
        SDKImp.instance.initSDK();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKImp.instance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKImp.instance.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKImp.instance.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKImp.instance.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKImp.instance.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKImp.instance.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKImp.instance.onStop();
    }

    @Override
    protected void onDestroy() {
        // SDKImp runs before super.onDestroy, unlike the other callbacks, so its teardown happens
        // while the activity is still alive.
        SDKImp.instance.onDestroy();
        super.onDestroy();
    }
}
