/*
 * Connects the overview business layer to a remote DAO built with "mobileapi", "public" and
 * "overview", and gives that DAO to BaseBLImpl through remoteDao. Both queries forward to the DAO,
 * print any exception and return null, so a caller sees a failed request the same way as an absent
 * result.
 */
package module.lyyd.overview.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.overview.entity.Overview;

/**
 * <p/>
 * 学校概况模块的业务逻辑类
 */
public class OverviewBLImpl extends BaseBLImpl implements IOverviewBL {
    private OverviewRemoteDaoImpl daoImpl;

    public OverviewBLImpl(Handler handler, Context context) {
        daoImpl = new OverviewRemoteDaoImpl(handler, context,
                "mobileapi", "public",
                "overview");
        super.remoteDao = daoImpl;
    }

    public List<Overview> getOverviewList(Map<String, Object> condition) {
        List<Overview> items = null;
        try {

            items = daoImpl.getOverviewList(condition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    @Override
    public Overview getOverviewDetail(Map<String, Object> params) {
        Overview obj = null;
        try {
            obj = daoImpl.getDetail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

}
