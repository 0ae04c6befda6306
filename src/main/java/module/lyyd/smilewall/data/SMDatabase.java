/*
 * Caches smile-wall posts and report categories in a local SQLite database named by DATABASE_NAME.
 * The inner DBHelper creates both tables on first open and drops and recreates them when the
 * version changes, and every public method gets the database from that helper on demand. Writes go
 * through a bindValues overload, which turns a model into ContentValues with null or empty strings
 * stored as "". They then use replace, so the unique fileid or typecode column decides which
 * existing row is overwritten. Reads run a query and pass the cursor to a converter that builds
 * model objects and closes the cursor.
 */
package module.lyyd.smilewall.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * SmileWallPhoto的数据层
 */
public class SMDatabase {
	private static final String TAG = "Database";
	/**
	 * 键值对
	 */
	protected static final String KEY_USERNAME = "username";// 用户名
	/**
	 * Column names for the smilwall table must match both the create statement and the lookups in
	 * cursorToSmileWallPhoto. A name missing from the cursor makes getColumnIndex return -1, and
	 * reading that index fails.
	 */
	protected static final String KEY_PRAISE = "Praise";// 顶
	protected static final String KEY_TREAD = "Tread";// 踩
	protected static final String KEY_TEXT = "text";// 内容
	protected static final String KEY_URL = "url";// 地址
	protected static final String KEY_TYPE = "type";// 类型
	/**
	 * Height and width are kept as strings, like every other column in the table, which is
	 * declared text.
	 */
	protected static final String KEY_HEIGHT = "height";
	protected static final String KEY_WIDTH = "width";
	protected static final String KEY_TIME = "time";// 时间
	protected static final String KEY_FILEID = "fileid";// 文件id
	protected static final String KEY_ISJB = "isjb";// 是否举报
	protected static final String KEY_ISPJ = "ispj";// 是否评价
	protected static final String KEY_JBCS = "jbcs";
	protected static final String KEY_ZT = "zt";
	protected static final String KEY_SHYY = "shyy";

	/**
	 * reporttype对象
	 */
	protected static final String KEY_REPORTTEXT = "text";// 举报类型中文名
	/**
	 * KEY_REPORTTEXT is the same string "text" as KEY_TEXT; that works only because the two are
	 * used in separate tables.
	 */
	protected static final String KEY_TYPECODE = "typecode";// 举报类型编码
	/**
	 * 表名
	 */
	protected static final String TABLE_SMILWALL = "smilwall";
	protected static final String TABLE_REPORTTYPE = "reporttype";// 举报类型对象

	/**
	 * Every column except the row id is declared text, so under SQLite affinity the int put for
	 * type is stored as text such as "1". The unique fileid makes replace overwrite a row with the
	 * same file id instead of adding a second one.
	 */
	private final String CREAT_TBL_LYCONTACTS = "create table smilwall(" + BaseColumns._ID
			+ " integer primary key ," + KEY_FILEID + " text unique," + KEY_TEXT + " text," + KEY_TIME + " text,"
			+ KEY_USERNAME + " text," + KEY_PRAISE + " text," + KEY_TREAD + " text," + KEY_TYPE + " text,"
			+ KEY_HEIGHT + " text," + KEY_WIDTH + " text," + KEY_ISJB + " text," + KEY_ISPJ + " text," + KEY_JBCS
			+ " text," + KEY_ZT + " text," + KEY_SHYY + " text," + KEY_URL + " text" + ")";
	/**
	 * Report categories are keyed by a unique typecode, so loading the same codes again replaces
	 * rows instead of duplicating them.
	 */
	private final String CREAT_TBL_LYCONTACTSINFO = "create table reporttype(" + BaseColumns._ID
			+ " integer primary key ," + KEY_TYPECODE + " text unique," + KEY_REPORTTEXT + " text" + ")";
	private final Context context;
	/**
	 * No database file is opened until the first getReadableDatabase or getWritableDatabase call,
	 * which also runs onCreate when the file does not exist yet.
	 */
	DBHelper dbHelper;

