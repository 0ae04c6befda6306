/*
 * Checks a remote URL for a newer build of the running app, asks the user in a dialog and starts
 * DownLoadService to fetch it. Callers set up the shared instance through chained setters, then
 * call checkVersion, which sends the request through AQuery with the inner wrapper attached as
 * listener. When the result carries a VersionInfo, the wrapper stores updateUrl and opens the
 * dialog; a failure or network error shows a toast only when force is set. The same wrapper
 * handles the dialog's buttons, so the positive button uses the updateUrl stored by the last
 * successful check.
 */
package cn.com.do1.component.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.com.do1.component.net.DefaultAjaxCallBack;
import cn.com.do1.component.net.OnRequestListener;
import cn.com.do1.component.parse.DataParser;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.Log;

import com.androidquery.AQuery;

public class VersionUpdateService
{
	/**
	 * Single instance handed out by getInstance; settings such as force or queryUrl persist
	 * between calls, so a value set once stays in effect for later checks.
	 */
	private static VersionUpdateService sInstance;

	/**
	 * Filled on first use and never reset, and static, so every instance and Activity sees what
	 * was read the first time.
	 */
	private static ApplicationInfo applicationInfo;
	
	private static PackageInfo packageInfo;

	/**
	 * 查询地址
	 */
	private String queryUrl;

	/*
	 * 缓存时间
	 */
	private long expire = 720000L;
	
	/**
	 * 下载之后自动安装
	 */
	private boolean autoInstall = true ;

	/*
	 * 是否强制更新(即是否提示无需更新及网络异常)
	 */
	private boolean force ;

	private boolean fetch;

	private boolean fileCache;

	private boolean completed;

	private Activity act;
	
	/**
	 * Set in onExecuteSuccess and read in handlePositiveClick when the user confirms the update.
	 */
	private String updateUrl;

	private OnRequestListenerWrapper mRequestListener = new OnRequestListenerWrapper();

	protected AQuery aq;

	/**
	 * 构造器
	 * @param act 应用上下文Context
	 */
	public VersionUpdateService(Activity act)
	{
		this.act = act;
		aq = new AQuery(act);
	}
	
	/**
	 * 应用唯一实例
	 * @param act
	 * @return
	 */
	public static VersionUpdateService getInstance(Activity act){
		if(sInstance == null){
			sInstance = new VersionUpdateService(act);
		}else if(sInstance.act != act){
			// A call from a different Activity rebinds the existing instance and rebuilds AQuery
			// for it, so earlier settings are kept.
			sInstance.act = act;
			sInstance.aq = new AQuery(act);
		}
		return sInstance;
	}

	/**
	 * 检测更新的的URL
	 * @param url
	 * @return
	 */
	public VersionUpdateService queryUrl(String url)
	{
		this.queryUrl = url;

		return this;
	}
	
	
	/***
	 * 是否下载之后自动安装.
	 * @param autoInstall
	 * @return
	 */
	public VersionUpdateService autoInstall(boolean autoInstall)
	{
		this.autoInstall = autoInstall;
		return this;
	}

	/**
	 * 是够强制更新
	 * @param force
	 * @return
	 */
	public VersionUpdateService force(boolean force)
	{
		this.force = force;

		return this;

	}

	/**
	 * 显示进度框
	 * @param id
	 * @return
	 */
	public VersionUpdateService progress(int id)
	{
		aq.progress(id);

		return this;

	}

	/**
	 * 显示进度框
	 * @param dialog
	 * @return
	 */
	public VersionUpdateService progress(Dialog dialog)
	{
		aq.progress(dialog);

		return this;

	}
	
	/**
	 * 显示进度框
	 * @param v
	 * @return
	 */
	public VersionUpdateService progress(View v)
	{
		aq.progress(v);

		return this;

	}
	
	private String title = "更新提示" ;
	
	public VersionUpdateService title(String title){
		this.title = title ;
		return this;
	}
	
	private String updateLabel = "更新" ;
	
	public VersionUpdateService updateLabel(String updateLabel){
		this.updateLabel = updateLabel ;
		return this;
	}
	
	private String cancelLabel = "暂不更新" ;
	
	public VersionUpdateService cancelLabel(String cancelLabel){
		this.cancelLabel = cancelLabel ;
		return this;
	}

	/**
	 * 是否开启缓存
	 * @param cache
	 * @return
	 */
	public VersionUpdateService fileCache(boolean cache)
	{
		this.fileCache = cache;

		return this;
	}

	/**
	 * 缓存时间
	 * 
	 * @param expire
	 * @return
	 */
	public VersionUpdateService expire(long expire)
	{
		this.expire = expire;

		return this;
	}

	private ApplicationInfo getApplicationInfo()
	{
		if(applicationInfo==null){
			applicationInfo = act.getApplicationInfo() ;
		}
		return applicationInfo;
	}
	
