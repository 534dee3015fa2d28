/*
 * A singleton no-argument function that does nothing when invoked.
 */
package ble.uart

internal object EmptyCallback : () -> Unit {
    override fun invoke() {}
}
