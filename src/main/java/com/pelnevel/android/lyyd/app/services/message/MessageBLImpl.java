/*
 * Message business layer that passes every call straight to a local SQLite dao and adds no logic
 * of its own. Only getAllMessage changes the call, by supplying fixed arguments of 0 and 0.
 */
package com.pelnevel.android.lyyd.app.services.message;

import android.content.Context;
import android.os.Handler;

import com.pelnevel.android.lyyd.app.bean.MessageInfo;
import com.pelnevel.android.lyyd.app.bean.MsgType;

import common.core.BaseBLImpl;

import java.util.List;

/**
 * <pre>
 * 文件名:MessageBLImpl.java
 * 说明:
 * 消息模块
 * public class MessageBLImpl
 * 消息模块业务处理类
 * </pre>
 */
public class MessageBLImpl extends BaseBLImpl implements IMessageBL {
    private MessageDaoImpl daoImpl;

    public MessageBLImpl(Handler handler, Context context) {
        daoImpl = new MessageDaoImpl(handler, context);
    }

    @Override
    public List<MsgType> queryMessageType() {
        return daoImpl.queryMessageType();
    }

    @Override
    public List<MessageInfo> queryMessageByType() {
        return daoImpl.queryMessageByType();
    }

    @Override
    public long insertMessage(MessageInfo msg) {
        return daoImpl.insertMessage(msg);
    }

    @Override
    public int deleteMessage(String msgId) {
        return daoImpl.deleteMessage(msgId);
    }

    @Override
    public int updateMessage() {
        return daoImpl.updateMessage();
    }

    @Override
    public List<MessageInfo> getAllMessage() {
        // Returns the dao's list for the logged-in user, which is empty rather than null when
        // nothing matches or the read fails.
        return daoImpl.getAllMessage(0, 0);
    }

}
