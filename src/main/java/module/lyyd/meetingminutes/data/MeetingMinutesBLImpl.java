/*
 * Wraps MeetingMinutesRemoteDaoImpl so callers get results without checked exceptions. Each method
 * forwards its parameter map to the dao method of the same name, prints any exception and returns
 * null instead. A null result therefore covers both a thrown failure and a null reply from the
 * dao.
 */
package module.lyyd.meetingminutes.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.meetingminutes.entity.MeetingMinutes;
import module.lyyd.meetingminutes.entity.MeetingMinutesType;

public class MeetingMinutesBLImpl extends BaseBLImpl implements IMeetingMinutesBL{
	private MeetingMinutesRemoteDaoImpl daoImpl;
	
	public MeetingMinutesBLImpl(Handler handler, Context context){
		// The dao is built with the caller's handler and context and the fixed module, base path
		// and module id strings; it is also stored as remoteDao for the base class.
		daoImpl = new MeetingMinutesRemoteDaoImpl(handler, context, "mobileapi", "protect/zjweu", "meetingMinutes");
		this.remoteDao = daoImpl;
	}

	@Override
	public List<MeetingMinutesType> getTypeList(Map<String, Object> params) {
		List<MeetingMinutesType> tl = null;
		try {
			tl = daoImpl.getTypeList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tl;
	}
	
	@Override
	public MeetingMinutes getDetail(Map<String, Object> params) {
		MeetingMinutes tl = null;
		try {
			tl = daoImpl.getDetail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tl;
	}

	@Override
	public List<MeetingMinutes> getListByType(Map<String, Object> params) {
		List<MeetingMinutes> tl = null;
		try {
			tl = daoImpl.getListByType(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tl;
	}
	
	@Override
	public List<MeetingMinutes> getListByKey(Map<String, Object> params) {
		// SearchVC makes this call from its background task; a null here shows there as a failed
		// page.
		List<MeetingMinutes> tl = null;
		try {
			tl = daoImpl.getListByKey(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tl;
	}


}
