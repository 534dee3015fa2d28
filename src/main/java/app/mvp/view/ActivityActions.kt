/*
 * Declares progress-indicator controls; BaseMvpFragment forwards both to its host BaseActivity.
 */
package app.mvp.view

interface ActivityActions {
    fun showProgress()
    fun hideProgress()
}
