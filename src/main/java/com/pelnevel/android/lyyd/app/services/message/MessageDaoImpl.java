/*
 * Local dao over the message_tb table that saves pushed messages and reads back the ones addressed
 * to the logged-in user. Each method that touches the database opens it through a new DBOpenHelper
 * and closes the cursor and database in a finally block, so no connection outlives a call.
 * Failures are printed and reported through the return value: -1 for insert and delete, and an
 * empty or partial list for the read.
 */
package com.pelnevel.android.lyyd.app.services.message;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.MessageInfo;
import com.pelnevel.android.lyyd.app.bean.MsgType;
import com.pelnevel.android.lyyd.app.database.DBOpenHelper;

import common.core.BaseLocalDaoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 文件名:MessageDaoImpl.java
 * 说明:
 * 消息模块
 * public class MessageDaoImpl
 * 消息模块相关操作实现类
 * </pre>
 */
public class MessageDaoImpl extends BaseLocalDaoImpl implements IMessageDao {

    public MessageDaoImpl(Handler handler, Context context) {
        super(handler, context);
    }

    @Override
    public long insertMessage(MessageInfo msg) { // 推送消息，保存于数据库中
        DBOpenHelper dbHelper = new DBOpenHelper(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int result = -1;
        try {
            db = dbHelper.getWritableDatabase();
            // The insert and the last_insert_rowid() read share this db handle, and SQLite tracks
            // that id per connection, so the query must run before the close.
            db.insert("message_tb", null, msg.toContentValues());
            // The select returns one row per table row, all holding the same value, and
            // moveToFirst takes the first one; for example, it reads 7 when the insert just
            // created row 7.
            cursor = db.rawQuery("select last_insert_rowid() from message_tb",
                    null);
            if (cursor.moveToFirst()) {
                // The id is read as an int and widened to long on return, and it stays -1 when
                // anything above threw.
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }

        return result;

    }

    @Override
    public List<MsgType> queryMessageType() {
        return null;
    }

    @Override
    public List<MessageInfo> queryMessageByType() {

        return null;
    }

    @Override
    public int deleteMessage(String msgId) {
        DBOpenHelper dbHelper = new DBOpenHelper(context);
        SQLiteDatabase db = null;
        int result = -1;
        try {
            db = dbHelper.getWritableDatabase();
            result = db.delete("message_tb", "_id", null);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        // The row count that db.delete reports, or -1 when opening the database or deleting threw.
        return result;
    }

    @Override
    public int updateMessage() {

        return 0;
    }

    @Override
    public List<MessageInfo> getAllMessage(int curPage, int pageSize) {
        DBOpenHelper dbHelper = new DBOpenHelper(context);
        SQLiteDatabase db = null;
        Cursor c = null;
        // The list is created before the try, so the caller gets an empty list, never null, when
        // the query fails.
        List<MessageInfo> lis = new ArrayList<MessageInfo>();
        // Rows come back newest first by st, and only those whose receiver is the logged-in
        // user: zgh, or xh when zgh is empty.
        String allMsgSQL = "select * from message_tb " +
                " where receiver=? order by st desc";
        try {
            db = dbHelper.getReadableDatabase();
            // MyApplication.user and its zgh must be non-null here; otherwise the exception is
            // caught and the empty list is returned.
            c = db.rawQuery(allMsgSQL, new String[]{MyApplication.user.getZgh().equals("") ? MyApplication.user.getXh() : MyApplication.user.getZgh()});
            while (c.moveToNext()) {
                MessageInfo msg = new MessageInfo();
                // Columns are looked up by name for each row, so a missing column gives index -1,
                // getString throws, and only the rows already added are returned.
                msg.setContent(c.getString(c.getColumnIndex("content")));
                msg.setId(c.getString(c.getColumnIndex("_id")));
                msg.setInside_dataid(c.getString(c.getColumnIndex("in_did")));
                msg.setInside_moduleid(c.getString(c.getColumnIndex("in_mid")));
                msg.setInterface_messageid(c.getString(c.getColumnIndex("if_mid")));
                msg.setIsRead(c.getString(c.getColumnIndex("isRead")));
                msg.setLight_authenticatetype(c.getString(c
                        .getColumnIndex("li_au_t")));
                msg.setLight_isauthenticate(c.getString(c
                        .getColumnIndex("li_is_au")));
                msg.setLight_url(c.getString(c.getColumnIndex("li_url")));
                msg.setMessage_type(c.getString(c.getColumnIndex("mt")));
                msg.setModule_code(c.getString(c.getColumnIndex("mc")));
                msg.setReceiver(c.getString(c.getColumnIndex("receiver")));
                msg.setRecommend_moduleid(c.getString(c
                        .getColumnIndex("re_mid")));
                msg.setRecommend_apptype(c.getString(c.getColumnIndex("re_at")));
                msg.setIsRead(c.getString(c.getColumnIndex("isRead")));
                msg.setSend_identity(c.getString(c.getColumnIndex("sid")));
                msg.setSend_time(c.getString(c.getColumnIndex("st")));
                msg.setTitle(c.getString(c.getColumnIndex("title")));
                msg.setExtra(c.getString(c.getColumnIndex("extra")));
                msg.setMsgId(c.getString(c.getColumnIndex("msgId")));
                lis.add(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
            if (db != null)
                db.close();
        }
        return lis;
    }
}
