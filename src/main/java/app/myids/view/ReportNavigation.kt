package app.myids.view

/** Where the reported document's screen leads (MyIdDetailReportedNavigator). */
interface ReportNavigation {
    /** The report was sent: back with RESULT_OK. */
    fun finishWithSuccess()
}
