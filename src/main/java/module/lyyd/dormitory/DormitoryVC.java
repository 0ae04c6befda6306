/*
 * Shows the dormitory record for the userName passed in the starting Intent. onCreate reads the
 * extras, builds the service with this activity's handler, binds the views, starts
 * GetDormitoryTask and shows a loading dialog. The task calls the service off the main thread and
 * posts the result to handler. The handler closes the dialog and shows the record, a no-data view
 * or a service-error view. Back, by button or key, closes the screen with a slide-right animation.
 */
package module.lyyd.dormitory;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;

/**
 * 宿舍查询界面
 */
public class DormitoryVC extends BaseVC
{
	Context context;

	//用户名
	private String userName;

	//模块名称
	private String moduleName;

	//后退
	private ImageView img_back;
	//单位名称
	private TextView dwmc;
	//再校标识
	private TextView zsbz;
	//楼栋名称
	private TextView ldmc;
	//寝室编号
	private TextView ssbh;
	//床位号
	private TextView cwh;

	protected Dormitory dormitory;
	//服务实现类
	private DormitoryBLImpl service;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dormitory);
		userName = getIntent().getStringExtra("userName");
		moduleName = getIntent().getStringExtra("module_name");
		context = this;
		// handler is a field initializer, so it already exists here; it is passed down through the
		// service to the DAO's base class.
		service = new DormitoryBLImpl(handler, context);


		initView();
		setListener();
		// onPostExecute runs on the main thread only after onCreate returns, so the dialog shown
		// next exists by the time the result message closes it.
		getDormitory();
		showLoadDialog();
	}

	/**
	 * 获取宿舍信息数据
	 */
	private void getDormitory()
	{
		GetDormitoryTask task = new GetDormitoryTask();
		task.execute();
	}

	/**
	 * 初始化控件
	 */
	private void initView()
	{
		((TextView) findViewById(R.id.module_name_txt)).setText(moduleName == null ? "宿舍查询" : moduleName);
		img_back = (ImageView) findViewById(R.id.imgBack);
		dwmc = (TextView) findViewById(R.id.textView2);
		zsbz = (TextView) findViewById(R.id.textView4);
		ldmc = (TextView) findViewById(R.id.textView6);
		ssbh = (TextView) findViewById(R.id.textView8);
		cwh = (TextView) findViewById(R.id.textView10);
	}

	/**
	 * 设置监听事件
	 */
	private void setListener()
	{
		//后退
		img_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// finish is called before overridePendingTransition so the slide-right animation
				// applies to this exit.
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	/**
	 * 捕获用户按下的物理按键，实现后退功能
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first event of a back press finishes the screen; the event still goes to the
		// superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 异步获取宿舍数据信息
	 */
	public class GetDormitoryTask extends AsyncTask<Object, Integer, Dormitory>
	{

		@Override
		protected Dormitory doInBackground(Object... arg)
		{
			// The user name from the Intent, possibly null, is the only request parameter.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			System.out.println("----------doinback");
			return service.getDormitory(params);
		}

		@Override
		protected void onPostExecute(Dormitory result)
		{
			// The result, possibly null, travels in obj to the handler under
			// REQUEST_GET_DORMITORY_LIST_ID.
			Message message = handler.obtainMessage(Constants.REQUEST_GET_DORMITORY_LIST_ID, result);
			handler.sendMessage(message);
			super.onPostExecute(result);
		}
	}

	//加载框
	private LoadingView loadDialog;

	/**
	 * 开启加载框
	 */
	private void showLoadDialog()
	{
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	/**
	 * 关闭加载框
	 */
	protected void closeDialog()
	{
		// Guards against the dialog never having been created or already being closed, since more
		// than one message can call this.
		if(loadDialog != null && loadDialog.isShowing()){
			loadDialog.dismiss();
		}
	}

	/**
	 * 接收从服务得到的宿舍数据，刷新界面
	 */
	public Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case Constants.REQUEST_GET_DORMITORY_LIST_ID:

					closeDialog();
					// Null means the service returned nothing or caught an exception, so the error
					// image and service-error text replace the record view.
					if (msg.obj == null)
					{
						findViewById(R.id.dormitoryinfo).setVisibility(View.GONE);
						((ImageView) findViewById(R.id.none_image))
								.setBackgroundResource(R.drawable.service_error);
						((TextView) findViewById(R.id.none_text))
								.setText(getResources().getString(R.string.service_error));
						findViewById(R.id.none_dormitory).setVisibility(View.VISIBLE);
					} else
					{
						dormitory = (Dormitory) msg.obj;
						// The DAO turns absent keys into "", so a response with none of the five
						// keys lands here and shows the no-data view instead.
						if (dormitory.getCwh().equals("") && dormitory.getDwmc().equals("")
								&& dormitory.getLdmc().equals("") && dormitory.getSsbh().equals("")
								&& dormitory.getZsbz().equals(""))
						{
							findViewById(R.id.dormitoryinfo).setVisibility(View.GONE);
							findViewById(R.id.none_dormitory).setVisibility(View.VISIBLE);
							((ImageView) findViewById(R.id.none_image))
									.setBackgroundResource(R.drawable.none_content);
							((TextView) findViewById(R.id.none_text))
									.setText(getResources().getString(R.string.none_data));
						} else
						{
							findViewById(R.id.none_dormitory).setVisibility(View.GONE);
							findViewById(R.id.dormitoryinfo).setVisibility(View.VISIBLE);
							zsbz.setText(dormitory.getZsbz());
							dwmc.setText(dormitory.getDwmc());
							ldmc.setText(dormitory.getLdmc());
							ssbh.setText(dormitory.getSsbh());
							cwh.setText(dormitory.getCwh());
						}
					}

					break;
				// This class never sends code 1000 itself. When obj is present it is shown as a
				// toast, with the load_error text replaced by load_data_error. The service-error
				// view follows in every case.
				case 1000:
					closeDialog();
					if (msg.obj != null)
					{
						if (getResources().getString(R.string.load_error)
								.equals(msg.obj.toString()))
						{
							ToastUtil.showMsg(context, getResources()
									.getString(R.string.load_data_error));
						} else
						{
							ToastUtil.showMsg(context, msg.obj.toString());
						}
					}

					findViewById(R.id.dormitoryinfo).setVisibility(View.GONE);
					((ImageView) findViewById(R.id.none_image))
							.setBackgroundResource(R.drawable.service_error);
					((TextView) findViewById(R.id.none_text))
							.setText(getResources().getString(R.string.service_error));
					findViewById(R.id.none_dormitory).setVisibility(View.VISIBLE);
					break;

				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public String getPageName()
	{
		return null;
	}


}
