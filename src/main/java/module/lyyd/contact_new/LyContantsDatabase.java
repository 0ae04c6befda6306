/*
 * Keeps a local SQLite copy of departments and contacts in two tables, one row per Department or
 * ContactInfo, with every field stored as text and null stored as "". Callers go through the
 * protected insert, delete and query methods, which all get the database from the shared DBHelper.
 * That helper creates both tables on first use and, on a version upgrade, drops and recreates
 * them, discarding the cached data. The bindValues overloads turn entities into column values for
 * replace calls, and the two cursor converters turn query results back into entity lists and close
 * the cursor.
 */
package module.lyyd.contact_new;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import module.lyyd.contact.entity.ContactInfo;
import module.lyyd.contact.entity.Department;

/**
 * @ClassName: LyContantsDatabase
 * @Description: 本地化联系人信息
 */
public class LyContantsDatabase {
	private static final String TAG = "LYConstantsDatabase";
	// 数据库名
	private static final String DATABASE_NAME = "ly_contact_db";
	// 数据库版本号
	private static final int DATABASE_VERSION = 3;

	// 联系人部门表名
	protected static final String TABLE_LYCONTACTS = "lycontactsgroup";
	protected static final String KEY_XLH = "xlh";// 顺序号
	protected static final String KEY_BMDM = "bmdm";// 部门代码
	protected static final String KEY_BMMC = "bmmc";// 部门名称
	protected static final String KEY_COUNT = "count";// 部门人数
	protected static final String KEY_MS = "ms";// 描述
	protected static final String KEY_BMDMTYPE = "bmdmtype";// 部门类型编号
	protected static final String KEY_SJBMDM = "sjbmdm";// 上级部门代码
	/**
	 * The department table has no unique column besides the auto-assigned _id, and replace calls
	 * here never supply _id, so each replace adds a new row instead of overwriting an earlier one;
	 * saving the same department twice gives two rows unless deleteAllDepartment runs in between.
	 */
	private final String CREAT_TBL_LYCONTACTS = "create table " + TABLE_LYCONTACTS + "(" + "_id integer primary key ,"
			+ KEY_XLH + " text, " + KEY_BMDM + " text," + KEY_BMMC + " text," + KEY_SJBMDM + " text," + KEY_MS
			+ " text," + KEY_BMDMTYPE + " text," + KEY_COUNT + " text)";

	// 联系人信息表名
	protected static final String TABLE_LYCONTACTSINFO = "lycontactsInfo";

	protected static final String KEY_BGDH = "bgdh";// 办公电话

	protected static final String KEY_BGDZ = "bgdz";// 办公地址

	/**
	 * This is the same column name as KEY_BMDM, so both tables store the department code under
	 * bmdm.
	 */
	protected static final String KEY_BMDMINFO = "bmdm";// 部门代码

	protected static final String KEY_BMMCINFO = "bmmc";// 部门名称

	protected static final String KEY_SJHM = "sjhm";// 手机号码
	protected static final String KEY_SR = "sr";// 生日

	protected static final String KEY_TX = "tx";// 头像

	protected static final String KEY_XB = "xb";// 性别

	protected static final String KEY_XLHINFO = "xlh";// 顺序号

	protected static final String KEY_YX = "yx";// 邮箱

	protected static final String KEY_ZGH = "zgh";// 职工号

	protected static final String KEY_ZGXM = "zgxm";// 职工姓名

	protected static final String KEY_QQHM = "qqhm";// QQ号

	protected static final String KEY_DH = "dh";// 电话号码

	/**
	 * zgh is UNIQUE here, so a replace with an existing staff number deletes the old row and
	 * inserts the new one; for example, saving a contact with zgh "1001" twice leaves one row
	 * holding the second set of values.
	 */
	private final String CREAT_TBL_LYCONTACTSINFO = "create table " + TABLE_LYCONTACTSINFO + "(" + "_id integer primary key ,"
			+ KEY_YX + " text," + KEY_TX + " text," + KEY_SR + " text," + KEY_ZGH + " text UNIQUE," + KEY_SJHM
			+ " text," + KEY_XB + " text," + KEY_XLHINFO + " text," + KEY_BMDMINFO + " text," + KEY_ZGXM + " text,"
			+ KEY_BGDZ + " text," + KEY_BGDH + " text," + KEY_BMMCINFO + " text," + KEY_QQHM + " text," + KEY_DH
			+ " text)";

	// 数据库上下文
	private final Context context;

	/**
	 * Every method below shares this helper; SQLiteOpenHelper opens the database on the first get
	 * call and returns the same open database on later calls.
	 */
	DBHelper dbHelper;

