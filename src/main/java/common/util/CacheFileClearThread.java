/*
 * Queues file paths and deletes them later on a background thread. addCacheFile appends to a
 * shared static list; clearCacheFile starts a new thread that deletes each path that still exists
 * and then empties the list.
 */
package common.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheFileClearThread {
	public final static  String TAG="CacheClear";
	private static List<String> files = new ArrayList<String>();
	
	private static Runnable workThread = new Runnable(){
		@Override
		public void run() {
			for(String fileName:files){
				File file = new File(fileName);
				if(file.exists()){
					file.delete();
				}
			}
			files.clear();
		}
	};
	
	public static void addCacheFile(String file){
		files.add(file);
	}
	
	public static void clearCacheFile(){
		new Thread(workThread).start();
	}
}
