/*
 * Inserts new projects, cases and long-text entries, stamping each one with the local time
 * formatted by gettime.
 */
package com.Normevik.done.sqluitils;

import android.content.Context;

import java.util.Calendar;

public class Newsqlite {
	DBhelper db;

	public Newsqlite(Context context) {
		db = new DBhelper(context);
		db.getWritableDatabase();
	}

	public boolean newpoject(String name, String type) {

		
		// The null id lets SQLite assign the next autoincrement value, and every new project
		// starts with state 0.
		db.getReadableDatabase().execSQL("insert into poject values(null,?,?,?,?)",
				new String[] { name, type, gettime(), "0" });

		return true;
	}

	/**
	 * New cases also start with state 0 and are linked to their project only through the pojectid
	 * string.
	 */
	public boolean newcase(String text, String pojectid) {

		db.getReadableDatabase().execSQL(
		"insert into pojectcase values(null,?,?,?,?)",
		new String[] { text,pojectid, gettime(), "0" });

		return true;
	}
	
	/**
	 * Creates a long-text row with empty text for the given project; the text is set afterwards
	 * through Updatesqlite.updatelongtext.
	 */
	public boolean newlongtext(String pojectid) {

		db.getReadableDatabase().execSQL(
				"insert into longtext values(null,?,?,?)",
				new String[] {pojectid, "", gettime()});

		return true;
	}


	public boolean close() {
		db.close();
		return true;
	}

	/**
	 * Builds month, day, hour and minute with no zero padding, using the 12-hour HOUR field; for
	 * example 14:05 on March 7 gives 3月-7 2:5.
	 */
	public String gettime() {
		Calendar ca = Calendar.getInstance();

		ca.get(Calendar.YEAR); // 获取年份
		// Calendar.MONTH 从0开始
		int month = ca.get(Calendar.MONTH) + 1;
		int day = ca.get(Calendar.DATE); // 获取日
		int minute = ca.get(Calendar.MINUTE); // 分
		int hour = ca.get(Calendar.HOUR);// 小时
		int second = ca.get(Calendar.SECOND); // 秒
		int week = ca.get(Calendar.DAY_OF_WEEK); // 获取星期

		return month + "月" + "-" + day + " " + hour + ":" + minute + "";
	}

}
