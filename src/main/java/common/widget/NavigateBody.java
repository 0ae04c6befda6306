/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package common.widget;

public class NavigateBody {}
