/*
 * A base form that every screen here extends. Its constructor styles the form for both
 * orientations, makes sure a toolbar exists, sets a vertical layout and then calls the subclass
 * hooks fetchData and buildUserInterface, in that order. This runs before a subclass constructor
 * body, so flags a subclass assigns take effect only at show(). show() applies hasTitle and then
 * calls postShow; showBack also calls postShow.
 */
package za.co.lanrorix;

import com.codename1.io.Log;
import com.codename1.ui.Command;
import com.codename1.ui.FontImage;
import com.codename1.ui.Form;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.plaf.Style;
import com.codename1.ui.plaf.UIManager;

import formfactory.FormInterface;

public abstract class SuperForm extends Form implements FormInterface {
    protected Form thisForm;
    protected static SuperForm prev;
    protected Command physicalBackButton;
    protected boolean hasBackButton;
    protected boolean hasTitle;

    public SuperForm(){
        hasBackButton = true;
        hasTitle = true;

        styleForm();

        addOrientationListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                styleForm();
            }
        });

        // A toolbar is created only when none is present, so the getToolbar calls below and in
        // subclasses get one.
        if (getToolbar()==null) setToolbar(new Toolbar());
        getToolbar().setUIID("Toolbar");

        super.setLayout(BoxLayout.y());

        Log.p(this.getClass() + " Started",Log.DEBUG);

        Log.p(this.getClass()+" fetchData() Start",Log.DEBUG);
        fetchData();
        Log.p(this.getClass()+" fetchData() End",Log.DEBUG);

        buildUserInterface();
    }// End of constructor()

    public SuperForm(String title){
        this();
        this.getToolbar().setTitle (title);
    }

    private void styleForm () {
        // Uses Background in portrait and BackgroundLandscape in landscape; the orientation
        // listener above runs this again on each rotation.
        super.setUIID("Background","BackgroundLandscape");
    }

    @Override
    public void show(){
        if(!hasTitle)this.getToolbar().setUIID("Label");
        super.show();
        postShow();
    }

    @Override
    public void showBack(){
        super.showBack();
        postShow();
    }

    // Set the colour of the back button
    protected void backButtonChangeColor(String style){

        Style s = UIManager.getInstance().getComponentStyle(style);

        s.setMargin(0,0,0,0);
        s.setPadding(0,0,0,0);
        FontImage arrow = FontImage.createMaterial(FontImage.MATERIAL_ARROW_BACK, s, 3);

        // physicalBackButton must already have been added to the toolbar, for example through
        // setBackCommand, so that a component can be found for it.
        this.getToolbar().findCommandComponent(physicalBackButton).setIcon(arrow) ;
    }
}// End Superform Class
