/*
 * Room database for the cart tables. It lazily creates the two DAO instances and builds the open
 * helper around DatabaseOpenDelegate. It also names the two tables that the invalidation tracker
 * watches. Static accessors give the delegate the callback list and let it store the opened
 * connection and start invalidation tracking. clearAllTables() empties both tables and then
 * compacts the file.
 */
package net.fendevik.core.cache.data.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fendevik.core.cache.CartDaoImpl;
import net.fendevik.core.cache.CartItemsStore;
import net.fendevik.core.cache.RestaurantDao;
import net.fendevik.core.cache.CartRestaurantDao_Impl;

public final class FendevikDatabase_Impl extends FendevikDatabase {
    /*
    * Fields
    * */
    public volatile CartDaoImpl restaurantDao;
    /**
     * Both DAO fields are volatile, so the unlocked null check in the accessors sees an instance
     * fully built under the lock.
     */
    public volatile CartRestaurantDao_Impl cartItemDao;


    /*
    * Accessors for the open delegate, which cannot reach the protected members itself
    * */
    public static List getCallbacksForDrop(FendevikDatabase_Impl impl) {
        // The drop, create and open accessors all return the same field mCallbacks, so one callback list
        // serves all three events.
        return impl.mCallbacks;
    }

    /**
     * DatabaseOpenDelegate.onOpen calls this first, so the connection is set before invalidation
     * tracking starts.
     */
    public static void setSqliteDatabase(FendevikDatabase_Impl impl, SupportSQLiteDatabase db) {
        impl.mDatabase = db;
    }

    public static List getCallbacksForCreate(FendevikDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void internalOnOpen(FendevikDatabase_Impl impl, SupportSQLiteDatabase db) {
        impl.internalInitInvalidationTracker(db);
    }

    public static List getCallbacksForOpen(FendevikDatabase_Impl impl) {
        return impl.mCallbacks;
    }


    /*
    * Functionalities
    * */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        Map shadowTablesMap = new HashMap(0);
        Map viewTables = new HashMap(0);
        // Only cart_restaurants and cart_items are observed; both maps are empty because the
        // schema has no shadow tables or views.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "cart_restaurants", "cart_items");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The first hash must equal the identity_hash that DatabaseOpenDelegate.createAllTables writes;
        // RoomOpenHelper compares them on open.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new DatabaseOpenDelegate(this), "bcd2e07164e683d39d038830d04fa5dd", "d52fe426a59739807de48aa3d5f08e3f");
        // The helper is built from the configured context, file name and factory, with
        // RoomOpenHelper as the callback that drives create, open and migration.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        SupportSQLiteOpenHelper.Configuration configuration = builder.name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // A new empty list on each call, so no auto migrations are registered; likewise no
        // auto-migration specs are required below.
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map getRequiredTypeConverters() {
        Map _typeConvertersMap = new HashMap();
        // Each DAO type maps to an empty list, so neither requires a type converter.
        _typeConvertersMap.put(CartItemsStore.class, Collections.emptyList());
        _typeConvertersMap.put(RestaurantDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public void clearAllTables() {
        // Deletes the rows of both tables in one transaction; items go with their restaurants.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Foreign key checks wait until commit, so the order of the two DELETE statements
            // cannot trip a constraint partway through the transaction.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `cart_restaurants`");
            _db.execSQL("DELETE FROM `cart_items`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full checkpoint writes the WAL back into the main file. VACUUM runs only when no
            // transaction is open, because SQLite rejects it inside one, and it then rebuilds the
            // file to release the freed pages.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public RestaurantDao cartDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check under the lock keeps two threads from each creating one.
        if (this.restaurantDao != null) {
            return this.restaurantDao;
        } else {
            synchronized(this) {
                if (this.restaurantDao == null) {
                    this.restaurantDao = new CartDaoImpl(this);
                }

                return this.restaurantDao;
            }
        }
    }

    @Override
    public CartItemsStore nationalGameDao() {
        // The same lazy pattern creates the CartRestaurantDao_Impl, which is returned through the
        // CartItemsStore type.
        if (this.cartItemDao != null) {
            return this.cartItemDao;
        } else {
            synchronized(this) {
                if (this.cartItemDao == null) {
                    this.cartItemDao = new CartRestaurantDao_Impl(this);
                }

                return this.cartItemDao;
            }
        }
    }
}
