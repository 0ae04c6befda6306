/*
 * Mutable record of thirteen String values describing one activity item, read and written only
 * through plain getters and setters. ActivitesDaoImpl fills every field, using an empty string for
 * any value the server omitted, and ActivitesDetailVC reads them to render the detail page and
 * build the share content. A bare new instance has all fields null, which the detail screen does
 * not expect.
 */
package module.lyyd.activities;

public class Activites {
    /**
     * Identifier of the item; the detail screen sends it as the "xlh" request parameter and embeds
     * it in the share link.
     */
    private String xlh;

    private String bt;
    private String tp;
    private String mc;
    private String lxdm;
    private String hddd;
    private String kssj;
    private String jssj;
    private String cyry;
    private String sfzd;
    private String zbf;
    private String cbf;
    /**
     * Rendered as HTML in the detail WebView and reused as the share text.
     */
    private String hdjj;

    public String getCyry() {
        return cyry;
    }

    public void setCyry(String cyry) {
        this.cyry = cyry;
    }

    public String getCbf() {
        return cbf;
    }

    public void setCbf(String cbf) {
        this.cbf = cbf;
    }

    public String getHdjj() {
        return hdjj;
    }

    public void setHdjj(String hdjj) {
        this.hdjj = hdjj;
    }

    public String getLxdm() {
        return lxdm;
    }

    public void setLxdm(String lxdm) {
        this.lxdm = lxdm;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getHddd() {
        return hddd;
    }

    public void setHddd(String hddd) {
        this.hddd = hddd;
    }

    public String getJssj() {
        return jssj;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public String getKssj() {
        return kssj;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getXlh() {
        return xlh;
    }

    public void setXlh(String xlh) {
        this.xlh = xlh;
    }

    public String getZbf() {
        return zbf;
    }

    public void setZbf(String zbf) {
        this.zbf = zbf;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getSfzd() {
        return sfzd;
    }

    public void setSfzd(String sfzd) {
        this.sfzd = sfzd;
    }
}
