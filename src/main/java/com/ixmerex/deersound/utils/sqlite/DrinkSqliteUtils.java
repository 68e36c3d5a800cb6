/*
 * Reads and writes the drink reminder rows of the test_carson database and sets alarms through
 * AlarmManagerUtil. query loads the rows whose name matches into a shared static list. For entries
 * not named 喝水 it checks the stored date and time against now: future ones get a one-time alarm,
 * and past ones are deleted from the table. query also stores its context in a static field, which
 * seDateClock and DeleteData read later, so query must have run before they do. InsertSqlite adds
 * a row with a new id and a random number, UpdateSqlite rewrites rows found by that number, and
 * both store the chosen weekdays as a comma list in drink_date.
 */
package com.ixmerex.deersound.utils.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixmerex.deersound.bean.ClockBean;
import com.ixmerex.deersound.utils.clockremindutils.AlarmManagerUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * 用于喝水提醒数据库的读取
 */

public class DrinkSqliteUtils {
    private static final String TAG = "DrinkSqliteUtils";
    /**
     * Set on each query call; the private helpers seDateClock and DeleteData take no context and
     * use this one instead.
     */
    static Context appContext;
    /**
     * Cleared at the start of each query and then returned itself, so a list a caller still holds
     * changes when query runs again.
     */
    static ArrayList<ClockBean> list = new ArrayList<ClockBean>();
    ;

