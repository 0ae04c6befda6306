/*
 * Holds one second-level document type: its `ItemAttributes`, which the picker reads for subject
 * and number, plus a document ID.
 */
package module.lyoayd.todoitem.entity;

public class DocSecType {
	private ItemAttributes itemAttributes;
	private String docUNID;

	public ItemAttributes getItemAttributes() {
		return itemAttributes;
	}

	public void setItemAttributes(ItemAttributes itemAttributes) {
		this.itemAttributes = itemAttributes;
	}


	public String getDocUNID() {
		return docUNID;
	}

	public void setDocUNID(String docUNID) {
		this.docUNID = docUNID;
	}

}
