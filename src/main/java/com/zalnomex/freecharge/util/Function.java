package com.zalnomex.freecharge.util;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * SQLite helpers for the charge page's local tables, and "show a message and leave".
 */
public class Function {

	public static final String DB_NAME	= "ohc_freecharge.db";
	public static final int DB_MODE		= Context.MODE_PRIVATE;

	// values written as "datetime(...)" are SQL expressions, not text
	public void DB_insert(SQLiteDatabase db, String table, String[] fields, String[] values)
	{
		StringBuilder cols = new StringBuilder();
		StringBuilder vals = new StringBuilder();
		ArrayList<String> args = new ArrayList<String>();

		for(int i = 0; i < fields.length; i++)
		{
			if(i > 0)
			{
				cols.append(", ");
				vals.append(", ");
			}
			cols.append(fields[i]);
			if(values[i] != null && values[i].startsWith("datetime("))
			{
				vals.append(values[i]);
			}
			else
			{
				vals.append("?");
				args.add(values[i]);
			}
		}

		db.execSQL("insert into " + table + " (" + cols + ") values (" + vals + ")", args.toArray());
	}

	public void DB_delete(SQLiteDatabase db, String table, String column, String value)
	{
		db.delete(table, column + " = ?", new String[] { value });
	}

	// deletes the rows whose date column is older than the given number of days
	public void DB_delete2(SQLiteDatabase db, String table, String dateColumn, String days)
	{
		db.execSQL("delete from " + table + " where " + dateColumn + " < datetime('now', 'localtime', ?)",
				new Object[] { "-" + days + " days" });
	}

	public static void msgAndExit(Context ctx, String msg)
	{
		Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
		if(ctx instanceof Activity)
		{
			((Activity) ctx).finish();
		}
	}
}
