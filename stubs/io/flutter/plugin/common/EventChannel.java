// A plain stand-in for Flutter's EventChannel.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public class EventChannel {
    public StreamHandler handler;

    public EventChannel(DartExecutor executor, String name) {
        // Registered here; Flutter registers only in setStreamHandler.
        executor.channels.put(name, this);
    }

    public void setStreamHandler(StreamHandler handler) {
        this.handler = handler;
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}
