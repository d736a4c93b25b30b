/*
 * Removes rows through execSQL with bound ids. Every method returns true no matter how many rows
 * were deleted.
 */
package com.Normevik.done.sqluitils;

import android.content.Context;

public class Delsqlite {
	DBhelper db;
	Context context;

	public Delsqlite(Context context) {
		this.context = context;
		db = new DBhelper(context);
		db.getWritableDatabase();

	}

	/**
	 * Deletes the project row first, then every case whose pojectid equals the same id, so no
	 * cases are left pointing at it.
	 */
	public boolean delpoject(String id) {
		db.getReadableDatabase().execSQL("DELETE FROM poject where id = ?",
				new String[] { id });
		db.getReadableDatabase().execSQL("DELETE FROM pojectcase where pojectid = ?", new String[] { id });
		return true;
	}

	public boolean delcase(String id) {
		db.getReadableDatabase().execSQL("DELETE FROM pojectcase WHERE id = ?",
				new String[] { id });
		return true;
	}
	
	
	/**
	 * Clears a long-text project: the poject row with this id, and the longtext rows whose
	 * pojectid matches it.
	 */
	public boolean dellongtext(String id) {
		db.getReadableDatabase().execSQL("DELETE FROM poject where id = ?",
				new String[] { id });
		db.getReadableDatabase().execSQL("DELETE FROM longtext where pojectid = ?", new String[] { id });
		return true;
	}
	

	public boolean close() {
		db.close();
		return true;
	}

}
