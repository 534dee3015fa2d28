/*
 * Single navigation callback that opens a given Client; MyPlacesNavigator implements it.
 */
package app.mvp.enrollment

import com.obderex.mobile.domain.models.Client

interface ClientNavigator {
    fun openClient(client: Client)
}
