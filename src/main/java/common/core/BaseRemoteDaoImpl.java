/*
 * Builds an action URL from module path pieces, posts form-encoded parameters to it, and parses
 * the reply with Result.getResult. getObject and getList add UrlManager's general parameters, call
 * post, and branch on the result code. Code 0 returns data. Code 1003 logs in with
 * UrlManager.login_url and login_params and retries once. Other codes are reported to the handler.
 * Failures send a Message whose what is Constants.SERVICE_RESPONSE_EXCEPTION and whose obj is the
 * text, and the method then returns null. setActionName must be called before fetching, because
 * getUrl uses actionName.
 */
package common.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelnevel.android.lyyd.app.R;

import common.net.HttpClientManager;
import common.net.Result;
import common.net.ResultObject;
import common.net.UrlManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public abstract class BaseRemoteDaoImpl extends BaseDaoImpl implements IBaseRemoteDao {

	/**
	 * When true, getUrl starts from OPERATIONCENTER_BASE_URL instead of BASE_URL.
	 */
	protected boolean isOperationCenter = false;

	/**
	 * Hides BaseDaoImpl.context; the constructor sets both to the same object.
	 */
	protected Context context;

	protected String module_2;
	protected String basePath;
	protected String moduleId;

	private String actionName;

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	/**
	 * The text sent to the handler when post returns null or the reply can't be turned into a
	 * ResultObject.
	 */
	private String NO_RESPONSE_TIP = "网络错误，请检查网络设置或服务器正在维护";

	public BaseRemoteDaoImpl(Handler mHandler, Context context, String module, String basePath, String moduleId) {
		super(mHandler, context);
		this.module_2 = module;
		this.basePath = basePath;
		this.moduleId = moduleId;
		this.context = context;
	}

	/**
	 * Returns null for a null or empty url or for an unconvertible parameter. Returns the body as
	 * UTF-8 text on success. Returns "" when execute throws ClientProtocolException or
	 * IOException, because strResult starts as "".
	 */
	protected String post(String url, Map<String, Object> params) {
		if (url == null || url.equals("")) {
			return null;
		}

		DefaultHttpClient httpClient = HttpClientManager.getHttpClient();
		HttpPost request = new HttpPost(url);

		// 设置请求超时和等待超时
		HttpParams httpParams = httpClient.getParams();
		// 30 s to connect and 15 s to wait for data, set on the client's params before every
		// request.
		HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 15 * 1000);
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		Set<String> keySet = params.keySet();
		Iterator<String> iterator = keySet.iterator();
		logger.debug("url : " + url);
		while (iterator.hasNext()) {
			Object key = iterator.next();
			Object val = params.get(key);
			// 参数值可能含有密码等敏感信息，只记录参数名
			logger.debug(" key: " + key + " ;");
			Log.i("remote", " key: " + key + " ;");
			try {
				// A null value makes val.toString() throw NullPointerException, which is caught,
				// so one null-valued entry aborts the whole post with null; an entry "page"→1
				// becomes the pair page=1.
				paramsList.add(new BasicNameValuePair(key.toString(), val.toString()));
			} catch (Exception e) {
				return null;
			}
		}
		String strResult = "";

		try {
			HttpEntity httpentity = new UrlEncodedFormEntity(paramsList, HTTP.UTF_8);
			request.setEntity(httpentity);
			// 主动清除session
			if (SessionManager.newInstance().getLoginMode() == 1) {
				httpClient.getCookieStore().clear();
			}

			HttpResponse HttpResponse = httpClient.execute(request);
			// The whole entity is read as bytes and decoded as UTF-8, whatever charset the
			// response declares.
			strResult = new String(EntityUtils.toByteArray(HttpResponse.getEntity()), "UTF-8");

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return strResult;
	}

	protected Object query(String sql) {
		return null;
	}

	protected Object executeSQL(String sql) {
		return null;
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getObject(Map<String, Object> params) throws Exception {
		// Stays null on every failure path, so a null return means the error went to the handler,
		// if one is set.
		Map<String, Object> data = null;
		String url = getUrl();
		// With null params the general-params map itself is posted. Otherwise putAll writes the
		// general params into the caller's map, overwriting any equal keys, and they stay there
		// after the call.
		if (params == null) {
			params = UrlManager.getGeneralParams();
		} else {
			params.putAll(UrlManager.getGeneralParams());
		}
		String resultStr = post(url, params);

		if (resultStr == null) {
			if (handler != null) {
				String msg = NO_RESPONSE_TIP;
				Message message = handler.obtainMessage(Constants.SERVICE_RESPONSE_EXCEPTION, msg);
				logger.debug("msg : " + message);
				handler.sendMessage(message);
			}
		} else {
			ResultObject result = Result.getResult(resultStr);
			if (result != null) {
				// Code 0 without data yields an empty map, so a successful reply never returns
				// null.
				if (result.getCode() == 0) {
					if (result.getData() != null) {// 有数据
						data = (Map<String, Object>) result.getData();
					} else {
						data = new HashMap<String, Object>();
					}
				} else if (result.getCode() == 1003) {
					// session_key 失效
					// 检查登录地址是否存在，如果存在则，执行登录。重新访问数据
					if (UrlManager.login_url != null && !UrlManager.login_url.equals("")) {
						// For code 1003, if a login URL is set, the stored login is posted, and on
						// success the original request is posted once more with the same url and
						// params.
						String loginResultStr = post(UrlManager.login_url, UrlManager.login_params);
						if (loginResultStr != null) {

							ResultObject loginResultObject = Result.getResult(loginResultStr);
							// The login counts as successful only when its own ResultObject has
							// code 0.
							if (loginResultObject != null && loginResultObject.getCode() == 0) {
								// 登录成功
								result = Result.getResult(post(url, params));
								if (result == null) {
									if (handler != null) {
										String msg = NO_RESPONSE_TIP;
										Message message = handler.obtainMessage(Constants.SERVICE_RESPONSE_EXCEPTION, msg);
										handler.sendMessage(message);
									}
								} else {

									if (result.getCode() == 0) {
										if (result.getData() != null) {
											data = (Map<String, Object>) result.getData();
										} else {
											data = new HashMap<String, Object>();
										}
									} else {
										if (handler != null) {
											String msg = getReturnCode(result);

											Message message = handler.obtainMessage(Constants.SERVICE_RESPONSE_EXCEPTION, msg);
											handler.sendMessage(message);
										}

									}
								}

							} else {
								if (handler != null) {
									// result is still the original 1003 reply here, and
									// getReturnCode maps 1003 to the server's msg, so that text is
									// sent.
									String msg = getReturnCode(result);

									Message message = handler.obtainMessage(Constants.SERVICE_RESPONSE_EXCEPTION, msg);
									handler.sendMessage(message);
								}
							}

						}
					} else {
						if (handler != null) {
							// Sent when a 1003 arrives but no login URL is configured, so no retry
							// happens.
							String msg = "请先登录!";
							Message message = handler.obtainMessage(Constants.SERVICE_RESPONSE_EXCEPTION, msg);
							logger.debug("msg : " + message);
							handler.sendMessage(message);
						}
					}
				} else {
					if (handler != null) {
						// A server msg exactly equal to this session-key text sends a broadcast
						// instead of a handler message. Both paths happen only when handler is not
						// null.
						if("session_key错误".equals(result.getMsg())){
							Intent data_intent = new Intent("cn.lyyd.android.intent.sessionkey_update");
							context.sendBroadcast(data_intent);
						}else{
							String msg = getReturnCode(result);
							Message message = handler.obtainMessage(Constants.SERVICE_RESPONSE_EXCEPTION, msg);
							handler.sendMessage(message);
						}
					}
				}

			} else {
				if (handler != null) {
					String msg = NO_RESPONSE_TIP;
					Message message = handler.obtainMessage(Constants.SERVICE_RESPONSE_EXCEPTION, msg);
					handler.sendMessage(message);
				}
			}
		}

		return data;
	}

	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> getList(Map<String, Object> params) throws Exception {
		// Follows the same flow as getObject, but the data is a list; code 0 with no data gives an
		// empty list rather than null.
		List<Map<String, Object>> dataList = null;
		String url = getUrl();
		if (params == null) {
			params = UrlManager.getGeneralParams();
		} else {
			params.putAll(UrlManager.getGeneralParams());
		}
		String resultStr = post(url, params);
		if (resultStr == null) {
			if (handler != null) {
				String msg = NO_RESPONSE_TIP;
				Message message = handler.obtainMessage(Constants.SERVICE_RESPONSE_EXCEPTION, msg);
				logger.debug("msg : " + message);
				handler.sendMessage(message);
			}

		} else {
			ResultObject result = Result.getResult(resultStr);

			if (result != null) {
				if (result.getCode() == 0) {
					dataList = new ArrayList<Map<String, Object>>();
					if (result.getData() != null) {
						// The data is cast unchecked, so a reply whose data is not a list throws
						// ClassCastException out of getList.
						dataList.addAll((List<Map<String, Object>>) result.getData());
					}
				} else if (result.getCode() == 1003) {
					// session_key 失效
					// 检查登录地址是否存在，如果存在则，执行登录。重新访问数据
					if (UrlManager.login_url != null && !UrlManager.login_url.equals("")) {
						String loginResultStr = post(UrlManager.login_url, UrlManager.login_params);
						// A null reply to the login post is reported with the network-error text.
						if (loginResultStr == null) {
							if (handler != null) {
								String msg = NO_RESPONSE_TIP;
								Message message = handler.obtainMessage(Constants.SERVICE_RESPONSE_EXCEPTION, msg);
								handler.sendMessage(message);
							}

						} else {

							ResultObject loginResultObject = Result.getResult(loginResultStr);
							if (loginResultObject != null && loginResultObject.getCode() == 0) {
								// 登录成功
								resultStr = post(url, params);

								result = Result.getResult(resultStr);
								// A null result from the retry is reported as a network error.
								if (result != null && result.getCode() == 0) {
									dataList = new ArrayList<Map<String, Object>>();
									if (result.getData() != null) {
										dataList.addAll((List<Map<String, Object>>) result.getData());
									}
								} else {
									if (handler != null) {
										String msg = result == null ? NO_RESPONSE_TIP : getReturnCode(result);
										Message message = handler.obtainMessage(Constants.SERVICE_RESPONSE_EXCEPTION, msg);
										handler.sendMessage(message);
									}

								}

							} else {
								if (handler != null) {
									// result here is still the 1003 reply, so its msg decides
									// between the session-key broadcast and a handler message.
									if("session_key错误".equals(result.getMsg())){
										Intent data_intent = new Intent("cn.lyyd.android.intent.sessionkey_update");
										context.sendBroadcast(data_intent);
									}else{
										String msg = getReturnCode(result);
										Message message = handler.obtainMessage(Constants.SERVICE_RESPONSE_EXCEPTION, msg);
										handler.sendMessage(message);
									}
								}

							}

						}
					} else {
						if (handler != null) {
							String msg = "请先登录!";
							Message message = handler.obtainMessage(Constants.SERVICE_RESPONSE_EXCEPTION, msg);
							logger.debug("msg : " + message);
							handler.sendMessage(message);
						}
					}
				} else {
					if (handler != null) {
						if("session_key错误".equals(result.getMsg())){
							Intent data_intent = new Intent("cn.lyyd.android.intent.sessionkey_update");
							context.sendBroadcast(data_intent);
						}else{
							String msg = getReturnCode(result);
							Message message = handler.obtainMessage(Constants.SERVICE_RESPONSE_EXCEPTION, msg);
							handler.sendMessage(message);
						}
					}

				}
			} else {
				if (handler != null) {
					String msg = NO_RESPONSE_TIP;
					Message message = handler.obtainMessage(Constants.SERVICE_RESPONSE_EXCEPTION, msg);
					handler.sendMessage(message);
				}
			}
		}
		return dataList;
	}

	/**
	 * With module_2 "m", basePath "p", moduleId "7" and actionName "list", the result is BASE_URL
	 * followed by /m/p/7/list.do; a null actionName becomes the text null.
	 */
	public String getUrl() {
		String url;
		url = Constants.BASE_URL;
		if (isOperationCenter) {
			url = Constants.OPERATIONCENTER_BASE_URL;
		}

		url += "/" + module_2 + "/" + basePath + "/" + moduleId + "/" + actionName + ".do";
		// The built URL is written to standard output on every request.
		System.out.println("--------" + url);
		return url;
	}

	public String getReturnCode(ResultObject ro) {
		// The generic load_error resource text is the default. Codes 1010, 2001, 2002, 2003, 2004,
		// 1004 and 9004 keep it.
		String msg = context.getResources().getString(R.string.load_error);
		int code = ro.getCode();
		logger.debug("msg : " + ro.getMsg());
		// Codes 1001–1003 and 1005–1009 return the server's msg instead, so 1005 gives
		// ro.getMsg().
		switch (code) {
		case 1010:
		case 2001:

			break;
		case 1001:
			msg = ro.getMsg();
			break;
		case 1002:
			msg = ro.getMsg();
			break;
		case 1003:
			msg = ro.getMsg();
			break;

		case 2002:

		case 2003:

		case 2004:

		case 1004:
		case 9004:

			break;
		case 1005:
			msg = ro.getMsg();
			break;
		case 1006:
			msg = ro.getMsg();
			break;
		case 1007:
			msg = ro.getMsg();
			break;
		case 1008:
			msg = ro.getMsg();
			break;
		case 1009:
			msg = ro.getMsg();
			break;
		default:
			// Any unlisted code, e.g. 1234, yields an empty string, which callers still send to
			// the handler as the message text.
			msg = "";
			break;
		}
		return msg;
	}

}
