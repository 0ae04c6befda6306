package cn.com.do1.component.location;

/**
 * 定位接口
 */
public interface ILocation {

	/** 开始定位 */
	void start();

	/** 停止定位 */
	void stop();

	/**
	 * 设置定位通知间隔
	 * @param minSecond 最小时间间隔 单位秒
	 * @param minDistance 最小距离间隔 单位米
	 */
	void setNotifyInternal(int minSecond, int minDistance);

	/** 设置定位及地址解析结果的回调 */
	void initialize(LocationManager.CallBack cb);

}
