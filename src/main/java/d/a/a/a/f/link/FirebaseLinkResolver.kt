/*
 * Resolves a Firebase Dynamic Link from an intent. The link Uri is passed to onSuccess, or null
 * when the data has none, and any error goes to onFailure. With a null intent, onSuccess(null) is
 * called right away.
 */
package d.a.a.a.f.link

import android.content.Intent
import android.net.Uri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

class FirebaseLinkResolver : LinkResolver {
    /**
     * For a non-null intent, the callbacks run later, when the Firebase task completes, not before
     * resolve returns.
     */
    override fun resolve(
        intent: Intent?,
        onSuccess: (Uri?) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        // Without an intent there is no link, so report success with no link
        if (intent == null || FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener { linkData: PendingDynamicLinkData? -> onSuccess(linkData?.link) }
                .addOnFailureListener { e: Exception -> onFailure(e) } == null
        ) {
            onSuccess(null)
        }
    }
}
