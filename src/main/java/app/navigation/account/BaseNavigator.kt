package app.navigation.account

import android.content.Context
import com.obderex.mobile.obderex_android_app.base.activities.BaseMvpActivity
import app.ui.profile.AddressActions
import app.mvp.login.goToSplashMvpActivity

class BaseNavigator(private val context: Context) : AddressActions {

    private val mvpActivity: BaseMvpActivity

    init {
        // Any BaseMvpActivity works here, and any other context throws at construction.
        mvpActivity = context as BaseMvpActivity
    }

    override fun closeActivity() {
        // Closing always returns to the splash activity.
        mvpActivity.goToSplashMvpActivity()
    }
}
