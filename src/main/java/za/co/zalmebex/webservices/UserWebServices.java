package za.co.zalmebex.webservices;

/**
 * Client of CIPC's customer services. Shell until issue 4 brings its behaviour in.
 */
public class UserWebServices {
}
