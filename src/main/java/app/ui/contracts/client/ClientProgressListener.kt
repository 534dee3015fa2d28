/*
 * Callbacks for an integer progress update and for cancellation.
 */
package app.ui.contracts.client

interface ClientProgressListener {
    fun onCancel()
    fun onProgress(progress: Int)
}
