/*
 * Thin wrappers over SQLiteDatabase insert, query, update and delete that take column names,
 * values and where arguments as string lists and convert them into ContentValues or arrays. Each
 * checks its arguments first; on a mismatch it logs and returns 0, or null for getData, without
 * touching the database. The database is passed into every call.
 */
package com.mimebex.minie.mouse.stickers.photo.libs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class AISDatabase {
	Context context;

	public AISDatabase(Context context) {
		this.context = context;
	}

	public long insertData(SQLiteDatabase sql, String dbTableName,
			ArrayList<String> columnList, ArrayList<String> valueList) {
		if (columnList == null || valueList == null) {
			Log.e("AIS Insert Error:",
					"columneList and valueList must not be null");
			// 0 here means the input was rejected, separate from the -1 that SQLiteDatabase.insert
			// returns when the insert itself fails.
			return 0;
		}

		if (columnList.size() != valueList.size()) {
			Log.e("AIS Insert Error:",
					"Number of columns and number of values doesn't match.");
			return 0;
		}

		ContentValues values = new ContentValues();

		// Pairs by index, so column i gets value i, always as a string; a repeated column keeps
		// its last value.
		for (int i = 0; i < columnList.size(); i++)
			values.put(columnList.get(i), valueList.get(i));

		return sql.insert(dbTableName, null, values);
	}

	public Cursor getData(SQLiteDatabase sql, String dbTableName,
			ArrayList<String> requestedColumns, String whereClause,
			ArrayList<String> whereArgs) {
		// A null column array makes the query return all columns.
		String[] columns = null, whereArgsArray = null;

		if (requestedColumns != null) {
			columns = requestedColumns.toArray(new String[requestedColumns
					.size()]);
		}

		// Clause and arguments must be both null or both given; a clause without placeholders such
		// as id = 1 still needs an empty list, while id = ? with [5] passes.
		if (whereClause == null && whereArgs != null || whereClause != null
				&& whereArgs == null) {
			Log.e("AIS get data Error", "selection and selectionArgs mismatch");
			return null;
		}

		if (whereArgs != null) {
			whereArgsArray = whereArgs.toArray(new String[whereArgs.size()]);
		}

		// No grouping, having or ordering is applied; the caller owns the returned cursor and
		// closes it.
		return sql.query(dbTableName, columns, whereClause, whereArgsArray,
				null, null, null);
	}

	public int updateData(SQLiteDatabase sql, String dbTableName,
			ArrayList<String> updateColumns, ArrayList<String> updatedValues,
			String whereClause, ArrayList<String> whereArgs) {
		if (updateColumns == null || updatedValues == null) {
			Log.e("AIS Update Error:",
					"columneList and valueList must not be null");
			return 0;
		}

		if (updateColumns.size() != updatedValues.size()) {
			Log.e("Update Error:",
					"Number of columns and number of values doesn't match.");
			return 0;
		}

		// With both null, the update applies to every row in the table.
		if (whereClause == null && whereArgs != null || whereClause != null
				&& whereArgs == null) {
			Log.e("AIS update data Error",
					"whereClause and whereArgs mismatch");
			return 0;
		}

		String[] whereArgsArray = null;
		if (whereArgs != null) {
			whereArgsArray = whereArgs.toArray(new String[whereArgs.size()]);

		}

		ContentValues values = new ContentValues();

		for (int i = 0; i < updateColumns.size(); i++) {
			values.put(updateColumns.get(i), updatedValues.get(i));
		}

		// Returns the number of rows changed.
		return sql.update(dbTableName, values, whereClause,
				whereArgsArray);
	}

	public int deleteData(SQLiteDatabase sql, String dbTableName,
			String whereClause, ArrayList<String> whereArgs) {
		if (whereClause == null && whereArgs != null || whereClause != null
				&& whereArgs == null) {
			Log.e("AIS delete data Error",
					"whereClause and whereArgs mismatch");
			return 0;
		}

		String[] whereArgsArray = null;
		if (whereArgs != null) {
			whereArgsArray = whereArgs.toArray(new String[whereArgs.size()]);

		}

		// A null clause deletes every row and returns how many were removed.
		return sql.delete(dbTableName, whereClause, whereArgsArray);
	}

	public void executeQuery(SQLiteDatabase sql, String query) {
		// Runs one statement that returns no rows; an invalid statement throws SQLException to the
		// caller.
		sql.execSQL(query);
	}
}
