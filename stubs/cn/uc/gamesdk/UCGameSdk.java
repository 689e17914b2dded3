// Stand-in for the UC game SDK's entry point (sign-in, payment, float button, exit), which no
// registry serves: it logs each call with its values and answers at once on the calling thread.
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;

import org.json.JSONObject;

import java.util.UUID;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk sdk = new UCGameSdk();

    private UCCallbackListener<String> logoutListener;
    private String sid = "";

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        Log.i(TAG, "setLogoutNotifyListener");
        logoutListener = notNull(listener);
    }

    public void initSdk(Activity activity, UCLogLevel logLevel, boolean debug,
                        GameParamInfo info, UCCallbackListener<String> listener) {
        Log.i(TAG, "initSdk " + logLevel + " debug=" + debug + " " + info);
        listener.callback(0, "init ok");
    }

    public void login(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        notNull(listener);
        sid = UUID.randomUUID().toString();
        Log.i(TAG, "login sid=" + sid);
        // Signs in at once with a random session id and no player input, whereas the UC SDK shows
        // its own login screen and answers only after the player acts.
        listener.callback(0, "login ok");
    }

    public String getSid() {
        return sid;
    }

    public void logout() {
        Log.i(TAG, "logout sid=" + sid);
        sid = "";
        if (logoutListener != null) {
            logoutListener.callback(0, "logout");
        }
    }

    public void createFloatButton(Activity activity) {
        Log.i(TAG, "createFloatButton");
    }

    public void showFloatButton(Activity activity, double x, double y) {
        Log.i(TAG, "showFloatButton " + x + "," + y);
    }

    public void destoryFloatButton(Activity activity) {
        Log.i(TAG, "destoryFloatButton");
    }

    /** Answers the player's choice: system property uc.exitCode, -703 (stay) when unset. */
    public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
        int code = Integer.parseInt(System.getProperty("uc.exitCode", "-703"));
        Log.i(TAG, "exitSDK code=" + code);
        listener.callback(code, "exit");
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.i(TAG, "submitExtendData " + type + " " + data);
    }

    /** No billing here: every payment answers unpaid, with no order. */
    public void pay(PaymentInfo info, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        notNull(listener);
        Log.i(TAG, "pay " + info + " -> unpaid");
        listener.callback(-1, null);
    }

    private static <T> UCCallbackListener<T> notNull(UCCallbackListener<T> listener)
            throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
        return listener;
    }
}
