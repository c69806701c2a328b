package com.BrisaVio;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Library to export a database onto a shared location or import a database from
 * a shared location.
 * 
 * This library assists in the sharing of databases via SD card, and backing up
 * phone data. It will let the user export a database onto a shared location or
 * import a database from a shared location.
 * 
 * Use:
 * 1. Under your AndroidManifest make sure that you have enabled SDcard
 * read/write permissions. 
 * 2. After that, simply make calls to exportDb() or
 * restoreDb(). 
 * 3. Make sure to change the PACKAGE_NAME and DATABASE_NAME to
 * match your package and database. 
 * 4. It is reccommended to store your files under
 * DATABASE_DIRECTORY.
 * 
 */
public class DBExportImport 
{
	public static final String TAG = DBExportImport.class.getName();

	public static final String PACKAGE_NAME = "com.example.app";
	public static final String DATABASE_NAME = "example.db";
	public static final String DATABASE_TABLE = "entryTable";

	// Default stoage directory
	protected static final File DATABASE_DIRECTORY = new File(
			Environment.getExternalStorageDirectory(), "MyDirectory");

	// Default import file
	protected static final File IMPORT_FILE = new File(DATABASE_DIRECTORY,
			"MyDb.db");

	// Default database file location
	private static final File DATA_DIRECTORY_DATABASE = new File(
			Environment.getDataDirectory() + "/data/" + PACKAGE_NAME
					+ "/databases/" + DATABASE_NAME);

	/**
	 * Exports database where DATA_DIRECTORY_DATABASE points to
	 * 
	 * @return boolean true if exporting successfully false if not
	 */
	protected static boolean exportDb() {
		if (!SdIsPresent()) {
			return false;
		}
		// Source and target file
		File exportFile = DATA_DIRECTORY_DATABASE;
		File dbExportFile = new File(DATABASE_DIRECTORY, "MyDb.db");

		// Check if directory exists, if not create
		if (!DATABASE_DIRECTORY.exists())
			DATABASE_DIRECTORY.mkdirs();
		try {
			// Create file and copy
			dbExportFile.createNewFile();
			copyFile(exportFile, dbExportFile);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Restores database to DATA_DIRECTORY_DATABASE
	 * 
	 * @return boolean true if restoring successfully false if not
	 */
	protected static boolean restoreDb() {
		if (!SdIsPresent()) {
			return false;
		}
		// Source and target file
		File restoreFile = DATA_DIRECTORY_DATABASE;
		File dbImportFile = IMPORT_FILE;

		// Check validity
		if (!checkDbIsValid(dbImportFile)) {
			return false;
		}

		if (!dbImportFile.exists()) {
			Log.d(TAG, "File does not exist");
			return false;
		}
		try {
			// Create file and copy
			restoreFile.createNewFile();
			copyFile(dbImportFile, restoreFile);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Opens the import database and walks through its entries.
	 * 
	 * @param context
	 * @return boolean true if read correctly, false if not
	 */
	protected static boolean importIntoDb(Context context) {
		if (!SdIsPresent()) {
			return false;
		}
		File dbImportFile = IMPORT_FILE;

		// Check validity
		if (!checkDbIsValid(dbImportFile)) {
			return false;
		}

		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = SQLiteDatabase.openDatabase(
			dbImportFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			cursor = db.query(true, DATABASE_TABLE, null,
					null, null, null, null, null, null);

			// Make sure the expected columns exist
			cursor.getColumnIndexOrThrow("title");
			cursor.getColumnIndexOrThrow("timestamp");

			// Iterate through table
			cursor.moveToPosition(-1);
			while (cursor.moveToNext()) {
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
	}

	/**
	 * Checks if the specified file is a valid database
	 * 
	 * @param dbFile
	 *            file to be checked
	 * @return true if sql can open and query database correctly, false if not
	 */
	protected static boolean checkDbIsValid(File dbFile) {
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(dbFile.getPath(),
					null, SQLiteDatabase.OPEN_READONLY);
			Cursor cursor = db.query(true, DATABASE_TABLE, null,
					null, null, null, null, null, null);

			cursor.close();
			return true;
		} catch (IllegalArgumentException e) {
			Log.d(TAG, "Database valid but not the right type");
			e.printStackTrace();
			return false;
		} catch (SQLiteException e) {
			Log.d(TAG, "Database file is invalid.");
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			Log.d(TAG, "checkDbIsValid encountered an exception");
			e.printStackTrace();
			return false;
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * Copies a file into another
	 * 
	 * @param src
	 *            file to be copied
	 * @param dst
	 *            file to be copied into
	 * @throws IOException
	 */
	private static void copyFile(File src, File dst) throws IOException {
		FileChannel inChannel = new FileInputStream(src).getChannel();
		FileChannel outChannel = null;
		try {
			outChannel = new FileOutputStream(dst).getChannel();
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} finally {
			if (inChannel != null)
				inChannel.close();
			if (outChannel != null)
				outChannel.close();
		}
	}

	/**
	 * Checks to see if the SD card is available
	 * 
	 * @return true if available, false if not
	 */
	public static boolean SdIsPresent() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

}
