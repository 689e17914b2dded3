/*
 * Every helper reaches the activity through SDKImp.instance.appActivity, so none may run before
 * AppActivity.onCreate sets it. Alerts go to the UI thread. Messages for JS are built as script
 * text and posted to the GL thread, where the engine bridge evaluates them. For example,
 * callJsCmd("onLoginOut") evaluates onJavaCall({"cmd":"onLoginOut"}).
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Static helpers: log, alert, and calls into the game's JS.
 */
public class LdUtil {
    private static final String TAG = "LdUtil";
    /** The JS global function that gets each message from Java. */
    private static final String JS_FUNC = "onJavaCall";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void alert(final String msg) {
        final AppActivity ac = SDKImp.instance.appActivity;
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null listener on the OK button makes it simply close the dialog.
                new AlertDialog.Builder(ac).setMessage(msg)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    public static void callJs(LdJson json) {
        // The JSON text is inserted unquoted, as a JS object literal, so the JS function receives
        // an object rather than a string.
        evalJs(JS_FUNC + "(" + json.getJsonStr() + ")");
    }

    public static void callJsCmd(String cmd) {
        LdJson json = new LdJson();
        json.addStr(cmd, "cmd");
        callJs(json);
    }

    public static void callJsFunc(String funcName) {
        // The name is evaluated as code and called with no arguments.
        evalJs(funcName + "()");
    }

    private static void evalJs(final String script) {
        SDKImp.instance.appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
