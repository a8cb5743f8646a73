package za.co.zalmebex.pojos;

/**
 * The customer whose cart is shown.
 */
public class User {
}
