package za.co.zalmebex.pojos;

/**
 * One director in an add-director request. DirectoBirthDate keeps the spelling of the
 * registration record.
 */
public class AddDirectorObject {
    String residentialAddressCountryCode;
    int zaResident;
    String directorTypeCode;
    String directorSurname;
    String directorFirstNames;
    String directorIDNumber;
    String incorporator;
    String residentialAddressStreet;
    String residentialAddressSuburb;
    String residentialAddressCity;
    String residentialAddressRegion;
    String residentialAddressPostalCode;
    String postalAddressStreet;
    String postalAddressSuburb;
    String postalAddressCity;
    String postalAddressRegion;
    String postalAddressCountryCode;
    String postalAddressPostalCode;
    String directoBirthDate;
    String directorAppointmentDate;
    String directorDesignationCode;
    String trustExecutor;
    String trusteeName;
    String dirStatusCode;
    String directorStatusDate;
    String trustNumber;
    String directorCellNumber;
    String directorEmail;
    String memberAMinor;
    String otpVerified;
    String isResponsibleForTax;
    String legalNotificationsEmail;
    int legalNotificationsConfirmed;

    public void setResidentialAddressCountryCode(String residentialAddressCountryCode) {
        this.residentialAddressCountryCode = residentialAddressCountryCode;
    }

    public void setZAResident(int zaResident) {
        this.zaResident = zaResident;
    }

    public void setDirectorTypeCode(String directorTypeCode) {
        this.directorTypeCode = directorTypeCode;
    }

    public void setDirectorSurname(String directorSurname) {
        this.directorSurname = directorSurname;
    }

    public void setDirectorFirstNames(String directorFirstNames) {
        this.directorFirstNames = directorFirstNames;
    }

    public void setDirectorIDNumber(String directorIDNumber) {
        this.directorIDNumber = directorIDNumber;
    }

    public void setIncorporator(String incorporator) {
        this.incorporator = incorporator;
    }

    public void setResidentialAddressStreet(String residentialAddressStreet) {
        this.residentialAddressStreet = residentialAddressStreet;
    }

    public void setResidentialAddressSuburb(String residentialAddressSuburb) {
        this.residentialAddressSuburb = residentialAddressSuburb;
    }

    public void setResidentialAddressCity(String residentialAddressCity) {
        this.residentialAddressCity = residentialAddressCity;
    }

    public void setResidentialAddressRegion(String residentialAddressRegion) {
        this.residentialAddressRegion = residentialAddressRegion;
    }

    public void setResidentialAddressPostalCode(String residentialAddressPostalCode) {
        this.residentialAddressPostalCode = residentialAddressPostalCode;
    }

    public void setPostalAddressStreet(String postalAddressStreet) {
        this.postalAddressStreet = postalAddressStreet;
    }

    public void setPostalAddressSuburb(String postalAddressSuburb) {
        this.postalAddressSuburb = postalAddressSuburb;
    }

    public void setPostalAddressCity(String postalAddressCity) {
        this.postalAddressCity = postalAddressCity;
    }

    public void setPostalAddressRegion(String postalAddressRegion) {
        this.postalAddressRegion = postalAddressRegion;
    }

    public void setPostalAddressCountryCode(String postalAddressCountryCode) {
        this.postalAddressCountryCode = postalAddressCountryCode;
    }

    public void setPostalAddressPostalCode(String postalAddressPostalCode) {
        this.postalAddressPostalCode = postalAddressPostalCode;
    }

    public void setDirectoBirthDate(String directoBirthDate) {
        this.directoBirthDate = directoBirthDate;
    }

    public void setDirectorAppointmentDate(String directorAppointmentDate) {
        this.directorAppointmentDate = directorAppointmentDate;
    }

    public void setDirectorDesignationCode(String directorDesignationCode) {
        this.directorDesignationCode = directorDesignationCode;
    }

    public void setTrustExecutor(String trustExecutor) {
        this.trustExecutor = trustExecutor;
    }

    public void setTrusteeName(String trusteeName) {
        this.trusteeName = trusteeName;
    }

    public void setDirStatusCode(String dirStatusCode) {
        this.dirStatusCode = dirStatusCode;
    }

    public void setDirectorStatusDate(String directorStatusDate) {
        this.directorStatusDate = directorStatusDate;
    }

    public void setTrustNumber(String trustNumber) {
        this.trustNumber = trustNumber;
    }

    public void setDirectorCellNumber(String directorCellNumber) {
        this.directorCellNumber = directorCellNumber;
    }

    public void setDirectorEmail(String directorEmail) {
        this.directorEmail = directorEmail;
    }

    public void setMemberAMinor(String memberAMinor) {
        this.memberAMinor = memberAMinor;
    }

    public void setOtpVerified(String otpVerified) {
        this.otpVerified = otpVerified;
    }

    public void setIsResponsibleForTax(String isResponsibleForTax) {
        this.isResponsibleForTax = isResponsibleForTax;
    }

    public void setLegalNotificationsEmail(String legalNotificationsEmail) {
        this.legalNotificationsEmail = legalNotificationsEmail;
    }

    public void setLegalNotificationsConfirmed(int legalNotificationsConfirmed) {
        this.legalNotificationsConfirmed = legalNotificationsConfirmed;
    }
}
