/*
 * Carries a company registration as public fields with no logic: the name reservation, share
 * capital, year end, contact and postal details, auditor link and directors. Every field,
 * including the Directors list, starts null.
 */
package za.co.zalmebex.pojos;

import java.util.List;

/**
 * A company registration as the registration steps fill it in, step by step.
 */
public class CompanyRegistration {
    public String NameReservationRef;
    public String CapTypeOptionId;
    public String CapNoShares;
    public String FinancialYearEnd;
    public String EnterpriseContactNumber;
    public String EnterpriseEmail;
    public String CustomerEmail;
    public String EntPostAddressStreet;
    public String EntPostAddressSuburb;
    public String EntPostAddressCity;
    public String EntPostAddressRegion;
    public String EntPostAddressPostalCode;
    public String auditorlinkid;
    public String practicenumber;
    public List<Director> Directors;
}
