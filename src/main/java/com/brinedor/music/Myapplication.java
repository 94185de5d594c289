/*
 * Runs process-wide setup when the application starts. onCreate registers Crashlytics through
 * Fabric, stores the application context in a static field and then makes further library setup
 * calls in a fixed order, ending with startFlurry.
 */
package com.brinedor.music;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.e;
import com.ucweb.union.ads.p;

import io.fabric.sdk.android.Fabric;

import org.xutils.x;

public class Myapplication extends Application{

    /**
     * Assigned in onCreate before startFlurry runs; startFlurry reads it, so that call must stay
     * after the assignment.
     */
    private static Context appContext;
    /**
     * An instance field, not static, so once set it only ever points at this same object.
     */
    Myapplication appInstance;

        @Override
        public void onCreate() {
            super.onCreate();
            Fabric.with(this, new Crashlytics());
            appContext = this;
            x.Ext.init(this);
            x.Ext.setDebug(false); // 是否输出debug日志
            // The field starts null on a new instance, so the first onCreate always assigns it.
            if (appInstance == null) {
                appInstance = this;
            }
            com.zhy.autolayout.b.a_2.c().b();
            p.a(this);

            startFlurry();
        }

    private void startFlurry() {
        new e()
                .a(false)
                .a(appContext, "YOUR_FLURRY_API_KEY");
    }

}
