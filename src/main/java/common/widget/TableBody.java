/*
 * Declares an empty class with no fields or methods.
 */
package common.widget;

public class TableBody {
}
