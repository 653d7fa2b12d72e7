/*
 * Reads and writes rows of the expectDay table in dateData.db, each holding a name, a short name
 * and a date string. Each method opens the database from the helper, runs one statement and closes
 * the database before returning. findById and getAll return null only when the database does not
 * open. A missing id gives null from findById and false from update and delete.
 */
package com.dorsafen.cd.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorsafen.cd.model.ExpectDay;

import java.util.ArrayList;

/**
 * 特殊日期数据操作接口
 * 
 */
public class ExpectDayDao {
	private ExpectDayOpenHelper dbHelper;

	public ExpectDayDao(Context context) {
		dbHelper = new ExpectDayOpenHelper(context);
	}

	/**
	 * 获取一个特殊日期的记录
	 * 
	 * @param id
	 *            ID
	 * @return 特殊日期记录
	 */
	public ExpectDay findById(String id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		ExpectDay expectDay = null;
		if (db.isOpen()) {
			// A null column list selects every column, so name, shortName and date can all be
			// read.
			Cursor c = db.query("expectDay", null, "_id=?",
					new String[] { id }, null, null, null);
			// Only the first row is read; if none matches, expectDay stays null.
			if (c.moveToNext()) {
				expectDay = new ExpectDay();
				expectDay.setName(c.getString(c.getColumnIndex("name")));
				expectDay.setShortName(c.getString(c.getColumnIndex("shortName")));
				expectDay.setDate(c.getString(c.getColumnIndex("date")));
				expectDay.setId(id);
			}
			c.close();
			db.close();
			dbHelper.close();
		}
		return expectDay;
	}

	/**
	 * 获取全部
	 */
	public ArrayList getAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<ExpectDay> records = null;
		if (db.isOpen()) {
			Cursor c = db.query("expectDay", null, null, null, null, null, null);
			 records = new ArrayList<ExpectDay>();
			// name is not read here, so these records have a null name; only findById fills it in.
			while (c.moveToNext()) {
				ExpectDay ed=new ExpectDay();
				ed.setShortName(c.getString(c.getColumnIndex("shortName")));
				ed.setDate(c.getString(c.getColumnIndex("date")));
				ed.setId(c.getString(c.getColumnIndex("_id")));
				records.add(ed);
			}
			c.close();
			db.close();
			dbHelper.close();
		}
		return records;
	}

	/**
	 * 插入一个特殊日期记录
	 * 
	 * @param expectDay
	 *            特殊日期记录对象
	 * @return true,false
	 */
	public boolean insert(ExpectDay expectDay) {
		boolean result = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("name", expectDay.getName());
			values.put("shortName", expectDay.getShortName());
			values.put("date", expectDay.getDate());
			long dealResult = db.insert("expectDay", null, values);
			db.close();
			dbHelper.close();
			// db.insert returns -1 on failure and the new row id otherwise.
			if (dealResult != -1) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 更新特殊日期记录
	 * 
	 * @param expectDay
	 *            对象
	 * @return true,false
	 */
	public boolean update(ExpectDay expectDay) {

		boolean result = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("name", expectDay.getName());
			values.put("shortName", expectDay.getShortName());
			values.put("date", expectDay.getDate());
			// The update call returns the number of rows changed, so 0 (no such id) gives false.
			long dealResult = db.update("expectDay", values, "_id = ?",
					new String[] { expectDay.getId() });
			db.close();
			dbHelper.close();
			if (dealResult > 0) {
				result = true;
			}
		}

		return result;
	}


	/**
	 * 删除指定ID的特殊日期记录
	 * 
	 * @param id
	 * @return true,false
	 */
	public boolean delete(String id) {
		boolean result = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			int dealResult = db
					.delete("expectDay", "_id = ?", new String[] { id });
			db.close();
			
			// dealResult counts deleted rows; 0 means no row had that id.
			if (dealResult > 0) {
				result = true;
			}
		}
		return result;
	}
}
