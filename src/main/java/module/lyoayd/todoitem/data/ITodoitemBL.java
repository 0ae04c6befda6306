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
 * @ClassName: ITodoitemBL
 * @Description: 流程相关的接口
 */
public interface ITodoitemBL {

    //获取待办事宜总数
    public int getToDoItemCount(Map<String, Object> condition);

    //获取已办总数
    public int getHadToCount(Map<String, Object> condition);

    //获取委托
    public int getEntrustCount(Map<String, Object> condition);

    //获取待办事宜列表
    public List<TodoitemInfo> getTodoList(Map<String, Object> condition);

    //获取已办列表
    public List<TodoitemInfo> getHadDone(Map<String, Object> condition);

    //获取委托列表
    public List<TodoitemInfo> getEntrustList(Map<String, Object> condition);

    //详细信息
    public TodoitemDetailInfo getDetail(Map<String, Object> condition);

    //打开流程信息
    public ProcessBean openProcess(Map<String, Object> condition);

    //判断流程是办理还是传阅 返回0，则是办理，返回1，则是传阅
    public int getToDoType(Map<String, Object> condition);

    //运行流程
    public TodoDealResult runProcess(Map<String, Object> condition);

    //获取我的意见
    public String getMyRemark(Map<String, Object> condition);

    //运行回退流程
    public boolean runBackProcess(Map<String, Object> condition);

    //获取根部门
    public List<DeptInfo> getRootDepartment(Map<String, Object> condition);

    //获取子部门
    public DeptInfo getDepartmentByParent(Map<String, Object> condition);

    //根据部门查询用户信息
    public List<PersonInfo> getUserByDepartment(Map<String, Object> condition);

    //获取一级文书类别
    public List<DocType> getSeniorType(Map<String, Object> condition);

    //获取二级文书类型
    public List<DocSecType> getJuniorType(Map<String, Object> condition);
}
