/*
 * Service contract behind DormitoryBLImpl for loading a dormitory record from request parameters.
 */
package module.lyyd.dormitory;

import java.util.Map;

/**
 * 宿舍查询服务接口
 */
public interface IDormitoryBL
{
	public Dormitory getDormitory(Map<String, Object> params) throws Exception;
}
