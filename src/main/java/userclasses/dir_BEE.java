/*
 * Declares an empty public class with no fields or methods.
 */
package userclasses;

public class dir_BEE
{
}
