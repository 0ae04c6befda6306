package module.lyoayd.todoitem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import module.lyoayd.todoitem.entity.DeptInfo;
import module.lyoayd.todoitem.entity.PersonInfo;

public class Constants {

    public final static String BASE_PATH = "protect";
    public final static String TODO_ITEM_RESULT = "todoitem_deal_result";
    /**
     * requestId. 获取未处理事务的总数
     */
    public final static int REQUEST_GET_TODO_ITEM_COUNT_ID = 0;

    /**
     * requestId. 获取委托拟稿的总数
     */
    public final static int REQUEST_GET_ENTRUST_COUNT_ID = 2;
    /**
     * requestId. 获取拟办件的总数
     */
    public final static int REQUEST_GET_HAD_COUNT_ID = 1;

    /**
     * requestId. 获取未处理事务的列表
     */
    public final static int REQUEST_GET_TODO_ITEM_LIST_ID = 3;

    /**
     * requestId. 获取已经处理过的列表
     */
    public final static int REQUEST_GET_HAD_DONE_LIST_ID = REQUEST_GET_TODO_ITEM_LIST_ID + 1;
    
    /**
     * requestId. 获取委托路的列表
     */
    public final static int REQUEST_GET_ENTRUST_LIST_ID = REQUEST_GET_HAD_DONE_LIST_ID + 1;

    /**
     * requestId. 获取代办详细信息
     */
    public final static int REQUEST_GET_TODO_DETAIL_ID = REQUEST_GET_ENTRUST_LIST_ID + 1;

    /**
     * requestId. 获取代办执行execute
     */
    public final static int REQUEST_GET_TODO_OPEN_PROCESS_ID = REQUEST_GET_TODO_DETAIL_ID + 1;

    /**
     * requestId. runProcess
     */
    public final static int REQUEST_RUN_PROCESS_ID = REQUEST_GET_TODO_OPEN_PROCESS_ID + 1;

    /**
     * requestId. runBackProcess
     */
    public final static int REQUEST_RUN_BACK_PROCESS = REQUEST_RUN_PROCESS_ID + 1;
    /**
     * requestId. getMyRemark
     */
    public final static int REQUEST_GET_REMARK = REQUEST_RUN_BACK_PROCESS + 1;
    
    /**
     * requestId. 获取机构树数据
     */
    public final static int REQUEST_GET_ROOT_DEPT = REQUEST_GET_REMARK + 1;
    
    /**
     * requestId. 获取部门树数据
     */
    public final static int REQUEST_GET_DEPT_LIST = REQUEST_GET_ROOT_DEPT + 1;
    
    /**
     * requestId．部门人员数据返回值
     */
    public final static int REQUEST_GET_PERSON_BY_DEPT = 13;
    
    /**
     * requestId.运行退回处理返回值
     */
    public final static int REQUEST_RUN_BACK_PROCESS_RESULT = 14;
    
    /**
     * requestId.得到代办事项类型
     */
    public final static int REQUEST_GET_TODO_TYPE = 15;

    public final static String MODULE_ID = "todoitem";

    public final static String MODULE_NORMAL = "mobileapi";

    public final static String MODULE_DOC_PICKER_ID = "CreateNum";

    public final static String MODULE_DEPT_ID = "department";

    /**
     * Compared against the four picker names below; while it stays empty, expanding a childless
     * department loads no people.
     */
    public static String type = "";
    /**
     * Starts at -1 and is incremented before each use in the tree listener, so the first person
     * row gets tag 0 and later ones keep counting up across loads.
     */
    public static int tag = -1;

    /**
     * Only the reference is final; the map contents can still change.
     */
    public final static HashMap<String, String> choices = new HashMap<String, String>();
    /**
     * Keys are element tags and user ids (yhm) of picked entries, with display text as values; the
     * tree listener also adds a department's tag here once all its people are picked.
     */
    public static HashMap<String, String> choices_temp = new HashMap<String, String>();
    /**
     * Maps a picked user id to "name/department text".
     */
    public static HashMap<String, String> choices_user = new HashMap<String, String>();
    public final static String MULIT_USER_PICKER1 = "mulit_person";
    public final static String SINGLE_USER_PICKER1 = "single_person";
    public final static String MULIT_DEPT_PICKER1 = "mulit_dept";
    public final static String SINGLE_DEPT_PICKER1 = "single_dept";
    public static String USER_NAME;
    
    public static DeptInfo sorDeptList =  new DeptInfo();
    public static List<DeptInfo> jiorDeptMap = new ArrayList<DeptInfo>();
    public static List<PersonInfo> userList = new ArrayList<PersonInfo>();
    
    public final static String ACTION_GET_HAD_COUNT = "getHadToDoCount";

    public final static String ACTION_GET_ENTRUST_LIST = "getEntrustList";

    public final static String ACTION_GET_DOC_NO = "getSeniorType";

    public final static String ACTION_GET_HAD_DONE_LIST = "getHadDone";
    
    public final static String ACTION_GET_ENTRUST_COUNT = "getEntrustCount";

    public final static String ACTION_GET_TODO_ITEM_COUNT = "getToDoItemCount";

    public final static String ACTION_GET_TODO_DETAIL = "getDetail";

    public final static String ACTION_GET_TODO_ITEM_LIST = "getList";

    public final static String ACTION_GET_PROCESS = "openProcess";

    public final static String ACTION_RUN_PROCESS = "runProcess";
    
    public final static String ACTION_GET_DOC_JUN_NO = "getJuniorType";
    
    public final static String ACTION_RUN_BACK_PROCESS = "runBackProcess";
    
    public final static String ACTION_GET_REMARK = "getMyRemark";

    public final static String ACTION_GET_ROOT_DEPT = "getRootDepartment";

    public final static String ACTION_GET_DEPT_LIST = "getDepartmentTree";
	
    public final static String ACTION_GET_PERSON_BY_DEPT = "getUserByDepartment";
}
