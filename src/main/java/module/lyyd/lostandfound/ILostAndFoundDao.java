/*
 * Data-access contract that mirrors the business interface method for method, with parameters
 * passed as a map of named values.
 */
package module.lyyd.lostandfound;

import java.util.List;
import java.util.Map;

public interface ILostAndFoundDao {
	/**
	 * Every method here declares Exception, so callers must catch or propagate failures; the
	 * business implementation catches them.
	 */
	public List<LostAndFoundType> getTypeList(Map<String, Object> map) throws Exception;
	
	public int getTypeCount(Map<String, Object> map) throws Exception;
	
	public LostAndFoundInfo getDetail(Map<String, Object> map) throws Exception;
	
    //根据类型分页读取信息
	public List<LostAndFoundInfo> getListByType(Map<String, Object> map) throws Exception;
	
	//按关键字查询
	public List<LostAndFoundInfo> getListByKey(Map<String, Object> map) throws Exception;
	
	//按关键字查询数量
	public int getKeyCount(Map<String, Object> map) throws Exception;

}
