// A plain stand-in for Flutter's MethodChannel.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public class MethodChannel {
    public MethodCallHandler handler;

    public MethodChannel(DartExecutor executor, String name) {
        // Registered here; Flutter registers only in setMethodCallHandler.
        executor.channels.put(name, this);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}
