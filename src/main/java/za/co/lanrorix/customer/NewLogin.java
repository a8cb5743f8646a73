package za.co.lanrorix.customer;

import com.codename1.ui.Form;

/**
 * The e-services home. Shell until issue 4 brings its behaviour in.
 */
public class NewLogin extends Form {
    public NewLogin() {
        throw new UnsupportedOperationException("issue 4: e-services home");
    }
}
