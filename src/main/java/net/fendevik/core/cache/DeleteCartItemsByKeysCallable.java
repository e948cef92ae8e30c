package net.fendevik.core.cache;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteCartItemsByKeysCallable implements Callable {
    /*
    * Properties
    * */
    public final CartRestaurantDao_Impl cartItemDao;
    public final String firstKey, secondKey;


    /*
    * Constructors
    * */
    public DeleteCartItemsByKeysCallable(final CartRestaurantDao_Impl cartItemDao, final String firstKey, final String secondKey) {
        this.cartItemDao = cartItemDao;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }


    /*
    * Functionalities
    * */
    // Runs the bound shared statement inside a transaction.
    @Override
    public Object call() {
        // The statement comes from deleteStatement, so its parameters are bound again on every call
        // before it runs.
        SupportSQLiteStatement stmt = this.cartItemDao.deleteStatement.acquire();
        // Bind indices start at 1: firstKey fills the first placeholder and secondKey the second.
        stmt.bindString(1, this.firstKey);
        stmt.bindString(2, this.secondKey);

        Unit result;
        try {
            this.cartItemDao.database.beginTransaction();

            try {
                stmt.executeUpdateDelete();
                this.cartItemDao.database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                this.cartItemDao.database.endTransaction();
            }
        } finally {
            // This sits in the outer finally, so the statement is handed back even when
            // beginTransaction() throws.
            this.cartItemDao.deleteStatement.release(stmt);
        }
        return result;
    }
}
