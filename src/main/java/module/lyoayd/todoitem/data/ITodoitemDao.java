package module.lyoayd.todoitem.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.todoitem.entity.DeptInfo;
import module.lyoayd.todoitem.entity.DocSecType;
import module.lyoayd.todoitem.entity.DocType;
import module.lyoayd.todoitem.entity.PersonInfo;
import module.lyoayd.todoitem.entity.ProcessBean;
import module.lyoayd.todoitem.entity.TodoDealResult;
import module.lyoayd.todoitem.entity.TodoitemDetailInfo;
import module.lyoayd.todoitem.entity.TodoitemInfo;

/**
 * 流程相关的接口
 */
public interface ITodoitemDao {

    /**
     * 获取待办事宜总数
     *
     * @param condition
     * @return
     * @throws Exception
     */
    public int getToDoItemCount(Map<String, Object> condition) throws Exception;

    /**
     * 获取已办总数
     *
     * @param condition
     * @return
     * @throws Exception
     */
    public int getHadToCount(Map<String, Object> condition) throws Exception;

    /**
     * 获取委托事宜总数
     *
     * @param condition
     * @return
     * @throws Exception
     */
    public int getEntrustCount(Map<String, Object> condition) throws Exception;

    /**
     * 获取待办事宜列表
     *
     * @param condition
     * @return
     * @throws Exception
     */
    public List<TodoitemInfo> getTodoList(Map<String, Object> condition) throws Exception;

    /**
     * 获取已办列表
     *
     * @param condition
     * @return
     * @throws Exception
     */
    public List<TodoitemInfo> getHadDone(Map<String, Object> condition) throws Exception;

    /**
     * 获取委托列表
     *
     * @param condition
     * @return
     * @throws Exception
     */
    public List<TodoitemInfo> getEntrustList(Map<String, Object> condition) throws Exception;

    /**
     * 待办详细信息
     *
     * @param condition
     * @return
     * @throws Exception
     */
    public TodoitemDetailInfo getDetail(Map<String, Object> condition) throws Exception;

    /**
     * 打开流程信息
     *
     * @param condition
     * @return
     * @throws Exception
     */
    public ProcessBean openProcess(Map<String, Object> condition) throws Exception;

    /**
     * 执行流程
     *
     * @param condition
     * @return
     * @throws Exception
     */
    public TodoDealResult runProcess(Map<String, Object> condition) throws Exception;

    /**
     * 获取我的意见
     *
     * @param condition
     * @return
     * @throws Exception
     */
    public String getMyRemark(Map<String, Object> condition) throws Exception;

    /**
     * 回退上一步
     */
    public boolean runBackProcess(Map<String, Object> condition) throws Exception;

    /**
     * 获取根部门
     */
    public List<DeptInfo> getRootDepartment(Map<String, Object> condition) throws Exception;

    /**
     * 获取子部门
     *
     * @return
     * @throws Exception
     */
    public DeptInfo getDepartmentByParent(Map<String, Object> condition) throws Exception;

    /**
     * 根据部门查询用户信息
     *
     * @return
     * @throws Exception
     */
    public List<PersonInfo> getUserByDepartment(Map<String, Object> condition) throws Exception;

    /**
     * 获取一级文书类别
     *
     * @return
     * @throws Exception
     */
    public List<DocType> getSeniorType(Map<String, Object> condition) throws Exception;

    /**
     * 获取二级文书类型
     *
     * @return
     * @throws Exception
     */
    public List<DocSecType> getJuniorType(Map<String, Object> condition) throws Exception;
}
