/*
 * Plain data holder for one school-service record: ten string fields, each with a getter and
 * setter and no checks, so any field is null until set. Of these fields, the detail screen reads
 * only nr.
 */
package module.lyyd.campusservices;

public class SchoolServicesInfo {
    private String xlh;
    private String mc;
    private String jj;
    private String nr;
    private String tpdz;
    private String fxlh;
    private String cjsj;
    private String gxsj;
    private String gxr;
    private String yxj;

    public void setXlh(String xlh){ this.xlh = xlh;}
    public String getXlh(){ return this.xlh;}

    public void setMc(String mc){ this.mc = mc;}
    public String getMc(){ return this.mc;}

    public void setJj(String jj){ this.jj = jj;}
    public String getJj(){ return this.jj;}

    /**
     * Holds the record's HTML body, which the detail screen renders when it is neither null nor
     * empty.
     */
    public void setNr(String nr){ this.nr = nr;}
    public String getNr(){ return this.nr;}

    public void setTpdz(String tpdz){ this.tpdz = tpdz;}
    public String getTpdz(){ return this.tpdz;}

    public void setFxlh(String fxlh){ this.fxlh = fxlh;}
    public String getFxlh(){ return this.fxlh;}

    public void setCjsj(String cjsj){ this.cjsj = cjsj;}
    public String getCjsj(){ return this.cjsj;}

    public void setGxsj(String gxsj){ this.gxsj = gxsj;}
    public String getGxsj(){ return this.gxsj;}

    public void setGxr(String gxr){ this.gxr = gxr;}
    public String getGxr(){ return this.gxr;}

    public void setYxj(String yxj){ this.yxj = yxj;}
    public String getYxj(){ return this.yxj;}

}
