/*
 * Builds the Room database "my-devices-db" on first use and hands out its device DAO. A version 1
 * file is upgraded to version 2 by adding a nullable pKey text column to the device table. Queries
 * are allowed on the main thread.
 */
package com.obderex.mobile.obderex_android_app.managers.db

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DevicesDatabaseManager(private val context: Context) {
    private val migration = AddPKeyMigration(
        startVersion = 1,
        endVersion = 2)

    /**
     * Built by buildDatabase on the first getDeviceDao call; lazy's default synchronized mode
     * builds it only once even across threads.
     */
    private val database by lazy { buildDatabase() }

    /**
     * Reuses one database instance for every call.
     */
    fun getDeviceDao() = database.deviceDao()

    class AddPKeyMigration(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE device ADD COLUMN pKey TEXT")
        }
    }

    /**
     * Public, so a direct caller gets a new builder result and not the lazy instance.
     */
    fun buildDatabase(): MyDevicesDatabase {
        val myDb = Room.databaseBuilder(
            context,
            MyDevicesDatabase::class.java,
            "my-devices-db")
            .addMigrations(migration)
            .allowMainThreadQueries()
            .build()
        return myDb
    }

}
