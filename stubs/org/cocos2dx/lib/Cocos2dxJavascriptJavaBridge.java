// Stand-in for the Cocos2d-x engine's JS bridge: no JS engine here, so each script that would
// reach the game's JS is logged under tag "JS".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("JS", script);
    }
}
