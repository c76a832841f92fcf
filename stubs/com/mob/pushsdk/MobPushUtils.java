// A plain stand-in for MobPush's intent parsing.
package com.mob.pushsdk;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobPushUtils {
    public static JSONArray parseMainPluginPushIntent(Intent intent) {
        JSONArray args = new JSONArray();
        if (intent.getSerializableExtra("msg") instanceof MobPushNotifyMessage message) {
            args.put("MobPush").put(intent.getAction()).put(new JSONObject(message.getExtrasMap()));
        }
        return args;
    }

    public static JSONArray parseSchemePluginPushIntent(Intent intent) {
        return intent.getData() == null ? new JSONArray() : new JSONArray().put(intent.getDataString());
    }
}
