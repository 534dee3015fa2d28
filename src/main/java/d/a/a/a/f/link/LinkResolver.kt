/*
 * Contract for turning an incoming intent into a link Uri, delivered through callbacks.
 */
package d.a.a.a.f.link

import android.content.Intent
import android.net.Uri

interface LinkResolver {
    fun resolve(intent: Intent?, onSuccess: (Uri?) -> Unit, onFailure: (Exception) -> Unit)
}
