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
        SupportSQLiteStatement stmt = this.restaurantDao.deleteAllStatement.b();

        Unit result;
        try {
            this.restaurantDao.database.e();

            try {
                stmt.A();
                this.restaurantDao.database.D();
                result = Unit.INSTANCE;
            } finally {
                // This runs even when A() or D() throws, and D() is reached only after A()
                // returns.
                this.restaurantDao.database.i();
            }
        } finally {
            this.restaurantDao.deleteAllStatement.h(stmt);
        }
        // This is reached only when nothing threw, so the result is always Unit.
        return result;
    }
}
