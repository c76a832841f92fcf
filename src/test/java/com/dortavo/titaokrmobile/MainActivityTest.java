/*
 * Robolectric tests of MainActivity on stubbed Flutter and MobPush classes, where the DartExecutor
 * stub also plays Dart's side. launch builds the activity, keeps its executor and subscribes to
 * the push channel. After that, tests call getChannelCode and read the collected pushes. They
 * cover the UMENG_CHANNEL metadata, a push tapped at launch, one reaching a running activity, and
 * intents that must send nothing.
 */
package com.dortavo.titaokrmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.tools.utils.Hashon;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The app's live package metadata: values put here mid-test are what the next getChannelCode
     * call reads.
     */
    private final Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .getInternalMutablePackageInfo("com.dortavo.titaokrmobile").applicationInfo.metaData;
    private DartExecutor dart;
    private List<Object> pushes;

    // opens MainActivity; Dart listens
    private ActivityController<MainActivity> launch(Intent intent) {
        // setup() drives the activity to resumed, so its channels exist before the executor is
        // read and listened to.
        var controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        dart = controller.get().getFlutterEngine().getDartExecutor();
        // Each event sent to the sink is appended here, including the launch intent's push, as the
        // launch test expects.
        pushes = dart.listen("mobpush_channel_android");
        return controller;
    }

    private Object channelCode() {
        return dart.invokeMethod("dortavo.tita.com", "getChannelCode");
    }

    @Test
    public void getChannelCodeAnswersTheManifestsChannelElse77() {
        launch(null);
        assertEquals("77", channelCode());
        // String D105 answers 105, while an int 105, the text null and a removed key all fall back
        // to 77.
        metaData.putString("UMENG_CHANNEL", "D105");
        assertEquals("105", channelCode());
        metaData.putInt("UMENG_CHANNEL", 105);
        assertEquals("77", channelCode());
        metaData.putString("UMENG_CHANNEL", "null");
        assertEquals("77", channelCode());
        metaData.remove("UMENG_CHANNEL");
        assertEquals("77", channelCode());
        // Unknown methods throw, since the stub's notImplemented raises
        // UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> dart.invokeMethod("dortavo.tita.com", "getVersion"));
    }

    // the start: a tapped push (-Dpush, its extras as JSON) opens the app
    @Test
    public void launch() {
        // Extras come from the push system property as JSON, defaulting to page okr; non-object
        // text gives an empty map.
        HashMap<String, String> extras = new Hashon().fromJson(System.getProperty("push", "{\"page\":\"okr\"}"));
        launch(new Intent(Intent.ACTION_VIEW).putExtra("msg", new MobPushNotifyMessage(extras)));
        System.out.println("channel code: " + channelCode());
        System.out.println("pushes: " + pushes);
        assertEquals(List.of(extras), pushes);
    }

    @Test
    public void anOppoPushReachesTheRunningApp() {
        launch(null).newIntent(new Intent(Intent.ACTION_VIEW).putExtra("pluginExtra", "{\"page\":\"okr\",\"id\":42}"));
        // id must arrive as the Integer 42 for this map to equal the received one.
        assertEquals(List.of(Map.of("page", "okr", "id", 42)), pushes);
    }

    @Test
    public void nothingIsSentForRunActionsIntentsWithoutExtrasOrAnEmptyOppoPayload() {
        var controller = launch(null);
        // ACTION_RUN is ignored even with a payload, as are a view intent without pluginExtra and
        // one with an empty string.
        controller.newIntent(new Intent(Intent.ACTION_RUN).putExtra("pluginExtra", "{}"));
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        controller.newIntent(new Intent(Intent.ACTION_VIEW).putExtra("pluginExtra", ""));
        assertEquals(List.of(), pushes);
    }
}
