package formfactory;

/**
 * The steps every form goes through. SuperForm runs fetchData and buildUserInterface while it is
 * built, and postShow once the form is on screen.
 */
public interface FormInterface {
    void buildUserInterface();

    void fetchData();

    void sendData();

    void postShow();
}
