/*
 * Wraps a SQLite database with two tables. storage holds one login per row, keyed by _FOR.
 * passTable holds PASS, SA, SECKEY, KY, PASSLENGTH and the CURRENTR, MAXENTR and MAXATEP counters.
 * Callers must call open() before any query and close() when done, since every method uses the
 * database field that open sets. Getters read row 0 of passTable and updates have no WHERE clause,
 * so that table acts as a single settings row. Callers pass entry values already encrypted, except
 * in changePassword, which decrypts every login and re-encrypts it itself.
 */
package e.raju.passvault;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

public class PassDbAdapter {

    private final String TAG = "DbAdapter";
    /**
     * Only changePassword uses this field, for hashing, decrypting and re-encrypting.
     */
    EntryCrypto cipher = new EntryCrypto();
    /**
     * When DB_VERSION is raised, onUpgrade drops and recreates both tables.
     */
    private static int DB_VERSION = 3;
    private static String DB_NAME = "StorageDB";
    private static String STORAGE_TABLE = "storage";
    public static String PASS_TABLE = "passTable";
    private SQLiteDatabase database;
    private final Context context;
    private DbHelper dbHelper;

    static String getDbName() {
        return DB_NAME;
    }

    PassDbAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns whether moveToFirst finds a row. LIMIT 1 stops the query after the first match.
     */
    private boolean hasEntry(String entry) {
        String sql = "SELECT _FOR FROM storage WHERE _FOR = ?" + " LIMIT 1";
        Cursor mCur = database.rawQuery(sql, new String[]{String.valueOf(entry)});
        boolean found = mCur.moveToFirst();
        mCur.close();
        return found;
    }

    /**
     * The number is written quoted into every passTable row. The INTEGER affinity of CURRENTR
     * stores it as an integer.
     */
    void setCurrentEntries(int totalEntries) {
        String sql = "UPDATE " + PASS_TABLE
                + " SET CURRENTR = " + "'" + totalEntries + "'";
        database.execSQL(sql);
    }

    /**
     * LABEL must be the encrypted value stored in _FOR. A value that matches no row deletes
     * nothing.
     */
    void deleteEntry(String LABEL) {
        String sql = "DELETE FROM " + STORAGE_TABLE
                + " WHERE _FOR = ?";
        database.execSQL(sql, new Object[]{LABEL});
    }

    /**
     * PASS picks the mode. When it is null, the matching login's USERNAME and PASSWORD are
     * updated. When it is non-null, the other arguments are ignored and PASS is replaced in
     * passTable.
     */
    void updateEntry(String KEY_FOR, String USERNAME, String PASSWORD, String PASS) {
        if (PASS == null) {
            String sql = "UPDATE " + STORAGE_TABLE
                    + " SET "
                    + "USERNAME=?, "
                    + "PASSWORD=?"
                    + " WHERE _FOR=?";
            database.execSQL(sql, new Object[]{USERNAME, PASSWORD, KEY_FOR});
        } else {
            String sql = "UPDATE " + PASS_TABLE
                    + " SET PASS = ?";
            database.execSQL(sql, new Object[]{PASS});
        }
    }

    /**
     * pass picks the table. When it is null, a login is inserted only if hasEntry finds no row
     * with that _FOR, so a duplicate key is skipped. When it is non-null, a passTable row is
     * appended and the login arguments are ignored.
     */
    void insertEntry(String key, String username, String password, String pass, int passLength, String seckey, String ky, String sa) {
        if (pass == null) {
            if (!hasEntry(key)) {
                String add = "INSERT INTO " + STORAGE_TABLE
                        + " (_FOR,"
                        + "USERNAME,"
                        + "PASSWORD)"
                        + " VALUES(?,?,?)";
                database.execSQL(add, new Object[]{key, username, password});
            }
        } else {
            Log.d(TAG, "insert: " + passLength);
            String add = "INSERT INTO " + PASS_TABLE
                    + " (PASS, "
                    + "SECKEY, "
                    + "KY, PASSLENGTH, SA)"
                    + " VALUES(?, ?, ?, ?, ?)";
            database.execSQL(add, new Object[]{pass, seckey, ky, passLength, sa});

        }
    }

    /**
     * The caller must close the returned cursor. It holds zero or one row because _FOR is the
     * primary key.
     */
    Cursor queryEntry(String label) {
        String sql = "SELECT USERNAME,PASSWORD FROM storage"
                + " WHERE _FOR = ?";
        return database.rawQuery(sql, new String[]{String.valueOf(label)});
    }

