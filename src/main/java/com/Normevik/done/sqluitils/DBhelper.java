/*
 * Opens the app's database file done.db3 at schema version 2 and creates its three tables.
 */
package com.Normevik.done.sqluitils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBhelper extends SQLiteOpenHelper {

	public DBhelper(Context context) {
		super(context, "done.db3", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Columns other than id have no declared type, so each value keeps the type it was bound
		// with; Getsqlite reads these columns by position, so their order matters.
		db.execSQL("CREATE TABLE poject(id integer primary key autoincrement,name,type,time,state)");
		db.execSQL("create TABLE pojectcase(id integer primary key autoincrement," +
				"text,pojectid,time,state)");
		
		db.execSQL("CREATE TABLE longtext(id integer primary key autoincrement,pojectid,text,time)");
		
	}

	/**
	 * Moving from version 1 to 2 adds only the longtext table and leaves poject and pojectcase as
	 * they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("CREATE TABLE longtext(id integer primary key autoincrement,pojectid,text,time)");
		
	}

}
