/*
 * Watches whether device location is turned on and, each time that state flips, asks Play services
 * to check the location settings. The constructor records the current state in locationEnabled.
 * After register() attaches the receiver to the application context, each providers-changed
 * broadcast re-reads the state, compares it with the stored value and calls requestLocationUpdates
 * only on a difference. The settings check reports back asynchronously to RunCampaignListener on
 * success or to PromptForStatusListener on failure, and both listeners hold this monitor.
 */
package com.welbemex.beacon.devicestatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

import com.welbemex.beacon.common.campaign.ProximityServiceStateUpdater;

import kotlinx.atomicfu.AtomicFU;
import kotlinx.atomicfu.AtomicInt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class LocationStatusMonitor {

    public final PlayServicesStatusPrompter locationStatusPrompter;
    public final ProximityServiceStateUpdater proximityServiceStateUpdater;
    public final Context appContext;
    public final CoroutineScope appScope;
    public final AtomicInt enabledFlag;
    /**
     * The last location state seen. It is set in the constructor, rewritten by each broadcast, and
     * is the value each broadcast compares against.
     */
    public boolean locationEnabled;
    /**
     * Built on the first getValue, which register() triggers, so no receiver exists before the
     * first register call.
     */
    public final Lazy<BroadcastReceiver> providersChangedReceiver;
    public final Lazy<IntentFilter> providersChangedFilter;


    public final class ProvidersChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Autoboxing goes through Boolean.valueOf, so the lock object is whichever shared
            // Boolean.TRUE or Boolean.FALSE constant matches the flag at entry.
            Boolean bool = locationEnabled;
            LocationStatusMonitor locationStatusMonitor = LocationStatusMonitor.this;
            synchronized (bool) {
                boolean enabled = locationStatusMonitor.isLocationEnabled();
                // Example: the stored value is false and location is now on, so the check runs and
                // the stored value becomes true. A later broadcast with location still on finds no
                // difference and skips the check.
                if (enabled != locationStatusMonitor.locationEnabled) {
                    locationStatusMonitor.requestLocationUpdates();
                }
                locationStatusMonitor.locationEnabled = enabled;
            }
        }
    }

    public LocationStatusMonitor(Context context, ProximityServiceStateUpdater proximityServiceStateUpdater, PlayServicesStatusPrompter locationStatusPrompter) {
        GlobalScope globalScope = GlobalScope.INSTANCE;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(proximityServiceStateUpdater, "proximityServiceStateUpdater");
        Intrinsics.checkNotNullParameter(locationStatusPrompter, "locationStatusPrompter");
        this.appScope = globalScope;
        this.proximityServiceStateUpdater = proximityServiceStateUpdater;
        this.locationStatusPrompter = locationStatusPrompter;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        AtomicInt flag = AtomicFU.atomic(0);
        this.enabledFlag = flag;
        // This must come after appContext is assigned, because isLocationEnabled reads appContext
        // to get the LocationManager.
        this.locationEnabled = isLocationEnabled();
        // Passing this lets the factory create inner receivers bound to this monitor.
        this.providersChangedReceiver = LazyKt.lazy(new ProvidersChangedReceiverFactory(this));
        this.providersChangedFilter = LazyKt.lazy(ProvidersChangedFilterFactory.INSTANCE);
    }

    // Checks the location settings for a single request; the listeners receive the result.
    public final void requestLocationUpdates() {
        Context context = this.appContext;
        SettingsClient client = LocationServices.getSettingsClient(context);
        ArrayList list = new ArrayList<>();
        list.add(LocationRequest.create());
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(list).build();
        Task task = client.checkLocationSettings(settingsRequest);
        // A task that completes calls either the success listener or the failure listener,
        // depending on the outcome, and both receive this monitor.
        task.addOnSuccessListener(new RunCampaignListener(this));
        task.addOnFailureListener(new PromptForStatusListener(this));
    }

    /** Registers the location on/off receiver with the application context. */
    public final void register() {
        DeviceStatusUtilsKt.registerExportedReceiver(this.appContext, this.providersChangedReceiver.getValue(), this.providersChangedFilter.getValue());
    }

    public final boolean isLocationEnabled() {
        // getSystemService can return null, and in that case location counts as off.
        LocationManager locationManager = this.appContext.getSystemService(LocationManager.class);
        boolean enabled = false;
        if (locationManager != null) {
            // From API 28 the platform reports the location switch directly. Earlier versions
            // infer it from the enabled providers.
            if (Build.VERSION.SDK_INT >= 28) {
                enabled = locationManager.isLocationEnabled();
            } else {
                List<String> providers = locationManager.getProviders(true);
                Intrinsics.checkNotNullExpressionValue(providers, "getProviders(...)");
                // Example: on API 27 with only the passive provider enabled, neither name matches,
                // so the result is false.
                if (providers.contains("gps") || providers.contains("network")) {
                    enabled = true;
                }
            }
        }
        return enabled;
    }
}
