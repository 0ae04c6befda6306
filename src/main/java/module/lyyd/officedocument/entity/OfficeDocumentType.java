/*
 * A plain mutable holder for three string values, each with its own getter and setter; nothing is
 * checked or derived when a value is set.
 */
package module.lyyd.officedocument.entity;

/**
 * @Description: 公文类型实体类
 */
public class OfficeDocumentType {

    private String dm;
    private String mc;
    private String xlh;

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getXlh() {
        return xlh;
    }

    public void setXlh(String xlh) {
        this.xlh = xlh;
    }
}
