/*
 * Implements CardEnrollmentPresenter for BlindaTuTarjetaActivity: proceed closes this screen and
 * opens the card list.
 */
package app.payments.nav

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.mvp.login.goToCardList
import app.payments.view.CardEnrollmentPresenter
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.ui.activities.payments.BlindaTuTarjetaActivity

class BlindaTuTarjetaNavigator(
    private val context: Context,
    dialogManager: DialogManager
) : CardEnrollmentPresenter {

    private val activity: AppCompatActivity = context as BlindaTuTarjetaActivity

    override fun proceed() {
        // finish only schedules the close, so the activity can still start the card list on the
        // next line.
        activity.finish()
        activity.goToCardList()
    }
}
