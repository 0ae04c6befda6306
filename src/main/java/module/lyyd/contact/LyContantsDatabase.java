/*
 * Caches departments and contacts in a local SQLite database with one table each, created on first
 * open by the inner helper. Each write path turns an entity into ContentValues with bindValues,
 * storing null or empty fields as "", and saves it with replace. Each read path runs a query and
 * hands the cursor to a converter that builds entity objects and closes the cursor. All methods
 * share the one helper, so the database file is opened lazily on the first read or write.
 * Departments are looked up by type and parent code, and contacts by department code or by a name
 * or mobile substring.
 */
package module.lyyd.contact;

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

/*通讯录数据库*/
public class LyContantsDatabase {

	private static final String TAG = "LYConstantsDatabase";
	/**
	 * Raising this number makes the next open run onUpgrade, which drops both tables and recreates
	 * them, so all cached rows are lost.
	 */
	private static final int DATABASE_VERSION = 3;// 数据库版本号
	private static final String DATABASE_NAME = "ly_contact_db";// 数据库名

	/**
	 * Department table; apart from the auto-assigned _id it has no unique column, so replace on it
	 * never finds a conflict and each call adds a row.
	 */
	protected static final String TABLE_LYCONTACTS = "lycontactsgroup";// 部门表
	protected static final String KEY_XLH = "xlh";
	protected static final String KEY_BMDM = "bmdm";
	protected static final String KEY_BMMC = "bmmc";
	protected static final String KEY_SJBMDM = "sjbmdm";
	protected static final String KEY_MS = "ms";
	protected static final String KEY_BMDMTYPE = "bmdmtype";
	protected static final String KEY_COUNT = "count";


	/**
	 * Contact table; several column names repeat those of the department table (xlh, bmdm, bmmc),
	 * so the KEY_*INFO constants and the plain ones name the same columns.
	 */
	protected static final String TABLE_LYCONTACTSINFO = "lycontactsInfo";// 联系人表
	protected static final String KEY_YX = "yx";
	protected static final String KEY_TX = "tx";
	protected static final String KEY_SR = "sr";
	protected static final String KEY_ZGH = "zgh";
	protected static final String KEY_SJHM = "sjhm";
	protected static final String KEY_XB = "xb";
	protected static final String KEY_XLHINFO = "xlh";
	protected static final String KEY_BMDMINFO = "bmdm";
	protected static final String KEY_ZGXM = "zgxm";
	protected static final String KEY_BGDZ = "bgdz";
	protected static final String KEY_BGDH = "bgdh";
	protected static final String KEY_BMMCINFO = "bmmc";
	protected static final String KEY_QQHM = "qqhm";
	protected static final String KEY_DH = "dh";


	private final Context context;
	/*分组*/
	private final String CREAT_TBL_LYCONTACTS = "create table "
			+ TABLE_LYCONTACTS
			+ "(_id integer primary key ," + KEY_XLH + " text, "
			+ KEY_BMDM + " text," + KEY_BMMC + " text," +  KEY_SJBMDM + " text," + KEY_MS + " text,"
			+ KEY_BMDMTYPE + " text," + KEY_COUNT  + " text"
			+ ")";
	/*人员信息*/
	private final String CREAT_TBL_LYCONTACTSINFO = "create table "
			+ TABLE_LYCONTACTSINFO
			+ "(_id integer primary key ," + KEY_YX + " text,"
			+ KEY_TX + " text," + KEY_SR + " text," + KEY_ZGH + " text UNIQUE," + KEY_SJHM + " text,"
			+ KEY_XB + " text," + KEY_XLHINFO + " text," + KEY_BMDMINFO + " text,"+ KEY_ZGXM + " text,"
			+ KEY_BGDZ + " text," + KEY_BGDH + " text," + KEY_BMMCINFO + " text," + KEY_QQHM + " text,"
			+ KEY_DH + " text"
			+ ")";

