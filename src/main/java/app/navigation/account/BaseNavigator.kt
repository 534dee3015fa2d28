package app.navigation.account

import android.app.Activity
import android.content.Context
import app.ui.profile.AddressActions
import app.mvp.login.goToSplashMvpActivity

class BaseNavigator(private val context: Context) : AddressActions {

    private val mvpActivity: Activity

    init {
        // Any Activity works here (DeleteAccountActivity is a BaseOperationActivity), and any other context throws at construction.
        mvpActivity = context as Activity
    }

    override fun closeActivity() {
        // Closing always returns to the splash activity.
        mvpActivity.goToSplashMvpActivity()
    }
}
