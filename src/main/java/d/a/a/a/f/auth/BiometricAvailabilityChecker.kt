/*
 * Wraps a network-connectivity check in an RxJava Single: the check runs on the IO scheduler when
 * subscribed, and the result arrives on the Android main thread.
 */
package d.a.a.a.f.auth

import android.content.Context
import com.obderex.mobile.obderex_android_app.ui.util.helpers.isNetworkConnected
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

class BiometricAvailabilityChecker(private val context: Context) {
    fun checkAvailability(): Single<Boolean?> {
        return Single.fromCallable<Boolean?>(Callable { isNetworkConnected(context) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