	/**
	 * 
	 * @param context
	 *            传递过来的Context
	 */
	protected LyContantsDatabase(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context);
	}

	// 绑定参数
	private ContentValues bindValues(Department department) {
		ContentValues values = new ContentValues();
		values.put(KEY_XLH, TextUtils.isEmpty(department.getXlh()) ? "" : department.getXlh());
		values.put(KEY_BMDM, TextUtils.isEmpty(department.getBmdm()) ? "" : department.getBmdm());
		values.put(KEY_BMMC, TextUtils.isEmpty(department.getBmmc()) ? "" : department.getBmmc());
		values.put(KEY_SJBMDM, TextUtils.isEmpty(department.getSjbmdm()) ? "" : department.getSjbmdm());
		values.put(KEY_MS, TextUtils.isEmpty(department.getMs()) ? "" : department.getMs());
		values.put(KEY_BMDMTYPE, TextUtils.isEmpty(department.getBmdmtype()) ? "" : department.getBmdmtype());
		values.put(KEY_COUNT, TextUtils.isEmpty(department.getCount()) ? "" : department.getCount());
		return values;
	}

	/**
	 * Returns the row id from replace, or -1 if SQLite reported an error.
	 */
	protected long insertDepartment(Department department) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Log.i(TAG, "添加一条部门数据");
		return db.replace(TABLE_LYCONTACTS, null, bindValues(department));
	}

	/**
	 * All replaces run inside one transaction, so the batch is committed together rather than row
	 * by row; the result is always -1, not a row id or count.
	 */
	protected long insertDepartments(List<Department> DPList) {
		Log.v(TAG, "insert:" + DPList.size());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		for (Department department : DPList) {
			db.replace(TABLE_LYCONTACTS, null, bindValues(department));
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return -1;
	}

	/**
	 * Clears only the department table; contacts must be cleared separately with
	 * deleteAllContactInfo.
	 */
	protected long deleteAllDepartment() {
		Log.v(TAG, "delete:");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		long l = db.delete(TABLE_LYCONTACTS, null, null);
		return l;

	}

	protected List<Department> queryDepartmentList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_LYCONTACTS, null, null, null, null, null, null);
		return cursorToDepartment(cursor);
	}

	/*
	 * 从游标中获取所有部门数据
	 */
	private List<Department> cursorToDepartment(Cursor cursor) {
		List<Department> back = new ArrayList<Department>();
		// Column indexes are looked up by name once, before the loop; this works for both the
		// plain table query and the select * queries because they return the same columns.
		int xlhColumn = cursor.getColumnIndex(KEY_XLH);
		int bmdmColumn = cursor.getColumnIndex(KEY_BMDM);
		int bmmcColumn = cursor.getColumnIndex(KEY_BMMC);
		int countColumn = cursor.getColumnIndex(KEY_COUNT);
		int msColumn = cursor.getColumnIndex(KEY_MS);
		int bmdmtypeColumn = cursor.getColumnIndex(KEY_BMDMTYPE);
		int sjbmdmColumn = cursor.getColumnIndex(KEY_SJBMDM);

		// The cursor starts before the first row, so an empty result gives an empty list; the
		// cursor is closed here and must not be used by the caller afterwards.
		while (cursor.moveToNext()) {
			String xlh = cursor.getString(xlhColumn);
			String bmdm = cursor.getString(bmdmColumn);
			String bmmc = cursor.getString(bmmcColumn);
			String count = cursor.getString(countColumn);
			String ms = cursor.getString(msColumn);
			String bmdmtype = cursor.getString(bmdmtypeColumn);
			String sjbmdm = cursor.getString(sjbmdmColumn);
			Department department = new Department();
			department.setBmdm(TextUtils.isEmpty(bmdm) ? "" : bmdm);
			department.setBmmc(TextUtils.isEmpty(bmmc) ? "" : bmmc);
			department.setCount(TextUtils.isEmpty(count) ? "" : count);
			department.setMs(TextUtils.isEmpty(ms) ? "" : ms);
			department.setBmdmtype(TextUtils.isEmpty(bmdmtype) ? "" : bmdmtype);
			department.setSjbmdm(TextUtils.isEmpty(sjbmdm) ? "" : sjbmdm);
			department.setXlh(TextUtils.isEmpty(xlh) ? "" : xlh);

			back.add(department);
		}
		cursor.close();
		return back;
	}

	/*
	 * 根据部门类型和上级部门代码来查找部门列表
	 */
	protected List<Department> queryDepartmentForTypeList(String bmdmType, String sjbmdm) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor;
		// A null or empty parent code means no parent filter; for example ("2", "") returns every
		// department of type "2", while ("2", "100") returns only those of type "2" whose parent
		// code is "100".
		if (TextUtils.isEmpty(sjbmdm)) {
			cursor = db.rawQuery("select * from " + TABLE_LYCONTACTS + " where " + KEY_BMDMTYPE + "=?",
					new String[] { bmdmType });
		} else {
			cursor = db.rawQuery("select * from " + TABLE_LYCONTACTS + " where " + KEY_BMDMTYPE + "=? and "
					+ KEY_SJBMDM + "=?", new String[] { bmdmType, sjbmdm });
		}
		return cursorToDepartment(cursor);
	}

	/**
	 * Applies the same null-to-"" rule as the department overload to all fourteen contact columns.
	 */
	private ContentValues bindValues(ContactInfo contactInfo) {
		ContentValues values = new ContentValues();
		values.put(KEY_BGDH, TextUtils.isEmpty(contactInfo.getBgdh()) ? "" : contactInfo.getBgdh());
		values.put(KEY_BGDZ, TextUtils.isEmpty(contactInfo.getBgdz()) ? "" : contactInfo.getBgdz());
		values.put(KEY_BMDMINFO, TextUtils.isEmpty(contactInfo.getBmdm()) ? "" : contactInfo.getBmdm());
		values.put(KEY_BMMCINFO, TextUtils.isEmpty(contactInfo.getBmmc()) ? "" : contactInfo.getBmmc());
		values.put(KEY_SJHM, TextUtils.isEmpty(contactInfo.getSjhm()) ? "" : contactInfo.getSjhm());
		values.put(KEY_SR, TextUtils.isEmpty(contactInfo.getSr()) ? "" : contactInfo.getSr());
		values.put(KEY_TX, TextUtils.isEmpty(contactInfo.getTx()) ? "" : contactInfo.getTx());
		values.put(KEY_XB, TextUtils.isEmpty(contactInfo.getXb()) ? "" : contactInfo.getXb());
		values.put(KEY_XLHINFO, TextUtils.isEmpty(contactInfo.getXlh()) ? "" : contactInfo.getXlh());
		values.put(KEY_YX, TextUtils.isEmpty(contactInfo.getYx()) ? "" : contactInfo.getYx());
		values.put(KEY_ZGH, TextUtils.isEmpty(contactInfo.getZgh()) ? "" : contactInfo.getZgh());
		values.put(KEY_ZGXM, TextUtils.isEmpty(contactInfo.getZgxm()) ? "" : contactInfo.getZgxm());
		values.put(KEY_QQHM, TextUtils.isEmpty(contactInfo.getQqhm()) ? "" : contactInfo.getQqhm());
		values.put(KEY_DH, TextUtils.isEmpty(contactInfo.getDh()) ? "" : contactInfo.getDh());
		return values;
	}

	/**
	 * Because zgh is unique, this either adds a contact or overwrites the one with the same staff
	 * number; it returns the row id, or -1 on error.
	 */
	protected long insertContactInfo(ContactInfo contactInfo) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Log.i(TAG, "添加一条联系人信息");
		return db.replace(TABLE_LYCONTACTSINFO, null, bindValues(contactInfo));
	}

	/**
	 * Each single insert calls getWritableDatabase again and gets back the same open database, so
	 * its replace joins the transaction begun here; the method always returns -1.
	 */
	protected long insertContactInfo(List<ContactInfo> InfoList) {
		Log.v(TAG, "insert:" + InfoList.size());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		for (ContactInfo contactInfo : InfoList) {
			insertContactInfo(contactInfo);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return -1;
	}

	/**
	 * Removes every contact row and leaves departments untouched.
	 */
	protected long deleteAllContactInfo() {
		Log.v(TAG, "delete:");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		long l = db.delete(TABLE_LYCONTACTSINFO, null, null);
		return l;
	}

	/**
	 * Exact match on the department code, which is bound as a query argument rather than joined
	 * into the SQL text.
	 */
	protected List<ContactInfo> queryContactInfoByCodeList(String bmdmCode) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + TABLE_LYCONTACTSINFO + " where " + KEY_BMDMINFO + "=?",
				new String[] { bmdmCode });
		return CursorToContactInfo(cursor);
	}

	/**
	 * Matches the key anywhere inside the name or the mobile number field; for example, "139"
	 * finds a contact whose sjhm is "13800000000,13912345678". Since sjhm may hold several
	 * comma-separated numbers, a match in any of them returns that contact once.
	 */
	protected List<ContactInfo> SearchContactByKeyList(String key) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + TABLE_LYCONTACTSINFO + " where " + KEY_ZGXM + " like ? or "
				+ KEY_SJHM + " like ?", new String[] { "%" + key + "%", "%" + key + "%" });
		return CursorToContactInfo(cursor);
	}

	/*
	 * 从游标中获取所有联系人信息数据
	 */
	private List<ContactInfo> CursorToContactInfo(Cursor cursor) {

		List<ContactInfo> back = new ArrayList<ContactInfo>();
		int bgdhColumn = cursor.getColumnIndex(KEY_BGDH);
		int bgdzColumn = cursor.getColumnIndex(KEY_BGDZ);
		int bmdminfoColumn = cursor.getColumnIndex(KEY_BMDMINFO);
		int bmmcinfoColumn = cursor.getColumnIndex(KEY_BMMCINFO);
		int sjhmColumn = cursor.getColumnIndex(KEY_SJHM);
		int srColumn = cursor.getColumnIndex(KEY_SR);
		int txColumn = cursor.getColumnIndex(KEY_TX);
		int xbColumn = cursor.getColumnIndex(KEY_XB);
		int xlhinfoColumn = cursor.getColumnIndex(KEY_XLHINFO);
		int yxColumn = cursor.getColumnIndex(KEY_YX);
		int zghColumn = cursor.getColumnIndex(KEY_ZGH);
		int zgxmColumn = cursor.getColumnIndex(KEY_ZGXM);
		int qqhmColumn = cursor.getColumnIndex(KEY_QQHM);
		int dhColumn = cursor.getColumnIndex(KEY_DH);
		// Uses the same empty-to-"" mapping as the department converter, so every field of each
		// returned ContactInfo is non-null.
		while (cursor.moveToNext()) {
			String bgdh = cursor.getString(bgdhColumn);
			String bgdz = cursor.getString(bgdzColumn);
			String bmdm = cursor.getString(bmdminfoColumn);
			String bmmc = cursor.getString(bmmcinfoColumn);
			String sjhm = cursor.getString(sjhmColumn);
			String sr = cursor.getString(srColumn);
			String tx = cursor.getString(txColumn);
			String xb = cursor.getString(xbColumn);
			String xlh = cursor.getString(xlhinfoColumn);
			String yx = cursor.getString(yxColumn);
			String zgh = cursor.getString(zghColumn);
			String zgxm = cursor.getString(zgxmColumn);
			String qqhm = cursor.getString(qqhmColumn);
			String dh = cursor.getString(dhColumn);
			ContactInfo info = new ContactInfo();
			info.setBgdh(TextUtils.isEmpty(bgdh) ? "" : bgdh);// 办公电话
			info.setBgdz(TextUtils.isEmpty(bgdz) ? "" : bgdz);// 办公地址
			info.setBmdm(TextUtils.isEmpty(bmdm) ? "" : bmdm);// 部门代码
			info.setBmmc(TextUtils.isEmpty(bmmc) ? "" : bmmc);// 部门名称
			info.setSjhm(TextUtils.isEmpty(sjhm) ? "" : sjhm);// 手机号码
			info.setSr(TextUtils.isEmpty(sr) ? "" : sr);// 生日
			info.setTx(TextUtils.isEmpty(tx) ? "" : tx);// 头像
			info.setXb(TextUtils.isEmpty(xb) ? "" : xb);// 性别
			info.setXlh(TextUtils.isEmpty(xlh) ? "" : xlh);// 顺序号
			info.setYx(TextUtils.isEmpty(yx) ? "" : yx);// 邮箱
			info.setZgh(TextUtils.isEmpty(zgh) ? "" : zgh);// 职工号
			info.setZgxm(TextUtils.isEmpty(zgxm) ? "" : zgxm);// 职工姓名
			info.setQqhm(TextUtils.isEmpty(qqhm) ? "" : qqhm);// QQ号
			info.setDh(TextUtils.isEmpty(dh) ? "" : dh);// 电话号码

			back.add(info);
		}
		cursor.close();
		return back;
	}

	/**
	 * 
	 * @Description 自定义DBHelper数据库帮助类， 用于对数据库的创建和更新
	 */
	protected class DBHelper extends SQLiteOpenHelper {

		protected DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		/**
		 * This is the constructor the class uses; comparing DATABASE_VERSION with the stored
		 * version decides whether onUpgrade runs on an existing database.
		 */
		protected DBHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs only when the database file does not yet exist, creating both tables.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREAT_TBL_LYCONTACTS);
			db.execSQL(CREAT_TBL_LYCONTACTSINFO);
		}

		/**
		 * Ignores the old and new version numbers: an upgrade drops both tables and rebuilds them
		 * empty, so departments and contacts must be fetched and inserted again.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_LYCONTACTS);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_LYCONTACTSINFO);
			onCreate(db);

		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
		}

	}
}