    /**
     * Returns null as soon as a row has a null drink_name, leaving the entries read so far in the
     * list; otherwise returns the rows whose drink_name equals drink.
     */
    public static ArrayList<ClockBean> query(Context context, String drink) {
        appContext = context;
        list.clear();
        MySQLiteOpenHelper sql = new MySQLiteOpenHelper(context, "test_carson", 2);
        SQLiteDatabase db = sql.getReadableDatabase();
        Cursor cursor1 = db.query("drink", null, "drink_name=?", new String[]{"喝水"}, null, null, null);
        // Every row is read, and the name filter is applied in the loop below.
        Cursor cursor = db.query("drink", null, null, null, null, null, null);
        //逐条遍历游标并取值
        while (cursor.moveToNext()) {
            String drink_id = cursor.getString(cursor.getColumnIndex("drink_id"));// 通过列名获取每一条数据记录的个字段对应的值
            String data = cursor.getString(cursor.getColumnIndex("drink_data"));
            String date = cursor.getString(cursor.getColumnIndex("drink_date"));
            String drink_name = cursor.getString(cursor.getColumnIndex("drink_name"));
            String drink_title = cursor.getString(cursor.getColumnIndex("drink_title"));
            String drink_remarks = cursor.getString(cursor.getColumnIndex("drink_remarks"));
            String drink_random = cursor.getString(cursor.getColumnIndex("drink_random"));
            String drink_audio_id = cursor.getString(cursor.getColumnIndex("drink_audio_id"));
            String drink_audio_name = cursor.getString(cursor.getColumnIndex("drink_audio_name"));
            if (drink_name == null) {
                return null;
            }
            Log.e("查询标题2", drink_name);
            // Rows written by InsertSqlite and UpdateSqlite are named 喝水, so they match only when
            // drink is 喝水.
            if (drink_name.equals(drink)) {
                ClockBean clock = new ClockBean();
                // drink_id and drink_random both go through Integer.parseInt, so a null or
                // non-numeric value in either throws NumberFormatException and ends the query.
                clock.setId(Integer.parseInt(drink_id));
                clock.setData(data);
                clock.setDate(date);
                clock.setName(drink_name);
                clock.setTitle(drink_title);
                clock.setRandom(Integer.parseInt(drink_random));
                clock.setAudio_id(drink_audio_id);
                clock.setAudio_name(drink_audio_name);
                list.add(clock);

            }

            Log.e("SQLite", "查询到的数据是:  哪个是空2drink_id: " + drink_id + "  ,drink_name:" + drink_name + ",drink_data: " + data + ",drink_date: " + date + ",drink_title:" + drink_title + ",drink_remarks:" + drink_remarks + ",drink_random:" + drink_random);

        }
        db.close();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals("喝水")) {
            } else {
            }

        }
        // Because only rows equal to drink were kept, this loop acts only when drink is not 喝水;
        // such entries must hold yyyy-MM-dd in drink_date and HH:mm in drink_data.
        for (int i = 0; i < list.size(); i++) {
            if (!(list.get(i).getName().equals("喝水"))) {
                Log.e(TAG, "query: " + list.get(i).getName());
                String alarmDate = list.get(i).getDate();
                String className = list.get(i).getData();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date nowDate = new Date(System.currentTimeMillis());
                String nowTime = formatter.format(nowDate);


                // A result of 1 means the reminder is still ahead of the current minute; the same
                // minute, an earlier time or text that fails to parse gives 0 or -1.
                int isAc = setClockSort(alarmDate + " " + className, nowTime);

                if (isAc == 1) {
                    seDateClock((ClockBean) list.get(i));
                } else {
                    // The row is removed from the table, but the entry stays in the returned list.
                    DeleteData((int) list.get(i).getId());
                }
            }

        }
        Log.e("喝水数据库集合", list.toString());
        return list;
    }

    /**
     * 单次时间闹钟提醒
     */
    private static void seDateClock(ClockBean clock) {
        if (clock != null) {
            String alarmTime = clock.getData();

            int req = clock.getRandom();
            String alarmDate = clock.getDate();
            // For example, drink_data 07:30 gives hour 7 and minute 30; the month from drink_date
            // is passed less one, so month 5 goes in as 4.
            String[] date_time = alarmTime.split(":");
            String[] dateStr = alarmDate.split("-");
            // drink_random is the request code, and the fixed numbers 1, 0 and 0 are passed as
            // they stand; the context is the one query stored.
            AlarmManagerUtil.setAlarmDayOnce(Integer.parseInt(dateStr[0]), Integer.parseInt(dateStr[1]) - 1, Integer.parseInt(dateStr[2]), appContext, 1, Integer.parseInt(date_time[0]), Integer.parseInt(date_time[1]), req, 0, clock, 0);

        }
    }

    /**
     * 比较两个时间的先后：前者较晚返回1，较早返回-1，相同或解析失败返回0
     */

    private static int setClockSort(String currentDt, String oldDt) {
        int i = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        // Both strings must match yyyy-MM-dd HH:mm; any exception is caught and printed and i
        // stays 0, so query deletes an unreadable entry just like a past one.
        try {
            Date dt1 = sdf.parse(currentDt);
            Date dt2 = sdf.parse(oldDt);
            // The pattern has no seconds, so times compare to the minute; 08:00 against 07:59 on
            // the same day gives 1.
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                i = 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                i = -1;
                System.out.println("dt1在dt2后");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return i;
    }


    /**
     * Opens its own connection with the static appContext and removes the drink row with this
     * drink_id.
     */
    private static void DeleteData(int id) {
        System.out.println("删除数据");
        MySQLiteOpenHelper sql = new MySQLiteOpenHelper(appContext, "test_carson", 2);
        SQLiteDatabase db = sql.getWritableDatabase();//可写数据库
        //删除数据删除那些数据，条件
        db.delete("drink", "drink_id=?",
                new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Rewrites every drink row whose drink_random equals random, with the fixed name and title 喝水;
     * drink_id, drink_random and drink_remarks are kept.
     */
    public static void UpdateSqlite(Context context, String audio_id, String audio_name, String data, String random, boolean[] mDaysofweek, String[] mDay) {
        MySQLiteOpenHelper sql = new MySQLiteOpenHelper(context, "test_carson", 2);
        SQLiteDatabase db = sql.getWritableDatabase();//可写数据库


        //实例化内容
        ContentValues values = new ContentValues();
        StringBuilder daysOfWeekStr = new StringBuilder();
        // With no boolean array, the mDay strings are joined, each followed by a comma, and mDay
        // must then be non-null. An empty array gives all. Otherwise each checked index is
        // written, with index 0 written as 7, so checks at 0, 2 and 5 give 7,2,5,.
        if (mDaysofweek == null) {
            for (String s : mDay) {
                daysOfWeekStr.append(s);
                daysOfWeekStr.append(",");
            }
        } else if (mDaysofweek.length == 0) {
            daysOfWeekStr = new StringBuilder("all");
        } else {
            for (int i = 0; i < mDaysofweek.length; i++) {
                if (mDaysofweek[i]) {
                    if (i == 0) {
                        daysOfWeekStr.append("7,");

                    } else {
                        daysOfWeekStr.append(i);
                        daysOfWeekStr.append(",");
                    }
                }
            }
        }
        values.put("drink_date", daysOfWeekStr.toString());
        values.put("drink_name", "喝水");
        values.put("drink_title", "喝水");
        values.put("drink_data", data);
        values.put("drink_audio_id", audio_id);
        values.put("drink_audio_name", audio_name);
        //修改数据
        db.update("drink", values, "drink_random=?", new String[]{random});
        db.close();
    }

    /**
     * 插入数据
     */
    public static void InsertSqlite(Context context, String data, String audio_id, String audio_name, boolean[] mDaysofweek, String[] mDay) {
        Random random = new Random();
        // A value from 0 to 10000 inclusive, stored as drink_random; UpdateSqlite finds the row
        // again by it.
        int ran = random.nextInt(10001);
        MySQLiteOpenHelper sql = new MySQLiteOpenHelper(context, "test_carson", 2);
        Cursor cursorAll = sql.getReadableDatabase().query("drink", null, null, null, null, null, null);
        SQLiteDatabase db = sql.getWritableDatabase();//可写数据库
        //实例化内容
        ContentValues values = new ContentValues();
        // The new drink_id is one above the largest id found by scanning every row, so an empty
        // table starts at 1.
        int maxId = 0;
        while (cursorAll.moveToNext()) {
            maxId = Math.max(maxId, cursorAll.getInt(cursorAll.getColumnIndex("drink_id")));
        }
        values.put("drink_id", maxId + 1);
        values.put("drink_data", data);
        StringBuilder daysOfWeekStr = new StringBuilder();
        if (mDaysofweek == null) {
            for (String s : mDay) {
                daysOfWeekStr.append(s);
                daysOfWeekStr.append(",");
            }
        } else if (mDaysofweek.length == 0) {
            daysOfWeekStr = new StringBuilder("all");
        } else {
            for (int i = 0; i < mDaysofweek.length; i++) {
                if (mDaysofweek[i]) {
                    if (i == 0) {
                        daysOfWeekStr.append("7,");
                    } else {
                        daysOfWeekStr.append(i);
                        daysOfWeekStr.append(",");
                    }
                }
            }
        }
        values.put("drink_date", daysOfWeekStr.toString());
        // Because the name is fixed to 喝水, query returns this row only when asked for 喝水 and then
        // skips the one-time date check for it.
        values.put("drink_name", "喝水");
        values.put("drink_random", ran);
        values.put("drink_title", "喝水");
        values.put("drink_audio_id", audio_id);
        values.put("drink_audio_name", audio_name);
        db.insert("drink", null, values);
        db.close();
    }
}
