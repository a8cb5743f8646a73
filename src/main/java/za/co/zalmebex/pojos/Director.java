package za.co.zalmebex.pojos;

/**
 * A director captured in the company registration steps. DirectoBirthDate keeps the spelling of
 * the registration record.
 */
public class Director {
    public String DirectorIDNumber;
    public String DirectorFirstNames;
    public String DirectorSurname;
    public String DirectoBirthDate;
    public String DirectorCellNumber;
    public String DirectorEmail;
    public String ResidentialAddressStreet;
    public String ResidentialAddressSuburb;
    public String ResidentialAddressCity;
    public String ResidentialAddressPostalCode;
    public String ResidentialAddressRegion;
}
