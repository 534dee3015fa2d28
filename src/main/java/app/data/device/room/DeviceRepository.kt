/*
 * Declares the storage contract for Device records; the alias lookup may return null.
 */
package app.data.device.room

import app.device.model.Device

interface DeviceRepository {
    fun save(device: Device)
    fun getAll(): List<Device>
    fun findByAlias(alias: String): Device?
    fun update(localDevice: Device)
    fun delete(localDevice: Device)
}
