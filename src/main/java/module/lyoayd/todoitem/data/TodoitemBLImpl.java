package module.lyoayd.todoitem.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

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
 * 流程相关的BL
 */
public class TodoitemBLImpl extends BaseBLImpl implements ITodoitemBL {

    /**
     * Shared by all to-do and process methods; also assigned to the base class's remoteDao in the
     * constructor.
     */
    private TodoitemRemoteDaoImpl daoImpl;
    private Context mContext;
    /**
     * Kept only so the department lookups can build their own DAO with the same handler and
     * context.
     */
    private Handler mHandler;

    public TodoitemBLImpl(Handler handler, Context mContext) {

        daoImpl = new TodoitemRemoteDaoImpl(handler, mContext, "mobileapi", "protect",
                "todoitem");
        this.mHandler = handler;
        this.mContext = mContext;
        // Keeps the base class's remoteDao on the same instance as daoImpl.
        this.remoteDao = daoImpl;
    }

    //获取待办总数
    public int getToDoItemCount(Map<String, Object> condition) {

        try {
            return daoImpl.getToDoItemCount(condition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the DAO throws, so a failed request looks the same to callers as a
        // count of zero.
        return 0;
    }

    @Override
    public int getHadToCount(Map<String, Object> condition) {

        try {
            return daoImpl.getHadToCount(condition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getEntrustCount(Map<String, Object> condition) {

        try {
            return daoImpl.getEntrustCount(condition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<TodoitemInfo> getTodoList(Map<String, Object> condition) {

        try {
            return daoImpl.getTodoList(condition);
        } catch (Exception e) {
            e.printStackTrace();
            // A null result means the request failed, unlike an empty list returned by the DAO.
            return null;
        }
    }

    @Override
    public List<TodoitemInfo> getHadDone(Map<String, Object> condition) {

        try {
            return daoImpl.getHadDone(condition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<TodoitemInfo> getEntrustList(Map<String, Object> condition) {

        try {
            return daoImpl.getEntrustList(condition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public TodoitemDetailInfo getDetail(Map<String, Object> condition) {

        try {
            return daoImpl.getDetail(condition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ProcessBean openProcess(Map<String, Object> condition) {

        try {
            return daoImpl.openProcess(condition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getToDoType(Map<String, Object> condition) {

        // Issues a full openProcess request and checks the next-node list. For example, a bean
        // with two next nodes gives 0, while an empty or null list gives 1. A failed request also
        // gives 1, because openProcess returns null.
        ProcessBean bean = this.openProcess(condition);
        if (bean != null && bean.getNextNodeList() != null && bean.getNextNodeList().size() > 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public TodoDealResult runProcess(Map<String, Object> condition) {

        try {
            return daoImpl.runProcess(condition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getMyRemark(Map<String, Object> condition) {

        try {
            return daoImpl.getMyRemark(condition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @Description : 运行流程回退上一步
     */
    @Override
    public boolean runBackProcess(Map<String, Object> condition) {

        try {
            return daoImpl.runBackProcess(condition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False covers both a DAO result of false and any exception.
        return false;
    }

    @Override
    public List<DeptInfo> getRootDepartment(Map<String, Object> condition) {

        TodoitemRemoteDaoImpl daoImpl = new TodoitemRemoteDaoImpl(mHandler, mContext, "mobileapi", "protect",
                "department");
        try {
            return daoImpl.getRootDepartment(condition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public DeptInfo getDepartmentByParent(Map<String, Object> condition) {

        TodoitemRemoteDaoImpl daoImpl = new TodoitemRemoteDaoImpl(mHandler, mContext, "mobileapi", "protect",
                "department");
        try {
            return daoImpl.getDepartmentByParent(condition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<PersonInfo> getUserByDepartment(Map<String, Object> condition) {

        TodoitemRemoteDaoImpl daoImpl = new TodoitemRemoteDaoImpl(mHandler, mContext, "mobileapi", "protect",
                "department");
        try {
            return daoImpl.getUserByDepartment(condition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<DocType> getSeniorType(Map<String, Object> condition) {

        // Document-type lookups also go through a "department" DAO, built fresh on each call like
        // the department methods.
        TodoitemRemoteDaoImpl daoImpl = new TodoitemRemoteDaoImpl(mHandler, mContext, "mobileapi", "protect",
                "department");
        try {
            return daoImpl.getSeniorType(condition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<DocSecType> getJuniorType(Map<String, Object> condition) {

        TodoitemRemoteDaoImpl daoImpl = new TodoitemRemoteDaoImpl(mHandler, mContext, "mobileapi", "protect",
                "department");
        try {
            return daoImpl.getJuniorType(condition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
