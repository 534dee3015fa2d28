/*
 * Single callback to close a screen with a result; MyPlaceDetailNavigator implements it.
 */
package app.mvp.enrollment

interface ResultNavigator {
    fun finishWithResult()
}
