/*
 * Fetches one-card data and maps the raw key-value results into Card, CardStatus and SynTime
 * objects. Each method first sets the base class moduleId and the action name, then asks the base
 * class for a single map or a list of maps. Every missing or null key becomes an empty string, and
 * a null response gives a null result.
 */
package module.lyyd.onecard.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyyd.onecard.SynTime;
import module.lyyd.onecard.entity.Card;
import module.lyyd.onecard.entity.CardStatus;

public class CardRemoteDaoImpl extends BaseRemoteDaoImpl implements
		ICardDao {

	String basePath;
	/**
	 * Hides the base class field of the same name: the constructor writes this field, while the
	 * request methods write super.moduleId.
	 */
	String moduleId;
	String actionName;

	public CardRemoteDaoImpl(Handler mHandler, Context mContext,
			String httpPrefix, String basePath, String moduleId) {
		super(mHandler, mContext, httpPrefix, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@Override
	public CardStatus getCardStatus(Map<String, Object> params) throws Exception {
		// Set before every request because getSynTime changes the shared base moduleId to synTime.
		super.moduleId = "card";
		this.setActionName("getCardStatus");
		Map<String, Object> obj = this.getObject(params);
		if (obj != null) {
			CardStatus o = new CardStatus();
			o.setYe(obj.get("ye") == null ? "" : obj
					.get("ye").toString());
			o.setZt(obj.get("zt") == null ? "" : obj
					.get("zt").toString());
			return o;
		}
		return null;
	}

	@Override
	public List<Card> getCardDetail(Map<String, Object> params) throws Exception {
		super.moduleId = "card";
		this.setActionName("getCardDetailList");
		List<Map<String, Object>> list = this.getList(params);
		if (list != null) {
			List<Card> ndata = new ArrayList<Card>();
			// Builds one Card per returned map, in response order; an empty list yields an empty,
			// non-null result.
			for (Map<String, Object> obj : list) {
				Card c = new Card();
				c.setJyje(obj.get("jyje") == null ? "": obj
						.get("jyje").toString());
				c.setJysj(obj.get("jysj") == null ? "": obj
						.get("jysj").toString());
				c.setShmc(obj.get("shmc") == null ? "": obj
						.get("shmc").toString());
				c.setYe(obj.get("ye") == null ? "" : obj.get(
						"ye").toString());
				ndata.add(c);
			}
			return ndata;
		}
		return null;
	}

	@Override
	public SynTime getSynTime(Map<String, Object> params) throws Exception {

		// This request is sent under the synTime module rather than card.
		super.moduleId = "synTime";
		this.setActionName("getSynTime");

		String temp = super.moduleId;
		super.moduleId = "synTime";
		Map<String, Object> obj = this.getObject(params);
		if (obj != null) {
			SynTime o = new SynTime();
			o.setMkid(obj.get("mkid") == null ? "" : obj
					.get("mkid").toString());
			o.setMkmc(obj.get("mkmc") == null ? "" : obj
					.get("mkmc").toString());
			o.setTbsj(obj.get("tbsj") == null ? "" : obj
					.get("tbsj").toString());
			o.setXlh(obj.get("xlh") == null ? "" : obj
					.get("xlh").toString());
			super.moduleId = temp;
			return o;
		}
		super.moduleId = temp;
		return null;
	}
}
