/*
 * Android calls onCreate the first time the database file is opened and onUpgrade when the stored
 * version is lower than the one passed to the constructor, and both paths end with the same three
 * tables.
 */
package com.belnerel.dingdong.client.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnerel.dingdong.client.constant.LocalConstant;

/**
 * The tables DbDao reads and writes with its own SQL: download progress per thread, the upload
 * list and students' relatives.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	public DBOpenHelper(Context context) {
		// Name and version come from LocalConstant; raising VALUE_DB_VERSION triggers onUpgrade on
		// devices that already have the file.
		super(context, LocalConstant.FILE_UNZIP_DBNAME, null, LocalConstant.VALUE_DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS filedownlog (id INTEGER PRIMARY KEY AUTOINCREMENT, downpath TEXT, threadid INTEGER, downlength INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS uploadTable (id INTEGER PRIMARY KEY AUTOINCREMENT, uploadId TEXT, uploadPath TEXT, userId TEXT, xxid TEXT, uploadFinishedSize TEXT, uploadTotalSize TEXT, uploadName TEXT, uploadStatus TEXT, facePath TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS studentFamily (id INTEGER PRIMARY KEY AUTOINCREMENT, stuid TEXT, fid TEXT, fcw TEXT, fphone TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops all three tables before recreating them, so saved download lengths,
		// upload rows and relatives rows are lost on every version raise.
		db.execSQL("DROP TABLE IF EXISTS filedownlog");
		db.execSQL("DROP TABLE IF EXISTS uploadTable");
		db.execSQL("DROP TABLE IF EXISTS studentFamily");
		onCreate(db);
	}
}
