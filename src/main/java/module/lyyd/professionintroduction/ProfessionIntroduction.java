/*
 * Plain mutable holder of six string fields with getters and setters, filled from response maps by
 * the remote DAO. List entries get only xsid and xsmc, detail results get only xslr, and nothing
 * here sets the other three fields.
 */
package module.lyyd.professionintroduction;

public class ProfessionIntroduction
{
    private String xsid;

    private String xsjb;

    private String xsmc;

    private String fx;

    private String xssxh;

    private String xslr;

    public String getXsid()
    {
        return xsid;
    }

    public void setXsid(String xsid)
    {
        this.xsid = xsid;
    }

    public String getXsjb()
    {
        return xsjb;
    }

    public void setXsjb(String xsjb)
    {
        this.xsjb = xsjb;
    }

    public String getXsmc()
    {
        return xsmc;
    }

    public void setXsmc(String xsmc)
    {
        this.xsmc = xsmc;
    }

    public String getFx()
    {
        return fx;
    }

    public void setFx(String fx)
    {
        this.fx = fx;
    }

    public String getXssxh()
    {
        return xssxh;
    }

    public void setXssxh(String xssxh)
    {
        this.xssxh = xssxh;
    }

    public String getXslr()
    {
        return xslr;
    }

    public void setXslr(String xslr)
    {
        this.xslr = xslr;
    }
}
