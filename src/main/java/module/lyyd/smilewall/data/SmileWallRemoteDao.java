/*
 * Sends smile wall requests to the server and maps the responses into model objects. Most calls
 * first choose a server action with setActionName and then fetch through the inherited getList or
 * getObject. The action name is therefore state shared by every call on one instance and must be
 * set just before each request. Fetched post lists are also written to the local SMDatabase cache,
 * while report categories are only returned. Uploading is the exception: it builds its own
 * multipart HTTP POST to a URL the caller supplies.
 */
package module.lyyd.smilewall.data;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import common.core.BaseRemoteDaoImpl;
import common.net.HttpClientManager;
import common.util.PhoneStateUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 接口实现
 */
public class SmileWallRemoteDao extends BaseRemoteDaoImpl implements SmileWallDao {
	/** 本地数据库 */
	SMDatabase db;
	String TAG = "SmileWallRemoteDao";
	public SmileWallRemoteDao(Handler handler, Context context, String moduleName, String basePath, String moduleId) {
		super(handler, context, moduleName, basePath, moduleId);
		// Each DAO opens its own SMDatabase helper on the given context.
		db = new SMDatabase(context);
	}

	@Override
	public List<SmileWallPhoto> getSmileWallPhotoList(Map<String, Object> param, int type) throws Exception {
		// Any type other than 1, 2 or 3 sets no action, so the request goes out under whatever
		// action this instance used last.
		switch (type) {
		case 1:
			setActionName(Constants.ACTION_GETSMILEWALLORDERBYNEWEST);
			break;
		case 2:
			setActionName(Constants.ACTION_GETSMILEWALLORDERBYHOT);
			break;
		case 3:
			setActionName(Constants.ACTION_GETMYSMILEWALL);
			break;
		}
		List<Map<String, Object>> list = getList(param);
		// 映射
		List<SmileWallPhoto> smileWallPhotoList;
		// A null list gives a null return and nothing is cached; an empty list gives an empty
		// result.
		if (list != null) {
			smileWallPhotoList = new ArrayList<SmileWallPhoto>();
			for (Map<String, Object> smap : list) {
				SmileWallPhoto smileWallPhoto = new SmileWallPhoto();
				// Each server key fills one field: fbrxf text, dcs praise, fbrxm username, xlh
				// fileid, fbsj time, ccs tread and tpdz url, with "" for a missing key.
				smileWallPhoto.setText(smap.get("fbrxf") == null ? "" : smap.get("fbrxf").toString());// 微笑内容
				smileWallPhoto.setPraise(smap.get("dcs") == null ? "" : smap.get("dcs").toString());// 顶
				smileWallPhoto.setUsername(smap.get("fbrxm") == null ? "" : smap.get("fbrxm").toString());// 发表人
				smileWallPhoto.setFileid(smap.get("xlh") == null ? "" : smap.get("xlh").toString());// 文件id
				smileWallPhoto.setTime(smap.get("fbsj") == null ? "" : smap.get("fbsj").toString());
				smileWallPhoto.setTread(smap.get("ccs") == null ? "" : smap.get("ccs").toString());// 踩
				smileWallPhoto.setUrl(smap.get("tpdz") == null ? "" : smap.get("tpdz").toString());
				// Missing image sizes default to "200"; missing isjb, ispj and jbcs default to
				// "0", and a missing zt to "1".
				smileWallPhoto.setHeight(smap.get("tpgd") == null ? "200" : smap.get("tpgd").toString());
				smileWallPhoto.setWidth(smap.get("tpkd") == null ? "200" : smap.get("tpkd").toString());
				smileWallPhoto.setIsjb(smap.get("isjb") == null ? "0" : smap.get("isjb").toString());
				smileWallPhoto.setIspj(smap.get("ispj") == null ? "0" : smap.get("ispj").toString());
				smileWallPhoto.setJbcs(smap.get("jbcs") == null ? "0" : smap.get("jbcs").toString());
				smileWallPhoto.setZt(smap.get("zt") == null ? "1" : smap.get("zt").toString());
				smileWallPhoto.setShyy(smap.get("shyy") == null ? "" : smap.get("shyy").toString());
				// The requested type is stored on each post so the cache can later be filtered by
				// list type.
				smileWallPhoto.setType(type);

				smileWallPhotoList.add(smileWallPhoto);
			}
			// Because fileid is unique in the cache, a post saved under type 1 and fetched again
			// under type 2 is replaced, and afterwards it belongs only to type 2.
			db.insertSmileWallPhotos(smileWallPhotoList);
		}
		else{smileWallPhotoList = null;}
		return smileWallPhotoList;
	}

