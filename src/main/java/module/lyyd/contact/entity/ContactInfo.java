/*
 * Holds one contact's fourteen string fields and makes them Parcelable, so a contact can travel
 * through an Android Parcel, for example as an Intent extra. The fields use plain getters and
 * setters. The Parcel constructor and writeToParcel must handle the fields in the same order,
 * because a Parcel carries values by position, not by name.
 */
package module.lyyd.contact.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactInfo implements Parcelable {
	private String yx;
	private String tx;
	private String sr;
	private String zgh;
	private String sjhm;
	private String xb;
	private String xlh;
	private String bmdm;
	private String zgxm;
	private String bgdz;
	private String bgdh;
	private String bmmc;
	private String qqhm;
	private String dh;

	public ContactInfo() {
		super();
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, yx first and dh last. A new
	 * field must go at the same position in both places, or every later field receives its
	 * neighbour's value.
	 */
	public ContactInfo(Parcel in) {
		this.yx = in.readString();
		this.tx = in.readString();
		this.sr = in.readString();
		this.zgh = in.readString();
		this.sjhm = in.readString();
		this.xb = in.readString();
		this.xlh = in.readString();
		this.bmdm = in.readString();
		this.zgxm = in.readString();
		this.bgdz = in.readString();
		this.bgdh = in.readString();
		this.bmmc = in.readString();
		this.qqhm = in.readString();
		this.dh = in.readString();
	}

	public String getYx() {
		return yx;
	}

	public void setYx(String yx) {
		this.yx = yx;
	}

	public String getTx() {
		return tx;
	}

	public void setTx(String tx) {
		this.tx = tx;
	}

	public String getSr() {
		return sr;
	}

	public void setSr(String sr) {
		this.sr = sr;
	}

	public String getZgh() {
		return zgh;
	}

	public void setZgh(String zgh) {
		this.zgh = zgh;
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

	public String getZgxm() {
		return zgxm;
	}

	public void setZgxm(String zgxm) {
		this.zgxm = zgxm;
	}

	public String getBgdz() {
		return bgdz;
	}

	public void setBgdz(String bgdz) {
		this.bgdz = bgdz;
	}

	public String getBgdh() {
		return bgdh;
	}

	public void setBgdh(String bgdh) {
		this.bgdh = bgdh;
	}

	public String getBmmc() {
		return bmmc;
	}

	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}

	public String getQqhm() {
		return qqhm;
	}

	public void setQqhm(String qqhm) {
		this.qqhm = qqhm;
	}

	public String getDh() {
		return dh;
	}

	public void setDh(String dh) {
		this.dh = dh;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.yx);
		dest.writeString(this.tx);
		dest.writeString(this.sr);
		dest.writeString(this.zgh);
		dest.writeString(this.sjhm);
		dest.writeString(this.xb);
		dest.writeString(this.xlh);
		dest.writeString(this.bmdm);
		dest.writeString(this.zgxm);
		dest.writeString(this.bgdz);
		dest.writeString(this.bgdh);
		dest.writeString(this.bmmc);
		dest.writeString(this.qqhm);
		dest.writeString(this.dh);
	}

	/**
	 * Returns the same instance as the static CREATOR field.
	 */
	public static Parcelable.Creator<ContactInfo> getCreator() {
		return CREATOR;
	}

	/**
	 * Android looks up this public static field named CREATOR to rebuild instances;
	 * createFromParcel delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<ContactInfo> CREATOR = new Parcelable.Creator<ContactInfo>() {
		public ContactInfo createFromParcel(Parcel in) {
			return new ContactInfo(in);
		}

		// Returns an array of nulls of the requested size, as Parcelable.Creator requires.
		public ContactInfo[] newArray(int size) {
			return new ContactInfo[size];
		}

	};

}
