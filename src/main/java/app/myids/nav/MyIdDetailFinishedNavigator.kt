package app.myids.nav

import app.myids.view.FinishNavigation
import com.obderex.mobile.obderex_android_app.ui.activities.myIds.MyIdDetailFinishedActivity

///////////////// MY IDS /////////////////

class MyIdDetailFinishedNavigator(
    context: MyIdDetailFinishedActivity
) : FinishNavigation
