/*
 * Holds a single display row: a string key paired with text that may carry styling as a
 * CharSequence.
 */
package common.util;

/**
 * 键值对显示项
 */
public class GeneralInfoBean {

	public String key;

	public CharSequence value;
}
