/*
 * Single-method contract that turns a raw response into a ResultObject.
 */
package cn.com.do1.component.parse;

/**
 * 把请求返回的数据解析为ResultObject
 */
public interface DataParser<T> {

	ResultObject parseData(T data);

}