	public SMDatabase(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context);
	}

	/**
	 * 装箱
	 * 
	 * @param smileWallPhoto
	 * @return
	 */
	private ContentValues bindValues(SmileWallPhoto smileWallPhoto) {
		ContentValues initialValues = new ContentValues();

		// Nulls and empty strings are both written as "", so these columns never hold SQL NULL;
		// type is the one field put as its raw int.
		initialValues.put(KEY_TEXT, TextUtils.isEmpty(smileWallPhoto.getText()) ? "" : smileWallPhoto.getText()); // 内容
		initialValues.put(KEY_TIME, TextUtils.isEmpty(smileWallPhoto.getTime()) ? "" : smileWallPhoto.getTime()); // 时间
		// A post with no file id is stored with fileid "", so all such posts share one unique key,
		// and each replace keeps only the latest of them.
		initialValues.put(KEY_FILEID, TextUtils.isEmpty(smileWallPhoto.getFileid()) ? "" : smileWallPhoto.getFileid()); // 文件id
		initialValues.put(KEY_USERNAME, TextUtils.isEmpty(smileWallPhoto.getUsername()) ? "" : smileWallPhoto
				.getUsername()); // 用户名
		initialValues.put(KEY_PRAISE, TextUtils.isEmpty(smileWallPhoto.getPraise()) ? "" : smileWallPhoto.getPraise()); // 顶
		initialValues.put(KEY_TREAD, TextUtils.isEmpty(smileWallPhoto.getTread()) ? "" : smileWallPhoto.getTread()); // 踩
		initialValues.put(KEY_TYPE, smileWallPhoto.getType()); // 类型
		initialValues.put(KEY_HEIGHT, TextUtils.isEmpty(smileWallPhoto.getHeight()) ? "" : smileWallPhoto.getHeight()); // 高
		initialValues.put(KEY_WIDTH, TextUtils.isEmpty(smileWallPhoto.getWidth()) ? "" : smileWallPhoto.getWidth()); // 宽
		initialValues.put(KEY_ISJB, TextUtils.isEmpty(smileWallPhoto.getIsjb()) ? "" : smileWallPhoto.getIsjb()); // 是否举报
		initialValues.put(KEY_ISPJ, TextUtils.isEmpty(smileWallPhoto.getIspj()) ? "" : smileWallPhoto.getIspj()); // 是否评价
		initialValues.put(KEY_JBCS, TextUtils.isEmpty(smileWallPhoto.getJbcs()) ? "" : smileWallPhoto.getJbcs()); // 举报次数
		initialValues.put(KEY_ZT, TextUtils.isEmpty(smileWallPhoto.getZt()) ? "" : smileWallPhoto.getZt()); // 状态
		initialValues.put(KEY_SHYY, TextUtils.isEmpty(smileWallPhoto.getShyy()) ? "" : smileWallPhoto.getShyy()); // 审核原因
		initialValues.put(KEY_URL, TextUtils.isEmpty(smileWallPhoto.getUrl()) ? "" : smileWallPhoto.getUrl()); // 地址

		return initialValues;
	}

	/**
	 * 添加微笑墙项
	 * 
	 * @param smileWallPhoto
	 * @return
	 */
	public long insertSmileWallPhoto(SmileWallPhoto smileWallPhoto) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Returns the new row id, or -1 if replace fails; an existing row with the same fileid is
		// deleted and the new values are inserted in its place.
		return db.replace(TABLE_SMILWALL, null, bindValues(smileWallPhoto));
	}

	/**
	 * 批量添加微笑墙项
	 * 
	 * @param list
	 * @return
	 */
	public long insertSmileWallPhotos(List<SmileWallPhoto> list) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// One transaction commits all rows together instead of committing after each replace.
		// setTransactionSuccessful must run before endTransaction, or every row in the batch is
		// rolled back.
		db.beginTransaction();
		for (SmileWallPhoto SmileWallPhoto : list) {
			db.replace(TABLE_SMILWALL, null, bindValues(SmileWallPhoto));
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		// Always returns -1 whatever was written, so callers cannot get a row count from it.
		return -1;
	}

	/**
	 * 删除所有微笑墙项
	 * 
	 * @return
	 */
	public long deleteAllSmileWallPhoto() {
		Log.v(TAG, "delete:");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// A null where clause removes every row and returns how many rows were deleted.
		long num = db.delete(TABLE_SMILWALL, null, null);
		return num;
	}

	/**
	 * 查询微笑墙列表
	 * 
	 * @return
	 */
	public List<SmileWallPhoto> querySmileWallPhotoList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// No order is requested, so rows come back in SQLite's own order, not the server's newest
		// or hottest order.
		Cursor r = db.query(TABLE_SMILWALL, null, null, null, null, null, null);
		return cursorToSmileWallPhoto(r);
	}

	/**
	 * 将Cursor数据变为SmileWallPhoto对象
	 * 
	 * @param cursor
	 * @return
	 */
	public List<SmileWallPhoto> cursorToSmileWallPhoto(Cursor cursor) {
		List<SmileWallPhoto> back = new ArrayList<SmileWallPhoto>();
		// Column indexes are looked up once before the loop. The cursor must come from the
		// smilwall table with all fifteen columns present, as both query methods here provide.
		int KEY_TEXTIndex = cursor.getColumnIndex(KEY_TEXT);
		int KEY_TIMEIndex = cursor.getColumnIndex(KEY_TIME);
		int KEY_FILEIDIndex = cursor.getColumnIndex(KEY_FILEID);
		int KEY_USERNAMEIndex = cursor.getColumnIndex(KEY_USERNAME);
		int KEY_PRAISEIndex = cursor.getColumnIndex(KEY_PRAISE);
		int KEY_TREADIndex = cursor.getColumnIndex(KEY_TREAD);
		int KEY_TYPEIndex = cursor.getColumnIndex(KEY_TYPE);
		int KEY_HEIGHTIndex = cursor.getColumnIndex(KEY_HEIGHT);
		int KEY_WIDTHIndex = cursor.getColumnIndex(KEY_WIDTH);
		int KEY_ISJBIndex = cursor.getColumnIndex(KEY_ISJB);
		int KEY_ISPJIndex = cursor.getColumnIndex(KEY_ISPJ);
		int KEY_JBCSIndex = cursor.getColumnIndex(KEY_JBCS);
		int KEY_ZTIndex = cursor.getColumnIndex(KEY_ZT);
		int KEY_SHYYIndex = cursor.getColumnIndex(KEY_SHYY);
		int KEY_URLIndex = cursor.getColumnIndex(KEY_URL);
		while (cursor.moveToNext()) {
			String KEY_TEXTcol = cursor.getString(KEY_TEXTIndex);
			String KEY_TIMEcol = cursor.getString(KEY_TIMEIndex);
			String KEY_FILEIDcol = cursor.getString(KEY_FILEIDIndex);
			String KEY_USERNAMEcol = cursor.getString(KEY_USERNAMEIndex);
			String KEY_PRAISEcol = cursor.getString(KEY_PRAISEIndex);
			String KEY_TREADcol = cursor.getString(KEY_TREADIndex);
			// getInt turns the stored text back into a number, so "2" becomes 2.
			int KEY_TYPEcol = cursor.getInt(KEY_TYPEIndex);
			String KEY_HEIGHTcol = cursor.getString(KEY_HEIGHTIndex);
			String KEY_WIDTHcol = cursor.getString(KEY_WIDTHIndex);
			String KEY_ISJBcol = cursor.getString(KEY_ISJBIndex);
			String KEY_ISPJcol = cursor.getString(KEY_ISPJIndex);
			String KEY_JBCScol = cursor.getString(KEY_JBCSIndex);
			String KEY_ZTcol = cursor.getString(KEY_ZTIndex);
			String KEY_SHYYcol = cursor.getString(KEY_SHYYIndex);
			String KEY_URLcol = cursor.getString(KEY_URLIndex);

			SmileWallPhoto smileWallPhoto = new SmileWallPhoto();

			smileWallPhoto.setText(TextUtils.isEmpty(KEY_TEXTcol) ? "" : KEY_TEXTcol);
			smileWallPhoto.setTime(TextUtils.isEmpty(KEY_TIMEcol) ? "" : KEY_TIMEcol);
			smileWallPhoto.setFileid(TextUtils.isEmpty(KEY_FILEIDcol) ? "" : KEY_FILEIDcol);
			smileWallPhoto.setUsername(TextUtils.isEmpty(KEY_USERNAMEcol) ? "" : KEY_USERNAMEcol);
			smileWallPhoto.setPraise(TextUtils.isEmpty(KEY_PRAISEcol) ? "" : KEY_PRAISEcol);
			smileWallPhoto.setTread(TextUtils.isEmpty(KEY_TREADcol) ? "" : KEY_TREADcol);
			smileWallPhoto.setType(KEY_TYPEcol);
			smileWallPhoto.setHeight(TextUtils.isEmpty(KEY_HEIGHTcol) ? "" : KEY_HEIGHTcol);
			smileWallPhoto.setWidth(TextUtils.isEmpty(KEY_WIDTHcol) ? "" : KEY_WIDTHcol);
			smileWallPhoto.setIsjb(TextUtils.isEmpty(KEY_ISJBcol) ? "" : KEY_ISJBcol);
			smileWallPhoto.setIspj(TextUtils.isEmpty(KEY_ISPJcol) ? "" : KEY_ISPJcol);
			smileWallPhoto.setJbcs(TextUtils.isEmpty(KEY_JBCScol) ? "" : KEY_JBCScol);
			smileWallPhoto.setZt(TextUtils.isEmpty(KEY_ZTcol) ? "" : KEY_ZTcol);
			smileWallPhoto.setShyy(TextUtils.isEmpty(KEY_SHYYcol) ? "" : KEY_SHYYcol);
			smileWallPhoto.setUrl(TextUtils.isEmpty(KEY_URLcol) ? "" : KEY_URLcol);

			back.add(smileWallPhoto);
		}
		// The cursor is closed here, so the caller gives up ownership and must not use it
		// afterwards; an empty cursor yields an empty list, never null.
		cursor.close();
		return back;
	}

	/**
	 * 通过所属的Type，查询微笑墙列表
	 * 
	 * @return
	 */
	public List<SmileWallPhoto> querySmileWallPhotoForTypeList(String type) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The type is bound as a string. Because the column holds text such as "3", passing
		// String.valueOf(3) matches the posts saved for that list type.
		Cursor r = db.rawQuery("select * from smilwall" + " where type=?", new String[] { type });
		return cursorToSmileWallPhoto(r);
	}

	/**
	 * 运用Android自带的数据库SQLiteOpenHelper的子类创建一个类， DBHelper。
	 * 该类需实现onCreate(SQLiteDatabase db)和onUpgrade
	 * (SQLiteDatabase db,int oldVersion, int newVersion)
	 */
	protected class DBHelper extends SQLiteOpenHelper {

		protected DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		protected DBHelper(Context context) {
			// Uses the fixed DATABASE_NAME and DATABASE_VERSION; raising the version makes the
			// next open run onUpgrade.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file is new. Both statements are instance fields of the
			// enclosing SMDatabase, so DBHelper must stay a non-static inner class while they are.
			db.execSQL(CREAT_TBL_LYCONTACTS);// 建微笑墙表
			db.execSQL(CREAT_TBL_LYCONTACTSINFO);// 建举报类型表
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade migrates nothing: both tables are dropped with all cached posts and
			// categories, and onCreate rebuilds them empty.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_SMILWALL);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_REPORTTYPE);
			onCreate(db);
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);// 每次成功打开数据库后首先被执行
		}
	}

	private static final String DATABASE_NAME = "ly_smwall_db";
	/**
	 * Raise this whenever a table definition changes; otherwise existing installs keep the old
	 * schema, because onCreate only runs for a new file.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * 装箱
	 * 
	 * @param reporttype
	 * @return
	 */
	public ContentValues bindValues(reporttype reporttype) {
		ContentValues initialValues = new ContentValues();

		// A null or empty code is stored as "", which the unique typecode column allows in one row
		// only.
		initialValues.put(KEY_TYPECODE, TextUtils.isEmpty(reporttype.getTypecode()) ? "" : reporttype.getTypecode()); // 举报类型编码
		initialValues.put(KEY_REPORTTEXT, TextUtils.isEmpty(reporttype.getReporttext()) ? "" : reporttype
				.getReporttext()); // 举报类型中文名

		return initialValues;
	}

	/**
	 * 添加举报类型
	 * 
	 * @param reporttype
	 * @return
	 */
	public long insertreporttype(reporttype reporttype) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Same replace behaviour as posts: a row with the same typecode is overwritten, and the
		// result is the row id or -1.
		return db.replace(TABLE_REPORTTYPE, null, bindValues(reporttype));
	}

	/**
	 * 批量添加举报表项
	 * 
	 * @param infoList
	 * @return
	 */
	public long insertreporttype(List<reporttype> infoList) {
		// infoList must not be null, since its size is logged before anything is written.
		Log.v(TAG, "insert:" + infoList.size());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Each single insert calls getWritableDatabase again, which returns this same open
		// database, so those replaces run inside this transaction.
		db.beginTransaction();
		for (reporttype info : infoList) {
			insertreporttype(info);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		// Always returns -1, like the batch post insert.
		return -1;
	}

	/**
	 * 删除所有举报类型表项
	 * 
	 * @return
	 */
	public long deleteAllreporttype() {
		Log.v(TAG, "delete:");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		long num = db.delete(TABLE_REPORTTYPE, null, null);
		return num;
	}

	/**
	 * 查询举报类型详细信息列表
	 * 
	 * @return
	 */
	public List<reporttype> queryreporttypeByCodeList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Returns every stored category; nothing is filtered by code.
		Cursor r = db.rawQuery("select * from reporttype", null);

		return CursorToreporttype(r);
	}

	/**
	 * 将Cursor数据变为reporttype对象
	 * 
	 * @param cursor
	 * @return
	 */
	public List<reporttype> CursorToreporttype(Cursor cursor) {
		List<reporttype> back = new ArrayList<reporttype>();
		int KEY_TYPECODEIndex = cursor.getColumnIndex(KEY_TYPECODE);
		int KEY_REPORTTEXTIndex = cursor.getColumnIndex(KEY_REPORTTEXT);

		while (cursor.moveToNext()) {

			String cTypecode = cursor.getString(KEY_TYPECODEIndex);
			String cReporttext = cursor.getString(KEY_REPORTTEXTIndex);

			reporttype info = new reporttype();
			info.setTypecode(TextUtils.isEmpty(cTypecode) ? "" : cTypecode);
			info.setReporttext(TextUtils.isEmpty(cReporttext) ? "" : cReporttext);

			back.add(info);
		}
		// Closes the cursor just as the post converter does, and returns an empty list when the
		// table has no rows.
		cursor.close();
		return back;
	}

}
