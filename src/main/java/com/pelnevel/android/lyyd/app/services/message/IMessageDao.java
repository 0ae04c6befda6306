package com.pelnevel.android.lyyd.app.services.message;

import com.pelnevel.android.lyyd.app.bean.MessageInfo;
import com.pelnevel.android.lyyd.app.bean.MsgType;

import java.util.List;

/**
 * <pre>
 * 文件名:IMessageDao.java
 * 说明:
 * 消息模块本地查询操作接口
 * public interface IMessageDao
 * 说明：消息模块本地查询操作接口定义
 *
 * </pre>
 */
public interface IMessageDao {
    // 查询消息类别
    public List<MsgType> queryMessageType();

    // 根据消息类型查询消息
    public List<MessageInfo> queryMessageByType();

    // 将新的消息放入数据库中
    public long insertMessage(MessageInfo msg);

    // 清除全部消息
    public int deleteMessage(String msgId);

    // 更新消息状态
    public int updateMessage();

    // 获取系统所有信息
    public List<MessageInfo> getAllMessage(int curPage, int pageSize);
}
