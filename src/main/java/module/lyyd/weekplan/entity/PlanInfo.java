/*
 * Holds one week-plan entry as twelve String fields with plain getters and setters. Nothing is
 * validated, parsed or defaulted, so dates and times stay in whatever text form the caller stores,
 * and any field can be null until it is set.
 */
package module.lyyd.weekplan.entity;

/**
 * @description 周安排实体类
 */

public class PlanInfo {

    private String cyry;        //参与人员
    private String rq;          //日期
    private String dd;          //地点
    private String hq;          //活动
    private String cbdw;        //承办单位
    /**
     * Only a start time is kept. There is no end-time counterpart, so a range is expressed by the
     * ksrq and jsrq dates.
     */
    private String kssj;        //开始时间
    private String xlh;         //序列号
    private String xld;         //类别
    private String bt;          //标题
    /**
     * ksrq and jsrq are separate strings, and nothing here checks that the start date comes before
     * the end date.
     */
    private String ksrq;        //开始日期
    private String jsrq;        //结束日期
    private String bq;          //标签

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
