/*
 * Holds one dormitory record as five strings. DormitoryRemoteDaoImpl sets every field, using ""
 * for an absent key, and DormitoryVC shows its no-data view when all five are empty.
 */
package module.lyyd.dormitory;

/**
 * 宿舍实体类
 */
public class Dormitory
{
    private String dwmc;    //单位名称

	private String zsbz;    //再校标识

	private String ldmc;    //楼栋名称

	private String ssbh;    //寝室号

	private String cwh;     //床位号


	public String getDwmc() {
		return dwmc;
	}

	public void setDwmc(String dwmc) {
		this.dwmc = dwmc;
	}

	public String getZsbz() {
		return zsbz;
	}

	public void setZsbz(String zsbz) {
		this.zsbz = zsbz;
	}

	public String getLdmc() {
		return ldmc;
	}

	public void setLdmc(String ldmc) {
		this.ldmc = ldmc;
	}

	public String getSsbh() {
		return ssbh;
	}

	public void setSsbh(String ssbh) {
		this.ssbh = ssbh;
	}

	public String getCwh() {
		return cwh;
	}

	public void setCwh(String cwh) {
		this.cwh = cwh;
	}

}
