/*
 * Connects a Flutter app to native Android. A method channel answers "getChannelCode" with the
 * manifest channel code, and an event channel streams push-notification payloads to Dart. Payloads
 * are extracted when Dart starts listening, from the current intent, and whenever a new intent
 * arrives. They are sent as a map through the sink that the listener stores.
 */
package com.dortavo.titaokrmobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushUtils;
import com.mob.tools.utils.Hashon;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends FlutterActivity {

    private static final String CHANNEL = "dortavo.tita.com";

    private static final String MOB_PUSH_NORMAL_PLAYLOAD_KEY = "msg";
    private static final String MOB_PUSH_OPPO_EXTRA_DATA = "pluginExtra";
    /**
     * Set once Dart subscribes; while it is null, payloads found in intents are dropped, not
     * queued.
     */
    private EventChannel.EventSink eventSink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取ChannelCode
        new MethodChannel(getFlutterEngine().getDartExecutor(), CHANNEL).setMethodCallHandler(
                new MethodChannel.MethodCallHandler() {
                    @Override
                    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                        if (call.method.equals("getChannelCode")) {
                            String mChannelCode = ChannelUtil.getUmengChannelCode(getApplicationContext());
                            result.success(mChannelCode);
                        } else {
                            result.notImplemented();
                        }
                    }
                }
        );

        new EventChannel(getFlutterEngine().getDartExecutor(), "mobpush_channel_android").setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                eventSink = events;
                // Processes the intent the activity currently holds as soon as a listener exists,
                // so data from a launching intent can still reach Dart.
                dealPushResponse(getIntent());
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must run before dealPushResponse, because that method parses getIntent() for the SDK
        // payloads; otherwise it would read the previous intent.
        setIntent(intent);
        dealPushResponse(intent);
    }

    //处理Scheme拉起应用&推送通知点击的情况
    private void dealPushResponse(Intent data){
        if(data == null){
            return;
        }


        String action =  data.getAction();


        System.out.println("===============");
        System.out.println("action:"+data.getAction());
        System.out.println("=============");

        // Intents with no action, or with an action containing "RUN", are ignored entirely.
        if (action != null && !action.contains("RUN")) {
            HashMap map = new HashMap<>();
            //解析Scheme拉起时传递的数据
            JSONArray args = MobPushUtils.parseSchemePluginPushIntent(getIntent());
            //解析推送通知信息 [pluginName, response, transmissionMsg]
            JSONArray jsonobj = MobPushUtils.parseMainPluginPushIntent(getIntent());
            // The parsed array is treated as [pluginName, response, transmissionMsg]; only the
            // third element's keys are copied into the map, and a failure there is logged and
            // skipped.
            if(jsonobj.length()>=3){
                try{
                    JSONObject transmissionMsg = (JSONObject) jsonobj.get(2);
                    Iterator<String> it = transmissionMsg.keys();
                    while(it.hasNext()){
                        String key = it.next();
                        map.put(key,transmissionMsg.get(key));
                    }
                    System.out.println("map:"+transmissionMsg);
                }catch(Exception e){
                    System.out.println("map:"+e);
                }
            }
            Bundle bundle = data.getExtras();
            // Without extras nothing is sent, even if the transmission message already filled the
            // map.
            if(bundle == null){
                return;
            }
            Set<String> keys = bundle.keySet();
            System.out.println("var:"+args);
            System.out.println("jsonobj"+jsonobj);
            System.out.println("bundle:"+bundle);
            // Each matching key replaces the map wholesale, so a "msg" or "pluginExtra" entry
            // discards the transmission data collected above.
            for (String key : keys) {
                System.out.println(key);
                if (key.equals(MOB_PUSH_NORMAL_PLAYLOAD_KEY)) {//normal 走这个分支
                    MobPushNotifyMessage message = (MobPushNotifyMessage) bundle.getSerializable(MOB_PUSH_NORMAL_PLAYLOAD_KEY);
                    // A "msg" key holding null aborts the whole dispatch.
                    if(message == null){
                        return;
                    }
                    map = message.getExtrasMap();
                    System.out.println("msg");
                }else if (key.equals(MOB_PUSH_OPPO_EXTRA_DATA)) { //oppo 走这个分支
                    String extraData = String.valueOf(bundle.get(MOB_PUSH_OPPO_EXTRA_DATA));
                    if(TextUtils.isEmpty(extraData)){
                        return;
                    }
                    // The OPPO extra is parsed as a JSON string into a map.
                    map = new Hashon().fromJson(extraData);
                    System.out.println("oppo");
                }
            }
            System.out.println(map);
            if(eventSink != null){
                eventSink.success(map);
            }
        }
    }


}
