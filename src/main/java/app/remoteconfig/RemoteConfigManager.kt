/*
 * Reads Firebase Remote Config for two things: whether the installed app version is older than the
 * version published for this build type, and a text value under poll_cancel_user. Both paths
 * fetch, then activate, then read from FirebaseRemoteConfig.getInstance(), and report through a
 * ResultCallback as success or as a BooleanData error. The version check runs only in release
 * builds and accepts cached values up to an hour old. The poll-cancel fetch uses an expiration of
 * zero.
 */
package app.remoteconfig

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.isReleaseBuild
import com.obderex.mobile.obderex_android_app.ui.util.helpers.isStagingBuild
import com.obderex.mobile.data.source.IFirebaseRemoteConfigManager
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.ResultCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class RemoteConfigManager(val context: Context) : IFirebaseRemoteConfigManager {
    val VERSION_KEY = "version_android"
    val STAGING_VERSION_KEY = "version_android_staging"
    val POLL_CANCEL_KEY = "poll_cancel_user"

    /**
     * On a successful fetch it activates and then compares versions whatever the activate outcome.
     * A failed fetch reports "Fetch Failed", and an unknown package name reports the exception
     * message.
     */
    private fun fetchVersion(remoteConfig: FirebaseRemoteConfig, cacheExpiration: Long, callback: ResultCallback<Boolean>) {
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                remoteConfig.activate().addOnCompleteListener {
                    try {
                        val pInfo: PackageInfo =
                            context.packageManager.getPackageInfo(context.packageName, 0)
                        val versionName = pInfo.versionName
                        // Staging builds read version_android_staging; all other builds read
                        // version_android.
                        val version = FirebaseRemoteConfig.getInstance()
                            .getString(if (isStagingBuild()) STAGING_VERSION_KEY else VERSION_KEY)
                        callback.success(isVersionLower(versionName, version))
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        callback.error(BooleanData(e.message))
                    }
                }
            } else {
                callback.error(BooleanData("Fetch Failed"))
            }
        }
    }

    // True when the installed version is lower than the remote one (major.minor.patch)
    private fun isVersionLower(versionName: String, version: String): Boolean {
        // Compares major, then minor, then patch, stopping at the first part that decides. For
        // example, installed 1.4.9 against remote 1.5.0 gives true on the minor part, and 2.0.0
        // against 1.9.9 gives false. A non-numeric part, or a missing part that the comparison
        // reaches, throws and leaves the result false. Parts after the third are ignored.
        val v1 = versionName.split(".")
        val v2 = version.split(".")
        var result = false
        try {
            result = if (v1[0].toInt() < v2[0].toInt()) true else if ((v1[0].toInt() == v2[0]
                    .toInt()) && (v1[1].toInt() < v2[1].toInt())
            ) true else if ((v1[0].toInt() == v2[0]
                    .toInt()) && (v1[1].toInt() == v2[1].toInt()) && (v1[2].toInt() < v2[2].toInt())
            ) true else false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    override fun fech(callback: ResultCallback<Boolean>) {
        // Non-release builds always report false without contacting Remote Config.
        if (isReleaseBuild()) {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder().build()
            remoteConfig.setConfigSettingsAsync(configSettings)
            fetchVersion(remoteConfig, 3600L, callback)
        } else {
            callback.success(false)
        }
    }

    override fun pollCancelFetch(callback: ResultCallback<String?>) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder().build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        // An expiration of 0 treats any cached values as stale, so each call asks for fresh
        // values.
        remoteConfig.fetch(0).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                remoteConfig.activate().addOnCompleteListener {
                    // If the key is absent, Remote Config returns its empty-string default rather
                    // than null.
                    val message = FirebaseRemoteConfig.getInstance().getString(POLL_CANCEL_KEY)
                    callback?.success(message)
                }
            } else {
                callback?.error(BooleanData("Fetch Failed"))
            }
        }
    }
}
