/*
 * Business layer for school news that delegates both requests to DynamicRemoteDaoImpl. Any
 * exception is printed and turned into a null return, so callers treat null as failure.
 */
package module.lyyd.dynamic;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

/**
 * 学校动态业务实现：异常只记录，调用方得到 null
 */
public class DynamicBLImpl extends BaseBLImpl implements IDynamicBL {
	private DynamicRemoteDaoImpl daoImpl;

	public DynamicBLImpl(Handler handler, Context context) {
		// The DAO gets the caller's handler and context, along with this module's constants.
		daoImpl = new DynamicRemoteDaoImpl(handler, context,
				Constants.MODULE_NORMAL, Constants.BASE_PATH,
				Constants.MODULE_ID);
		// The same DAO is also stored in the inherited remoteDao field.
		remoteDao = daoImpl;
	}

	@Override
	public List<Dynamic> getDynamicList(Map<String, Object> params) {
		List<Dynamic> list = null;
		try {
			list = daoImpl.getDynamicList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public Dynamic getDynamicDetail(Map<String, Object> params) {
		Dynamic dynamic = null;
		try {
			dynamic = daoImpl.getDynamicDetail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dynamic;
	}
}
