package com.obderex.mobile.obderex_android_app.managers.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.device.room.DeviceDaoImpl
import app.data.device.room.DeviceRepository

/**
 * Written by hand in place of the class Room's compiler would generate: Room.databaseBuilder looks
 * up `MyDevicesDatabase_Impl` by name. Holds the one `device` table at schema version 2 (the
 * version AddPKeyMigration reaches), keyed by address as DeviceDaoImpl's delete and update are.
 */
class MyDevicesDatabase_Impl : MyDevicesDatabase() {

    private val deviceDao by lazy { DeviceDaoImpl(this) }

    override fun deviceDao(): DeviceRepository = deviceDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`alias` TEXT NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `type` TEXT, `pKey` TEXT, PRIMARY KEY(`address`))")
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `device`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build()
        )
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, "device")

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `device`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    private companion object {
        // Any fixed value will do: Room only compares it with the one stored at creation.
        const val IDENTITY_HASH = "7c3e2a1d9b6f4e5a8c0d1b2e3f4a5b6c"
    }
}
