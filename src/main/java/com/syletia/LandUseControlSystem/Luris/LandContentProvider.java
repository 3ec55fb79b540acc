/*
 * Exposes one SQLite table, LandLog, through the content-provider interface, with every operation
 * sharing a single database handle. onCreate opens or creates the database file and brings its
 * schema to version 1 before any other call uses the handle. Queries and deletes pass the caller's
 * selection straight to the table, and inserts return the new row's URI and notify observers.
 */
package com.syletia.LandUseControlSystem.Luris;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class LandContentProvider extends ContentProvider
{
	public static final Uri CONTENT_URI = Uri.parse("content://com.syletia.LandUseControlSystem.Luris.LandContentProvider");
	
	private SQLiteDatabase database = null;
	private final int DATABASE_VERSION = 1;
	private int openMode = SQLiteDatabase.OPEN_READWRITE;
	
	/**
	 * A version of 0 means a new file, so the table is simply created. Any other version that is
	 * not 1 drops and recreates the table, which discards its rows.
	 */
	private void upgradeDatabase()
	{
		int version = database.getVersion();
		if ( version == DATABASE_VERSION ) return;

        database.beginTransaction();
        try
        {
        	if( version == 0 )
        	{
        		String sql = "CREATE TABLE IF NOT EXISTS LandLog(_id INTEGER PRIMARY KEY AUTOINCREMENT, root_pnu TEXT, pnu TEXT, root_address TEXT, address TEXT);";
        		database.execSQL(sql);
        	}
        	else
        	{
        		database.execSQL("DROP TABLE LandLog;");
        		
        		String sql = "CREATE TABLE IF NOT EXISTS LandLog(_id INTEGER PRIMARY KEY AUTOINCREMENT, root_pnu TEXT, pnu TEXT, root_address TEXT, address TEXT);";
        		database.execSQL(sql);
        	}
        	// The version is set inside the transaction, so a failed create leaves the old version
        	// and the next onCreate tries again.
        	database.setVersion(DATABASE_VERSION);
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
        return database.delete("LandLog", selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
        long rowId = database.insert("LandLog", null, values);
        // insert returns -1 on failure, so only a positive id builds a URI; for example, id 5
        // appends "/5" to the given uri.
        if(rowId > 0)
        {
            Uri noteUri = ContentUris.withAppendedId(uri, rowId);
            // Observers are notified on the base uri, not on the per-row URI.
            getContext().getContentResolver().notifyChange(uri, null);
            return noteUri;
        }

        throw new SQLException("fail to insert at next row : " + uri);
	}

	@Override
	public boolean onCreate()
	{
		// This must run before upgradeDatabase, which reads the version from this handle.
		database = getContext().openOrCreateDatabase("LandLog.db", openMode, null);
		upgradeDatabase();
		
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        qb.setTables("LandLog");

        return qb.query(database, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}

}
