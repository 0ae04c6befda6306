/*
 * Fetches payment items through BaseRemoteDaoImpl under the "getList" action and turns each
 * returned map into a PaymentQuery, copying sfjq, sfxmmc, yjje and ysjine as text. A null from the
 * base fetch is returned as null; the business layer passes it on, and the list screen shows its
 * service-error state.
 */
package module.lyyd.paymentquery;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaymentQueryRemoteDaoImpl extends BaseRemoteDaoImpl implements
        IPaymentQueryDao {
    String moduleId;
    String basePath;
    String actionName;

    public PaymentQueryRemoteDaoImpl(Handler handler, Context context,
                                     String moduleNormal, String basePath, String moduleId) {
        super(handler, context, moduleNormal, basePath, moduleId);
        this.basePath = basePath;
        this.moduleId = moduleId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<PaymentQuery> getPaymentQueryList(
            Map<String, Object> condition) throws Exception {
        // The action name is set before every fetch on this instance.
        this.setActionName("getList");
        List<PaymentQuery> payList = null;
        List<Map<String, Object>> retListTemp = super.getList(condition);
        if (retListTemp != null) {
            payList = new ArrayList<PaymentQuery>();
            for (Map<String, Object> itemMap : retListTemp) {
                PaymentQuery payent = new PaymentQuery();
                // A missing sfjq becomes "", which the adapter shows as not fully paid, because
                // only "0" counts as paid.
                payent.setSfjq(itemMap.get("sfjq") == null ? "" : itemMap
                        .get("sfjq").toString());

                payent.setSfxmmc(itemMap.get("sfxmmc") == null ? "" : itemMap.get(
                        "sfxmmc").toString());

                // Missing amounts become "", which the screen and the adapter count as 0.
                payent.setYjje(itemMap.get("yjje") == null ? "" : itemMap.get(
                        "yjje").toString());
                payent.setYsjine(itemMap.get("ysjine") == null ? "" : itemMap.get(
                        "ysjine").toString());
                payList.add(payent);
            }
        }
        return payList;
    }

}
