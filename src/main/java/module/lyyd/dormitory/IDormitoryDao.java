package module.lyyd.dormitory;

import java.util.Map;

/**
 * 宿舍查询数据访问层接口
 */
public interface IDormitoryDao
{

	/**
	 * 查询宿舍信息
	 * @param params
	 * @throws Exception
	 */
	public Dormitory getDormitory(Map<String, Object> params) throws Exception;
}
