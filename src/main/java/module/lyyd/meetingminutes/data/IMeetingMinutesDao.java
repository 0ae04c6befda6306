/*
 * Declares the data-access lookups behind IMeetingMinutesBL. Unlike that interface, each method
 * may throw; the remote implementation maps server rows to entities or returns null.
 */
package module.lyyd.meetingminutes.data;

import java.util.List;
import java.util.Map;

import module.lyyd.meetingminutes.entity.MeetingMinutes;
import module.lyyd.meetingminutes.entity.MeetingMinutesType;

public interface IMeetingMinutesDao {
	public List<MeetingMinutesType> getTypeList(Map<String,Object> params) throws Exception;
	public List<MeetingMinutes> getListByType(Map<String,Object> params) throws Exception;
	//获取会议纪要详情
	public MeetingMinutes getDetail(Map<String,Object> params) throws Exception;
	
	//通过查询条件 搜索
	public List<MeetingMinutes> getListByKey(Map<String,Object> params) throws Exception;
	
}
