/*
 * Holds one announcement record as plain mutable fields with getters and setters and no logic of
 * its own. Every field except the attachment list is a String, including the times, the read flag,
 * the pinned flag and the codes, so callers must parse or compare the values themselves. No
 * conversion or validation happens here: each setter stores its argument as given and each getter
 * returns that same stored reference. As a result, the list handed to setAttachment is the very
 * list later returned by getAttachment.
 */
package module.lyoayd.announcementj.entity;

import common.module.download.Attachment;

import java.util.List;

public class Announcement {
    private String bt;//标题
    private String lxmc;//类型名称
    private String fbsj;//发布时间
    private String fjmc;//附件名称
    /**
     * Stored as text, not as a boolean, so an unset value is null rather than false, and callers
     * must compare the string themselves.
     */
    private String isreaded;//是否已读
    private String fjzt;//附件状态
    private String fjdz;//附件地址
    private String rn;//行号
    private String fj;//附件
    private String nr;//内容
    private String sfzd;//置顶
    /**
     * Typed attachment objects, kept apart from the String fields fjmc, fjzt, fjdz and fj; setting
     * one does not update the others, so a caller that fills both must keep them in step.
     */
    private List<Attachment> attachment;
    private String zyx;//重要性
    private String xlh;//序列号
    private String lxdm;//类型代码
    private String bmdm;//部门代码
    private String bmmc;//部门名称
    private String cjsj;//创建时间

    public String getLxdm() {
        return lxdm;
    }

    public void setLxdm(String lxdm) {
        this.lxdm = lxdm;
    }

    public String getCjsj() {
        return cjsj;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    public String getXlh() {
        return xlh;
    }

    public void setXlh(String xlh) {
        this.xlh = xlh;
    }

    public String getBmdm() {
        return bmdm;
    }

    public void setBmdm(String bmdm) {
        this.bmdm = bmdm;
    }
    public String getIsreaded() {
        return isreaded;
    }

    public void setIsreaded(String isreaded) {
        this.isreaded = isreaded;
    }

    public String getBmmc() {

        return bmmc;
    }

    public void setBmmc(String bmmc) {
        this.bmmc = bmmc;
    }

    public String getFbsj() {
        return fbsj;
    }

    public void setFbsj(String fbsj) {
        this.fbsj = fbsj;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getZyx() {
        return zyx;
    }

    public void setZyx(String zyx) {
        this.zyx = zyx;
    }

    public String getLxmc() {
        return lxmc;
    }

    public void setLxmc(String lxmc) {
        this.lxmc = lxmc;
    }

    public String getFjmc() {
        return fjmc;
    }

    public void setFjmc(String fjmc) {
        this.fjmc = fjmc;
    }

    public String getFjzt() {
        return fjzt;
    }

    public void setFjzt(String fjzt) {
        this.fjzt = fjzt;
    }

    public String getFjdz() {
        return fjdz;
    }

    public void setFjdz(String fjdz) {
        this.fjdz = fjdz;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getSfzd() {
        return sfzd;
    }

    public void setSfzd(String sfzd) {
        this.sfzd = sfzd;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<Attachment> attachment) {
        this.attachment = attachment;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }


}
