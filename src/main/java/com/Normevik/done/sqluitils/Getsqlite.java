/*
 * Reads rows from the three tables and turns each row into a map from column name to string value,
 * returned as a list. Screens call getpoject for one type, then getcase or getlongtext for each
 * returned id, which gives them lists in step with each other. The constructor opens the database,
 * and close() should follow the last read.
 */
package com.Normevik.done.sqluitils;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Getsqlite {
	DBhelper db;

	public Getsqlite(Context context) {
		db = new DBhelper(context);
		db.getWritableDatabase();
	}

	public void close() {
		db.close();
	}

	/**
	 * Columns are read by position, so this relies on the poject order id, name, type, time, state
	 * set in DBhelper. On an empty result moveToFirst fails and the count check skips the loop, so
	 * an empty list is returned rather than null.
	 */
	public List<Map<String, String>> getpoject(String type) {
		Cursor getp = db.getReadableDatabase().rawQuery(
				"SELECT * FROM poject where type = ?", new String[] { type });
		getp.moveToFirst();
		List<Map<String, String>> box = new ArrayList<Map<String, String>>();
		if (getp.getCount() != 0) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id",getp.getString(0));
				map.put("name", getp.getString(1));
				map.put("type", getp.getString(2));
				map.put("time", getp.getString(3));
				map.put("state", getp.getString(4));

				box.add(map);
			} while (getp.moveToNext());
		}
		getp.close();
		return box;
	}

	/**
	 * Same loop as getpoject over pojectcase, whose column order is id, text, pojectid, time,
	 * state.
	 */
	public List<Map<String, String>> getcase(String pojectid) {

		Cursor getp = db.getReadableDatabase().rawQuery(
				"SELECT * FROM pojectcase where pojectid = ?",
				new String[] { pojectid });
		getp.moveToFirst();
		List<Map<String, String>> box = new ArrayList<Map<String, String>>();
		if (getp.getCount() != 0) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id",getp.getString(0));
				map.put("text", getp.getString(1));
				map.put("pojectid", getp.getString(2));
				map.put("time", getp.getString(3));
				map.put("state", getp.getString(4));

				box.add(map);
			} while (getp.moveToNext());
		}
		getp.close();
		return box;
	}
	
	
	/**
	 * longtext stores pojectid before text, so indexes 1 and 2 are the other way round from
	 * pojectcase.
	 */
	public List<Map<String, String>> getlongtext(String pojectid) {

		Cursor getp = db.getReadableDatabase().rawQuery(
				"SELECT * FROM longtext where pojectid = ?",
				new String[] { pojectid });
		getp.moveToFirst();
		List<Map<String, String>> box = new ArrayList<Map<String, String>>();
		if (getp.getCount() != 0) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id",getp.getString(0));
				map.put("pojectid", getp.getString(1));
				map.put("text", getp.getString(2));
				map.put("time", getp.getString(3));

				box.add(map);
			} while (getp.moveToNext());
		}
		getp.close();
		return box;
	}

}
