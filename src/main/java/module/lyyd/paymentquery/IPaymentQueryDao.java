package module.lyyd.paymentquery;

import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 缴费查询模块数据服务接口
 */
public interface IPaymentQueryDao {

    /**
     * 获取缴费信息列表
     *
     * @param condition 查询参数
     * @return 缴纳费用列表
     * @throws Exception
     */
    List<PaymentQuery> getPaymentQueryList(Map<String, Object> condition)
            throws Exception;
}
