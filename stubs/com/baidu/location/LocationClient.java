// Stand-in for the Baidu location SDK's LocationClient, for machines with no location service:
// start() reports one network fix to every registered listener on the main looper, at the point
// given by the system property guoyao.location ("lat,lng"; default 39.9087,116.3975), in 北京市;
// "none" reports a failed fix, as a phone with no usable basis (flight mode) does.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    static final String LOCATION_PROPERTY = "guoyao.location";
    static final String DEFAULT_LOCATION = "39.9087,116.3975";

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        final BDLocation location = currentFix();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation currentFix() {
        String point = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        if ("none".equals(point)) {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, time, false);
        }
        String[] parts = point.split(",");
        double lat = Double.parseDouble(parts[0].trim());
        double lng = Double.parseDouble(parts[1].trim());
        return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng, time, option.isNeedAddress());
    }
}
