/*
 * Supplies the schema hooks that RoomOpenHelper calls when the database is created, opened,
 * migrated or checked. It creates and drops the cart_restaurants and cart_items tables. It also
 * validates the live schema against what createAllTables() builds. The hooks for dropping,
 * creating and opening reach back into the owning FendevikDatabase_Impl through its static
 * accessors. They store the opened connection, start invalidation tracking and run the registered
 * RoomDatabase callbacks. The DDL in createAllTables() and the expectations in onValidateSchema()
 * must change together, because any difference between them fails validation.
 */
package net.fendevik.core.cache.data.local.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class DatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    /*
    * Fields
    * */
    public final FendevikDatabase_Impl database;


    /*
    * Constructors
    * */
    public DatabaseOpenDelegate(FendevikDatabase_Impl database) {
        // 2 is the schema version handed to RoomOpenHelper.Delegate.
        super(2);
        this.database = database;
    }


    /*
    * Functionalities
    * */
    // Creates the tables and indices and records the schema identity hash.
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // The composite primary key (id, branchId) is what the two-column foreign key in
        // cart_items references, so both tables must keep these columns in this order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cart_restaurants` (`id` TEXT NOT NULL, `branchId` TEXT NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `cartItemsCount` INTEGER NOT NULL, `minimumOrderPrice` REAL, `deliveryOffer` TEXT, PRIMARY KEY(`id`, `branchId`))");
        // ON DELETE CASCADE removes a restaurant's items when its row is deleted, but only on
        // connections where onOpen() has turned foreign keys on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cart_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` TEXT NOT NULL, `restaurantId` TEXT NOT NULL, `branchId` TEXT NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `variantName` TEXT NOT NULL, `variantPrice` REAL NOT NULL, `variantId` TEXT NOT NULL, `choices` TEXT NOT NULL, `options` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `itemPrice` REAL NOT NULL, `status` TEXT, FOREIGN KEY(`restaurantId`, `branchId`) REFERENCES `cart_restaurants`(`id`, `branchId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes on the foreign key columns; onValidateSchema() expects exactly these names, columns and ASC
        // order.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cart_items_restaurantId` ON `cart_items` (`restaurantId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cart_items_branchId` ON `cart_items` (`branchId`)");
        // room_master_table holds the identity hash that RoomOpenHelper reads on later opens to
        // tell whether the schema changed.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id keeps a single row, which INSERT OR REPLACE overwrites; the hash must equal
        // the first hash passed in FendevikDatabase_Impl.createOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bcd2e07164e683d39d038830d04fa5dd')");
    }

    // Drops both tables and notifies the registered callbacks.
    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Both drops use IF EXISTS, so the call still succeeds when a table was never created.
        db.execSQL("DROP TABLE IF EXISTS `cart_restaurants`");
        db.execSQL("DROP TABLE IF EXISTS `cart_items`");
        // The callback list may be null, hence the check; each callback receives the same db
        // handle.
        List _callbacks = FendevikDatabase_Impl.getCallbacksForDrop(this.database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) _callbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    // Notifies the registered callbacks that the database was created.
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        List _callbacks = FendevikDatabase_Impl.getCallbacksForCreate(this.database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) _callbacks) {
                callback.onCreate(db);
            }
        }
    }

    // Stores the opened database, enables foreign keys and notifies the registered callbacks.
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored on the owning database first, so it is set before invalidation
        // tracking starts and before any callback runs.
        FendevikDatabase_Impl.setSqliteDatabase(this.database, db);
        // SQLite keeps this setting per connection and defaults it to off, so it is set on every
        // open rather than once at creation.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Starts the invalidation tracker on this connection before the callbacks run, so writes
        // made from then on can be reported to observers.
        FendevikDatabase_Impl.internalOnOpen(this.database, db);
        List _callbacks = FendevikDatabase_Impl.getCallbacksForOpen(this.database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) _callbacks) {
                callback.onOpen(db);
            }
        }
    }

    // Nothing to prepare before a migration.
    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
        // Removes any Room FTS sync triggers left after a migration; the schema created in createAllTables()
        // declares no FTS table.
        DBUtil.dropFtsSyncTriggers(db);
    }

    // Compares the expected schema with the one found in the database.
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column takes name, type, not-null flag, primary key position, default value and
        // created-from. Positions 1 and 2 make id then branchId the composite key, and 0 means the
        // column is not in the key.
        HashMap _columnsCartRestaurants = new HashMap(7);
        _columnsCartRestaurants.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCartRestaurants.put("branchId", new TableInfo.Column("branchId", "TEXT", true, 2, null, 1));
        _columnsCartRestaurants.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCartRestaurants.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
        _columnsCartRestaurants.put("cartItemsCount", new TableInfo.Column("cartItemsCount", "INTEGER", true, 0, null, 1));
        // minimumOrderPrice and deliveryOffer carry a false not-null flag, matching the DDL where
        // they lack NOT NULL.
        _columnsCartRestaurants.put("minimumOrderPrice", new TableInfo.Column("minimumOrderPrice", "REAL", false, 0, null, 1));
        _columnsCartRestaurants.put("deliveryOffer", new TableInfo.Column("deliveryOffer", "TEXT", false, 0, null, 1));
        // These sets are empty because cart_restaurants declares no foreign keys or indices;
        // equals() compares these sets as well as the columns.
        HashSet _foreignKeysCartRestaurants = new HashSet(0);
        HashSet _indicesCartRestaurants = new HashSet(0);
        TableInfo _infoCartRestaurants = new TableInfo("cart_restaurants", _columnsCartRestaurants, _foreignKeysCartRestaurants, _indicesCartRestaurants);
        // TableInfo.read describes the table as it exists in db. For example, a name column
        // created without NOT NULL would differ from the expectation here and fail the check.
        TableInfo _existingCartRestaurants = TableInfo.read(db, "cart_restaurants");
        if (!_infoCartRestaurants.equals(_existingCartRestaurants)) {
            // A mismatch returns at once with both descriptions, so cart_items is checked only
            // when cart_restaurants matches.
            return new RoomOpenHelper.ValidationResult(false, "cart_restaurants(net.fendevik.core.cache.data.local.data.cart.restaurant.CartRestaurantEntity).\n Expected:\n" + _infoCartRestaurants + "\n Found:\n" + _existingCartRestaurants);
        } else {
            HashMap _columnsCartItems = new HashMap(14);
            // The autoincrement id is the only primary key column, at position 1.
            _columnsCartItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsCartItems.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 0, null, 1));
            _columnsCartItems.put("restaurantId", new TableInfo.Column("restaurantId", "TEXT", true, 0, null, 1));
            _columnsCartItems.put("branchId", new TableInfo.Column("branchId", "TEXT", true, 0, null, 1));
            _columnsCartItems.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
            _columnsCartItems.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
            _columnsCartItems.put("variantName", new TableInfo.Column("variantName", "TEXT", true, 0, null, 1));
            _columnsCartItems.put("variantPrice", new TableInfo.Column("variantPrice", "REAL", true, 0, null, 1));
            _columnsCartItems.put("variantId", new TableInfo.Column("variantId", "TEXT", true, 0, null, 1));
            _columnsCartItems.put("choices", new TableInfo.Column("choices", "TEXT", true, 0, null, 1));
            _columnsCartItems.put("options", new TableInfo.Column("options", "TEXT", true, 0, null, 1));
            _columnsCartItems.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
            _columnsCartItems.put("itemPrice", new TableInfo.Column("itemPrice", "REAL", true, 0, null, 1));
            // status is the only nullable column in cart_items.
            _columnsCartItems.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
            HashSet _foreignKeysCartItems = new HashSet(1);
            // Arguments run referenced table, ON DELETE, ON UPDATE, local columns, referenced
            // columns, so restaurantId and branchId map to id and branchId in cart_restaurants, in
            // that order.
            _foreignKeysCartItems.add(new TableInfo.ForeignKey("cart_restaurants", "CASCADE", "NO ACTION", Arrays.asList("restaurantId", "branchId"), Arrays.asList("id", "branchId")));
            HashSet _indicesCartItems = new HashSet(2);
            // The false flag marks each index as non-unique.
            _indicesCartItems.add(new TableInfo.Index("index_cart_items_restaurantId", false, Arrays.asList("restaurantId"), Arrays.asList("ASC")));
            _indicesCartItems.add(new TableInfo.Index("index_cart_items_branchId", false, Arrays.asList("branchId"), Arrays.asList("ASC")));
            TableInfo _infoCartItems = new TableInfo("cart_items", _columnsCartItems, _foreignKeysCartItems, _indicesCartItems);
            TableInfo _existingCartItems = TableInfo.read(db, "cart_items");
            if (!_infoCartItems.equals(_existingCartItems)) {
                return new RoomOpenHelper.ValidationResult(false, "cart_items(net.fendevik.core.cache.data.local.data.cart.CartItemEntity).\n Expected:\n" + _infoCartItems + "\n Found:\n" + _existingCartItems);
            } else {
                // A passing result carries a null message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }
    }
}