    /**
     * Writes the quoted count into MAXENTR of every passTable row.
     */
    void setMaxEntries(int maxEntries) {
        String sql = "UPDATE " + PASS_TABLE
                + " SET MAXENTR = '" + maxEntries + "'";
        database.execSQL(sql);
    }

    /**
     * Stores the value in MAXATEP, which getStoredInt returns for "attempt".
     */
    void setMaxAttempts(int maxEntries) {
        String sql = "UPDATE " + PASS_TABLE
                + " SET MAXATEP = '" + maxEntries + "'";
        database.execSQL(sql);
    }


    // Reads every entry with the old key, stores the new password data,
    // then writes all entries back under the new key.
    boolean changePassword(String newPass) {
        // This cursor stays open for the whole loop, and queryEntry opens and closes one more
        // cursor per key.
        Cursor cur = getAllKeys();
        String seckey = getStoredValue("seckey");

        // Sized from the stored CURRENTR count. For example, CURRENTR 3 gives slots 0 to 2, which
        // are filled in cursor order.
        String[][] allLogins = new String[getStoredInt("currentEntries")][2];
        String newseckey = "";


        try {
            // The new SECKEY is the stored KY value followed by hashMd5 of the new password.
            newseckey = getStoredValue("key") + cipher.hashMd5(newPass);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }


        if (cur.moveToFirst()) {
            int index = 0;
            while (!cur.isAfterLast()) {
                String key = cur.getString(cur.getColumnIndex("_FOR"));
                String key_for = null;
                try {
                    // Labels and fields are decrypted with the old seckey, which was read before
                    // any update.
                    key_for = cipher.decrypt(key, seckey);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                // queryEntry takes the still-encrypted key, so it matches _FOR directly.
                Cursor entryCursor = queryEntry(key);
                entryCursor.moveToPosition(0);
                try {
                    allLogins[index] = new String[]{key_for,
                            cipher.decrypt(entryCursor.getString(entryCursor.getColumnIndex("USERNAME")), seckey),
                            cipher.decrypt(entryCursor.getString(entryCursor.getColumnIndex("PASSWORD")), seckey)
                    };
                    // index advances only after all three values decrypt, so a failed row leaves
                    // its slot for the next row.
                    index++;
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                entryCursor.close();
                cur.moveToNext();
            }
        }
        cur.close();

        try {
            // The empty strings are ignored because a non-null PASS sends updateEntry to
            // passTable, where it stores the new hash.
            updateEntry("", "", "", cipher.hashMd5(newPass));
            // setSecKey is inside the same try, so it runs only if hashing succeeded.
            setSecKey(newseckey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        setPassLength(newPass.length());
        Log.d(TAG, "pass length: " + newPass.length());

        // Every old row is deleted first. Each saved login is then encrypted with newseckey and
        // inserted with pass null, so it lands in storage.
        clearEntries();
        for (String[] login : allLogins) {
            Log.d(TAG, "for: " + login[0]);
            try {
                insertEntry(cipher.encrypt(login[0], newseckey),
                        cipher.encrypt(login[1], newseckey),
                        cipher.encrypt(login[2], newseckey),
                        null, 0, null, null, null);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }

        }
        // Returns true in every case, because failures above are only printed.
        return true;
    }

    /**
     * Maps "pass", "sa" and "seckey" to their columns. Any other name, such as "key", reads KY.
     * With an empty passTable, reading row 0 throws.
     */
    String getStoredValue(String val) {
        String sql;
        Cursor mCur;
        String value;
        switch (val) {
            case "pass":
                sql = "SELECT PASS FROM " + PASS_TABLE;
                mCur = database.rawQuery(sql, null);
                mCur.moveToPosition(0);
                value = mCur.getString(mCur.getColumnIndex("PASS"));
                break;
            case "sa":
                sql = "SELECT SA FROM " + PASS_TABLE;
                mCur = database.rawQuery(sql, null);
                mCur.moveToPosition(0);
                value = mCur.getString(mCur.getColumnIndex("SA"));
                break;
            case "seckey":
                sql = "SELECT SECKEY FROM " + PASS_TABLE;
                mCur = database.rawQuery(sql, null);
                mCur.moveToPosition(0);
                value = mCur.getString(mCur.getColumnIndex("SECKEY"));
                break;
            default:
                sql = "SELECT KY FROM " + PASS_TABLE;
                mCur = database.rawQuery(sql, null);
                mCur.moveToPosition(0);
                value = mCur.getString(mCur.getColumnIndex("KY"));
                break;
        }
        mCur.close();

        return value;
    }

    /**
     * Requires open to have run, since it closes both the database and the helper.
     */
    void close() {
        database.close();
        dbHelper.close();
    }

    /**
     * Sets PASSLENGTH in every passTable row. getStoredInt reads it back as "passLength".
     */
    void setPassLength(int length) {
        Log.d(TAG, "updatePassLen: " + length);
        String sql = "UPDATE " + PassDbAdapter.PASS_TABLE
                + " SET PASSLENGTH = '" + length + "'";
        database.execSQL(sql);
    }

    /**
     * Accepts "currentEntries", "maxEntries", "passLength" and "attempt". Any other name runs no
     * query and returns 0.
     */
    int getStoredInt(String what) {
        int temp = 0;
        String sql;
        Cursor cur;
        switch (what) {
            case "currentEntries":
                sql = "SELECT CURRENTR FROM " + PASS_TABLE;
                cur = database.rawQuery(sql, null);
                cur.moveToPosition(0);
                temp = cur.getInt(cur.getColumnIndex("CURRENTR"));
                cur.close();
                break;
            case "maxEntries":
                sql = "SELECT MAXENTR FROM " + PASS_TABLE;
                cur = database.rawQuery(sql, null);
                cur.moveToPosition(0);
                temp = cur.getInt(cur.getColumnIndex("MAXENTR"));
                cur.close();
                break;
            case "passLength":
                sql = "SELECT PASSLENGTH FROM " + PASS_TABLE;
                cur = database.rawQuery(sql, null);
                cur.moveToPosition(0);
                temp = cur.getInt(cur.getColumnIndex("PASSLENGTH"));
                cur.close();
                break;
            case "attempt":
                sql = "SELECT MAXATEP FROM " + PASS_TABLE;
                cur = database.rawQuery(sql, null);
                cur.moveToPosition(0);
                temp = cur.getInt(cur.getColumnIndex("MAXATEP"));
                cur.close();
                break;
        }
        return temp;
    }


    /**
     * Removes every login and leaves passTable unchanged.
     */
    void clearEntries() {
        String sql = "DELETE FROM " + STORAGE_TABLE;
        database.execSQL(sql);
    }

    /**
     * Returns encrypted labels. The caller must close the cursor.
     */
    Cursor getAllKeys() {
        return database.rawQuery("SELECT _FOR FROM storage", null);
    }

    /**
     * Replaces KY in every passTable row. changePassword later puts KY in front of a hash to build
     * SECKEY.
     */
    void setKey(String delegate) {
        String sql = "UPDATE " + PASS_TABLE
                + " SET KY = ?";
        database.execSQL(sql, new Object[]{delegate});
    }

    /**
     * Must run before any other method. On first use, getWritableDatabase calls DbHelper.onCreate
     * to build the tables. Returns this so the call can be chained.
     */
    PassDbAdapter open() {
        dbHelper = new DbHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Replaces SECKEY, the key used to encrypt and decrypt the rows in storage.
     */
    void setSecKey(String delegate) {
        String sql = "UPDATE " + PASS_TABLE
                + " SET SECKEY = ?";
        database.execSQL(sql, new Object[]{delegate});
    }

    /**
     * Creates both tables the first time the database opens. When the version rises, it drops them
     * and recreates them empty.
     */
    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, getDbName(), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _FOR is the primary key, so each encrypted label appears at most once.
            db.execSQL("CREATE TABLE "
                    + STORAGE_TABLE
                    + " (_FOR TEXT PRIMARY KEY ,"
                    + "USERNAME TEXT, "
                    + "PASSWORD TEXT) ");

            // passTable has no key column. The adapter treats it as one settings row.
            db.execSQL("CREATE TABLE "
                    + PASS_TABLE
                    + " (PASS TEXT, "
                    + "SA TEXT, "
                    + "SECKEY TEXT, "
                    + "KY TEXT,  "
                    + "PASSLENGTH INTEGER, "
                    + "CURRENTR INTEGER, "
                    + "MAXENTR INTEGER, "
                    + "MAXATEP INTEGER) ");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + STORAGE_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + PASS_TABLE);
            onCreate(db);
        }
    }
};
