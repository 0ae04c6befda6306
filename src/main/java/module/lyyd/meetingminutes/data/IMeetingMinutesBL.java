/*
 * Declares the four meeting-minutes lookups, each taking a map of request parameters; the
 * implementation shown returns null when a lookup fails.
 */
package module.lyyd.meetingminutes.data;

import java.util.List;
import java.util.Map;

import module.lyyd.meetingminutes.entity.MeetingMinutes;
import module.lyyd.meetingminutes.entity.MeetingMinutesType;

public interface IMeetingMinutesBL {
	public List<MeetingMinutesType> getTypeList(Map<String,Object> params);
	public List<MeetingMinutes> getListByType(Map<String,Object> params);
	public MeetingMinutes getDetail(Map<String,Object> params);
	public List<MeetingMinutes> getListByKey(Map<String,Object> params);
	
}
