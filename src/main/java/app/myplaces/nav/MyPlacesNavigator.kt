/*
 * Implements ClientNavigator for MyPlacesActivity by opening the place detail screen for the
 * chosen Client, passing the shared dialog manager to the helper.
 */
package app.myplaces.nav

import app.mvp.enrollment.ClientNavigator
import app.mvp.login.goToMyPlacesDetailActivity
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.ui.activities.myPlaces.MyPlacesActivity
import com.obderex.mobile.domain.models.Client

class MyPlacesNavigator(
    private val activity: MyPlacesActivity,
    private val dialogManager: DialogManager
) : ClientNavigator {

    override fun openClient(client: Client) {
        activity.goToMyPlacesDetailActivity(client, dialogManager)
    }
}
