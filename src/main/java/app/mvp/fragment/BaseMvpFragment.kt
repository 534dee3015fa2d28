package app.mvp.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.obderex.mobile.obderex_android_app.base.activities.BaseActivity
import app.mvp.presenter.Presenter
import app.mvp.view.ActivityActions

abstract class BaseMvpFragment<V> : Fragment(), FragmentListener, ActivityActions {

    abstract val presenter: Presenter<V>

    /**
     * Throws if the host activity is null or is not a BaseActivity (BaseMvpActivity or, as the
     * enrollment's pages have, a BasePresenterActivity).
     */
    override fun showProgress() {
        (activity as BaseActivity).showProgress()
    }

    override fun hideProgress() {
        (activity as BaseActivity).hideProgress()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast is erased at runtime, so a subclass not implementing V fails only later.
        @Suppress("UNCHECKED_CAST")
        presenter.attachView(this as V)
    }
}
