/*
 * Implements ISchoolServicesDao with inherited remote helpers. Each method first sets an action
 * name (getTypeList, getList or getDetail), then calls getList or getObject with the caller's
 * parameter map and copies the returned maps into entity objects. Any missing key becomes an empty
 * string. A null reply gives null rather than an empty list or object, so callers can tell a
 * missing reply from an empty one.
 */
package module.lyyd.campusservices;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 远程数据接口
 *
 */
public class SchoolServicesRemoteDaoImpl extends BaseRemoteDaoImpl implements ISchoolServicesDao{

	String basePath;
	String moduleId;
	String actionName;
	
	public SchoolServicesRemoteDaoImpl(Handler handler, Context context,String ticketGranting,String basePath, String moduleId) {
		// The base class receives the same values; basePath and moduleId are also kept in this
		// class's fields.
		super(handler, context,ticketGranting,basePath, moduleId);
		this.basePath=basePath;
		this.moduleId=moduleId;
	}

	/**
	 * 获取服务类型列表
	 * @throws Exception
	 */
	@Override
	public List<SchoolServicesTypeInfo> getTypeList(Map<String,Object> param) throws Exception {
		
		// Set before each request so that this method's request carries its own action name.
		setActionName("getTypeList");
		
		List<Map<String,Object>> result =(List<Map<String,Object>>)getList(param);
		// A null reply stays null, while a non-null reply becomes a list even when it is empty.
		List<SchoolServicesTypeInfo> list = result!=null ? new ArrayList<SchoolServicesTypeInfo>() : null;
		if(result!=null){
			for(Map<String,Object> mapItem:result){
				SchoolServicesTypeInfo info=new SchoolServicesTypeInfo();
				info.setXlh((mapItem.get("xlh")==null?"":mapItem.get("xlh").toString()));
				info.setMc((mapItem.get("mc")==null?"":mapItem.get("mc").toString()));
				// Only xlh, mc and tbdz are filled here; the other fields of
				// SchoolServicesTypeInfo stay null.
				info.setTbdz((mapItem.get("tbdz")==null?"":mapItem.get("tbdz").toString()));
				
				list.add(info);
			}
		}
		return list;
	}
	
	/**
	 * 获取服务列表
	 * @throws Exception 
	 */
	@Override
	public List<SchoolServicesInfo> getServicesList(Map<String,Object> param) throws Exception {
		
		setActionName("getList");
		
		List<Map<String,Object>> result =(List<Map<String,Object>>)getList(param);
		List<SchoolServicesInfo> list = result!=null ? new ArrayList<SchoolServicesInfo>() : null;
		if(result!=null){
			for(Map<String,Object> mapItem:result){
				SchoolServicesInfo info=new SchoolServicesInfo();
				// The same six keys are copied in the same way as in getServicesDetail.
				info.setXlh((mapItem.get("xlh")==null?"":mapItem.get("xlh").toString()));
				info.setMc((mapItem.get("mc")==null?"":mapItem.get("mc").toString()));
				info.setJj((mapItem.get("jj")==null?"":mapItem.get("jj").toString()));
				info.setNr((mapItem.get("nr")==null?"":mapItem.get("nr").toString()));
				info.setTpdz((mapItem.get("tpdz")==null?"":mapItem.get("tpdz").toString()));
				info.setFxlh((mapItem.get("fxlh")==null?"":mapItem.get("fxlh").toString()));
				
				list.add(info);
			}
		}
		return list;
	}
	
	/**
	 * 获取服务详情
	 * @throws Exception 
	 */
	@Override
	public SchoolServicesInfo getServicesDetail(Map<String, Object> param) throws Exception {
		
		setActionName("getDetail");
		
		// Expects a single map; a null reply leaves info null.
		Map<String,Object> mapItem =getObject(param);
		SchoolServicesInfo info=null;
		if(mapItem!=null){
			info=new SchoolServicesInfo();
			info.setXlh((mapItem.get("xlh")==null?"":mapItem.get("xlh").toString()));
			info.setMc((mapItem.get("mc")==null?"":mapItem.get("mc").toString()));
			info.setJj((mapItem.get("jj")==null?"":mapItem.get("jj").toString()));
			info.setNr((mapItem.get("nr")==null?"":mapItem.get("nr").toString()));
			info.setTpdz((mapItem.get("tpdz")==null?"":mapItem.get("tpdz").toString()));
			info.setFxlh((mapItem.get("fxlh")==null?"":mapItem.get("fxlh").toString()));
		}
		return info;
	}
	
}
