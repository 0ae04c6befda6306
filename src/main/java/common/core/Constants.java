/*
 * Holds shared constants and mutable static URLs and paths. These fields are null until assigned,
 * and getUrl builds request URLs from them.
 */
package common.core;

/**
 * 存放此应用公用的常量
 * */
public class Constants {
	
	/**
	 * Used as the Message what value for every error the remote DAOs report to their handler.
	 */
	public static final int SERVICE_RESPONSE_EXCEPTION = 1000;
	
	public static String BASE_URL;
	public static String BASE_HOST;
	public static String BASE_PORT;

	public static String OPERATIONCENTER_BASE_URL;
	public static String OPERATIONCENTER_URL;
	
	public static String IMAGE_PATH;
	
	public static String ATTMENT_PATH;
	
}