	/**
	 * Creating the helper does not open the file; the first getWritableDatabase or
	 * getReadableDatabase call does, running onCreate or onUpgrade as needed.
	 */
	DBHelper dbHelper;

	protected LyContantsDatabase(Context context) {
		this.context = context;
		dbHelper = new DBHelper(this.context);
	}

	protected class DBHelper extends SQLiteOpenHelper {

		protected DBHelper(Context context, String name,
						   SQLiteDatabase.CursorFactory factory, int version) {
			// Lets a caller choose another file name or version; this class itself only uses the
			// one-argument form below.
			super(context, name, factory, version);
		}

		protected DBHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs once when the file does not exist yet; _id is declared integer primary key, so
			// SQLite fills it with the next row id when a row is written without it.
			db.execSQL(CREAT_TBL_LYCONTACTS);
			db.execSQL(CREAT_TBL_LYCONTACTSINFO);
		}

		// 升级时丢弃旧表并重建
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// IF EXISTS keeps the drop from failing when a table was never created under the old
			// version.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_LYCONTACTS);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_LYCONTACTSINFO);
			onCreate(db);
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
		}

	}

	/*存储部门信息*/
	private ContentValues bindValues(Department department) {
		// Every column gets a value, and a null or empty getter result is stored as "", so stored
		// rows never hold SQL NULL; e.g. a department with ms null is saved with ms = "".
		ContentValues values = new ContentValues();
		values.put(KEY_XLH,
				TextUtils.isEmpty(department.getXlh()) ? ""
						: department.getXlh());
		values.put(KEY_BMDM,
				TextUtils.isEmpty(department.getBmdm()) ? ""
						: department.getBmdm());
		values.put(KEY_BMMC,
				TextUtils.isEmpty(department.getBmmc()) ? ""
						: department.getBmmc());
		values.put(KEY_SJBMDM,
				TextUtils.isEmpty(department.getSjbmdm()) ? ""
						: department.getSjbmdm());
		values.put(KEY_MS,
				TextUtils.isEmpty(department.getMs()) ? ""
						: department.getMs());
		values.put(KEY_BMDMTYPE,
				TextUtils.isEmpty(department.getBmdmtype()) ? ""
						: department.getBmdmtype());
		values.put(KEY_COUNT,
				TextUtils.isEmpty(department.getCount()) ? ""
						: department.getCount());
		return values;
	}
	/*插入一条部门信息*/
	protected long insertDepartment(Department department) {
		long number = -1;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Log.i(TAG, "添加一条部门数据");
		// replace returns the new row id, or -1 when the insert fails; with no unique key in this
		// table it acts as a plain insert, so saving the same department twice leaves two rows.
		number = db.replace(TABLE_LYCONTACTS, null, bindValues(department));
		return number;
	}

	/*插入部门信息*/
	protected long insertDepartments(List<Department> DPList) {
		Log.v(TAG, "insert:" + DPList.size());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// One transaction for the whole list commits once instead of once per row;
		// setTransactionSuccessful must come before endTransaction or all rows are rolled back.
		db.beginTransaction();
		for (Department department : DPList) {
			db.replace(TABLE_LYCONTACTS, null, bindValues(department));
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		// Returns -1 whatever the list size; the rows written are not counted.
		return -1L;
	}

	/* 删除全部部门记录 */
	protected long deleteAllDepartment() {
		Log.v(TAG, "delete:");
		long number = -1L;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Passing null as the where clause is what makes delete remove every row; the contact
		// table is left untouched.
		number = db.delete(TABLE_LYCONTACTS, null, null);

		return number;
	}

	/*查询部门表*/
	protected List<Department> queryDepartmentList(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// No ordering is given, so the rows come back in whatever order SQLite returns them.
		Cursor cursor = db.query(TABLE_LYCONTACTS, null, null, null, null, null,
				null);
		return cursorToDepartment(cursor);
	}

	/*cursor转化为部门对象*/
	private List<Department> cursorToDepartment(Cursor cursor){
		List<Department> back = new ArrayList<Department>();
		// Indexes are looked up once before the loop; every query passed here selects all columns,
		// so none of them is -1.
		int c_xlh = cursor.getColumnIndex(KEY_XLH);//序列号
		int c_bmdm = cursor.getColumnIndex(KEY_BMDM);//部门代码
		int c_bmmc = cursor.getColumnIndex(KEY_BMMC);//部门名称
		int c_count = cursor.getColumnIndex(KEY_COUNT);//部门下人员数量
		int c_ms = cursor.getColumnIndex(KEY_MS);//部门描述
		int c_bmdmtype = cursor.getColumnIndex(KEY_BMDMTYPE);//部门类型
		int c_sjbmdm = cursor.getColumnIndex(KEY_SJBMDM);//上级部门代码

		while (cursor.moveToNext()) {
			String xlh = cursor.getString(c_xlh);
			String bmdm = cursor.getString(c_bmdm);
			String bmmc = cursor.getString(c_bmmc);
			String count = cursor.getString(c_count);
			String ms = cursor.getString(c_ms);
			String bmdmtype = cursor.getString(c_bmdmtype);
			String sjbmdm = cursor.getString(c_sjbmdm);

			Department department = new Department();
			// A NULL column reads back as null from getString and is turned into "", matching what
			// bindValues writes.
			department.setBmdm(TextUtils.isEmpty(bmdm) ? "" : bmdm);
			department.setBmmc(TextUtils.isEmpty(bmmc) ? "" : bmmc);
			department.setCount(TextUtils.isEmpty(count) ? "" : count);
			department.setMs(TextUtils.isEmpty(ms) ? "" : ms);
			department.setBmdmtype(TextUtils.isEmpty(bmdmtype) ? "" : bmdmtype);
			department.setSjbmdm(TextUtils.isEmpty(sjbmdm) ? "" : sjbmdm);
			department.setXlh(TextUtils.isEmpty(xlh) ? "" : xlh);

			back.add(department);
		}
		// The cursor is closed here, so callers get only the list and must not reuse the cursor.
		cursor.close();
		return back;
	}

	/*查询部门表根据类型*/
	protected List<Department> queryDepartmentForTypeList(String bmdmType, String sjbmdm){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor ;
		// An empty or null sjbmdm means filtering on type alone; e.g. ("2", null) returns every
		// type-2 department, while ("2", "01") returns only those whose parent code is "01".
		if(TextUtils.isEmpty(sjbmdm)){
			 // bmdmType is bound as a parameter and must not be null, since rawQuery rejects null
			 // bind values.
			 cursor = db.rawQuery("select * from " + TABLE_LYCONTACTS +  " where " + KEY_BMDMTYPE + "=?",  new String[] {bmdmType});
		}else{
			 cursor = db.rawQuery("select * from " + TABLE_LYCONTACTS +  " where " + KEY_BMDMTYPE + "=? and " + KEY_SJBMDM +"=?",  new String[] {bmdmType, sjbmdm});
		}
		return cursorToDepartment(cursor);
	}


/************************人员信息相关操作***********************************************/
	/*将人员对象转化为contentValues*/
	private ContentValues bindValues(ContactInfo contactInfo) {
		// Same empty-to-"" rule as the department version; a missing zgh is stored as "", and
		// because zgh is UNIQUE all contacts without one share that value, so replace keeps only
		// the last of them.
		ContentValues values = new ContentValues();
		values.put(KEY_BGDH,
				TextUtils.isEmpty(contactInfo.getBgdh()) ? ""
						: contactInfo.getBgdh());
		values.put(KEY_BGDZ,
				TextUtils.isEmpty(contactInfo.getBgdz()) ? ""
						: contactInfo.getBgdz());
		values.put(KEY_BMDM,
				TextUtils.isEmpty(contactInfo.getBmdm()) ? ""
						: contactInfo.getBmdm());
		values.put(KEY_BMMC,
				TextUtils.isEmpty(contactInfo.getBmmc()) ? ""
						: contactInfo.getBmmc());
		values.put(KEY_SJHM,
				TextUtils.isEmpty(contactInfo.getSjhm()) ? ""
						: contactInfo.getSjhm());
		values.put(KEY_SR,
				TextUtils.isEmpty(contactInfo.getSr()) ? ""
						: contactInfo.getSr());
		values.put(KEY_TX,
				TextUtils.isEmpty(contactInfo.getTx()) ? ""
						: contactInfo.getTx());
		values.put(KEY_XB,
				TextUtils.isEmpty(contactInfo.getXb()) ? ""
						: contactInfo.getXb());
		values.put(KEY_XLHINFO,
				TextUtils.isEmpty(contactInfo.getXlh()) ? ""
						: contactInfo.getXlh());
		values.put(KEY_YX,
				TextUtils.isEmpty(contactInfo.getYx()) ? ""
						: contactInfo.getYx());
		values.put(KEY_ZGH,
				TextUtils.isEmpty(contactInfo.getZgh()) ? ""
						: contactInfo.getZgh());
		values.put(KEY_ZGXM,
				TextUtils.isEmpty(contactInfo.getZgxm()) ? ""
						: contactInfo.getZgxm());
		values.put(KEY_QQHM,
				TextUtils.isEmpty(contactInfo.getQqhm()) ? ""
						: contactInfo.getQqhm());
		values.put(KEY_DH,
				TextUtils.isEmpty(contactInfo.getDh()) ? ""
						: contactInfo.getDh());
		return values;
	}

	/*插入一条联系人*/
	protected long insertContactInfo(ContactInfo contactInfo) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Log.i(TAG, "添加一条联系人信息");
		// Because zgh is UNIQUE, replace deletes any row already holding this zgh and inserts the
		// new one with a new _id, so re-saving a contact updates it instead of duplicating it.
		return db.replace(TABLE_LYCONTACTSINFO, null, bindValues(contactInfo));
	}

	/*插入多条联系人信息*/
	protected long insertContactInfo(List<ContactInfo> InfoList) {
		Log.v(TAG, "insert:" + InfoList.size());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The single-contact insert called in the loop asks the helper for the database again; the
		// helper returns the same open instance, so each replace runs inside this transaction.
		db.beginTransaction();
		for (ContactInfo contactInfo : InfoList) {
			//插入此联系人信息
			insertContactInfo(contactInfo);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		// Returns -1 regardless of how many contacts were written.
		return -1L;
	}

	/* 删除全部联系人记录 */
	protected long deleteAllContactInfo() {
		Log.v(TAG, "delete:");
		long number = -1L;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Clears the contact table only; department rows stay in place.
		number = db.delete(TABLE_LYCONTACTSINFO, null, null);

		return number;
	}

	/*查询联系人ByBmdm*/
	protected List<ContactInfo> queryContactInfoByCodeList(String bmdmCode){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Exact match on the department code; bmdmCode must be non-null for the same bind reason
		// as the department type query.
		Cursor cursor= db.rawQuery("select * from " + TABLE_LYCONTACTSINFO +  " where " + KEY_BMDMINFO + "=?",  new String[] {bmdmCode});
		return CursorToContactInfo(cursor);
	}

	/*搜索联系人*/
	protected List<ContactInfo> SearchContactByKeyList(String key){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The key is wrapped in % on both sides so it matches anywhere in the name or mobile
		// number; e.g. key "1380" finds sjhm "13800001111". A null key becomes the text "null", %
		// or _ inside the key act as wildcards, and SQLite LIKE ignores case only for ASCII
		// letters.
		Cursor cursor= db.rawQuery("select * from " + TABLE_LYCONTACTSINFO +  " where " + KEY_ZGXM + " like ? or " + KEY_SJHM + " like ?",  new String[] {"%" + key + "%", "%" + key + "%"});
		return CursorToContactInfo(cursor);
	}

	/*将查询后的cursor转化为联系人对象list*/
	private List<ContactInfo> CursorToContactInfo(Cursor cursor){
		List<ContactInfo> back = new ArrayList<ContactInfo>();

		// KEY_BMDMINFO and KEY_BMMCINFO resolve to the same bmdm and bmmc columns that bindValues
		// wrote through KEY_BMDM and KEY_BMMC.
		int c_bgdh = cursor.getColumnIndex(KEY_BGDH);//办公电话
		int c_bgdz = cursor.getColumnIndex(KEY_BGDZ);//办公地址
		int c_bmdmInfo = cursor.getColumnIndex(KEY_BMDMINFO);//部门代码
		int c_bmmcInfo = cursor.getColumnIndex(KEY_BMMCINFO);//部门名称
		int c_sjhm = cursor.getColumnIndex(KEY_SJHM);//手机号码
		int c_sr = cursor.getColumnIndex(KEY_SR);//生日
		int c_tx = cursor.getColumnIndex(KEY_TX);//头像
		int c_xb = cursor.getColumnIndex(KEY_XB);//性别
		int c_xlhInfo = cursor.getColumnIndex(KEY_XLHINFO);//序列号
		int c_yx = cursor.getColumnIndex(KEY_YX);//邮箱
		int c_zgh = cursor.getColumnIndex(KEY_ZGH);//ID
		int c_zgxm = cursor.getColumnIndex(KEY_ZGXM);//姓名
		int c_qqhm = cursor.getColumnIndex(KEY_QQHM);//QQ号
		int c_dh = cursor.getColumnIndex(KEY_DH);//电话号码

		while (cursor.moveToNext()) {
			String bgdh = cursor.getString(c_bgdh);
			String bgdz = cursor.getString(c_bgdz);
			String bmdmInfo = cursor.getString(c_bmdmInfo);
			String bmmcInfo = cursor.getString(c_bmmcInfo);
			String sjhm = cursor.getString(c_sjhm);
			String sr = cursor.getString(c_sr);
			String tx = cursor.getString(c_tx);
			String xb = cursor.getString(c_xb);
			String xlhInfo = cursor.getString(c_xlhInfo);
			String yx = cursor.getString(c_yx);
			String zgh = cursor.getString(c_zgh);
			String zgxm = cursor.getString(c_zgxm);
			String qqhm = cursor.getString(c_qqhm);
			String dh = cursor.getString(c_dh);

			ContactInfo info = new ContactInfo();

			// Missing values become "", so every field of the loaded ContactInfo is set to a
			// non-null string.
			info.setBgdh(TextUtils.isEmpty(bgdh) ? "" : bgdh);
			info.setBgdz(TextUtils.isEmpty(bgdz) ? "" : bgdz);
			info.setBmdm(TextUtils.isEmpty(bmdmInfo) ? "" : bmdmInfo);
			info.setBmmc(TextUtils.isEmpty(bmmcInfo) ? "" : bmmcInfo);
			info.setSjhm(TextUtils.isEmpty(sjhm) ? "" : sjhm);
			info.setSr(TextUtils.isEmpty(sr) ? "" : sr);
			info.setTx(TextUtils.isEmpty(tx) ? "" : tx);
			info.setXb(TextUtils.isEmpty(xb) ? "" : xb);
			info.setXlh(TextUtils.isEmpty(xlhInfo) ? "" : xlhInfo);
			info.setYx(TextUtils.isEmpty(yx) ? "" : yx);
			info.setZgh(TextUtils.isEmpty(zgh) ? "" : zgh);
			info.setZgxm(TextUtils.isEmpty(zgxm) ? "" : zgxm);
			info.setQqhm(TextUtils.isEmpty(qqhm) ? "" : qqhm);
			info.setDh(TextUtils.isEmpty(dh) ? "" : dh);
			back.add(info);
		}
		// Closed after the loop, including when the query matched nothing and the loop body never
		// ran.
		cursor.close();
		return back;
	}

}
