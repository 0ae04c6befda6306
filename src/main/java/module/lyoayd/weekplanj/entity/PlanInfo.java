/*
 * Mutable holder for twelve String values, each with a plain getter and setter that store and
 * return the value unchanged. There is no constructor logic, validation or copying, so every field
 * stays null until its setter is called, and callers that compare or measure these strings must
 * handle null themselves. It defines no equals or hashCode, so two instances with the same values
 * are still distinct objects.
 */
package module.lyoayd.weekplanj.entity;

public class PlanInfo {
    /**
     * Fields are independent: setting one never touches another, and none is required, so a
     * partially filled instance is a normal state.
     */
    private String cyry;
    private String rq;
    private String dd;
    private String hq;
    private String cbdw;
    private String kssj;
    private String xlh;
    private String xld;
    private String bt;
    private String ksrq;
    private String jsrq;
    private String bq;

    public String getCyry() {
        return cyry;
    }

    public void setCyry(String cyry) {
        this.cyry = cyry;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getDd() {
        return dd;
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public String getHq() {
        return hq;
    }

    public void setHq(String hq) {
        this.hq = hq;
    }

    public String getCbdw() {
        return cbdw;
    }

    public void setCbdw(String cbdw) {
        this.cbdw = cbdw;
    }

    public String getKssj() {
        return kssj;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public String getXlh() {
        return xlh;
    }

    public void setXlh(String xlh) {
        this.xlh = xlh;
    }

    public String getXld() {
        return xld;
    }

    public void setXld(String xld) {
        this.xld = xld;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getKsrq() {
        return ksrq;
    }

    public void setKsrq(String ksrq) {
        this.ksrq = ksrq;
    }

    public String getJsrq() {
        return jsrq;
    }

    public void setJsrq(String jsrq) {
        this.jsrq = jsrq;
    }

    public String getBq() {
        return bq;
    }

    public void setBq(String bq) {
        this.bq = bq;
    }
}
