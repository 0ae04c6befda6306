/*
 * Turns raw map results from the inherited getObject and getList calls into Department and
 * ContactInfo objects. Each method first sets an action name on the instance, then fetches with
 * the caller's parameter map, then copies known keys into entity setters. Missing or null values
 * become empty strings and other values go through toString, so the copied fields are never null.
 * A null fetch result gives null, an empty list gives an empty list, and exceptions propagate to
 * the caller (ContactBLImpl catches them).
 */
package module.lyyd.contact.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyyd.contact.entity.ContactInfo;
import module.lyyd.contact.entity.Department;

public class ContactRemoteDaoImpl extends BaseRemoteDaoImpl implements IContactDao {

	/**
	 * Copies of the constructor's basePath and moduleId, kept alongside the values handed to the
	 * superclass.
	 */
	String basePath;
	String moduleId;
	String actionName;

	public ContactRemoteDaoImpl(Handler handler, Context context, String module, String basePath, String moduleId) {
		super(handler, context, module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@Override
	public Department getRootDepartment(Map<String, Object> param) throws Exception {
		Department department = null;
		// The action name is set before getObject so the fetch runs with it; every method here
		// keeps this order.
		setActionName("getRootDepartment");
		Map<String, Object> map = getObject(param);
		// A null map leaves department null; otherwise all six fields are filled, e.g. a count of
		// Integer 12 becomes "12" and an absent ms becomes "".
		if (map != null) {
			department = new Department();
			department.setBmdm(map.get("bmdm") == null ? "" : map.get("bmdm").toString());
			department.setBmmc(map.get("bmmc") == null ? "" : map.get("bmmc").toString());
			department.setSjbmdm(map.get("sjbmdm") == null ? "" : map.get("sjbmdm").toString());
			department.setMs(map.get("ms") == null ? "" : map.get("ms").toString());
			department.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
			department.setCount(map.get("count") == null ? "" : map.get("count").toString());
		}
		return department;
	}

	@Override
	public List<Department> getDepartmentList(Map<String, Object> param) throws Exception {
		List<Department> list = null;
		setActionName("getDepartment");
		// The output holds one Department per map, in listMap order. bmdmtype is not filled here
		// and stays null.
		List<Map<String, Object>> listMap = getList(param);
		if (listMap != null) {
			list = new ArrayList<Department>();
			for (Map<String, Object> map : listMap) {
				Department department = new Department();
				department.setBmdm(map.get("bmdm") == null ? "" : map.get("bmdm").toString());
				department.setBmmc(map.get("bmmc") == null ? "" : map.get("bmmc").toString());
				department.setSjbmdm(map.get("sjbmdm") == null ? "" : map.get("sjbmdm").toString());
				department.setMs(map.get("ms") == null ? "" : map.get("ms").toString());
				department.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
				department.setCount(map.get("count") == null ? "" : map.get("count").toString());
				list.add(department);
			}
		}
		return list;
	}

	@Override
	public List<ContactInfo> getContatListByDepart(Map<String, Object> param) throws Exception {
		List<ContactInfo> list = null;
		// The key-to-field copy is the same as in getContatListByName; only the action name
		// differs, so a change to the ContactInfo fields must be made in both loops.
		setActionName("getContactByDepartment");
		List<Map<String, Object>> listMap = getList(param);
		if (listMap != null) {
			list = new ArrayList<ContactInfo>();
			// Each element of listMap is read with get, so a null element throws
			// NullPointerException, which leaves this method through its throws clause.
			for (Map<String, Object> map : listMap) {
				ContactInfo info = new ContactInfo();
				info.setBmdm(map.get("bmdm") == null ? "" : map.get("bmdm").toString());
				info.setBmmc(map.get("bmmc") == null ? "" : map.get("bmmc").toString());
				info.setBgdh(map.get("bgdh") == null ? "" : map.get("bgdh").toString());
				info.setBgdz(map.get("bgdz") == null ? "" : map.get("bgdz").toString());
				info.setSjhm(map.get("sjhm") == null ? "" : map.get("sjhm").toString());
				info.setSr(map.get("sr") == null ? "" : map.get("sr").toString());
				info.setTx(map.get("tx") == null ? "" : map.get("tx").toString());
				info.setXb(map.get("xb") == null ? "" : map.get("xb").toString());
				info.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
				info.setYx(map.get("yx") == null ? "" : map.get("yx").toString());
				info.setZgh(map.get("zgh") == null ? "" : map.get("zgh").toString());
				info.setZgxm(map.get("zgxm") == null ? "" : map.get("zgxm").toString());
				info.setQqhm(map.get("qqhm") == null ? "" : map.get("qqhm").toString());
				info.setDh(map.get("dh") == null ? "" : map.get("dh").toString());
				list.add(info);
			}
		}
		return list;
	}

	@Override
	public List<ContactInfo> getContatListByName(Map<String, Object> param) throws Exception {
		List<ContactInfo> list = null;
		// Fourteen keys are copied per contact, one for each ContactInfo field; any other keys in
		// a map are ignored.
		setActionName("getContactByName");
		List<Map<String, Object>> listMap = getList(param);
		if (listMap != null) {
			list = new ArrayList<ContactInfo>();
			for (Map<String, Object> map : listMap) {
				ContactInfo info = new ContactInfo();
				info.setBmdm(map.get("bmdm") == null ? "" : map.get("bmdm").toString());
				info.setBmmc(map.get("bmmc") == null ? "" : map.get("bmmc").toString());
				info.setBgdh(map.get("bgdh") == null ? "" : map.get("bgdh").toString());
				info.setBgdz(map.get("bgdz") == null ? "" : map.get("bgdz").toString());
				info.setSjhm(map.get("sjhm") == null ? "" : map.get("sjhm").toString());
				info.setSr(map.get("sr") == null ? "" : map.get("sr").toString());
				info.setTx(map.get("tx") == null ? "" : map.get("tx").toString());
				info.setXb(map.get("xb") == null ? "" : map.get("xb").toString());
				info.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
				info.setYx(map.get("yx") == null ? "" : map.get("yx").toString());
				info.setZgh(map.get("zgh") == null ? "" : map.get("zgh").toString());
				info.setZgxm(map.get("zgxm") == null ? "" : map.get("zgxm").toString());
				info.setQqhm(map.get("qqhm") == null ? "" : map.get("qqhm").toString());
				info.setDh(map.get("dh") == null ? "" : map.get("dh").toString());
				list.add(info);
			}
		}
		return list;
	}

}
