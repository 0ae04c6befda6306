/*
 * Declares the remote data calls that fetch card transaction details, card status and sync time,
 * each driven by a map of request parameters.
 */
package module.lyyd.onecard.data;

import java.util.List;
import java.util.Map;

import module.lyyd.onecard.SynTime;
import module.lyyd.onecard.entity.Card;
import module.lyyd.onecard.entity.CardStatus;

public interface ICardDao {
	public List<Card> getCardDetail(Map<String, Object> params) throws Exception;
	public CardStatus getCardStatus(Map<String, Object> params) throws Exception;
	public SynTime getSynTime(Map<String, Object> params) throws Exception;
}
