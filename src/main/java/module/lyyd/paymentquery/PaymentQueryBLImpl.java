/*
 * Creates a payment DAO with the module path, base path and id from Constants, registers it with
 * BaseBLImpl as remoteDao and forwards list queries to it. Any exception is printed and becomes a
 * null result.
 */
package module.lyyd.paymentquery;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class PaymentQueryBLImpl extends BaseBLImpl implements IPaymentQueryBL {
    private PaymentQueryRemoteDaoImpl daoImpl;

    public PaymentQueryBLImpl(Handler handler, Context context) {
        daoImpl = new PaymentQueryRemoteDaoImpl(handler, context,
                Constants.MODULE_NORMAL, Constants.BASE_PATH,
                Constants.MODULE_ID);
        remoteDao = daoImpl;
    }

    @Override
    public List<PaymentQuery> getPaymentQueryList(Map<String, Object> condition) {
        List<PaymentQuery> items = null;
        try {

            items = daoImpl.getPaymentQueryList(condition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

}
