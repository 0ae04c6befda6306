/*
 * Carries one school news item between the remote data layer and the news screens as a plain bean
 * of String fields, with no logic beyond getters and setters. The list adapter reads the title,
 * summary, publish time, thumbnail address and xlh. The detail page reads the title, time, author,
 * source, publisher, HTML content and thumbnail.
 */
package module.lyyd.news;

/**
 * 校园新闻
 */
public class SchoolNews
{
    
    /** 序列号 */
    private String xlh;
    
    /**
     * xlh is the key sent as the "xlh" Intent extra from the list to the detail page, which passes
     * it back as the "xlh" parameter of getDetail.
     */
    public String getXlh()
    {
        return xlh;
    }
    
    public void setXlh(String xlh)
    {
        this.xlh = xlh;
    }
    
    /** 标题 */
    private String bt;
    
    /** 内容 */
    private String nr;
    
    /** 说明 */
    private String gy;
    
    /** 组织 */
    private String zz;
    
    /** 发布人 */
    private String fbr;
    
    /** 来源 */
    private String ly;
    
    /** 业务类型 */
    private String ywlx;
    
    /** 置顶，1是，0否*/
    private String sfzd;
    
    /** 阅读次数 */
    private String zycd;
    
    /** 发布时间 */
    private String fbsj;
    
    /** 更新时间 */
    private String gxsj;
    
    /** 缩略图地址 */
    private String tpdz;
    
    /** 地址 */
    private String url;
    
    public String getBt()
    {
        return bt;
    }
    
    public void setBt(String bt)
    {
        this.bt = bt;
    }
    
    public String getZz()
    {
        return zz;
    }
    
    public void setZz(String zz)
    {
        this.zz = zz;
    }
    
    
    public String getLy()
    {
        return ly;
    }
    
    public void setLy(String ly)
    {
        this.ly = ly;
    }
    
    public String getNr()
    {
        return nr;
    }
    
    public void setNr(String nr)
    {
        this.nr = nr;
    }
    
    /**
     * gy fills the description line of a list row, and an empty string hides that line.
     */
    public String getGy()
    {
        return gy;
    }
    
    public void setGy(String gy)
    {
        this.gy = gy;
    }
    
    public String getTpdz()
    {
        return tpdz;
    }
    
    public void setTpdz(String tpdz)
    {
        this.tpdz = tpdz;
    }
    
    /**
     * zycd and sfzd are Strings rather than numbers or booleans, so callers must parse the read
     * count and compare sfzd with "1" or "0" themselves.
     */
    public String getZycd()
    {
        return zycd;
    }
    
    public void setZycd(String zycd)
    {
        this.zycd = zycd;
    }
    
    public String getGxsj()
    {
        return gxsj;
    }
    
    public void setGxsj(String gxsj)
    {
        this.gxsj = gxsj;
    }
    
    public String getFbsj()
    {
        return fbsj;
    }
    
    public void setFbsj(String fbsj)
    {
        this.fbsj = fbsj;
    }
    
    public String getYwlx()
    {
        return ywlx;
    }
    
    public void setYwlx(String ywlx)
    {
        this.ywlx = ywlx;
    }
    
    public String getFbr()
    {
        return fbr;
    }
    
    public void setFbr(String fbr)
    {
        this.fbr = fbr;
    }
    
    public String getUrl()
    {
        return url;
    }
    
    public void setUrl(String url)
    {
        this.url = url;
    }
    
    public String getSfzd()
    {
        return sfzd;
    }
    
    public void setSfzd(String sfzd)
    {
        this.sfzd = sfzd;
    }
    
}
