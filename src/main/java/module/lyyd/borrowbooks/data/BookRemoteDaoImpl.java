/*
 * Fetches borrowing data through the base remote DAO and maps each raw response map into an
 * entity. Before each fetch, a method sets super.moduleId and the action name, then calls getList
 * for list results or getObject for single ones. Both values are instance state, so each method
 * sets them right before its own fetch. Any absent or null key becomes an empty string, so the
 * entities built here carry no null strings.
 */
package module.lyyd.borrowbooks.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyyd.borrowbooks.entity.BackBook;
import module.lyyd.borrowbooks.entity.BaseInfo;
import module.lyyd.borrowbooks.entity.BookInfo;

public class BookRemoteDaoImpl extends BaseRemoteDaoImpl implements IBookDao
{
	/**
	 * This field hides the base class's moduleId; the fetch methods write super.moduleId, not this
	 * one.
	 */
	String moduleId;
	String actionName;
	String basePath;
	
	public BookRemoteDaoImpl(Handler handler, Context mContext, String dataTag,
			String basepath, String moduleId) {
		super(handler, mContext, dataTag, basepath, moduleId);
		basePath=basepath;
		this.moduleId=moduleId;
	}

	public List<BookInfo> getBookInfoList(Map<String, Object> data) throws Exception {
		List<BookInfo> result=null;
		// Set on each call so that the request does not depend on a value left by an earlier call,
		// such as getSynTime's "synTime".
		super.moduleId="library";
		setActionName("getLendingList");
		List<Map<String, Object>> list=getList(data);
		// A null response gives a null result, while an empty list gives an empty ArrayList.
		if(list!=null)
		{
			result=new ArrayList<BookInfo>();
			for (Map<String, Object> map : list)
			{
				BookInfo bookInfo=new BookInfo();
				// The same null-to-empty pattern repeats for every key; a new field needs its own
				// key string to match the server's map.
				bookInfo.setCbrq((map.get("cbrq")==null)?"":map.get("cbrq").toString());
				bookInfo.setCbs((map.get("cbs")==null)?"":map.get("cbs").toString());
				bookInfo.setCgd((map.get("cgd")==null)?"":map.get("cgd").toString());
				bookInfo.setJyrq((map.get("jyrq")==null)?"":map.get("jyrq").toString());
				bookInfo.setSm((map.get("sm")==null)?"":map.get("sm").toString());
				bookInfo.setSqh((map.get("sqh")==null)?"":map.get("sqh").toString());
				bookInfo.setXlh((map.get("xlh")==null)?"":map.get("xlh").toString());
				bookInfo.setYhrq((map.get("yhrq")==null)?"":map.get("yhrq").toString());
				bookInfo.setZz((map.get("zz")==null)?"":map.get("zz").toString());
				result.add(bookInfo);
			}
		}
		return result;
		
	}

	public BaseInfo getUserInfo(Map<String, Object> data) throws Exception {
		BaseInfo result=null;
		super.moduleId="library";
		setActionName("getPersonalInfo");
		Map<String, Object> map=getObject(data);
		// Both a null map and an empty map give null, so an empty response is not turned into a
		// blank BaseInfo.
		if(map!=null && !map.isEmpty())
		{
			result=new BaseInfo();
			result.setKjsl((map.get("kjsl")==null)?"":map.get("kjsl").toString());
			result.setQkje((map.get("qkje")==null)?"":map.get("qkje").toString());
			result.setXlh((map.get("xlh")==null)?"":map.get("xlh").toString());
			result.setYhid((map.get("yhid")==null)?"":map.get("yhid").toString());
			result.setYjsl((map.get("yjsl")==null)?"":map.get("yjsl").toString());
		}
		return result;
	}

	/**
	 * Follows the same steps as getBookInfoList, but uses the "getHistoryList" action and also
	 * maps "ghrq".
	 */
	public List<BackBook> getHistoryList(Map<String, Object> data) throws Exception {
		List<BackBook> result=null;
		super.moduleId="library";
		setActionName("getHistoryList");
		List<Map<String, Object>> list=getList(data);
		if(list!=null)
		{
			result=new ArrayList<BackBook>();
			for (Map<String, Object> map : list)
			{
				BackBook bookInfo=new BackBook();
				bookInfo.setCbrq((map.get("cbrq")==null)?"":map.get("cbrq").toString());
				bookInfo.setCbs((map.get("cbs")==null)?"":map.get("cbs").toString());
				bookInfo.setCgd((map.get("cgd")==null)?"":map.get("cgd").toString());
				bookInfo.setGhrq((map.get("ghrq")==null)?"":map.get("ghrq").toString());
				bookInfo.setJyrq((map.get("jyrq")==null)?"":map.get("jyrq").toString());
				bookInfo.setSm((map.get("sm")==null)?"":map.get("sm").toString());
				bookInfo.setSqh((map.get("sqh")==null)?"":map.get("sqh").toString());
				bookInfo.setXlh((map.get("xlh")==null)?"":map.get("xlh").toString());
				bookInfo.setZz((map.get("zz")==null)?"":map.get("zz").toString());
				result.add(bookInfo);
			}
		}
		return result;
	}

	public SynTime getSynTime(Map<String, Object> data) throws Exception {
		SynTime result=null;
		
		super.moduleId = "synTime";
		setActionName("getSynTime");
		String temp = super.moduleId;
		super.moduleId = "synTime";
		
		// Unlike getUserInfo, an empty map still yields a SynTime with all four fields set to "";
		// only a null map gives null.
		Map<String, Object> map=getObject(data);
		if(map!=null)
		{
			result=new SynTime();
			result.setMkid((map.get("mkid")==null)?"":map.get("mkid").toString());
			result.setMkmc((map.get("mkmc")==null)?"":map.get("mkmc").toString());
			result.setTbsj((map.get("tbsj")==null)?"":map.get("tbsj").toString());
			result.setXlh((map.get("xlh")==null)?"":map.get("xlh").toString());
			
			super.moduleId = temp;
		}else
		{
			super.moduleId = temp;
		}
		return result;
	}

}
