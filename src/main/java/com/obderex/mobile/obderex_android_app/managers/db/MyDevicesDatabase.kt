/*
 * Room database type whose only DAO is DeviceRepository; DevicesDatabaseManager builds it and
 * reads that DAO.
 */
package com.obderex.mobile.obderex_android_app.managers.db

import androidx.room.RoomDatabase
import app.data.device.room.DeviceRepository

abstract class MyDevicesDatabase : RoomDatabase() {
    abstract fun deviceDao(): DeviceRepository

}
