package za.co.zalmebex.pojos;

/**
 * Made by the change of address form, which sends its request as a JSON object instead.
 */
public class ChangeOfAddressRequest {
}
