/*
 * The activity-recognition permission that the step counter needs from Android 10 on: a check,
 * and a request whose launcher is registered when the owning activity is constructed.
 */
package com.solnotro.sportrecord.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object SensorPermissions {

    /** Always true before Android 10, where step counting needs no runtime permission. */
    fun hasActivityRecognition(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) ==
            PackageManager.PERMISSION_GRANTED
}

/**
 * Must be created as a property initializer of [activity], since result launchers can only be
 * registered before the activity is started. [onResult] receives whether the permission is held.
 */
class SensorPermissionRequest(activity: ComponentActivity, private val onResult: (Boolean) -> Unit) {

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onResult(it)
    }

    /** Answers at once when the permission is already held, otherwise asks the user. */
    fun requestActivityRecognition(activity: Activity) {
        if (SensorPermissions.hasActivityRecognition(activity)) onResult(true)
        else launcher.launch(Manifest.permission.ACTIVITY_RECOGNITION)
    }
}
