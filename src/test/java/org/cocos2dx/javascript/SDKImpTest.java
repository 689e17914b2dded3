/*
 * These tests drive AppActivity through Robolectric the way Android and the game's JS would. They
 * check the effects by reading the lines that the stubbed UC SDK, XG push client and JS bridge log
 * under the tags UCGameSdk, XGPush and JS, plus the alerts and started activities that the shadows
 * record. Each test builds a fresh activity after clearing SDKImp._sdkInit, and the assertions
 * count log lines from that test's own setup. Setup alone leaves two XGPush lines, which is why
 * later XGPush checks start at index 2.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.Intent;

import cn.uc.gamesdk.UCGameSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each job driven as the game's JS and Android drive it, read from the stand-ins' logs. */
@RunWith(RobolectricTestRunner.class)
public class SDKImpTest {
    private ActivityController<AppActivity> controller;

    @Before
    public void start() {
        // _sdkInit is static and survives from one test to the next. Clearing it lets each test's
        // first initSDK take the first-time path that initialises the UC SDK.
        SDKImp._sdkInit = false;
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * This keeps only the message text of each line logged under the tag, in logging order.
     */
    private static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /**
     * This pops the next recorded startActivity intent, or returns null when none is left, so each
     * call consumes one intent.
     */
    private Intent started() {
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void lifecycleReachesPushAndFloatButton() {
        assertEquals(controller.get(), SDKImp.instance.appActivity);
        assertEquals("com.valvolio.uc", controller.get().getPackageName());
        assertEquals("Valvolio", controller.get().getString(com.valvolio.uc.R.string.app_name));
        assertEquals(2, logs("XGPush").size());
        controller.pause();
        // The stopped notice is logged on pause, as the third XGPush line after the two from
        // setup.
        assertEquals("onActivityStoped AppActivity", logs("XGPush").get(2));
        controller.stop().destroy();
        // No initSDK runs here, so the only UC call in the whole run is the float button removal
        // during teardown.
        assertEquals(List.of("destoryFloatButton"), logs("UCGameSdk"));
    }

    @Test
    public void initSdkStartsGameOnceAndRepeats() {
        AppActivity.initSDK();
        // Index 1 is the initSdk line. Its GameParamInfo text carries the game id and the
        // orientation.
        assertTrue(logs("UCGameSdk").get(1).contains("gameId=560357"));
        assertTrue(logs("UCGameSdk").get(1).contains("LANDSCAPE"));
        assertEquals(List.of("initGame()"), logs("JS"));
        AppActivity.initSDK();
        assertEquals(List.of("initGame()", "initGame()"), logs("JS"));
        // A second initSDK sends initGame() to JS again, but the UC count stays at 2, so the UC
        // SDK is initialised only once.
        assertEquals(2, logs("UCGameSdk").size());
    }

    @Test
    public void successPastTheCountAlertsAndSendsNothing() {
        AppActivity.initSDK();
        // This calls onSdkOk once more after the init has already succeeded. That exceeds the
        // expected count, so the code alerts instead of sending a second initGame().
        SDKImp.instance.onSdkOk();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("_sdkCnt error", shadowOf(dialog).getMessage().toString());
        assertEquals(List.of("initGame()"), logs("JS"));
    }

    @Test
    public void loginShowsFloatButtonAndSendsSession() {
        AppActivity.callJava("{\"cmd\":\"showLogin\"}");
        // The stub makes a new random sid at each login, so the expected message is built from it
        // rather than fixed. Login also works here without initSDK.
        String sid = UCGameSdk.defaultSdk().getSid();
        // containsAll is used rather than equals, because the UC log also holds the login line
        // with its sid. The button is shown at 100, 50.
        assertTrue(logs("UCGameSdk").containsAll(List.of("createFloatButton", "showFloatButton 100.0,50.0")));
        // userId and userName arrive empty, and only token carries the session id.
        assertEquals(List.of("onJavaCall({\"cmd\":\"onLogin\",\"userId\":\"\",\"userName\":\"\",\"token\":\"" + sid + "\"})"),
                logs("JS"));
    }

    @Test
    public void logoutNoticeRemovesButtonAndTellsJs() {
        AppActivity.initSDK();
        // The stub's logout fires the listener that initSDK registered, the same path a logout
        // notice from UC takes.
        UCGameSdk.defaultSdk().logout();
        assertTrue(logs("UCGameSdk").contains("destoryFloatButton"));
        // Index 1, because initSDK already sent initGame() at index 0.
        assertEquals("onJavaCall({\"cmd\":\"onLoginOut\"})", logs("JS").get(1));
    }

    @Test
    public void extraDataReachesUc() {
        AppActivity.callJava("{\"cmd\":\"extraData\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"7\","
                + "\"zoneId\":\"3\",\"zoneName\":\"Z3\"}");
        // zoneId arrives as the number 3 while roleLevel stays a string, so only the zone is
        // converted to an int. The type is loginGameRole for this command.
        assertEquals(List.of("submitExtendData loginGameRole {\"roleId\":\"r1\",\"roleName\":\"Hero\","
                + "\"roleLevel\":\"7\",\"zoneId\":3,\"zoneName\":\"Z3\"}"), logs("UCGameSdk"));
    }

    @Test
    public void buyItemReachesUcPay() {
        AppActivity.callJava("{\"cmd\":\"buyItem\",\"BillNo\":\"B9\",\"RoleId\":\"r1\",\"RoleName\":\"Hero\",\"Price\":6}");
        // BillNo becomes customInfo and Price 6 becomes amount 6.0. serverId and grade are not in
        // the message, yet arrive as 0 and 1.
        assertEquals(List.of("pay customInfo=B9 serverId=0 roleId=r1 roleName=Hero grade=1 amount=6.0 -> unpaid"),
                logs("UCGameSdk"));
    }

    @Test
    public void openurlOpensUrlOrMarket() {
        AppActivity.callJava("{\"cmd\":\"openurl\",\"url\":\"http://localhost/news\"}");
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost/news", intent.getDataString());
        AppActivity.callJava("{\"cmd\":\"openurl\",\"url\":\"\"}");
        // An empty url falls back to the market page for the app's own package.
        assertEquals("market://details?id=com.valvolio.uc", started().getDataString());
    }

    @Test
    public void getVersionInfoAnswers() {
        // The answer comes back synchronously as JSON text: the package name, an empty url and the
        // comma-separated command list.
        assertEquals("{\"bundleId\":\"com.valvolio.uc\",\"url\":\"\","
                        + "\"cmds\":\"exit,extraData,buyItem,openurl,initPush,setXgTag,showLogin,test\"}",
                AppActivity.callJava("{\"cmd\":\"getVersionInfo\"}"));
    }

    @Test
    public void initPushSendsToken() {
        AppActivity.callJava("{\"cmd\":\"initPush\",\"uuid\":\"u-42\"}");
        String register = logs("XGPush").get(2);
        assertTrue(register.startsWith("registerPush account=u-42 token="));
        // The stub derives the token from the package and the account, so the token is read back
        // from the register line after "token=" (6 characters) instead of being hard-coded.
        String token = register.substring(register.indexOf("token=") + 6);
        assertEquals(List.of("onJavaCall({\"cmd\":\"onPushToken\",\"token\":\"" + token + "\"})"), logs("JS"));
    }

    @Test
    public void setXgTagAddsOnOneElseDeletes() {
        AppActivity.callJava("{\"cmd\":\"setXgTag\",\"set\":1,\"tag\":\"vip\"}");
        AppActivity.callJava("{\"cmd\":\"setXgTag\",\"set\":0,\"tag\":\"vip\"}");
        // A set value of 1 adds the tag and 0 deletes it. subList(2, 4) skips the two setup lines.
        assertEquals(List.of("setTag vip", "deleteTag vip"), logs("XGPush").subList(2, 4));
    }

    @Test
    public void exitAnsweredStayKeepsGame() {
        AppActivity.callJava("{\"cmd\":\"exit\"}");
        // The stub answers -703 unless uc.exitCode is set. On that code the game keeps running and
        // JS is sent nothing.
        assertEquals(List.of("exitSDK code=-703"), logs("UCGameSdk"));
        assertTrue(logs("JS").isEmpty());
    }

    @Test
    public void unknownOrBadCommandDoesNothing() {
        // test is listed in getVersionInfo's cmds, yet like an unknown cmd or text that is not
        // JSON, it returns an empty string. All channels stay as they were after setup.
        assertEquals("", AppActivity.callJava("{\"cmd\":\"test\"}"));
        assertEquals("", AppActivity.callJava("{\"cmd\":\"nope\"}"));
        assertEquals("", AppActivity.callJava("not json"));
        assertTrue(logs("JS").isEmpty());
        assertTrue(logs("UCGameSdk").isEmpty());
        assertEquals(2, logs("XGPush").size());
        assertNull(started());
    }
}
