/*
 * Application subclass that, when the process starts, keeps a static reference to itself for
 * global context access and starts crash reporting and analytics. onCreate must run before
 * getInstance or getContext can return anything useful, and getContext throws if it has not run.
 */
package com.pelmelix.fileexplorer.application;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import io.fabric.sdk.android.Fabric;

public class FMApplication extends Application {
    private static FMApplication instance;
    public static Context mContext;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = this;
        registerFabic();

        registerFlurry();
        initAdConfig();
    }

    private void registerFabic(){
        Fabric.with(this, new Crashlytics());
    }

    private void registerFlurry(){
        //flurry
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(this, "YOUR_FLURRY_API_KEY");

        FlurryAgent.setFlurryAgentListener(new FlurryAgentListener() {
            @Override
            public void onSessionStarted() {

            }
        });
        // A session resumed within 90000 ms (90 seconds) of the app leaving the foreground counts
        // as the same Flurry session.
        FlurryAgent.setContinueSessionMillis(90000L);
        FlurryAgent.setReportLocation(false);
    }

    private void initAdConfig() {
    }

    public static FMApplication getInstance() {
        return instance;
    }

    public static Context getContext(){
        // mContext is set only in onCreate, so this guard fires for any caller that runs before
        // the application has started.
        if(mContext==null){
            throw new NullPointerException("mContext is null");
        }else {
            return mContext;
        }
    }
}
