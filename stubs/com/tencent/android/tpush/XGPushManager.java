// Stand-in for the XG push client, which no registry serves: it logs each call with its values
// and answers at once on the calling thread.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {
    private static final String TAG = "XGPush";

    /** Registers at once; the device token is derived from the package name and the account. */
    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        String token = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + account).getBytes())
                .toString().replace("-", "");
        Log.i(TAG, "registerPush account=" + account + " token=" + token);
        callback.onSuccess(token, 0);
    }

    public static void setTag(Context context, String tag) {
        Log.i(TAG, "setTag " + tag);
    }

    public static void deleteTag(Context context, String tag) {
        Log.i(TAG, "deleteTag " + tag);
    }

    public static void onActivityStarted(Activity activity) {
        Log.i(TAG, "onActivityStarted " + activity.getClass().getSimpleName());
    }

    public static void onActivityStoped(Activity activity) {
        Log.i(TAG, "onActivityStoped " + activity.getClass().getSimpleName());
    }
}
