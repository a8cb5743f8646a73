package za.co.lanrorix;

import com.codename1.ui.Form;

/**
 * The public interest score screen. Shell until issue 4 brings its behaviour in.
 */
public class AnnualReturns2PIScore extends Form {
    public AnnualReturns2PIScore(Form previous) {
        throw new UnsupportedOperationException("issue 4: public interest score");
    }
}
