/*
 * Declares a back-press hook that concrete BaseMvpFragment subclasses must implement.
 */
package app.mvp.fragment

interface FragmentListener {
    fun onBackPressed()
}
