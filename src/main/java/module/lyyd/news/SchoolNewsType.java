/*
 * Holds one news category as filled by SchoolNewsRemoteDaoImpl.getTypeList: its dm, mc and xlh
 * strings, which are "" rather than null when the server omits them.
 */
package module.lyyd.news;

/**
 * 新闻类型
 */
public class SchoolNewsType
{
    
    /** 类型代码 */
    private String dm;
    
    /** 类型名称 */
    private String mc;
    
    /** 序列号 */
    private String xlh;
    
    public String getDm()
    {
        return dm;
    }
    
    public void setDm(String dm)
    {
        this.dm = dm;
    }
    
    public String getMc()
    {
        return mc;
    }
    
    public void setMc(String mc)
    {
        this.mc = mc;
    }
    
    public String getXlh()
    {
        return xlh;
    }
    
    public void setXlh(String xlh)
    {
        this.xlh = xlh;
    }
}
