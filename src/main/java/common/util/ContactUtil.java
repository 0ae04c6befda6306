/*
 * Adds one contact to the phone's contacts provider in a single applyBatch call. The first
 * operation inserts a raw contact with no account. Every later operation inserts a data row whose
 * RAW_CONTACT_ID is taken by back reference from that first result, so all rows attach to the new
 * contact. Provider errors are thrown to the caller.
 */
package common.util;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入联系人到手机通讯录（批量操作写入联系人数据库）
 */
public class ContactUtil {

	/**
	 * 导入联系人：姓名和号码
	 */
	public void testInsertBatch(Context context, String personName, List<String> phones) throws Exception {
		// Same as insertContact with no address and no email.
		insertContact(context, personName, phones, null, null);
	}

	/**
	 * 导入联系人：姓名、号码、地址、邮箱，空值不写入
	 */
	public void insertContact(Context context, String name, List<String> phones, String address, String email)
			throws Exception {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// Null account type and name make the raw contact local to the device; it has to stay at
		// index 0 because every data row refers back to that index.
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null)
				.build());
		ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
				.withValueBackReference(Data.RAW_CONTACT_ID, 0)
				.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
				.withValue(StructuredName.DISPLAY_NAME, name)
				.build());
		if (phones != null) {
			for (String phone : phones) {
				// Null or empty numbers are skipped, and every other number is stored as a mobile
				// number.
				if (TextUtils.isEmpty(phone)) {
					continue;
				}
				ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
						.withValueBackReference(Data.RAW_CONTACT_ID, 0)
						.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
						.withValue(Phone.NUMBER, phone)
						.withValue(Phone.TYPE, Phone.TYPE_MOBILE)
						.build());
			}
		}
		if (!TextUtils.isEmpty(address)) {
			ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID, 0)
					.withValue(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
					.withValue(StructuredPostal.FORMATTED_ADDRESS, address)
					.withValue(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK)
					.build());
		}
		if (!TextUtils.isEmpty(email)) {
			ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID, 0)
					.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
					.withValue(Email.DATA, email)
					.withValue(Email.TYPE, Email.TYPE_WORK)
					.build());
		}
		// All operations are applied together; failures surface as the checked exceptions declared
		// by applyBatch.
		context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
	}
}
