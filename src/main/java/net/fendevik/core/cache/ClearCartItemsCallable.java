package net.fendevik.core.cache;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearCartItemsCallable implements Callable {
    /*
    * Properties
    * */
    public final CartRestaurantDao_Impl cartItemDao;


    /*
    * Constructors
    * */
    public ClearCartItemsCallable(final CartRestaurantDao_Impl cartItemDao) {
        this.cartItemDao = cartItemDao;
    }


    /*
    * Functionalities
    * */
    // Runs the shared statement inside a transaction.
    @Override
    public Object call() {
        // The statement is taken from clearStatement and must go back to it in the outer finally
        // below.
        SupportSQLiteStatement stmt = this.cartItemDao.clearStatement.acquire();

        Unit result;
        try {
            this.cartItemDao.database.beginTransaction();

            try {
                stmt.executeUpdateDelete();
                this.cartItemDao.database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                // This runs even when executeUpdateDelete() or setTransactionSuccessful() throws, and
                // setTransactionSuccessful() is reached only after executeUpdateDelete() returns.
                this.cartItemDao.database.endTransaction();
            }
        } finally {
            this.cartItemDao.clearStatement.release(stmt);
        }
        // This is reached only when nothing threw, so the result is always Unit.
        return result;
    }
}
