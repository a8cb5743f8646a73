/*
 * Carries one user's details as twenty-five String fields and one int, covering names,
 * identification, contact numbers, email, passport and ID dates, and two parallel address blocks.
 * Each field has a getter and setter pair that simply reads or writes it, so the object can be
 * filled field by field and read back in any order. toString renders the whole record for
 * printing.
 */
package za.co.zalmebex.pojos;

/**
 * No equals or hashCode is defined, so instances compare by identity: two responses holding
 * identical field values are not equal and hash differently.
 */
public class GetUserDetailsResponse {
    /**
     * Fields have package access, so classes in za.co.zalmebex.pojos can read and write them directly
     * without going through the setters below.
     */
    String physicaladdressstreet;
    String physicaladdresscity;
    String postaladdresscountry;
    String gender;
    String telephonenumber;
    String physicaladdressregion;
    String cellphonenumber;
    String diability;
    /**
     * Physical and postal addresses each have their own street, city, region, postal code and
     * country fields, and setting one block leaves the other untouched, so a caller wanting both
     * identical must copy each field across.
     */
    String physicaladdresscountry;
    String postaladdresspostalcode;
    /**
     * Date-like fields such as this one, dateofbirth and iddateofissue are plain strings: no
     * format is parsed or enforced, so comparing or sorting them works on text, not on calendar
     * order.
     */
    String passportexpirydate;
    String postaladdresscity;
    String identification;
    String surname;
    String physicaladdresspostalcode;
    String dateofbirth;
    String countryoforigion;
    String postaladdressstreet;
    /**
     * Held as a String rather than a boolean, so any text, including empty or null, can stand for
     * the verification state, and callers must agree on the values used.
     */
    String emailaddressverified;
    String emailaddress;
    String postaladdressregion;
    String customercode;
    String fullname;
    String iddateofissue;
    String demographics;
    /**
     * The only primitive field: it reads 0 until set, whereas each String field reads null, so a
     * value that was never supplied cannot be told apart from an explicit 0.
     */
    int rsacitizen;

    public int getRsacitizen() {
        return rsacitizen;
    }

    public void setRsacitizen(int rsacitizen) {
        this.rsacitizen = rsacitizen;
    }

    public String getPhysicaladdressstreet() {
        return physicaladdressstreet;
    }

    /**
     * Like every setter in this class, it stores the value exactly as passed, with no trimming,
     * validation or null check, and the matching getter returns that same reference.
     */
    public void setPhysicaladdressstreet(String physicaladdressstreet) {
        this.physicaladdressstreet = physicaladdressstreet;
    }

    public String getPhysicaladdresscity() {
        return physicaladdresscity;
    }

    public void setPhysicaladdresscity(String physicaladdresscity) {
        this.physicaladdresscity = physicaladdresscity;
    }

    public String getPostaladdresscountry() {
        return postaladdresscountry;
    }

