package common.interfaces;

/**
 * 提供页面名字的页面接口
 */
public interface IBaseActivity {
	/** 获取页面名 */
	public String getPageName();
}
