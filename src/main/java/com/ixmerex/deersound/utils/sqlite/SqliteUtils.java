/*
 * Reads and writes the wake alarm rows of the user table in test_carson and sets alarms through
 * AlarmManagerUtil. query loads the rows whose name matches into a shared static list. It sets one
 * weekly alarm per chosen weekday for each 起床 entry. For other entries it either sets a one-time
 * alarm or deletes the row once its time has passed. query also stores the context that DeleteData
 * reads later. InsertSqlite and UpdateSqlite keep the weekday choice as a comma list in date and
 * identify rows by the random column.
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

public class SqliteUtils {
    private static final String TAG = "SqliteUtils";
    /**
     * Set by query and used by DeleteData and by the alarms query sets; setWeekClock and
     * seDateClock use the context they are given instead.
     */
    static Context appContext;
    /**
     * Cleared at the start of each query and returned itself, so callers hold the same object
     * across calls.
     */
    static ArrayList<ClockBean> list = new ArrayList<ClockBean>();
    ;

    /**
     * Returns null as soon as a row has a null name; otherwise returns the rows whose name equals
     * waker.
     */
    public static ArrayList<ClockBean> query(Context context, String waker) {
        appContext = context;
        list.clear();
        MySQLiteOpenHelper sql = new MySQLiteOpenHelper(context, "test_carson", 2);
        SQLiteDatabase db = sql.getReadableDatabase();
        Cursor cursor1 = db.query("user", null, "name=?", new String[]{"起床"}, null, null, null);
        // Every row is read, and the name filter is applied in the loop below.
        Cursor cursor = db.query("user", null, null, null, null, null, null);
        //逐条遍历游标并取值
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));// 通过列名获取每一条数据记录的个字段对应的值
            String data = cursor.getString(cursor.getColumnIndex("data"));
            String date = cursor.getString(cursor.getColumnIndex("date"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String remarks = cursor.getString(cursor.getColumnIndex("remarks"));
            String random = cursor.getString(cursor.getColumnIndex("random"));
            String audio_id = cursor.getString(cursor.getColumnIndex("audio_id"));
            String audio_name = cursor.getString(cursor.getColumnIndex("audio_name"));
            if (name == null) {
                return null;
            }
            if (name.equals(waker)) {
                ClockBean clock = new ClockBean();
                // id and random go through Integer.parseInt, so a null or non-numeric value throws
                // NumberFormatException.
                clock.setId(Integer.parseInt(id));
                clock.setData(data);
                clock.setDate(date);
                clock.setName(name);
                clock.setTitle(title);
                clock.setRandom(Integer.parseInt(random));
                clock.setAudio_id(audio_id);
                clock.setAudio_name(audio_name);
                list.add(clock);

            }

            System.out.println("查询到的数据是:id: " + id + "  ,name:" + name + ",data: " + data + ",date: " + date + ",title:" + title + ",remarks:" + remarks + ",random1:" + random);
            Log.e("SQLite", "查询到的数据是:id: " + id + "  ,name:" + name + ",data: " + data + ",date: " + date + ",title:" + title + ",remarks:" + remarks + ",random1:" + random);

        }
        db.close();
        // 起床闹钟按所选星期每周提醒（请求码为 random*10+星期）
        for (int i = 0; i < list.size(); i++) {
            // A date of all becomes days 1 to 7. A stored list such as 1,3, splits into 1 and 3,
            // because String.split drops the trailing empty token, so random 42 gives request
            // codes 421 and 423. An empty date yields one empty token, which Integer.parseInt
            // rejects.
            if (list.get(i).getName().equals("起床")) {
                String[] time = list.get(i).getData().split(":");
                String days = list.get(i).getDate();
                if ("all".equals(days)) {
                    days = "1,2,3,4,5,6,7";
                }
                for (String week : days.split(",")) {
                    // Year, month and day go in as 0, and the weekday fills both the request code
                    // and the weekday argument; data 06:45 gives hour 6 and minute 45.
                    AlarmManagerUtil.setAlarm(0, 0, 0, appContext, 2, Integer.parseInt(time[0]), Integer.parseInt(time[1]), list.get(i).getRandom() * 10 + Integer.parseInt(week), Integer.parseInt(week), list.get(i), 2);
                }
            } else {
            }

        }
        for (int i = 0; i < list.size(); i++) {
            // These entries exist only when waker is not 起床, because the loop above kept just the
            // rows equal to waker.
            if (!(list.get(i).getName().equals("起床"))) {
                Log.e(TAG, "query: " + list.get(i).getName());
                String alarmDate = list.get(i).getDate();
                String className = list.get(i).getData();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date nowDate = new Date(System.currentTimeMillis());
                String nowTime = formatter.format(nowDate);


                // A result of 1 means the time is ahead of the current minute. A past time, the
                // same minute or text that cannot be parsed removes the row from the table, though
                // the entry stays in the returned list.
                int isAc = setClockSort(alarmDate + " " + className, nowTime);

                if (isAc == 1) {
                    seDateClock(appContext, (ClockBean) list.get(i), 0);
                } else {
                    DeleteData((int) list.get(i).getId());
                }
            }

        }

        return list;
    }

    /**
     * 设置clock (指定模式)
     *
     * @param clock
     */

    public static void setWeekClock(Context context, ClockBean clock, int remindModel) {
        // Expects date as yyyy-MM-dd and data as HH:mm; a row holding a weekday list such as 1,3,
        // in date makes Integer.parseInt throw here. The month goes in less one, random is the
        // request code, the weekday argument is 0 and remindModel is passed through.
        if (clock != null) {
            String alarmTime = clock.getData();
            int req = clock.getRandom();
            String alarmDate = clock.getDate();
            String[] date_time = alarmTime.split(":");
            String[] dateStr = alarmDate.split("-");
            Log.e("提醒模式的值：", String.valueOf(remindModel));
            AlarmManagerUtil.setAlarm(Integer.parseInt(dateStr[0]), Integer.parseInt(dateStr[1]) - 1, Integer.parseInt(dateStr[2]), context, 2, Integer.parseInt(date_time[0]), Integer.parseInt(date_time[1]), req, 0, clock, remindModel);
        }
    }

    /**
     * 单次时间闹钟提醒
     */
    public static void seDateClock(Context context, ClockBean clock, int remindModel) {
        // Parses the clock like setWeekClock, but calls setAlarmDayOnce, with 1 as the fixed type
        // argument.
        if (clock != null) {
            String alarmTime = clock.getData();

            int req = clock.getRandom();
            String alarmDate = clock.getDate();
            String[] date_time = alarmTime.split(":");
            String[] dateStr = alarmDate.split("-");

            AlarmManagerUtil.setAlarmDayOnce(Integer.parseInt(dateStr[0]), Integer.parseInt(dateStr[1]) - 1, Integer.parseInt(dateStr[2]), context, 1, Integer.parseInt(date_time[0]), Integer.parseInt(date_time[1]), req, 0, clock, remindModel);

        }
    }

    /**
     * 比较两个时间的先后：前者较晚返回1，较早返回-1，相同或解析失败返回0
     */

    public static int setClockSort(String currentDt, String oldDt) {
        int i = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        try {
            // Any parse exception is caught and printed and i stays 0, so malformed input counts
            // as neither earlier nor later; the pattern has no seconds, so times compare to the
            // minute.
            Date dt1 = sdf.parse(currentDt);
            Date dt2 = sdf.parse(oldDt);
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
     * Uses the static appContext, so query must have set it before this runs.
     */
    private static void DeleteData(int id) {
        System.out.println("删除数据");
        MySQLiteOpenHelper sql = new MySQLiteOpenHelper(appContext, "test_carson", 2);
        SQLiteDatabase db = sql.getWritableDatabase();//可写数据库
        //删除数据删除那些数据，条件
        db.delete("user", "id=?",
                new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Matches rows by the random column.
     */
    public static void UpdateSqlite(Context context, String audio_id, String audio_name, String data, String random, boolean[] mDaysofweek, String[] mDay) {
        MySQLiteOpenHelper sql = new MySQLiteOpenHelper(context, "test_carson", 2);
        SQLiteDatabase db = sql.getWritableDatabase();//可写数据库


        //实例化内容
        ContentValues values = new ContentValues();
        StringBuilder daysOfWeekStr = new StringBuilder();
        // With no boolean array, the mDay strings are joined, each followed by a comma. An empty
        // array gives all. Otherwise each checked index is written, with index 0 written as 7, so
        // checks at 0 and 3 give 7,3,.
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
        values.put("date", daysOfWeekStr.toString());
        // Name and title are fixed to 起床; id, random and remarks are kept.
        values.put("name", "起床");
        values.put("title", "起床");
        values.put("data", data);
        values.put("audio_id", audio_id);
        values.put("audio_name", audio_name);
        //修改数据
        db.update("user", values, "random=?", new String[]{random});
        db.close();
    }

    /**
     * 插入数据
     */
    public static void InsertSqlite(Context context, String data, String audio_id, String audio_name, boolean[] mDaysofweek, String[] mDay) {
        Random random = new Random();
        // A value from 0 to 10000 inclusive, stored in random; UpdateSqlite and the weekly request
        // codes in query both depend on it.
        int ran = random.nextInt(10001);
        MySQLiteOpenHelper sql = new MySQLiteOpenHelper(context, "test_carson", 2);
        Cursor cursorAll = sql.getReadableDatabase().query("user", null, null, null, null, null, null);
        SQLiteDatabase db = sql.getWritableDatabase();//可写数据库
        //实例化内容
        ContentValues values = new ContentValues();
        // 新行的 id 取最大 id + 1（删除后按行数计算会重复）
        Cursor maxId = db.rawQuery("select max(id) from user", null);
        // On an empty table max(id) is NULL, which Android's getInt reads as 0, so the first id is
        // 1.
        maxId.moveToFirst();
        values.put("id", maxId.getInt(0) + 1);
        values.put("data", data);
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
        values.put("date", daysOfWeekStr.toString());
        // The fixed name 起床 is what makes query treat this row as a weekly alarm rather than a
        // one-time one.
        values.put("name", "起床");
        values.put("random", ran);
        values.put("title", "起床");
        values.put("audio_id", audio_id);
        values.put("audio_name", audio_name);
        db.insert("user", null, values);
        db.close();
    }
}
