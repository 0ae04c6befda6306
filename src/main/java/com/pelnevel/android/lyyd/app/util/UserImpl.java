/*
 * Turns a server response map into a UserInfo, copying each known key into its setter. A missing
 * or null value becomes the empty string, and any other value is converted with toString, so
 * numbers arrive as their decimal text. Both overloads always return a new UserInfo, left unfilled
 * when there is no data. Only the Map overload also fills nc and session_key.
 */
package com.pelnevel.android.lyyd.app.util;

import com.pelnevel.android.lyyd.app.bean.UserInfo;

import common.net.ResultObject;

import java.util.Map;

public class UserImpl {
	/**
	 * 获取用户基本数据
	 * 
	 * @param result
	 * @return
	 */
	public static UserInfo getUserInfo(ResultObject result) {
		// result itself must be non-null; only its data may be null, in which case no setter is
		// called.
		UserInfo info = new UserInfo();
		if (result.getData() != null) {
			// A non-null getData() must be a Map, or this cast throws ClassCastException. The
			// values themselves may be of any type, since each is only passed through toString.
			Map<String, Object> map = (Map<String, Object>) result.getData();
			// Each key is looked up twice, once for the null test and once for toString. For
			// example, {"bgdh": 12345} gives "12345", while an absent key or one mapped to null
			// gives "".
			info.setBgdh(map.get("bgdh") == null ? "" : map.get("bgdh").toString());// 办公电话
			info.setBgdz(map.get("bgdz") == null ? "" : map.get("bgdz").toString());// 办公地址
			info.setBmdm(map.get("bmdm") == null ? "" : map.get("bmdm").toString());// 部门代码
			info.setBmmc(map.get("bmmc") == null ? "" : map.get("bmmc").toString());// 部门名称
			info.setBjbh(map.get("bjbh") == null ? "" : map.get("bjbh").toString());// 班级编号
			info.setBjmc(map.get("bjmc") == null ? "" : map.get("bjmc").toString());// 班级名称
			info.setCjrq(map.get("cjrq") == null ? "" : map.get("cjrq").toString());// 出具日期
			info.setCsrq(map.get("csrq") == null ? "" : map.get("csrq").toString());// 出生日期
			info.setCzh(map.get("czh") == null ? "" : map.get("czh").toString());// 传真号
			info.setJsid(map.get("jsid") == null ? "" : map.get("jsid").toString());// 教授ID
			info.setRxsj(map.get("rxsj") == null ? "" : map.get("rxsj").toString());// 入学时间
			info.setSfz(map.get("sfz") == null ? "" : map.get("sfz").toString());// 身份证
			info.setSjhm(map.get("sjhm") == null ? "" : map.get("sjhm").toString());// 手机号码
			info.setSr(map.get("sr") == null ? "" : map.get("sr").toString());// 生日
			info.setTx(map.get("tx") == null ? "" : map.get("tx").toString());// 头像
			info.setXb(map.get("xb") == null ? "" : map.get("xb").toString());// 性别
			info.setXh(map.get("xh") == null ? "" : map.get("xh").toString());// 学号
			info.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());// 序列号
			info.setXm(map.get("xm") == null ? "" : map.get("xm").toString());// 姓名
			info.setZgh(map.get("zgh") == null ? "" : map.get("zgh").toString());// 职工号
			info.setZgxm(map.get("zgxm") == null ? "" : map.get("zgxm").toString());// 职工姓名
			info.setYx(map.get("yx") == null ? "" : map.get("yx").toString());// 邮箱
			info.setZt(map.get("zt") == null ? "" : map.get("zt").toString());// 状态
			info.setZzmm(map.get("zzmm") == null ? "" : map.get("zzmm").toString());// 政治面貌
		}
		// Returned even when nothing was copied, so callers never get null from here.
		return info;
	}

	/**
	 * 获取用户基本数据
	 * 
	 * @param map
	 * @return
	 */
	public static UserInfo getUserInfo(Map<String, Object> map) {
		// Follows the same rules as the ResultObject overload, but takes the map directly; a null
		// map yields an unfilled UserInfo.
		UserInfo info = new UserInfo();
		if (map != null) {
			info.setBgdh(map.get("bgdh") == null ? "" : map.get("bgdh").toString());// 办公电话
			info.setBgdz(map.get("bgdz") == null ? "" : map.get("bgdz").toString());// 办公地址
			info.setBmdm(map.get("bmdm") == null ? "" : map.get("bmdm").toString());// 部门代码
			info.setBmmc(map.get("bmmc") == null ? "" : map.get("bmmc").toString());// 部门名称
			info.setBjbh(map.get("bjbh") == null ? "" : map.get("bjbh").toString());// 班级编号
			info.setBjmc(map.get("bjmc") == null ? "" : map.get("bjmc").toString());// 班级名称
			info.setCjrq(map.get("cjrq") == null ? "" : map.get("cjrq").toString());// 出具日期
			info.setCsrq(map.get("csrq") == null ? "" : map.get("csrq").toString());// 出生日期
			info.setCzh(map.get("czh") == null ? "" : map.get("czh").toString());// 传真号
			info.setJsid(map.get("jsid") == null ? "" : map.get("jsid").toString());// 教授ID
			info.setRxsj(map.get("rxsj") == null ? "" : map.get("rxsj").toString());// 入学时间
			info.setSfz(map.get("sfz") == null ? "" : map.get("sfz").toString());// 身份证
			info.setSjhm(map.get("sjhm") == null ? "" : map.get("sjhm").toString());// 手机号码
			info.setSr(map.get("sr") == null ? "" : map.get("sr").toString());// 生日
			info.setTx(map.get("tx") == null ? "" : map.get("tx").toString());// 头像
			info.setXb(map.get("xb") == null ? "" : map.get("xb").toString());// 性别
			info.setXh(map.get("xh") == null ? "" : map.get("xh").toString());// 学号
			info.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());// 序列号
			info.setXm(map.get("xm") == null ? "" : map.get("xm").toString());// 姓名
			info.setZgh(map.get("zgh") == null ? "" : map.get("zgh").toString());// 职工号
			info.setZgxm(map.get("zgxm") == null ? "" : map.get("zgxm").toString());// 职工姓名
			info.setYx(map.get("yx") == null ? "" : map.get("yx").toString());// 邮箱
			info.setZt(map.get("zt") == null ? "" : map.get("zt").toString());// 状态
			info.setZzmm(map.get("zzmm") == null ? "" : map.get("zzmm").toString());// 政治面貌
			// Only this overload reads nc and session_key, so a UserInfo built from a ResultObject
			// never has these two set here.
			info.setNc(map.get("nc") == null ? "" : map.get("nc").toString());//昵称
			info.setSk(map.get("session_key") == null ? "" : map.get("session_key").toString());//session_key
		}
		return info;
	}
}
