package app.module.compat

import android.content.Context
import com.google.android.play.core.splitcompat.SplitCompat

/**
 * Makes the code and resources of a feature module installed through Play Feature Delivery
 * reachable from [Context]s of this process, without restarting the app.
 */
object ModuleCompat {
    fun install(context: Context): Boolean = SplitCompat.install(context)
}