    public void setPostaladdresscountry(String postaladdresscountry) {
        this.postaladdresscountry = postaladdresscountry;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTelephonenumber() {
        return telephonenumber;
    }

    public void setTelephonenumber(String telephonenumber) {
        this.telephonenumber = telephonenumber;
    }

    public String getPhysicaladdressregion() {
        return physicaladdressregion;
    }

    public void setPhysicaladdressregion(String physicaladdressregion) {
        this.physicaladdressregion = physicaladdressregion;
    }

    public String getCellphonenumber() {
        return cellphonenumber;
    }

    public void setCellphonenumber(String cellphonenumber) {
        this.cellphonenumber = cellphonenumber;
    }

    /**
     * Under JavaBeans naming these accessors define a property called diability, spelled exactly
     * as the field, and the same holds for countryoforigion further down.
     */
    public String getDiability() {
        return diability;
    }

    public void setDiability(String diability) {
        this.diability = diability;
    }

    public String getPhysicaladdresscountry() {
        return physicaladdresscountry;
    }

    public void setPhysicaladdresscountry(String physicaladdresscountry) {
        this.physicaladdresscountry = physicaladdresscountry;
    }

    public String getPostaladdresspostalcode() {
        return postaladdresspostalcode;
    }

    public void setPostaladdresspostalcode(String postaladdresspostalcode) {
        this.postaladdresspostalcode = postaladdresspostalcode;
    }

    public String getPassportexpirydate() {
        return passportexpirydate;
    }

    public void setPassportexpirydate(String passportexpirydate) {
        this.passportexpirydate = passportexpirydate;
    }

    public String getPostaladdresscity() {
        return postaladdresscity;
    }

    public void setPostaladdresscity(String postaladdresscity) {
        this.postaladdresscity = postaladdresscity;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getPhysicaladdresspostalcode() {
        return physicaladdresspostalcode;
    }

    public void setPhysicaladdresspostalcode(String physicaladdresspostalcode) {
        this.physicaladdresspostalcode = physicaladdresspostalcode;
    }

    public String getDateofbirth() {
        return dateofbirth;
    }

    public void setDateofbirth(String dateofbirth) {
        this.dateofbirth = dateofbirth;
    }

    public String getCountryoforigion() {
        return countryoforigion;
    }

    public void setCountryoforigion(String countryoforigion) {
        this.countryoforigion = countryoforigion;
    }

    public String getPostaladdressstreet() {
        return postaladdressstreet;
    }

    public void setPostaladdressstreet(String postaladdressstreet) {
        this.postaladdressstreet = postaladdressstreet;
    }

    public String getEmailaddressverified() {
        return emailaddressverified;
    }

    public void setEmailaddressverified(String emailaddressverified) {
        this.emailaddressverified = emailaddressverified;
    }

    public String getEmailaddress() {
        return emailaddress;
    }

    public void setEmailaddress(String emailaddress) {
        this.emailaddress = emailaddress;
    }

    public String getPostaladdressregion() {
        return postaladdressregion;
    }

    public void setPostaladdressregion(String postaladdressregion) {
        this.postaladdressregion = postaladdressregion;
    }

    public String getCustomercode() {
        return customercode;
    }

    public void setCustomercode(String customercode) {
        this.customercode = customercode;
    }

    public String getFullname() {
        return fullname;
    }

    /**
     * fullname and surname are set independently, and nothing keeps one consistent with the other.
     */
    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getIddateofissue() {
        return iddateofissue;
    }

    public void setIddateofissue(String iddateofissue) {
        this.iddateofissue = iddateofissue;
    }

    public String getDemographics() {
        return demographics;
    }

    public void setDemographics(String demographics) {
        this.demographics = demographics;
    }

    @Override
    public String toString() {
        // Concatenates all 26 fields in declaration order as unquoted name=value pairs, so a null
        // field prints as the text null and an empty string leaves nothing after the equals sign.
        // The output includes identification, contact numbers and email, so anything that logs
        // this object records them.
        return "GetUserDetailsResponse{" +
                "physicaladdressstreet=" + physicaladdressstreet +
                ", physicaladdresscity=" + physicaladdresscity +
                ", postaladdresscountry=" + postaladdresscountry +
                ", gender=" + gender +
                ", telephonenumber=" + telephonenumber +
                ", physicaladdressregion=" + physicaladdressregion +
                ", cellphonenumber=" + cellphonenumber +
                ", diability=" + diability +
                ", physicaladdresscountry=" + physicaladdresscountry +
                ", postaladdresspostalcode=" + postaladdresspostalcode +
                ", passportexpirydate=" + passportexpirydate +
                ", postaladdresscity=" + postaladdresscity +
                ", identification=" + identification +
                ", surname=" + surname +
                ", physicaladdresspostalcode=" + physicaladdresspostalcode +
                ", dateofbirth=" + dateofbirth +
                ", countryoforigion=" + countryoforigion +
                ", postaladdressstreet=" + postaladdressstreet +
                ", emailaddressverified=" + emailaddressverified +
                ", emailaddress=" + emailaddress +
                ", postaladdressregion=" + postaladdressregion +
                ", customercode=" + customercode +
                ", fullname=" + fullname +
                ", iddateofissue=" + iddateofissue +
                ", demographics=" + demographics +
                ", rsacitizen=" + rsacitizen +
                '}';
    }
}
