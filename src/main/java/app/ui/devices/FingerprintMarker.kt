/*
 * An empty interface that declares no members.
 */
package app.ui.devices

interface FingerprintMarker
