/*
 * Wraps SQLiteOpenHelper as a lazily created singleton over Zilla.APP, so Zilla.initSystem must
 * have run before getInstance. Schema work goes to the listener set with setDbUpgradeListener;
 * with none set, onCreate and onUpgrade do nothing. SQLiteOpenHelper calls them only when the
 * database is first opened, so the listener must be set before that.
 */
package zilla.libcore.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import zilla.libcore.Zilla;

/**
 * The framework's SQLite helper over the Application; creating and upgrading the database are
 * handed to the listener the app sets.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "zilla.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on an existing database, passing the old
     * and new numbers.
     */
    private static final int DB_VERSION = 1;
    private static DBHelper instance;
    private DBUpgradeListener dbUpgradeListener;

    public interface DBUpgradeListener {
        void onCreate(SQLiteDatabase db);

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper(Zilla.APP);
        }
        return instance;
    }

    public void setDbUpgradeListener(DBUpgradeListener dbUpgradeListener) {
        this.dbUpgradeListener = dbUpgradeListener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (dbUpgradeListener != null) {
            dbUpgradeListener.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (dbUpgradeListener != null) {
            dbUpgradeListener.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
