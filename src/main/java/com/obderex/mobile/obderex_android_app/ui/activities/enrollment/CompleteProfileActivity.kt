/*
 * Shows the profile-completion screen, whose only action is a continue button. The presenter and
 * dismiss listener come from the activity's Koin lifecycle scope, and onCreate inflates the
 * layout, makes the enrollment tracking call on the presenter, and sends continue taps to
 * presenter.dismiss().
 */
package com.obderex.mobile.obderex_android_app.ui.activities.enrollment

import android.os.Bundle
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.ui.binding.CompleteProfileBinding
import app.mvp.enrollment.DetailPresenterView
import app.mvp.enrollment.DetailView
import app.mvp.enrollment.DismissListener
import com.obderex.mobile.obderex_android_app.ui.presenters.enrollment.CompleteProfilePresenter
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf

class CompleteProfileActivity: BasePresenterActivity<DetailPresenterView>(), DetailPresenterView {

    override val presenter by lifecycleScope.inject<DetailView>()

    /**
     * The listener is resolved with this activity as its parameter, so each activity instance gets
     * its own listener.
     */
    override val dismissListener: DismissListener by lifecycleScope.inject { parametersOf(this) }

    private lateinit var binding: CompleteProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CompleteProfileBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        (presenter as CompleteProfilePresenter).trackEnrollment()

        // The safe click wrapper guards the dismiss call.
        binding.continueButton.setSafeOnClickListener {
            presenter.dismiss()
        }
    }

}
