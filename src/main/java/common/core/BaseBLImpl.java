/*
 * Base for business-logic classes, holding a logger, a cache flag and two DAO references that are
 * not set here.
 */
package common.core;

import common.util.Logger;

public class BaseBLImpl implements IBaseBL {
	
	protected Logger logger;
	
	/**
	 * 是否支持本地缓存
	 */
	protected boolean isSupportCached;
	
	protected IBaseRemoteDao localDao;
	protected IBaseRemoteDao remoteDao;
	
}
