/*
 * Business layer that forwards each request to one remote DAO and turns any exception into a null
 * result after printing its stack trace. Callers therefore see null both for a failed request and
 * for a DAO that produced nothing. The constructor builds the DAO from the module constants and
 * the caller's handler and context.
 */
package module.lyyd.professionintroduction;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class ProfessionIntroductionBLImpl extends BaseBLImpl implements IProfessionIntroductionBL
{
    private ProfessionIntroductionRemoteDaoImpl daoImpl;

    public ProfessionIntroductionBLImpl(Handler handler, Context context)
    {
        daoImpl = new ProfessionIntroductionRemoteDaoImpl(handler,
                context,
                Constants.MODULE_NORMAL,
                Constants.BASE_PATH,
                Constants.MODULE_ID);
        // Stores the same DAO in the inherited remoteDao field too, so both references point to
        // one instance.
        super.remoteDao = daoImpl;
    }

    @Override
    public List<ProfessionIntroduction> getProfessionIntroductionList(Map<String, Object> params)
    {
        List<ProfessionIntroduction> professionintroduction = null;
        try
        {
            professionintroduction = daoImpl.getProfessionIntroductionList(params);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return professionintroduction;
    }

    @Override
    public ProfessionIntroduction getProfessionIntroductionDetail(Map<String, Object> params)
    {
        ProfessionIntroduction data = null;
        try
        {
            data = daoImpl.getProfessionIntroductionDetail(params);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return data;
    }
}
