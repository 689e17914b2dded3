package org.cocos2dx.javascript;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays Android's and the game JS's part. Android starts AppActivity, JS calls
 * initSDK and then each line of the file named by -Djs=FILE as one callJava command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.initSDK();
        String js = System.getProperty("js");
        if (js != null) {
            for (String line : Files.readAllLines(Paths.get(js))) {
                System.out.println("callJava " + line);
                System.out.println("returned \"" + AppActivity.callJava(line) + "\"");
                Intent intent;
                while ((intent = shadowOf(controller.get()).getNextStartedActivity()) != null) {
                    System.out.println("started " + intent.getAction() + " " + intent.getData());
                }
            }
        }
        controller.pause().stop().destroy();
    }
}
