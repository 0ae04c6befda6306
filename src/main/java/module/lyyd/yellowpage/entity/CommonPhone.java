/*
 * Holds one row from the getCommonlyPhone action as six string fields with plain getters and
 * setters. PhoneDaoImpl.getCommonList fills each field from the key of the same name, storing ""
 * when the value is missing.
 */
package module.lyyd.yellowpage.entity;

public class CommonPhone {
    /**
     * Values set by PhoneDaoImpl are never null, but a CommonPhone built elsewhere starts with all
     * six fields null.
     */
    private String xlh;
    private String mc;
    private String dh;
    private String gxsj;
    private String tp;
    private String yxj;

    public String getXlh() {
        return xlh;
    }

    public void setXlh(String xlh) {
        this.xlh = xlh;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public String getGxsj() {
        return gxsj;
    }

    public void setGxsj(String gxsj) {
        this.gxsj = gxsj;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getYxj() {
        return yxj;
    }

    public void setYxj(String yxj) {
        this.yxj = yxj;
    }
}
