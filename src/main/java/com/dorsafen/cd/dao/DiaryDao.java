/*
 * Reads and writes rows of the diary table in diary.db through DiaryOpenHelper. Every method gets
 * a database from the helper and runs one query or change. It then closes the database and the
 * helper, so no connection is held between calls and the next call reopens it. Read methods return
 * null only when the database did not open; otherwise an empty list or map means no matching rows.
 * DiaryStats chains getYears, getMonths and getDayCounts to build its month summaries.
 */
package com.dorsafen.cd.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorsafen.cd.model.Diary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiaryDao {
	/**
	 * Used by every method; each method closes it at its end, and the next getReadableDatabase or
	 * getWritableDatabase call reopens it.
	 */
	private DiaryOpenHelper dbHelper;

	public DiaryDao(Context context) {
		dbHelper = new DiaryOpenHelper(context);
	}
	
	/**
	 * Collects distinct year values in the order the query returns them, skipping repeats with a
	 * list lookup; rows with years A, B, A give [A, B].
	 */
	public ArrayList getYears(){	
		ArrayList records=null;
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		ArrayList<String> yearsList=new ArrayList<String>();
		if(db.isOpen()){
		   // With no selection, the year of every row is read.
		   Cursor c=db.query("diary", new String[]{"year"}, null, null, null, null, null);
		   while (c.moveToNext()) {
			   String year=c.getString(c.getColumnIndex("year"));
			   if(!yearsList.contains(year)){
				   yearsList.add(year);
			   }
		   }
		   c.close();
		   db.close();
		   dbHelper.close();
		   records=yearsList;
		}
	   return records;
	 }
	
	
	/**
	 * Builds a Diary for each row on the given date. Only id, face and mood come from the row;
	 * year, month and day are copied from the arguments.
	 */
	public ArrayList getEntries(int year,int month,int day){
		ArrayList records=null;
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		ArrayList entries=new ArrayList<Diary>();
		if(db.isOpen()){
		// The ints are bound as strings, so month 3 is passed as "3".
		Cursor c=db.query("diary", new String[]{"_id","face","mood"}, "year=? and month=? and day = ?", new String[]{year+"",month+"",day+""}, null, null, null);
		while (c.moveToNext()) {
			Diary d=new Diary();
			d.setId(c.getString(c.getColumnIndex("_id")));
			// face is a varchar column; getInt converts the stored text to a number.
			d.setFace(c.getInt(c.getColumnIndex("face")));
			d.setDay(day);
			d.setYear(year);
			d.setMonth(month);
			d.setMood(c.getString(c.getColumnIndex("mood")));
			entries.add(d);
		}
		c.close();
		db.close();
		dbHelper.close();
		records=entries;
		}
		return records;
	}
	
	/**
	 * Uses the same distinct collection as getYears, limited to rows whose year equals the
	 * argument.
	 */
	public ArrayList getMonths(String year){	
		ArrayList records=null;
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		ArrayList<String> monthsList=new ArrayList<String>();
		if(db.isOpen()){
		   Cursor c=db.query("diary", new String[]{"month"}, "year = ?", new String[]{year}, null, null, null);
		   while (c.moveToNext()) {
			   String month=c.getString(c.getColumnIndex("month"));
			   if(!monthsList.contains(month)){
				   monthsList.add(month);
			   }
		   }
		   c.close();
		   db.close();
		   dbHelper.close();
		   records=monthsList;
		}
	   return records;
	 }
	
	/**
	 * 统计某年某月每天的日记条数
	 */
	public Map getDayCounts(String year,String month){
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		 // Stays null if the database did not open.
		 Map dayCounts=null;
		 Map dayCountsTemp=new HashMap();
		 if(db.isOpen()){
		   Cursor c=db.query("diary", new String[]{"day"}, "year = ? and month =?", new String[]{year,month}, null, null, null);
		   while (c.moveToNext()) {
			   String day=c.getString(c.getColumnIndex("day"));
			   // The first row for a day stores 1 and each later row adds one, so days "5", "5",
			   // "9" give {5=2, 9=1}.
			   dayCountsTemp.put(day, dayCountsTemp.containsKey(day)?(Integer)dayCountsTemp.get(day)+1:1);
		   }
		   c.close();
		   db.close();
		   dbHelper.close();
		   dayCounts=dayCountsTemp;
		 }
		
		return dayCounts;
	}
	

	/**
	 * 插入一个心情日记记录
	 * 
	 * @param diaryRecord
	 *            日记记录
	 * @return true,false
	 */
	public boolean insert(Diary diaryRecord) {
		boolean result = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("year", diaryRecord.getYear());
			values.put("month", diaryRecord.getMonth());
			values.put("day", diaryRecord.getDay());
			values.put("face", diaryRecord.getFace());
			values.put("mood", diaryRecord.getMood());
			
			// db.insert returns the new row id, or -1 on failure; autoincrement ids start at 1, so
			// any value above 0 means the row was added.
			long dealResult = db.insert("diary", null, values);
			db.close();
			dbHelper.close();
			if (dealResult > 0) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * _id is the primary key, so at most one row matches. The Diary is created before the loop, so
	 * an unknown id still returns a non-null Diary with a null id and zero fields.
	 */
	public Diary findById(String id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Diary diary = null;
		if (db.isOpen()) {
			Cursor c = db.query("diary", new String[]{"year","month","day","face","mood"}, "_id = ?",
					new String[] { id }, null, null, null);
			diary = new Diary();
			 while (c.moveToNext()) {
				diary.setId(id);
				diary.setYear(c.getInt(c.getColumnIndex("year")));
				diary.setMonth(c.getInt(c.getColumnIndex("month")));
				diary.setDay(c.getInt(c.getColumnIndex("day")));
				diary.setFace(c.getInt(c.getColumnIndex("face")));
				diary.setMood(c.getString(c.getColumnIndex("mood")));
			}
			c.close();
			db.close();
			dbHelper.close();
		}
		return diary;
	}

	/**
	 * 更新日记
	 * 
	 * @param diary
	 *            日记记录
	 * @return true,false
	 */
	public boolean update(Diary diary) {

		boolean result = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("year", diary.getYear());
			values.put("month", diary.getMonth());
			values.put("day", diary.getDay());
			values.put("face", diary.getFace());
			values.put("mood", diary.getMood());
			// The result counts changed rows, so an id with no row gives false.
			int dealResult = db.update("diary", values, "_id = ?",
					new String[] { diary.getId() });
			db.close();
			dbHelper.close();
			if (dealResult > 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 删除日记
	 * 
	 * @param id
	 *            日记ID
	 * @return true,false
	 */
	public boolean delete(String id) {
		boolean result = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			// Returns true only when a row with that id was removed.
			int dealResult = db.delete("diary", "_id = ?",
					new String[] { id });
			db.close();
			dbHelper.close();
			if (dealResult > 0) {
				result = true;
			}
		}
		return result;
	}
}
