/*
 * Sets up the process when it starts. It publishes the singleton, creates a main-thread handler,
 * builds the app-wide injector graph from an ApplicationModule, and hooks up the IM client.
 * Incoming IM messages are posted on the bus under one of two topics, chosen by the message's
 * target id.
 */
package com.zc.base.thirdplatform;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.zc.base.injector.component.AppComponent;
import com.zc.base.injector.component.AppComponentImpl;
import com.zc.base.injector.module.ApplicationModule;
import com.zennetro.three.bus.BusProvider;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * The application: builds the app-wide graph and starts the IM client, whose messages go on the
 * bus, "catch_message" for the announcements room and "live_message" for the others.
 */
public class App extends Application {
    /**
     * Null until onCreate runs.
     */
    private static App instance;
    private AppComponent appComponent;
    private Handler handler;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so anything built in the graph or the IM setup can already call
        // getInstance().
        instance = this;
        // Bound to the main looper, so Runnables posted through getHandler() run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        appComponent = AppComponentImpl.builder().setApplicationModule(new ApplicationModule(this)).build();
        // Registers the custom content type so that messages tagged "ZWW:RoomMsg" are decoded into
        // CustomRoomMessage.
        RongIMClient.registerMessageType(CustomRoomMessage.class);
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                // A target id equal to the constant goes out as "catch_message" and any other as
                // "live_message"; the whole Message is posted in both cases.
                BusProvider.getInstance().post("123456789".equals(message.getTargetId()) ? "catch_message" : "live_message", message);
                return false;
            }
        });
    }

    public Context getContext() {
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
