/*
 * Creates the local SQLite file holding pushed messages in a single table, message_tb.
 */
package com.pelnevel.android.lyyd.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：保存推送消息（message_tb）
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "lyyd.db";
	private static final int DB_VERSION = 1;

	public DBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * _id autoincrements and every other column is text, so numeric values are stored as strings.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 列与 MessageInfo.toContentValues 一致
		db.execSQL("create table message_tb (_id integer primary key autoincrement, sid text, st text, mc text, mt text,"
				+ " in_mid text, in_did text, li_url text, li_au_t text, if_mid text, li_is_au text, re_mid text,"
				+ " re_at text, title text, content text, isRead text, receiver text, extra text, msgId text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops message_tb with all stored messages and rebuilds it empty; no
		// rows are carried over.
		db.execSQL("drop table if exists message_tb");
		onCreate(db);
	}
}
