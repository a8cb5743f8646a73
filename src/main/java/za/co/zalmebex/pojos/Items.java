/*
 * Declares an empty public class that holds no data and defines no behaviour.
 */
package za.co.zalmebex.pojos;

public class Items {
}
