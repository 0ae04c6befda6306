/*
 * Plain data holder for one notice as returned by the detail query. It carries the title,
 * publisher, publish time, department, pin flag, body HTML and the notice's attachments.
 */
package module.lyyd.notice;

import java.util.List;

public class Notice {

    private String xlh;  //序列号
    private String lxdm; //type code
    private String bt; //标题
    private String fbr; //发布人
    private String fbsj; //发布时间
    private String fbbm; //发布部门
    private String cjsj;  //创建时间
    private String sfzd; //是否置顶
    /**
     * A string field separate from `attachmentList`. The detail screen reads only the list when it
     * builds attachment rows.
     */
    private String fj;  //附件
    private String ywlx;//业务类型
    private String nr; //内容
    /**
     * `NoticeDetailVC` calls `size()` on this list with no null check, so a `Notice` handed to
     * that screen must carry a list, even an empty one.
     */
    private List<Attachment> attachmentList;

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public String getXlh() {
        return xlh;
    }

    public void setXlh(String xlh) {
        this.xlh = xlh;
    }

    public String getLxdm() {
        return lxdm;
    }

    public void setLxdm(String lxdm) {
        this.lxdm = lxdm;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getFbr() {
        return fbr;
    }

    public void setFbr(String fbr) {
        this.fbr = fbr;
    }

    public String getFbsj() {
        return fbsj;
    }

    public void setFbsj(String fbsj) {
        this.fbsj = fbsj;
    }

    public String getFbbm() {
        return fbbm;
    }

    public void setFbbm(String fbbm) {
        this.fbbm = fbbm;
    }

    public String getCjsj() {
        return cjsj;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    public String getSfzd() {
        return sfzd;
    }

    public void setSfzd(String sfzd) {
        this.sfzd = sfzd;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getYwlx() {
        return ywlx;
    }

    public void setYwlx(String ywlx) {
        this.ywlx = ywlx;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }
}
