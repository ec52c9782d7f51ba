/*
 * Keeps the running application object in a static field so static helpers can reach a Context,
 * and builds one shared Retrofit client the first time it is asked for. The instance is set in
 * onCreate, so isNetConnectionAvailable and getClient need the framework to have created the
 * application first. The client turns the JSON's snake_case keys into the models' camelCase fields
 * and posts each callback to the main looper.
 */
package com.rentetec.perfectmoney;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PerfectMoney extends Application {

    /**
     * Set once in onCreate; null until the framework creates the application.
     */
    private static PerfectMoney instance;
    /**
     * The shared client, null until the first getClient call.
     */
    private static Retrofit retrofit;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static PerfectMoney getInstance() {
        return instance;
    }

    public static boolean isNetConnectionAvailable() {
        ConnectivityManager manager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Retrofit getClient() {
        // Built on the first call and reused by every later call.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(instance.getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .create()))
                    // answers are handled on the main thread, as on a phone
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Each callback gets its own Handler, and all of them post to the main
                            // looper, so callbacks can touch views directly.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
