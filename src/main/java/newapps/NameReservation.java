/*
 * Plain holder that pairs a reservation name with the TextField it is typed into and the Container
 * that shows it. The getters and setters only store and return references, with no checks, so each
 * field stays null until it is set.
 */
package newapps;

import com.codename1.ui.Container;
import com.codename1.ui.TextField;

/**
 * Holds a name reservation entry: its name, text field and container.
 *
 */
public class NameReservation {
    
    private TextField txtName;
    private String name;
    private Container contContainer; 

    public TextField getTxtName() {
        return txtName;
    }

    public void setTxtName(TextField txtName) {
        this.txtName = txtName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Container getContContainer() {
        return contContainer;
    }

    public void setContContainer(Container contContainer) {
        this.contContainer = contContainer;
    }
    
}
