package com.zalnomex.freecharge.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Creates the charge page's local tables (event moves and guided app installs).
 */
public class SqliteLst {

	public static void tb_DBSet(Context ctx)
	{
		SQLiteDatabase db = ctx.openOrCreateDatabase(Function.DB_NAME, Function.DB_MODE, null);
		try
		{
			// column 1 is the event id (read by eventInfo "select")
			db.execSQL("create table if not exists OHC_EVENTINFO (idx integer primary key autoincrement, e_id text, action text, usedate text)");
			db.execSQL("create table if not exists OHC_INSTALLAPP (e_id text, package1 text, usedate text)");
		}
		finally
		{
			db.close();
		}
	}
}
