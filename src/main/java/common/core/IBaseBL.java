/*
 * Empty interface that marks business-logic types such as BaseBLImpl.
 */
package common.core;

public interface IBaseBL {

}
