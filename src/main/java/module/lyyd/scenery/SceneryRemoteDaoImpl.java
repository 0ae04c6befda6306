/*
 * Loads scenery albums and the pictures in one album from the server, turning each returned row
 * map into an Album or Picture object. Each method sets an action name and then calls the
 * inherited getList. Any key that is missing or null in a row becomes an empty string, so the
 * entity fields are never null. When getList returns null, the method also returns null rather
 * than an empty list.
 */
package module.lyyd.scenery;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SceneryRemoteDaoImpl extends BaseRemoteDaoImpl implements ISceneryDao {

	/**
	 * 操作的方法名
	 */
	String actionName;
	String basePath;
	String moduleId;

	/**
	 * 基础路径，模块名
	 * 
	 * @param handler
	 * @param context
	 * @param normalPath
	 *            通常方法所在地址
	 * @param encrpytPath
	 *            基础路径
	 * @param modeulName
	 *            模块名
	 */
	public SceneryRemoteDaoImpl(Handler handler, Context context, String normalPath, String encrpytPath, String modeulName) {
		super(handler, context, normalPath, encrpytPath, modeulName);
		// The encrypted path and module name are kept here as well as passed to the base
		// constructor.
		this.basePath = encrpytPath;
		this.moduleId = modeulName;
	}

	@Override
	public List<Album> getOverviewList(Map<String, Object> params) 
			throws Exception {
		// bt-标题 jj-简介 xlh-序列号 dm-代码 fmtp-封面图片
		// tps-图片数 xlh-序列号
		this.setActionName("getAlbumList");
		List<Map<String, Object>> Data = getList(params);
		// Stays null when getList returns null, so callers must tell "no response" (null) apart
		// from "no albums" (empty list).
		List<Album> list = null;

		if (Data != null) {
			list = new ArrayList<Album>();
			for (Map<String, Object> map : Data) {
				Album overview = new Album();
				// Any non-null value is turned into text with toString, so a numeric value such as
				// 12 becomes "12".
				overview.setBt(map.get("bt") == null ? "" : map.get("bt")
						.toString());
				overview.setJj(map.get("jj") == null ? "" : map.get("jj")
						.toString());
				overview.setXlh(map.get("xlh") == null ? "" : map.get(
						"xlh").toString());
				overview.setDm(map.get("dm") == null ? "" : map.get("dm")
						.toString());
				overview.setFmtp(map.get("fmtp") == null ? "" : map.get(
						"fmtp").toString());
				overview.setTps(map.get("tps") == null ? "" : map.get(
						"tps").toString());
				overview.setXlh(map.get("xlh") == null ? "" : map.get(
						"xlh").toString());
				list.add(overview);
			}
		}
		return list;
	}

	@Override
	public List<Picture> getDetail(Map<String, Object> params) throws Exception {
		// lxdm-类型代码 mc-图片名称（标题） tpdz-图片地址 tpjj-图片简介 xlh-序列号
		// slt-缩略图地址
		this.setActionName("getPictureList");
		List<Map<String, Object>> Data = getList(params);
		List<Picture> list = null;

		if (Data != null) {
			list = new ArrayList<Picture>();
			for (Map<String, Object> map : Data) {
				Picture picture = new Picture();
				// Same mapping rule as for albums: null or absent keys become "", and other values
				// are converted with toString.
				picture.setLxdm(map.get("lxdm") == null ? "" : map.get("lxdm")
						.toString());
				picture.setMc(map.get("mc") == null ? "" : map.get("mc")
						.toString());
				picture.setTpdz(map.get("tpdz") == null ? "" : map.get("tpdz")
						.toString());
				picture.setTpjj(map.get("tpjj") == null ? "" : map.get("tpjj")
						.toString());
				picture.setXlh(map.get("xlh") == null ? "" : map.get("xlh")
						.toString());
				picture.setSlt(map.get("slt") == null ? "" : map.get("slt")
						.toString());
				list.add(picture);
			}
		}
		return list;

	}

}
