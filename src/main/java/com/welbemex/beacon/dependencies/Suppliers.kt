package com.welbemex.beacon.dependencies

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/*
 * What the device-status prompts need from the app: whether a prompt can be shown on screen now
 * (the app is in the foreground), the activity to start things from, and a dialog builder on
 * that activity.
 */

/** Whether a Bluetooth prompt can show as a dialog now. */
interface BluetoothStateUpdater : () -> Boolean

/** Whether Play Services' prompts can show on screen now. */
interface PlayServicesAvailabilityCheck : () -> Boolean

/** The activity that starts the Bluetooth enable request. */
interface BluetoothEnablePrompter : suspend () -> Activity

/** The activity that starts a Play Services resolution. */
interface GeofenceStatusUpdater : suspend () -> Activity

/** A dialog builder for the Bluetooth prompts. */
interface BluetoothStatusPrompter : suspend () -> AlertDialog.Builder

/** A dialog builder for Play Services' messages. */
interface ResolutionPrompter : suspend () -> AlertDialog.Builder
