/*
 * Bridges a Cocos2d-x JavaScript game to UCGameSdk and the XGPushManager push service through one
 * shared singleton, whose appActivity field must be set before any SDK call. initSDK registers a
 * logout listener and starts SDK initialization on the UI thread, and a countdown in onSdkOk tells
 * the script to start with initGame once the pending count reaches zero. After that, the script
 * sends JSON command strings to callJava, which dispatches them on their cmd field to handlers
 * that mostly post SDK work to the UI thread and report back through LdUtil. The lifecycle methods
 * at the end pass start, resume, pause and destroy on to the push manager and the float button.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONObject;

public class SDKImp {
    /**
     * Created eagerly; the private constructor keeps it the only instance, so all the state below
     * belongs to it.
     */
    public static SDKImp instance = new SDKImp();

    private SDKImp() {
    }

    public void init() {
    }

    /**
     * Any exception is printed rather than thrown, so a failure here does not stop showLogin from
     * going on to show the button and report the login.
     */
    private void ucSdkCreateFloatButton() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().createFloatButton(appActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 调用UCGameSdk.createFloatButton(Activity ac)的方法之后，
     * 调用此方法显示SDK悬浮按钮。
     * */

    private void ucSdkShowFloatButton() {
        appActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Both this step and the create step go through runOnUiThread in the same order
                // from the login callback, so creation runs before this show step.
                UCGameSdk.defaultSdk().showFloatButton(appActivity, 100, 50);
            }
        });
    }

    /**
     * 销毁SDK 悬浮按钮； 由于销毁 悬浮按钮无接口回调，如果不能保证销毁之后在进行 创建/显示悬浮按钮，建议不要轻易调用此方法。
     * */
    private void ucSdkDestoryFloatButton() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCGameSdk.defaultSdk().destoryFloatButton(appActivity);
            }
        });
    }

    /**
     * The activity every SDK call runs against and posts to; none of the methods check it for
     * null, so it must be assigned before initSDK or any command.
     */
    public AppActivity appActivity;
    /**
     * Static, and once true initSDK skips all registration and goes straight to onAllSdkOk.
     */
    public static boolean _sdkInit = false;

    public void initSDK() {
        // A call after success only re-sends initGame to the script, without initializing the SDK
        // again.
        if (_sdkInit) {
            onAllSdkOk();
        } else {
            // One SDK must report success before the game starts; its success callback counts this
            // down through onSdkOk.
            _sdkCnt = 1;
            // 创建接口类实例
            try {
                // On a logout notice with status 0 the float button is removed and the script gets
                // onLoginOut; any other status is only logged.
                UCGameSdk.defaultSdk().setLogoutNotifyListener(new UCCallbackListener<String>() {

                    @Override
                    public void callback(int statuscode, String msg) {
                        String s = "游戏接收到用户退出通知。" + msg + statuscode;
                        Log.e("UCGameSDK", s);
                        if (statuscode == 0) {
                            ucSdkDestoryFloatButton();
                            LdUtil.callJsCmd("onLoginOut");
                        }
                    }
                });
            } catch (UCCallbackListenerNullException e1) {

            }
            LdUtil.log("2222");
            try {
                // 创建参数信息实例,填充初始化参数,初始化SDK
                final GameParamInfo gpi = new GameParamInfo();
                gpi.setGameId(560357);
                gpi.setEnablePayHistory(true); // 充值记录
                gpi.setEnableUserChange(true); // 切换账号
                gpi.setOrientation(UCOrientation.LANDSCAPE);

                // initSdk must run on the UI thread; gpi is final so the posted Runnable can read
                // it.
                appActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LdUtil.log("1111");
                        try {
                            UCGameSdk.defaultSdk().initSdk(appActivity,
                                    UCLogLevel.WARN, false, gpi,
                                    new UCCallbackListener<String>() {
                                        public void callback(int code,
                                                             String msg) {
                                            LdUtil.log("UCGameSDK初始化接口返回数据 "
                                                    + "msg:" + msg + ",code:"
                                                    + code + ",debug:" + false
                                                    + "\n");
                                            // Only code 0 moves the countdown; -100 is logged, and
                                            // any other code leaves the count unchanged, so
                                            // initGame is not sent from this callback.
                                            switch (code) {
                                                case 0:
                                                    onSdkOk();
                                                    break;
                                                case -100:
                                                    LdUtil.log("初始化失败,不能进行后续操作");
                                                    break;
                                            }
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                            LdUtil.log("5555 " + e.toString());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                LdUtil.log("4444 " + e.toString());
            }
        }

    }

    /**
     * Number of SDK initializations still pending; set by initSDK and counted down by onSdkOk.
     */
    private int _sdkCnt = 0;

    /**
     * From 1 the count reaches 0, which sets _sdkInit and starts the game; a second success drives
     * it to -1, raises an alert and returns without starting again.
     */
    public void onSdkOk() {
        _sdkCnt--;
        if (_sdkCnt < 0) {
            LdUtil.alert("_sdkCnt error");
            return;
        } else if (_sdkCnt == 0) {
            _sdkInit = true;
            onAllSdkOk();
        }
    }

    /**
     * Reached both from the countdown and from a repeated initSDK, so the script may receive
     * initGame more than once.
     */
    public void onAllSdkOk() {
        LdUtil.callJsFunc("initGame");
    }

    /**
     * Only getVersionInfo produces a return value; every other command returns the empty string,
     * and some report back later through LdUtil calls into the script. test and unknown commands
     * do nothing.
     */
    public String callJava(String jsonStr) {
        String ret = "";
        LdJson json = new LdJson();
        json.addJsonStr(jsonStr);
        String cmd = json.getStr("cmd");
        if (cmd.equals("exit")) {
            exit();
        } else if (cmd.equals("extraData")) {
            extraData(json);
        } else if (cmd.equals("buyItem")) {
            buyItem(json);
        } else if (cmd.equals("openurl")) {
            openurl(json);
        } else if (cmd.equals("getVersionInfo")) {
            ret = getVersionInfo(json);
        } else if (cmd.equals("initPush")) {
            initPush(json);
        } else if (cmd.equals("setXgTag")) {
            setXgTag(json);
        } else if (cmd.equals("showLogin")) {
            showLogin(json);
        } else if (cmd.equals("test")) {
        }
        return ret;
    }

    /**
     * exitSDK runs on the UI thread; code -702 destroys the float button, logs out and ends the
     * process with System.exit(0), while -703 and every other code leave the game running.
     */
    private void exit() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().exitSDK(appActivity, new UCCallbackListener<String>() {

                        @Override
                        public void callback(int code, String msg) {
                            if (-703 == code) {

                            } else if (-702 == code) {
                                ucSdkDestoryFloatButton();
                                UCGameSdk.defaultSdk().logout();
                                System.exit(0);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a JSON reply holding the package id, an empty url and a comma-separated list of
     * command names under cmds.
     */
    private String getVersionInfo(LdJson json) {
        String bundleId = "com.valvolio.uc";
        String url = "";

        LdJson ret = new LdJson();
        ret.addStr(bundleId, "bundleId");
        ret.addStr(url, "url");
        ret.addStr(
                "exit,extraData,buyItem,openurl,initPush,setXgTag,showLogin,test",
                "cmds");
        return ret.getJsonStr();
    }

    /**
     * Sends onLogin with the fields userId, userName and token; showLogin passes an empty id and
     * name and the SDK session id as the token.
     */
    private void onLogin(String uid, String uname, String token) {

        LdJson json = new LdJson();
        json.addStr("onLogin", "cmd");
        json.addStr(uid, "userId");
        json.addStr(uname, "userName");
        json.addStr(token, "token");

        LdUtil.callJs(json);
    }

    /**
     * Submits role and zone details to the SDK under the key loginGameRole; zoneId is read as an
     * integer and the rest as strings, and any exception is caught and only logged.
     */
    private void extraData(LdJson json) {
        try {
            final JSONObject jsonExData = new JSONObject();
            jsonExData.put("roleId", json.getStr("roleId"));
            jsonExData.put("roleName", json.getStr("roleName"));
            jsonExData.put("roleLevel", json.getStr("roleLevel"));
            jsonExData.put("zoneId", json.getInt("zoneId"));
            jsonExData.put("zoneName", json.getStr("zoneName"));
            UCGameSdk.defaultSdk().submitExtendData("loginGameRole", jsonExData);
            LdUtil.log("extra data ok");

        } catch (Exception e) {
            LdUtil.log(e.toString());
        }
    }

    private void showLogin(LdJson json) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            try {
                UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {

                    @Override
                    public void callback(int code, String msg) {
                        Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:" + "code=" + code + ",msg="
                                + msg);
                        // Only code 0 is handled: the float button is created and shown and the
                        // script is sent onLogin; other codes are only logged.
                        switch (code) {
                            case 0:

                                ucSdkCreateFloatButton();
                                ucSdkShowFloatButton();
                                onLogin("", "", UCGameSdk.defaultSdk().getSid());
                                break;
                        }
                    }
                };
                UCGameSdk.defaultSdk().login(loginCallbackListener);
            } catch (UCCallbackListenerNullException e) {
                e.printStackTrace();
            }
            }
        });
    }

    private void ucSdkPay() {
    }

    /**
     * Shared by every pay call; its callback does nothing with the status or the order.
     */
    private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
        @Override
        public void callback(int statuscode, OrderInfo orderInfo) {

        }
    };

    /**
     * Reads BillNo, RoleId, RoleName and an integer Price from the command and starts payment on
     * the UI thread; BillNo goes in as custom info, with server id 0 and grade "1" fixed for every
     * order. json is final so the Runnable can read it.
     */
    private void buyItem(final LdJson json) {
        LdUtil.log("ccccc");
        // instance.appActivity is the same field as appActivity, since instance is the only
        // SDKImp.
        instance.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LdUtil.log("aaaaa");

                String BillNo = json.getStr("BillNo");
                String RoleId = json.getStr("RoleId");
                String RoleName = json.getStr("RoleName");
                int Price = json.getInt("Price");

                PaymentInfo pInfo = new PaymentInfo();
                pInfo.setCustomInfo(BillNo);
                pInfo.setServerId(0);
                pInfo.setRoleId(RoleId);
                pInfo.setRoleName(RoleName);
                pInfo.setGrade("1");
                pInfo.setAmount(Price);

                LdUtil.log("bbbb");


                try {
                    UCGameSdk.defaultSdk().pay(pInfo, payResultListener);
                } catch (UCCallbackListenerNullException e) {
                    LdUtil.log(e.toString());
                }
            }
        });

    }


    private void setXgTag(LdJson json) {
        int set = json.getInt("set");
        String tag = json.getStr("tag");
        // A set value of 1 adds the tag; any other value, including 0 or a missing one read as
        // another number, removes it.
        if (set == 1) {
            XGPushManager.setTag(appActivity, tag);
        } else {
            XGPushManager.deleteTag(appActivity, tag);
        }
    }

    /**
     * Registers under the uuid the script sends, using the application context; on success the
     * token goes back to the script as onPushToken, and failures are dropped without a reply.
     */
    private void initPush(LdJson json) {
        String uuid = json.getStr("uuid");
        Context context = appActivity.getApplicationContext();
        XGPushManager.registerPush(context, uuid,
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        LdUtil.log("token:" + data);
                        LdJson j = new LdJson();
                        j.addStr("onPushToken", "cmd");
                        j.addStr(data.toString(), "token");
                        LdUtil.callJs(j);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                    }
                });
    }

    private void openurl(final LdJson json) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = json.getStr("url");
                if (url.equals("")) {
                    url = "market://details?id="
                            + appActivity.getPackageName();
                }
                Uri uri = Uri.parse(url);
                // ACTION_VIEW lets the system pick the activity that handles the uri's scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                appActivity.startActivity(intent);
            }
        });
    }

    /**
     * Returns false for every request, leaving each result unhandled here.
     */
    protected boolean onActivityResult(int requestCode, int resultCode,
                                       Intent data) {
        return false;
    }

    /**
     * Called directly rather than through runOnUiThread, so it runs on whichever thread calls
     * onDestroy.
     */
    public void onDestroy() {
        UCGameSdk.defaultSdk().destoryFloatButton(appActivity);
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * onStart and onResume both report the activity as started to the push manager, and onPause
     * reports it stopped.
     */
    public void onStart() {
        XGPushManager.onActivityStarted(appActivity);
    }

    public void onRestart() {
    }

    public void onResume() {
        XGPushManager.onActivityStarted(appActivity);
    }

    public void onPause() {
        XGPushManager.onActivityStoped(appActivity);
    }

    public void onStop() {
    }
}
