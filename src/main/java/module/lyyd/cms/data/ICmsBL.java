/*
 * Business-layer contract for CMS messages. Each method takes a condition map that is passed on to
 * the data layer, and returns a message list, one message or the category list.
 */
package module.lyyd.cms.data;

import java.util.List;
import java.util.Map;

import module.lyyd.cms.entity.Cms;
import module.lyyd.cms.entity.CmsType;

/**
 * 消息业务接口
 */
public interface ICmsBL {
	
	public List<Cms> getCmsList(Map<String, Object> map) throws Exception;
	
	public Cms getCmsDetail(Map<String, Object> conditions) throws Exception;
	
	public List<CmsType> getTypeList(Map<String, Object> conditions) throws Exception;
	
	public List<Cms> getCmsListByTitle(Map<String, Object> conditions) throws Exception ;

}
