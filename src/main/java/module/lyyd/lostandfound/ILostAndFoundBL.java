/*
 * Business-level contract for lost-and-found queries; each call takes a map of named parameters
 * and, unlike the DAO contract, declares no checked exceptions.
 */
package module.lyyd.lostandfound;

import java.util.List;
import java.util.Map;

public interface ILostAndFoundBL {
	
	public List<LostAndFoundType> getTypeList(Map<String, Object> map);
	
	public int getTypeCount(Map<String, Object> map);
	
	public LostAndFoundInfo getDetail(Map<String, Object> map);
	
    //根据类型分页读取信息
	public List<LostAndFoundInfo> getListByType(Map<String, Object> map);
	
	//按关键字查询
	public List<LostAndFoundInfo> getListByKey(Map<String, Object> map);
	
	//按关键字查询数量
	public int getKeyCount(Map<String, Object> map);
	
}
