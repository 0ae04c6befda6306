/*
 * Business layer over CardRemoteDaoImpl: the constructor builds the DAO with the mobileapi prefix,
 * the protect base path and the card module, and each method forwards its parameter map to the
 * matching DAO call. Any exception is printed and turned into a null result, so callers get null
 * both when there is no data and when a call fails.
 */
package module.lyyd.onecard.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.onecard.SynTime;
import module.lyyd.onecard.entity.Card;
import module.lyyd.onecard.entity.CardStatus;

public class CardBLImpl extends BaseBLImpl implements ICardBL {

	private CardRemoteDaoImpl daoImpl;

	public CardBLImpl(Handler mHandler, Context mContext) {
		daoImpl = new CardRemoteDaoImpl(mHandler, mContext,
				"mobileapi", "protect",
				"card");
		// Also hands the same DAO to the base class through its remoteDao field.
		this.remoteDao = daoImpl;
	}
	@Override
	public List<Card> getCardDetail(Map<String, Object> params) {
		List<Card> results = null;
		try {
			results = daoImpl.getCardDetail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	@Override
	public CardStatus getCardStatus(Map<String, Object> params) throws Exception {
		CardStatus result = null;
		try {
			result = daoImpl.getCardStatus(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	@Override
	public SynTime getSynTime(Map<String, Object> params) throws Exception {
		SynTime result = null;
		try {
			result = daoImpl.getSynTime(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
