/*
 * Maps a file extension to the drawable resource id shown as its icon, comparing without regard to
 * case and falling back to the default icon for anything unmatched.
 */
package common.util.download;

import com.pelnevel.android.lyyd.app.R;

public class DownLoadAttachment {
	/**
	 * typeStr must be non-null because each test calls a method on it; "DOCX" yields word_icon,
	 * while "jpeg" matches no branch and yields default_icon.
	 */
	public int SetAttachmentSource(String typeStr){
		int source;
		if(typeStr.equalsIgnoreCase("txt")){
			source = R.drawable.txt_icon;
		}else if(typeStr.equalsIgnoreCase("doc")||typeStr.equalsIgnoreCase("docx")){
			source = R.drawable.word_icon;
		}else if(typeStr.equalsIgnoreCase("xls")||typeStr.equalsIgnoreCase("xlsx")||typeStr.equalsIgnoreCase("excel")){
			source = R.drawable.excel_icon;
		}else if(typeStr.equalsIgnoreCase("pdf")){
			source = R.drawable.pdf_icon;
		}else if(typeStr.equalsIgnoreCase("ppt")||typeStr.equalsIgnoreCase("pptx")){
			source = R.drawable.ppt_icon;
		}else if(typeStr.equalsIgnoreCase("JPG")||typeStr.equalsIgnoreCase("png")){
			source = R.drawable.jpg_icon;
		}else if(typeStr.equalsIgnoreCase("zip")||typeStr.equalsIgnoreCase("rar")){
			source = R.drawable.zip_icon;
		}else if(typeStr.equalsIgnoreCase("mp3")){
			source = R.drawable.mp3_icon;
		}else{
			source = R.drawable.default_icon;
		}
		return source;
	}
}
