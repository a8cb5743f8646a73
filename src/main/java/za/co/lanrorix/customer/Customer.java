/*
 * Holds a customer's first name, surname, ID number and cellphone number as plain strings, each
 * with a getter and setter. Nothing is validated, and every field stays null until its setter
 * runs.
 */
package za.co.lanrorix.customer;

/**
 * The person a self-service booking is made for.
 */
public class Customer {
    private String firstName;
    private String surname;
    private String idNumber;
    private String cellPhoneNumber;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getCellPhoneNumber() {
        return cellPhoneNumber;
    }

    public void setCellPhoneNumber(String cellPhoneNumber) {
        this.cellPhoneNumber = cellPhoneNumber;
    }

}
