/*
 * Defines the test_carson database schema on top of SQLiteOpenHelper. onCreate runs once, when the
 * file is first created, and makes two tables in the same file: user for wake alarms and drink for
 * drink reminders.
 */
package com.ixmerex.deersound.utils.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * 默认版本信息：2
     */
    private static Integer Version = 2;

    /**
     * @param context 上下文
     * @param name    数据库名称
     * @param version 数据库版本
     */
    private MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // A null cursor factory is always passed, so cursors are the default kind.
        super(context, name, factory, version);
    }

    public MySQLiteOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public MySQLiteOpenHelper(Context context, String name) {
        // Uses the static Version, 2, which is the same value the utility classes pass explicitly.
        this(context, name, Version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建闹钟表user和喝水提醒表drink
        System.out.println("创建数据库和表");
        String createStud = "create table user(id int primary key,name varchar(200),data varchar(200),date varchar(200),title varchar(20),remarks varchar(20),random varchar(20),audio_id varchar(20),audio_name varchar(20))";// sql语句
        db.execSQL(createStud);
        // drink mirrors user column for column, with each name prefixed drink_.
        String createDrink = "create table drink(drink_id int primary key,drink_name varchar(200),drink_data varchar(200),drink_date varchar(200),drink_title varchar(20),drink_remarks varchar(20),drink_random varchar(20),drink_audio_id varchar(20),drink_audio_name varchar(20))";// sql语句
        db.execSQL(createDrink);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only prints the new version; the schema is left as onCreate made it.
        System.out.println("更新数据库版本为:" + newVersion);
    }

}
