/*
 * Carries one contact entry as String fields with getters and setters, and implements Parcelable
 * so it can travel inside an Intent; ContactsDetailVC reads it back from the "contact" extra.
 * writeToParcel writes the twelve fields in a fixed order, the Parcel constructor reads them back
 * in exactly that order, and CREATOR ties the two together when Android rebuilds an instance.
 */
package module.lyoayd.contact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通讯录
 */

public class ContactInfo implements Parcelable {

    private String txdz;//头像地址
    private String ggdz;//办公地址
    private String yx;//邮箱
    private String dh;//电话
    private String sr;//生日
    private String yhm;//用户名
    private String cz;//传真
    private String sjhm;//手机号码
    private String xb;//性别
    private String bmdm;//部门代码
    private String yhbh;//用户编号
    private String bmmc;//部门名称

    /**
     * Empty instance for the remote DAO, which fills each field through the setters.
     */
    public ContactInfo() {
    }

    /**
     * Reads the twelve strings in the order writeToParcel writes them; adding, removing or
     * reordering a field in one place without the other shifts every later value into the wrong
     * field.
     */
    public ContactInfo(Parcel parcel) {
        txdz = parcel.readString();
        ggdz = parcel.readString();
        yx = parcel.readString();
        dh = parcel.readString();
        sr = parcel.readString();
        yhm = parcel.readString();
        cz = parcel.readString();
        sjhm = parcel.readString();
        xb = parcel.readString();
        bmdm = parcel.readString();
        yhbh = parcel.readString();
        bmmc = parcel.readString();
    }

    public String getTxdz() {
        return txdz;
    }

    public void setTxdz(String txdz) {
        this.txdz = txdz;
    }

    public String getCz() {
        return cz;
    }

    public void setCz(String cz) {
        this.cz = cz;
    }

    public String getGgdz() {
        return ggdz;
    }

    public void setGgdz(String ggdz) {
        this.ggdz = ggdz;
    }

    public String getYx() {
        return yx;
    }

    public void setYx(String yx) {
        this.yx = yx;
    }

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public String getYhm() {
        return yhm;
    }

    public void setYhm(String yhm) {
        this.yhm = yhm;
    }

    public String getSjhm() {
        return sjhm;
    }

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getBmdm() {
        return bmdm;
    }

    public void setBmdm(String bmdm) {
        this.bmdm = bmdm;
    }

    public String getYhbh() {
        return yhbh;
    }

    public void setYhbh(String yhbh) {
        this.yhbh = yhbh;
    }

    public String getBmmc() {
        return bmmc;
    }

    public void setBmmc(String bmmc) {
        this.bmmc = bmmc;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(txdz);
        parcel.writeString(ggdz);
        parcel.writeString(yx);
        parcel.writeString(dh);
        parcel.writeString(sr);
        parcel.writeString(yhm);
        parcel.writeString(cz);
        parcel.writeString(sjhm);
        parcel.writeString(xb);
        parcel.writeString(bmdm);
        parcel.writeString(yhbh);
        parcel.writeString(bmmc);

    }

    /**
     * Required by the Parcelable contract: Android finds this field by name to rebuild instances,
     * so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ContactInfo> CREATOR = new Parcelable.Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel source) {
            return new ContactInfo(source);
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };
}