	private PackageInfo getPackageInfo(){
		
		if(packageInfo == null ){
			try {
				packageInfo = act.getPackageManager().getPackageInfo(getAppId() , 0) ;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return packageInfo ;
	}

	/**
	 * queryUrl若包含format占位符，则用代码替换之
	 * @return
	 */
	private String getQueryUrl(){
		// queryUrl must be set before a check, since contains is called on it. With "check?v=%1$s"
		// and versionCode 12 the request goes to "check?v=12"; without the placeholder the URL is
		// used as given.
		return this.queryUrl.contains("%1$s")? String.format(this.queryUrl, getVersionCode()) : queryUrl ;
	}
	
	/**
	 * 获取当前应用的ID
	 * @return
	 */
	private String getAppId(){
		return getApplicationInfo().packageName ;
	}
	/**
	 * 获取当前应用的Icon
	 * @return
	 */
	private Drawable getAppIcon(){
		Drawable icon = getApplicationInfo().loadIcon(act.getPackageManager()) ;
		return icon ;
	}
	
	/**
	 * 获取当前应用的版本号(友好的)
	 * @return
	 */
	public String getVersion(){
		return this.getPackageInfo().versionName ;
	}
	
	/**
	 * 获取当前应用的版本号(供程序计算用的)
	 * @return
	 */
	public int getVersionCode(){
		return this.getPackageInfo().versionCode ;
	}

	/**
	 * 检查版本
	 */
	public void checkVersion(DefaultAjaxCallBack<String> cb)
	{
		String url = this.getQueryUrl();
		
		// A caller-supplied callback is still routed to the update flow, whatever listener it
		// carried before.
		cb.setOnRequestListener(mRequestListener);

		cb.url(url).type(String.class).fileCache(fileCache).expire(expire);
		
		aq.ajax(cb) ;
	}

	/**
	 * 检查版本
	 */
	public void checkVersion(final DataParser<String> dataParser)
	{
		DefaultAjaxCallBack<String> cb = new DefaultAjaxCallBack<String>(
				dataParser, mRequestListener);

		checkVersion(cb);
	}

	
	
	protected void showUpdateDialog(String desc){
		// No dialog is built once the Activity is finishing, since the result may arrive after the
		// user has left it.
		if (this.isActive())
		{
			// Replacing null keeps the concatenation in patchBody from producing the text null.
			if(TextUtils.isEmpty(desc)){
				desc = "";
			}
			Drawable drawable =getAppIcon() ;
			
			AlertDialog dialog = new AlertDialog.Builder(act).setIcon(drawable).setTitle(title)
					.setPositiveButton(updateLabel, mRequestListener)
					.setNegativeButton(cancelLabel, mRequestListener)
					.create();
			
			// desc is read as HTML, so its tags render; for "Bug fixes" the source becomes
			// "<small>Bug fixes</small>", a smaller font.
			dialog.setMessage(Html.fromHtml(patchBody(desc)));
					
			aq.show(dialog);
			
		}
	}

	private static String patchBody(String desc)
	{
		return "<small>" + desc + "</small>";
	}

	
	/**
	 * 界面是否可用，false代表不可用
	 * @return
	 */
	private boolean isActive(){
		return !act.isFinishing();
	}
	
	protected void noNeedUpdate(){
		if(force){
			Toast.makeText(act,
					"已经是最新版本，无需更新",
					Toast.LENGTH_LONG).show();
		}
	}
	
	protected void handleNegativeClick(){
		
	}
	protected void handleNeutralclick(){
		
	}
	protected void handlePositiveClick(String url){
		// The extra url carries the address from the last successful check; auto_install tells the
		// service whether to install once downloaded.
		final Intent service = new Intent(act , DownLoadService.class) ;
    	service.putExtra("url", this.updateUrl) ;
    	service.putExtra("auto_install", autoInstall) ;
    	act.startService(service) ;
	}

	private class OnRequestListenerWrapper implements OnRequestListener,android.content.DialogInterface.OnClickListener
	{
		@Override
		public void onNetworkError()
		{
			if(force){
				Toast.makeText(act,
						"网络异常，请检测是否能正常访问网络！",
						Toast.LENGTH_LONG).show();
				
			}
		}

		@Override
		public void onExecuteSuccess(ResultObject resultObject)
		{
			Log.d("有新版本");
			// The dialog appears only when the parsed result carries a VersionInfo; any other
			// payload is just logged.
			Object obj = resultObject.getOther() ;
			if(obj instanceof VersionInfo){
				VersionInfo info = (VersionInfo)obj;
				updateUrl = info.getUrl();
				showUpdateDialog(info.getDesc());
			}else{
				Log.w("无版本信息");
			}
			
		}

		@Override
		public void onExecuteFail(ResultObject resultObject)
		{
			Log.d("已经是最新版本，无需更新");
			
			noNeedUpdate();
		}

		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			switch (which)
			{
				case AlertDialog.BUTTON_POSITIVE:
					handlePositiveClick(updateUrl);
					break;
					
				case AlertDialog.BUTTON_NEGATIVE:
					handleNegativeClick() ;
					break;
				
				case AlertDialog.BUTTON_NEUTRAL:
					handleNeutralclick();
					break ;
					
				default:
					break;
					
			}
			// Runs after every button, including values that fall to default.
			dialog.dismiss();
		}

		
	}

	public static class VersionInfo
	{
		String url;
		String desc;

		String getUrl()
		{
			return url;
		}

		public void setUrl(String url)
		{
			this.url = url;
		}

		String getDesc()
		{
			return desc;
		}

		public void setDesc(String desc)
		{
			this.desc = desc;
		}

	}
	
	

}
