/*
 * Creates dateData.db at version 1 with the expectDay table: an autoincrement _id and text columns
 * for name, short name and date; onUpgrade leaves the table unchanged.
 */
package com.dorsafen.cd.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 特殊日期库帮助类
 * 
 */
public class ExpectDayOpenHelper extends SQLiteOpenHelper {

	public ExpectDayOpenHelper(Context context) {
		super(context, "dateData.db", null, 1);
	}

	public void onCreate(SQLiteDatabase db) {
		db
				.execSQL("CREATE TABLE expectDay(_id integer primary key autoincrement,name varchar(20),shortName varchar(6),date varchar(15))");
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
