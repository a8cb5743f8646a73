/*
 * A plain mutable holder for three strings, each with a getter and a setter. The fields start
 * null, and the setters store whatever they are given, without checks.
 */
package userclasses;

public class ValidIdandRelative 
{
    String FirstNames, Surname, valid;
    
    public String getFirstNames() {
        return FirstNames;
    }

    public void setFirstNames(String FirstNames) {
        this.FirstNames = FirstNames;
    }

    public String getSurname() {
        return Surname;
    }

    public void setSurname(String Surname) {
        this.Surname = Surname;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }
    
}