	@Override
	public List<reporttype> getreporttypeList(Map<String, Object> param) throws Exception {
		setActionName(Constants.ACTION_GETREPORTSORT);
		// Follows the same flow as the post list, but maps xlh and flmc into categories and writes
		// nothing to the local cache.
		List<Map<String, Object>> list = getList(param);
		// 映射
		List<reporttype> reporttypeList;
		if (list != null) {
			reporttypeList = new ArrayList<reporttype>();
			for (Map<String, Object> smap : list) {
				reporttype reporttype = new reporttype();
				reporttype.setTypecode(smap.get("xlh") == null ? "" : smap.get("xlh").toString());// 举报类型编码
				reporttype.setReporttext(smap.get("flmc") == null ? "" : smap.get("flmc").toString());// 举报类型内容

				reporttypeList.add(reporttype);
			}
		}
		else{reporttypeList = null;}
		return reporttypeList;
	}

	@Override
	public boolean addSmileWall(String url, String filepath, String userName, String text) throws Exception {
		// Skips setActionName and getList and sends the request itself through the client from
		// HttpClientManager.
		HttpClient httpclient = HttpClientManager.getHttpClient();

		HttpPost httppost = new HttpPost(url);

		File file = new File(filepath);
		// The whole image is read into memory before sending, so a large file costs its full size
		// in heap.
		byte[] bs = IOUtils.toByteArray(new FileInputStream(filepath));
		
		InputStreamBody fileBody = new InputStreamBody(new ByteArrayInputStream(bs), file.getName());
		StringBody usernameBody = new StringBody(userName);// 发表人
		// Only the post text gets an explicit UTF-8 charset; the other parts use StringBody's
		// default.
		StringBody desstr = new StringBody(text, Charset.forName("UTF-8"));// 发表内容
		// Spaces in the phone model become underscores, so "Model X 2" is sent as "Model_X_2".
		StringBody model = new StringBody(PhoneStateUtil.getPhoneModel().replace(" ", "_"));// 手机型号
		StringBody equipmentSystem = new StringBody(PhoneStateUtil.getOsVersion());// 操作系统版本
		StringBody version = new StringBody(PhoneStateUtil.getAppVersion());// 软件版本
		StringBody imei = new StringBody(PhoneStateUtil.IMEI);// imei号
		StringBody ip = new StringBody(PhoneStateUtil.getLocalIpAddress());// ip
		StringBody ll = new StringBody("android");// 来源

		MultipartEntity reqEntity = new MultipartEntity();

		// These part names are the field names sent to the server; tbFile carries the image under
		// its original file name.
		reqEntity.addPart("tbFile", fileBody);
		reqEntity.addPart("userName", usernameBody);
		reqEntity.addPart("fbrxf", desstr);
		reqEntity.addPart("model", model);
		reqEntity.addPart("equipmentSystem", equipmentSystem);
		reqEntity.addPart("version", version);
		reqEntity.addPart("imei", imei);
		reqEntity.addPart("ip", ip);
		reqEntity.addPart("sblx", ll);

		httppost.setEntity(reqEntity);
		HttpResponse response = httpclient.execute(httppost);
		int sCode = response.getStatusLine().getStatusCode();// 添加成功为200
		Log.i(TAG, "发表微笑墙返回码:"+sCode);
		// Only status 200 counts as success, so any other code, even another 2xx, returns false;
		// network errors throw instead.
		if (sCode == 200)
			return true;
		else
			return false;
	}

	@Override
	public boolean delSmileWall(Map<String, Object> param) throws Exception {
		setActionName(Constants.ACTION_DELSMILEWALL);
		// Success means the result entry equals the String "true". Any other value, such as a
		// Boolean true, gives false, and a missing result entry throws NullPointerException.
		return getObject(param).get("result").equals("true") ? true : false;
	}

	@Override
	public boolean topSmileWall(Map<String, Object> param) throws Exception {
		setActionName(Constants.ACTION_TOPSMILEWALL);
		// Uses the same result check as delSmileWall, under the topSmileWall action.
		return getObject(param).get("result").equals("true") ? true : false;
	}

	@Override
	public boolean treadSmileWall(Map<String, Object> param) throws Exception {
		setActionName(Constants.ACTION_TREADSMILEWALL);
		// Uses the same result check under the treadSmileWall action.
		return getObject(param).get("result").equals("true") ? true : false;
	}

	@Override
	public boolean reportSmileWall(Map<String, Object> param) throws Exception {
		setActionName(Constants.ACTION_REPORTSMILEWALL);
		// Uses the same result check under the reportSmileWall action.
		return getObject(param).get("result").equals("true") ? true : false;
	}
}
