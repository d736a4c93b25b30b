/*
 * Answers yes/no existence questions against the database opened through DBhelper. The constructor
 * opens the database once in writable mode. Each check method then runs one parameterized SELECT,
 * counts the matching rows and closes its cursor before returning. close() releases the helper
 * when the caller is done.
 */
package com.Normevik.done.sqluitils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Checksqlite {
	DBhelper db;

	public Checksqlite(Context context) {
		db = new DBhelper(context);
		db.getWritableDatabase();
	}

	/**
	 * Returns true when at least one row matches both num and type, and false when none does. Both
	 * values are bound as parameters, so quotes inside them need no escaping.
	 */
	public boolean Checkxiaoxuere(String num, String type) {
		SQLiteDatabase db2 = db.getReadableDatabase();
		Cursor check;
		check = db2.rawQuery("SELECT * FROM xiaoxue WHERE num = ? and type = ?",
				new String[] { num, type });
		int c = check.getCount();
		check.close();
		if (c == 0) {
			return false;
		} else {
			return true;
		}

	}
	

	public boolean Checkchuzhongre(String num, String type) {
		SQLiteDatabase db2 = db.getReadableDatabase();
		Cursor check;
		check = db2.rawQuery("SELECT * FROM chuzhong WHERE num = ? and type = ?",
				new String[] { num, type });
		int c = check.getCount();
		check.close();
		if (c == 0) {
			return false;
		} else {
			return true;
		}

	}
	
	
	public boolean Checkzhongkaore(String num, String type) {
		SQLiteDatabase db2 = db.getReadableDatabase();
		Cursor check;
		check = db2.rawQuery("SELECT * FROM zhongkao WHERE num = ? and type = ?",
				new String[] { num, type });
		int c = check.getCount();
		check.close();
		if (c == 0) {
			return false;
		} else {
			return true;
		}

	}
	
	public boolean Checkdiduanre(String id) {
		SQLiteDatabase db2 = db.getReadableDatabase();
		Cursor check;
		check = db2.rawQuery("SELECT * FROM diduan WHERE id = ? ",
				new String[] { id });
		int c = check.getCount();
		check.close();
		if (c == 0) {
			return false;
		} else {
			return true;
		}

	}
	

	/**
	 * Closes the helper's connection; the result is always true.
	 */
	public boolean close() {

		db.close();
		return true;
	}

}
