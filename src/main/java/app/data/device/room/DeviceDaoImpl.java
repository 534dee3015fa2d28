/*
 * Stores and reads Device rows in the Room table `device`, mapping its five text columns (alias,
 * name, address, type, pKey) to and from Device getters and setters. The constructor builds three
 * prepared-statement adapters on the shared RoomDatabase. save, update and delete each run one
 * adapter inside their own transaction, which commits only when setTransactionSuccessful is
 * reached. findByAlias and getAll run select queries through a pooled RoomSQLiteQuery and copy
 * each cursor row into a new Device, turning SQL NULL into a null field. Update and delete find
 * the row by `address`.
 */
package app.data.device.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.device.model.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDaoImpl implements DeviceRepository {

    // Shared database handle that every method uses for its transactions and queries.
    private final RoomDatabase db;

    // Inserts a full row. The SQL uses OR ABORT, so a constraint conflict makes insert throw.
    private final EntityInsertionAdapter<Device> insertAdapter;

    // Removes the rows whose address equals the entity's address.
    private final EntityDeletionOrUpdateAdapter<Device> deleteAdapter;

    // Rewrites every column of the row whose address equals the entity's address.
    private final EntityDeletionOrUpdateAdapter<Device> updateAdapter;


    public DeviceDaoImpl(final RoomDatabase db) {

        this.db = db;
        this.insertAdapter = new EntityInsertionAdapter<Device>(db) {

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `device` (`alias`,`name`,`address`,`type`,`pKey`) VALUES (?,?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column order of the INSERT. A null getter is
            // bound explicitly as SQL NULL rather than passed to bindString.
            @Override
            public void bind(final SupportSQLiteStatement statement, final Device entity) {

                if (entity.getAlias() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAlias());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getAddress() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getAddress());
                }
                if (entity.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getType());
                }
                if (entity.getPKey() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPKey());
                }

            }

        };

        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Device>(db) {

            @Override
            public String createQuery() {
                return "DELETE FROM `device` WHERE `address` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Device entity) {

                // With a null address the condition `address` = NULL is never true in SQL, so
                // nothing is deleted.
                if (entity.getAddress() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAddress());
                }

            }

        };

        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Device>(db) {

            @Override
            public String createQuery() {
                // OR REPLACE means a uniqueness conflict caused by the new values removes the
                // conflicting row instead of failing the update.
                return "UPDATE OR REPLACE `device` SET `alias` = ?,`name` = ?,`address` = ?,`type` = ?,`pKey` = ? WHERE `address` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Device entity) {

                if (entity.getAlias() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAlias());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getAddress() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getAddress());
                }
                if (entity.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getType());
                }
                if (entity.getPKey() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPKey());
                }
                // Placeholder 6 is the WHERE key and takes the same address as placeholder 3. The
                // row is therefore found by its current address, and that column keeps its value.
                if (entity.getAddress() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAddress());
                }

            }

        };

    }


    // This DAO needs no type converters, so the list is empty.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void delete(Device device) {

        // Room check made before blocking database work; it throws when called inside a suspending
        // transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();

        try {

            // handle returns the number of rows removed, and that count is ignored. Deleting a
            // device that is not in the table is not an error.
            this.deleteAdapter.handle(device);
            this.db.setTransactionSuccessful();

        } finally {
            // The transaction always ends here. If handle threw, setTransactionSuccessful was
            // skipped and the delete rolls back.
            this.db.endTransaction();
        }

    }

    @Override
    public Device findByAlias(String name) {

        // The filter is on the `name` column, not `alias`. The pooled query must be released,
        // which the finally block does.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from device where name = ?", 1);
        // Bind positions are 1-based, and this query has only one placeholder.
        int columnIndex = 1;

        if (name == null) {
            query.bindNull(columnIndex);
        } else {
            query.bindString(columnIndex, name);
        }

        this.db.assertNotSuspendingTransaction();
        Device device = null;
        // false leaves the cursor uncopied, and null passes no cancellation signal.
        final Cursor cursor = DBUtil.query(this.db, query, false, null);

        try {

            // Column indices are looked up by name once, before any row is read. A missing column
            // throws here.
            final int aliasNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int pKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pKey");

            // Only the first matching row is read. With no match, device stays null and null is
            // returned.
            if (cursor.moveToFirst()) {

                device = new Device();

                device.setAlias(cursor.isNull(aliasNameIndex) ? null : cursor.getString(aliasNameIndex));
                device.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                device.setAddress(cursor.isNull(addressIndex) ? null : cursor.getString(addressIndex));
                device.setType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                device.setPKey(cursor.isNull(pKeyIndex) ? null : cursor.getString(pKeyIndex));

            }

        } finally {
            // The cursor is closed and the query goes back to Room's pool even when reading
            // throws.
            cursor.close();
            query.release();
        }

        return device;

    }

    @Override
    public void save(Device device) {

        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();

        try {

            // A duplicate key makes insert throw here, so setTransactionSuccessful is skipped and
            // the insert rolls back.
            this.insertAdapter.insert(device);
            this.db.setTransactionSuccessful();

        } finally {
            this.db.endTransaction();
        }

    }

    @Override
    public List<Device> getAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from device", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);

        try {

            final int alias = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
            final int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int address = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            final int type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int pKey = CursorUtil.getColumnIndexOrThrow(cursor, "pKey");
            // The list is presized to the row count. An empty table yields an empty list, never
            // null.
            final List<Device> result = new ArrayList<>(cursor.getCount());

            // The cursor starts before the first row, so moveToNext visits every row in order.
            while (cursor.moveToNext()) {

                Device item = new Device();

                item.setAlias(cursor.isNull(alias) ? null : cursor.getString(alias));
                item.setName(cursor.isNull(name) ? null : cursor.getString(name));
                item.setAddress(cursor.isNull(address) ? null : cursor.getString(address));
                item.setType(cursor.isNull(type) ? null : cursor.getString(type));
                item.setPKey(cursor.isNull(pKey) ? null : cursor.getString(pKey));

                result.add(item);

            }

            return result;

        } finally {
            cursor.close();
            query.release();
        }

    }

    @Override
    public void update(Device device) {

        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();

        try {

            // When no row has this address, zero rows change and no error is raised.
            this.updateAdapter.handle(device);
            this.db.setTransactionSuccessful();

        } finally {
            this.db.endTransaction();
        }

    }

}
