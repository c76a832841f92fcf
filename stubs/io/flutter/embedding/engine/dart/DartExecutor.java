// A plain stand-in for Flutter's Dart executor; it also plays Dart's side.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DartExecutor implements MethodChannel.Result {
    public final HashMap<String, Object> channels = new HashMap<>();
    private Object answer;

    // as Dart calls a method and listens to a stream
    public Object invokeMethod(String channel, String method) {
        ((MethodChannel) channels.get(channel)).handler.onMethodCall(new MethodCall(method), this);
        return answer;
    }

    @Override
    public void success(Object result) {
        answer = result;
    }

    @Override
    public void notImplemented() {
        throw new UnsupportedOperationException();
    }

    public List<Object> listen(String channel) {
        List<Object> events = new ArrayList<>();
        ((EventChannel) channels.get(channel)).handler.onListen(null, events::add);
        return events;
    }
}
