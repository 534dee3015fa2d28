/*
 * Declares DeviceListener as an interface with no members.
 */
package app.data.device.converters

interface DeviceListener {
}
