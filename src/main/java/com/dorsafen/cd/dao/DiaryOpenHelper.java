/*
 * Creates diary.db at version 1 and makes the diary table with an autoincrement _id and text
 * columns for the date parts, face and mood; onUpgrade changes nothing.
 */
package com.dorsafen.cd.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DiaryOpenHelper extends SQLiteOpenHelper {
/**
	 * 实例化一个日记处理类
	 * 
	 * @param context
	 */
	public DiaryOpenHelper(Context context) {
		super(context, "diary.db", null, 1);
	}

	public void onCreate(SQLiteDatabase db) {
		db
				.execSQL("CREATE TABLE diary(_id integer primary key autoincrement,year varchar(4),month varchar(2),day varchar(2),face varchar(2),mood varchar(140))");
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
