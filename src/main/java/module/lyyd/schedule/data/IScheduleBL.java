package module.lyyd.schedule.data;

import java.util.List;
import java.util.Map;

import module.lyyd.schedule.entity.Schedule;

/**
 * @description：课程接口
 */
public interface IScheduleBL {
	/**
     * 获取课程数据。
     * 
     * @param params 请求参数。
     * @return 课程数据列表。
     */
    List<Schedule> getScheduleList(Map<String, Object> params) throws Exception;
 
}
