package app.mvp.enrollment

/**
 * The complete-profile presenter: its view is a [DetailPresenterView], which supplies the dismiss
 * listener.
 */
interface DetailView {
    fun dismiss()
}
