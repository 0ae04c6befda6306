/*
 * Empty class: no fields, constructors or methods are declared.
 */
package common.widget;

public class LYConfirmAlertView {
}
