package net.fendevik.core.cache;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearCartItemsCallable implements Callable {
    /*
    * Properties
    * */
    public final CartRestaurantDao cartItemDao;


    /*
    * Constructors
    * */
    public ClearCartItemsCallable(final CartRestaurantDao cartItemDao) {
        this.cartItemDao = cartItemDao;
    }


    /*
    * Functionalities
    * */
    // Runs the shared statement inside a transaction.
    @Override
    public Object call() {
        // The statement is taken from clearAdapter and must go back to it in the outer finally
        // below.
        SupportSQLiteStatement stmt = this.cartItemDao.clearAdapter.b();

        Unit result;
        try {
            this.cartItemDao.database.e();

            try {
                stmt.A();
                this.cartItemDao.database.D();
                result = Unit.INSTANCE;
            } finally {
                // This runs even when A() or D() throws, and D() is reached only after A()
                // returns.
                this.cartItemDao.database.i();
            }
        } finally {
            this.cartItemDao.clearAdapter.h(stmt);
        }
        // This is reached only when nothing threw, so the result is always Unit.
        return result;
    }
}
