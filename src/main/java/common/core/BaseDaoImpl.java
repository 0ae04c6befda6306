/*
 * Base for DAOs, holding a Context, a Handler and a Logger built for the concrete subclass.
 * Subclasses pass the handler and context through this constructor.
 */
package common.core;

import android.content.Context;
import android.os.Handler;

import common.util.Logger;

public abstract class BaseDaoImpl {
	
	protected Logger logger;

	protected Context context;

	protected Handler handler;
	
	/**
	 * @param handler 消息处理或者同步工具
	 * @param context 应用的上下文，跳转需要activity的context，登录进应用的需要
	 * */
	
	public BaseDaoImpl(Handler handler,Context context) {
		this.context = context;
		// getClass() gives the runtime subclass, so log output is tagged with the concrete DAO
		// rather than this base.
		logger = new Logger(getClass(),context);
		this.handler = handler;
	}

}
