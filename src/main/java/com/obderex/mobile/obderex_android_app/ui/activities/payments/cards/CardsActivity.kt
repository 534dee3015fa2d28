/*
 * Shows CardsFragment under a payment toolbar whose back button and title are set here, and it
 * leaves with a slide animation on back.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.payments.cards

import android.os.Bundle
import com.obderex.mobile.obderex_android_app.base.activities.BaseMvpActivity
import app.ui.binding.CardsBinding
import app.ui.payments.cards.CardsFragment
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.helpers.applyStatusBarColor
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener

class CardsActivity : BaseMvpActivity() {
    private lateinit var binding: CardsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(getColor(R.color.colorPrimary))
        binding = CardsBinding.inflate(layoutInflater)
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores it and replacing it again would discard that restored instance.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.containerCards, CardsFragment.newInstance())
            transaction.commit()
        }
        binding.toolbarPayment.btnBack.setSafeOnClickListener {
            onBackPressed()
        }
        binding.toolbarPayment.toolbarTitle.text = getString(R.string.blinda_tu_tarjeta)

        setContentView(binding.rootView)
    }

    /**
     * Back always finishes the activity, even if fragments are on the back stack.
     */
    override fun onBackPressed() {
        finishAfterTransition()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }
}
