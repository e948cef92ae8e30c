package net.fendevik.core.cache;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearRestaurantsCallable implements Callable {
    /*
    * Properties
    * */
    public final CartDaoImpl restaurantDao;


    /*
    * Constructors
    * */
    public ClearRestaurantsCallable(final CartDaoImpl restaurantDao) {
        this.restaurantDao = restaurantDao;
    }


    /*
    * Functionalities
    * */
    // Runs the shared statement inside a transaction.
    @Override
    public Object call() {
        // The statement is taken from deleteAllStatement and must go back to it in the outer
        // finally below.
        SupportSQLiteStatement stmt = this.restaurantDao.deleteAllStatement.acquire();

        Unit result;
        try {
            this.restaurantDao.database.beginTransaction();

            try {
                stmt.executeUpdateDelete();
                this.restaurantDao.database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                // This runs even when executeUpdateDelete() or setTransactionSuccessful() throws, and
                // setTransactionSuccessful() is reached only after executeUpdateDelete() returns.
                this.restaurantDao.database.endTransaction();
            }
        } finally {
            this.restaurantDao.deleteAllStatement.release(stmt);
        }
        // This is reached only when nothing threw, so the result is always Unit.
        return result;
    }
}
