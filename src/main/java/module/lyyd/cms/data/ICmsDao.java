/*
 * Data-access contract for CMS messages. Each method takes a condition map for the remote request
 * and returns converted message lists, one message or categories.
 */
package module.lyyd.cms.data;

import java.util.List;
import java.util.Map;

import module.lyyd.cms.entity.Cms;
import module.lyyd.cms.entity.CmsType;

/**
 * 消息数据访问接口
 */
public interface ICmsDao {
	
	public List<Cms> getCmsList(Map<String, Object> map) throws Exception;
	
	public Cms getCmsDetail(Map<String, Object> map) throws Exception;
	
	public List<CmsType> getTypeList(Map<String, Object> map) throws Exception;
	
	public List<Cms> getCmsListByTitle(Map<String, Object> map) throws Exception;

}
