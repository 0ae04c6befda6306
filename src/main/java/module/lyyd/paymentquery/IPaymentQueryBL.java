package module.lyyd.paymentquery;

import java.util.List;
import java.util.Map;

/**
 * 缴费子模块数据交互层逻辑接口 用于对某个模块获取数据分发
 */
public interface IPaymentQueryBL {

    /**
     * 获取缴费信息列表
     *
     * @param condition 查询条件
     * @return 缴费列表
     * @throws Exception
     */
    List<PaymentQuery> getPaymentQueryList(Map<String, Object> condition)
            throws Exception;

}
