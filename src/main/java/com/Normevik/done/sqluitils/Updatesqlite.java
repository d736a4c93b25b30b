/*
 * Changes stored values in place: the state flag of projects and cases, and the text of long-text
 * entries.
 */
package com.Normevik.done.sqluitils;

import android.content.Context;

import java.util.Calendar;

public class Updatesqlite {
	DBhelper db;

	public Updatesqlite(Context context) {
		db = new DBhelper(context);
		db.getWritableDatabase();
	}
	

	/**
	 * Sets the state of the single project whose row id matches.
	 */
	public boolean updatepoject(String id,String state) {
		
		db.getReadableDatabase().execSQL("UPDATE poject SET state = ? WHERE id = ?",
				new String[] {state, id});
		return true;
	}
	public boolean updatecase(String id,String state) {
		
		db.getReadableDatabase().execSQL("UPDATE pojectcase SET state = ? WHERE id = ?",
				new String[] {state, id});
		return true;
	}
	
	/**
	 * The id argument is compared with pojectid, not with the row id, so every longtext row of
	 * that project gets the new text.
	 */
	public boolean updatelongtext(String id,String text) {
		
		db.getReadableDatabase().execSQL("UPDATE longtext SET text = ? WHERE pojectid = ?",
				new String[] {text, id});
		return true;
	}

	/**
	 * Same format as Newsqlite.gettime: unpadded month, day, 12-hour clock hour and minute, so
	 * 14:05 on March 7 gives 3月-7 2:5.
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



	public boolean close() {
		db.close();
		return true;
	}

}
