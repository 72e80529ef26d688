/*
 * Keeps one shared handle to a prebuilt SQLite music catalog, which is copied from the app's
 * assets into its databases directory and queried there. The private constructor, reached only
 * through getInstance, names the file after the installed app's version code. It copies the asset
 * when the version stored through SharedManager is below dbVersion or the file is missing. onOpen
 * must run before any query, because the query methods use the static sqLiteDatabase it opens
 * rather than the helper's own connection. setFavorite toggles a row's fav flag and lastUpdate
 * stamp, while getFavoriteList and getMusicInfo map rows to Musics objects.
 */
package com.brarerel.mazandaransongs.DataBase;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarerel.mazandaransongs.Model.Musics;
import com.brarerel.mazandaransongs.util.SharedManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DBHandler extends SQLiteOpenHelper {

    /**
     * Static, and rebuilt by each constructor call as the app's data directory plus "/databases/";
     * the trailing slash lets dbLocation + dbName form the full file path.
     */
    private static String dbLocation = "";
    private Context context;
    private SharedManager sharedManager;
    /**
     * Set in the constructor as "data" + versionCode + ".db", so version code 7 gives data7.db;
     * checkDB opens an asset of this same name, so each app version reads its own asset file.
     */
    private static String dbName;
    /**
     * Compared with the value stored through SharedManager; raising it forces a fresh copy even
     * when the file already exists.
     */
    private static final int dbVersion = 1;
    /**
     * Stays 0 if app_version throws on first construction, which gives data0.db.
     */
    private static int versionCode;
    /**
     * Shared connection used by every query method; it is null until onOpen runs, so onOpen must
     * come before any query.
     */
    private static SQLiteDatabase sqLiteDatabase;
    private static final String tableName_1 = "music";


    private static DBHandler instance;

    private DBHandler(Context context) {
        super(context, dbName, null, dbVersion);
        this.context = context;
        dbLocation = context.getApplicationInfo().dataDir + "/databases/";
        sharedManager = new SharedManager(context);
        try {
            versionCode = app_version();
        } catch (Exception e) {

        }
        dbName = "data" + versionCode + ".db";
        int oldVersion = sharedManager.getDBVersion();
        // On a fresh install the stored value defaults to 0, and 0 < 1 triggers the copy; after
        // that only a missing file does. The version is saved before copying, so a failed copy is
        // retried through isExists when a later process builds the instance again.
        if (oldVersion < dbVersion || !isExists()) {
            sharedManager.setDBVersion(dbVersion);
            checkDB();
        }
    }

    /**
     * Builds the single instance on the first call from the application context, so the singleton
     * holds no Activity; later calls ignore ctx.
     */
    public static DBHandler getInstance(Context ctx) {
        if (instance == null) {
            instance = new DBHandler(ctx.getApplicationContext());
        }
        return instance;
    }

    public boolean isExists() {
        File file = new File(dbLocation + dbName);
        return file.exists();
    }

    /**
     * Makes the directory if needed, removes any old file of the same name, then copies from
     * assets. Errors are swallowed, and a partly written file is removed, so on failure the file
     * is simply absent.
     */
    private void checkDB() {
        File dbFile = new File(dbLocation + dbName);
        try {
            File file = new File(dbLocation);
            if (!file.exists()) {
                // mkdir creates only the last directory, relying on the app's data directory
                // already being present.
                file.mkdir();
            }
            if (dbFile.exists()) {
                dbFile.delete();
            }
            copyDB(context.getAssets().open(dbName), new FileOutputStream(dbFile));
        } catch (Exception e) {
            dbFile.delete();
        }
    }
    /**
     * Copies in 1024-byte chunks until read() returns -1 at end of stream, then closes both
     * streams, also when a read or write fails; the failure goes to the caller.
     */
    public void copyDB(InputStream myInput, OutputStream myOutput) throws IOException {

        try (InputStream input = myInput; OutputStream output = myOutput) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            output.flush();
        }

    }


    /**
     * Closes only the connection opened by onOpen; the field keeps the closed object, and onOpen's
     * isOpen check opens a new one next time.
     */
    @Override
    public void close() {
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        }
    }

    /**
     * Opens read-write straight from the copied file rather than through the helper, and returns
     * early while the shared connection is still open.
     */
    public void onOpen(){
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            return;
        }
        String path = dbLocation + dbName;
        sqLiteDatabase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }




    // music


    public List<Musics> setFavorite(int IdSelected) {
        // Toggles the fav flag of the row with IdSelected and returns that row re-read after the
        // change, as a list holding one Musics, or an empty list if no row matches. Liking stamps
        // the row one above the highest lastUpdate in the table: with a highest value of 5, a row
        // with fav 0 becomes fav 1 and lastUpdate 6, while unliking stores fav 0 and lastUpdate 0.
        List<Musics> data = new ArrayList<>();
        Musics dataModel = new Musics();
        ArrayList<Musics> DataModel = new ArrayList<>();

        ContentValues valueLike = new ContentValues();
        valueLike.put("fav", 1);
        int lastvalue = 0;

        ContentValues valueDis = new ContentValues();
        valueDis.put("fav", 0);
        Cursor cursor = sqLiteDatabase.rawQuery("select id,fav," +
                "lastUpdate from " + tableName_1 + " where " + "id =" + IdSelected + ";", null);

        Cursor cursorLastModify = sqLiteDatabase.rawQuery("select id,fav," +
                "lastUpdate from " + tableName_1 + " Order By lastUpdate DESC LIMIT 1;", null);
        Cursor getLike = sqLiteDatabase.rawQuery("select id,fav," +
                "lastUpdate from " + tableName_1 + " WHERE id =" + IdSelected + ";", null);
        try {
            while (cursorLastModify.moveToNext()) {
                cursorLastModify.getInt(cursorLastModify.getColumnIndexOrThrow("fav"));
                lastvalue = cursorLastModify.getInt(cursorLastModify.getColumnIndexOrThrow("lastUpdate"));

            }

        } finally {
            cursorLastModify.close();
        }

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            int like = cursor.getInt(cursor.getColumnIndexOrThrow("fav"));
            int lastmodify = cursor.getInt(cursor.getColumnIndexOrThrow("lastUpdate"));
            dataModel.setLike(like);
            dataModel.setLast_Modify(lastmodify);
            dataModel.setId(id);
        }

        valueLike.put("lastUpdate", lastvalue + 1);
        valueDis.put("lastUpdate", 0);
        // A fav value other than 0 or 1 leaves the row unchanged.
        if (dataModel.getLike().equals(0)) {
            sqLiteDatabase.update(tableName_1, valueLike, "id =" + IdSelected, null);
        } else if (dataModel.getLike().equals(1)) {
            sqLiteDatabase.update(tableName_1, valueDis, "id =" + IdSelected, null);
        }

        // getLike is read only after the update, so it yields the new fav and lastUpdate; the same
        // dataModel object is filled and added for each row.
        while (getLike.moveToNext()) {
            int id = getLike.getInt(getLike.getColumnIndexOrThrow("id"));
            int like = getLike.getInt(getLike.getColumnIndexOrThrow("fav"));
            int lastmodify = getLike.getInt(getLike.getColumnIndexOrThrow("lastUpdate"));

            dataModel.setLike(like);
            dataModel.setLast_Modify(lastmodify);
            dataModel.setId(id);
            data.add(dataModel);
        }
        cursor.close();
        getLike.close();

        return data;
    }

    @SuppressLint("DefaultLocale")
    public ArrayList<Musics> getFavoriteList() {

        // Builds one new Musics per row whose fav matches 1, setting id, like flag, artist, name,
        // cover and file; with no such rows the list is empty.
        ArrayList<Musics> data = new ArrayList<>();

        Cursor cursor = sqLiteDatabase.rawQuery("select  id,fav," +
                "lastUpdate,artist,music,cover,file from "+tableName_1+" WHERE fav like  1;", null);

        try {
            while (cursor.moveToNext()) {
                Musics dataModel = new Musics();
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                int like = cursor.getInt(cursor.getColumnIndexOrThrow("fav"));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                String music = cursor.getString(cursor.getColumnIndexOrThrow("music"));
                String cover = cursor.getString(cursor.getColumnIndexOrThrow("cover"));

                dataModel.setFile(cursor.getString(cursor.getColumnIndex("file")));
                dataModel.setId(id);
                dataModel.setImage(cover);
                dataModel.setLike(like);
                dataModel.setArtist(artist);
                dataModel.setName(music);
                data.add(dataModel);
            }

        } finally {
            cursor.close();
        }

        return data;
    }
    @SuppressLint("DefaultLocale")
    public ArrayList<Musics> getMusicInfo() {
        ArrayList<Musics> arrayList = new ArrayList<>();

        // Reads every row with no ORDER BY, so the list follows the order SQLite returns;
        // moveToFirst is false for an empty table and the list stays empty.
        Cursor cursor = sqLiteDatabase.rawQuery("select  id,music,cover," +
                "file,artist,fav from " + tableName_1, null);
        if (cursor.moveToFirst()) {
            do {
                Musics music = new Musics();
                music.setId(cursor.getInt(cursor.getColumnIndex("id")));
                music.setName(cursor.getString(cursor.getColumnIndex("music")));
                music.setImage(cursor.getString(cursor.getColumnIndex("cover")));
                music.setFile(cursor.getString(cursor.getColumnIndex("file")));
                music.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
                music.setLike(cursor.getInt(cursor.getColumnIndex("fav")));
                arrayList.add(music);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Reads the versionCode of this app's own package; the constructor swallows the
     * NameNotFoundException.
     */
    private int app_version() throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        return pi.versionCode;
    }
}
