package com.welbemex.beacon.devicestatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import com.google.android.gms.location.LocationRequest;

import com.welbemex.beacon.common.campaign.ProximityServiceStateUpdater;

import e3.v_2;

import f9.e0_2;
import f9.g1_2;

import java.util.ArrayList;
import java.util.List;

import r0.n0_2;

import app.tasks.y_2;

import z7.i0_2;

/**
 * Tracks whether device location is on and reruns the location settings check each time it flips.
 */
public final class LocationStatusMonitor {

    public final PlayServicesStatusPrompter locationStatusPrompter;
    public final ProximityServiceStateUpdater proximityServiceStateUpdater;
    public final Context appContext;
    public final e0_2 appScope;
    public final e9.a_2 enabledFlag;
    /**
     * Last observed on/off state. The constructor seeds it and the receiver updates it.
     */
    public boolean locationEnabled;
    public final j8.j_2 providersChangedReceiver;
    public final j8.j_2 providersChangedFilter;


    /**
     * PROVIDERS_CHANGED can arrive several times for one user toggle, for example once per
     * provider.
     */
    public final class ProvidersChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            v8.l_2.e(context, "context");
            Boolean bool = locationEnabled;
            LocationStatusMonitor locationStatusMonitor = LocationStatusMonitor.this;
            synchronized (bool) {
                boolean enabled = locationStatusMonitor.isLocationEnabled();
                // Comparing with the cached state means the settings check runs only on a real
                // on/off change, not on every broadcast.
                if (enabled != locationStatusMonitor.locationEnabled) {
                    locationStatusMonitor.requestLocationUpdates();
                }
                // The store must follow the comparison, or the change would be overwritten before
                // it is seen.
                locationStatusMonitor.locationEnabled = enabled;
            }
        }
    }

    public LocationStatusMonitor(Context context, ProximityServiceStateUpdater proximityServiceStateUpdater, PlayServicesStatusPrompter locationStatusPrompter) {
        g1_2 globalScope = g1_2.d;
        v8.l_2.e(context, "context");
        v8.l_2.e(proximityServiceStateUpdater, "proximityServiceStateUpdater");
        v8.l_2.e(locationStatusPrompter, "playServicesLocationServiceStatusPrompter");
        this.appScope = globalScope;
        this.proximityServiceStateUpdater = proximityServiceStateUpdater;
        this.locationStatusPrompter = locationStatusPrompter;
        Context applicationContext = context.getApplicationContext();
        v8.l_2.d(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        e9.a_2 flag = new e9.a_2();
        flag.a = 0;
        this.enabledFlag = flag;
        // Seeded before the receiver exists, so the first broadcast is compared with the real
        // state rather than the default false.
        this.locationEnabled = isLocationEnabled();
        this.providersChangedReceiver = bc.g_2.j(new ProvidersChangedReceiverFactory(this));
        this.providersChangedFilter = bc.g_2.j(ProvidersChangedFilterFactory.INSTANCE);
    }

    // Checks the location settings for a single request; the listeners receive the result.
    public final void requestLocationUpdates() {
        int ignored = p5.g_2.a;
        z4.a_2 api = m5.g_2.i;
        z4.a_2.c_2.c_3 noOptions = z4.a_2.c_2.a;
        z4.d_2.a_2 settings = z4.d_2.a_2.b;
        Context context = this.appContext;
        // Built on the application context, so a pending settings task cannot keep an Activity
        // alive.
        z4.d_2 client = new m5.j_2(context, api, noOptions, settings);
        ArrayList list = new ArrayList<>();
        // Exactly one location request goes into the settings check.
        list.add(LocationRequest.n());
        p5.h_2 settingsRequest = new p5.h_2(list, false, false);
        a5.n_2.a_2 builder = new a5.n_2.a_2<>();
        builder.b = true;
        builder.a = new v_2(settingsRequest, 3);
        builder.d = 2426;
        y_2 task = client.g(0, builder.a());
        // Both listeners get this monitor, so the outcome of the check is handled back here.
        task.b(new i0_2(this, 1));
        task.o(new n0_2(this, 6));
    }

    public final boolean isLocationEnabled() {
        Object ignored = h0.a_2.a;
        LocationManager locationManager = this.appContext.getSystemService(LocationManager.class);
        boolean enabled = false;
        // Without a LocationManager, location counts as off.
        if (locationManager != null) {
            // LocationManager.isLocationEnabled exists only from API 28.
            if (Build.VERSION.SDK_INT >= 28) {
                enabled = locationManager.isLocationEnabled();
            } else {
                // Below API 28, location counts as on when gps or network is an enabled provider.
                // Passive alone counts as off.
                List<String> providers = locationManager.getProviders(true);
                v8.l_2.d(providers, "getProviders(...)");
                if (providers.contains("gps") || providers.contains("network")) {
                    enabled = true;
                }
            }
        }
        return enabled;
    }
}
