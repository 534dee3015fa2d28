/*
 * Creates a Zendesk support request with the caller's description, tagged with the given tag and
 * "android". The provider's result goes to onSuccess or onError. If Support has no provider,
 * nothing is sent and neither callback runs.
 */
package d.a.a.a.f.support

import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.CreateRequest
import zendesk.support.Request
import zendesk.support.RequestProvider
import zendesk.support.Support

class SupportRequestSender {
    fun sendRequest(
        tag: String,
        descriptionText: String,
        onSuccess: (Request?) -> Unit,
        onError: (ErrorResponse?) -> Unit
    ) {
        if (Support.INSTANCE.provider() != null) {
            val store = Support.INSTANCE
                .provider()
            var provider: RequestProvider? = null
            if (store != null) {
                provider = store.requestProvider()
            }
            val request = CreateRequest()
            request.setDescription(descriptionText)
            request.setTags(listOf(tag, "android"))
            // If requestProvider() returned null, the safe call skips creation, and neither
            // callback is invoked.
            provider?.createRequest(request, object : ZendeskCallback<Request?>() {
                override fun onSuccess(createRequestResponse: Request?) {
                    onSuccess(createRequestResponse)
                }

                override fun onError(errorResponse: ErrorResponse?) {
                    onError(errorResponse)
                }
            })
        }
    }
}
