/*
 * Plain holder for one document type, filled by OfficeDocumentDaoImpl.getTypeList, which never
 * leaves dm or mc null.
 */
package module.lyoayd.officesenddocumentj.entity;

public class OfficeDocumentType {
    private String dm;// 代码
    private String mc;// 名称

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
}
