/*
 * Service layer over ActivitesDaoImpl that turns every remote call into a plain return value. Each
 * method forwards the parameter map unchanged to the matching DAO method and catches any
 * exception, printing its stack trace and returning null for objects and lists or 0 for counts.
 * Callers therefore cannot tell a failed request from an absent result, and must check for null
 * before using a list or detail.
 */
package module.lyyd.activities;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class ActivitesBLImpl extends BaseBLImpl implements IActivitesBL {

    private ActivitesDaoImpl daoImpl;

    public ActivitesBLImpl(Handler handler, Context context) {
        super();
        // The DAO is built with the fixed module "mobileapi", base path "public" and module id
        // "activity", and the same instance is also stored in the inherited remoteDao field so
        // base-class code works on the same object.
        daoImpl = new ActivitesDaoImpl(handler, context, "mobileapi", "public", "activity");
        this.remoteDao = daoImpl;
    }

    @Override
    public List<ActivitesType> getTypeList(Map<String, Object> params) {
        List<ActivitesType> list = null;
        try {
            list = daoImpl.getTypeList(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public int getTypeCount(Map<String, Object> params) {
        int count = 0;
        try {
            count = daoImpl.getTypeCount(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public Activites getDetail(Map<String, Object> params) {
        Activites news = null;
        try {
            news = daoImpl.getDetail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return news;
    }

    @Override
    public List<Activites> getListByType(Map<String, Object> params) {
        List<Activites> list = null;
        try {
            list = daoImpl.getListByType(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<Activites> getListByKey(Map<String, Object> params) {
        List<Activites> list = null;
        try {
            list = daoImpl.getListByKey(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public int getKeyCount(Map<String, Object> params) {
        int count = 0;
        try {
            count = daoImpl.getKeyCount(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

}
