/*
 * Remote DAO that asks the base class for raw maps and converts them into ProfessionIntroduction
 * objects. Each method sets the action name on the base class before it calls getList or
 * getObject, so on a shared instance the action must be set before every request. Null or missing
 * fields become empty strings, and a null response becomes a null result.
 */
package module.lyyd.professionintroduction;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProfessionIntroductionRemoteDaoImpl extends BaseRemoteDaoImpl implements IProfessionIntroductionDao
{

    String moduleId;

    String actionName;

    String basePath;

    public ProfessionIntroductionRemoteDaoImpl(Handler handler, Context context, String module, String basePath, String moduleId)
    {
        super(handler, context, module, basePath, moduleId);
        // These copies keep the constructor values; the base class has its own basePath, which the
        // detail method overwrites.
        this.basePath = basePath;
        this.moduleId = moduleId;
    }

    public List<ProfessionIntroduction> getProfessionIntroductionList(Map<String, Object> params) throws Exception
    {
        this.setActionName(Constants.ACTION_GET_MAJOR_LIST);
        System.out.println("------"+getUrl());
        List<Map<String, Object>> list = super.getList(params);
        List<ProfessionIntroduction> listData = null;
        if (list != null)
        {
            listData = new ArrayList<ProfessionIntroduction>();
            for (Map<String, Object> map : list)
            {
                ProfessionIntroduction data = new ProfessionIntroduction();

                data.setXsid(map.get("xsid") == null ? "" : map.get("xsid").toString());
                data.setXsmc(map.get("xsmc") == null ? "" : map.get("xsmc").toString());
                listData.add(data);
            }
        }

        return listData;
    }

    public ProfessionIntroduction getProfessionIntroductionDetail(Map<String, Object> params) throws Exception
    {
        // The detail request uses the path "project" instead of the constructor's base path, and
        // the change stays on this instance.
        super.basePath = "project";
        this.setActionName(Constants.ACTION_GET_MAJOR_DETAIL);
        System.out.println("---------"+getUrl());
        Map<String, Object> map = super.getObject(params);
        ProfessionIntroduction data = null;
        if (map != null)
        {
            data = new ProfessionIntroduction();
            data.setXslr(map.get("xslr") == null ? "" : map.get("xslr").toString());
            
        }
        return data;
    }

}
