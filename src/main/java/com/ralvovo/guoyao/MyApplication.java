/*
 * Holds the app-wide objects for the whole process. onCreate stores the single instance that the
 * static getters read, so getInstance and getVersionName only work after it has run. It then
 * builds the user manager and location service, points the image picker at Glide, and registers
 * with the Umeng push service. The token from that registration is kept in deviceToken, and custom
 * pushes open WarningActivity. The work handler is built on its first request and the same one is
 * handed to every later caller.
 */
package com.ralvovo.guoyao;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvovo.guoyao.activity.WarningActivity;
import com.ralvovo.guoyao.manager.UserManager;
import com.ralvovo.guoyao.utils.LocationService;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate and null before then, so any static helper called earlier fails.
     */
    private static MyApplication instance;

    /**
     * This device's push token, known once the push service has registered it.
     */
    public static String deviceToken;

    private static PushAgent mPushAgent;

    public UserManager userManager;

    public LocationService locationService;

    /**
     * Started on the first getWorkHandler call; its looper then runs everything posted to
     * workHandler.
     */
    private HandlerThread workThread;
    private Handler workHandler;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        userManager = new UserManager();
        locationService = new LocationService(this);

        // The image picker shows its pictures through Glide.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });

        mPushAgent = PushAgent.getInstance(this);
        // deviceToken stays null until onSuccess delivers a token; onFailure leaves it as it was.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                deviceToken = token;
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
            }
        });
        // A pass-through push opens the pushed-message window over whatever is showing.
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                Intent intent = new Intent(context, WarningActivity.class);
                // The context passed to the push handler need not be an activity, and starting an
                // activity from a non-activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", msg.title);
                // The url, type and id entries of the push's extra map become string extras; a key
                // absent from the map gives a null extra.
                intent.putExtra("url", msg.extra.get("url"));
                intent.putExtra("type", msg.extra.get("type"));
                intent.putExtra("id", msg.extra.get("id"));
                context.startActivity(intent);
            }
        });
    }

    public static PushAgent getmPushAgent() {
        return mPushAgent;
    }

    /**
     * This app's version name, as the package manager has it.
     */
    public static String getVersionName() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields an empty string rather than an exception.
            return "";
        }
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the device is treated as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * A handler on a background thread of its own, for delayed work off the main thread.
     */
    public synchronized Handler getWorkHandler() {
        // The method is synchronized, so two threads asking at the same moment cannot each start a
        // thread. The first call builds the HandlerThread and every later call gets the same
        // handler back.
        if (workHandler == null) {
            workThread = new HandlerThread("work");
            workThread.start();
            // getLooper blocks until the started thread has prepared its looper, which is why
            // start must come first.
            workHandler = new Handler(workThread.getLooper());
        }
        return workHandler;
    }
}
