/*
 * Holds one fee item as four strings: the paid flag, item name, paid amount and due amount. The
 * amounts stay text until the list screen parses them for balances, and only an sfjq of "0" is
 * shown as fully paid.
 */
package module.lyyd.paymentquery;

/**
 * <p/>
 * 缴费模块信息实体类
 */
public class PaymentQuery {
    /**
     * 是否缴全：缴全—0 ；缴未达至标准—1
     **/
    private String sfjq;
    /**
     * 收费项目名称
     **/
    private String sfxmmc;
    /**
     * 已缴金额
     **/
    private String yjje;
    /**
     * 应缴金额
     **/
    private String ysjine;

    public String getSfxmmc() {
        return sfxmmc;
    }

    public void setSfxmmc(String sfxmmc) {
        this.sfxmmc = sfxmmc;
    }

    public String getYsjine() {
        return ysjine;
    }

    public void setYsjine(String ysjine) {
        this.ysjine = ysjine;
    }

    public String getYjje() {
        return yjje;
    }

    public void setYjje(String yjje) {
        this.yjje = yjje;
    }

    public String getSfjq() {
        return sfjq;
    }

    public void setSfjq(String sfjq) {
        this.sfjq = sfjq;
    }

}
