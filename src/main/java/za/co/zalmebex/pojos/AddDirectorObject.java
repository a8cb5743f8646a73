/*
 * Holds one director's details for an add-director request: identity, type and designation,
 * residential and postal addresses, appointment and status, trust details, contact details and
 * several flags. The class has only setters and one toJSON method, which writes every field under
 * a key spelled exactly like the field. Two fields are ints, zaResident and
 * legalNotificationsConfirmed, so they default to 0 and always go out as numbers. All others are
 * Strings that stay null until set, and nothing checks them before serialisation.
 */
package za.co.zalmebex.pojos;

import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

/**
 * One director in an add-director request. DirectoBirthDate keeps the spelling of the
 * registration record.
 */
public class AddDirectorObject {
    /**
     * The residential country code stands apart from the other residential fields here, but is
     * written with them in toJSON.
     */
    String residentialAddressCountryCode;
    /**
     * Set through setZAResident; the JSON key is "zaResident".
     */
    int zaResident;
    String directorTypeCode;
    String directorSurname;
    String directorFirstNames;
    String directorIDNumber;
    /**
     * Flag-like values such as this one, memberAMinor, otpVerified and isResponsibleForTax are
     * Strings, so "true" is sent as a JSON string, not a boolean.
     */
    String incorporator;
    String residentialAddressStreet;
    String residentialAddressSuburb;
    String residentialAddressCity;
    String residentialAddressRegion;
    String residentialAddressPostalCode;
    /**
     * The postal address has its own country code, separate from the residential one.
     */
    String postalAddressStreet;
    String postalAddressSuburb;
    String postalAddressCity;
    String postalAddressRegion;
    String postalAddressCountryCode;
    String postalAddressPostalCode;
    /**
     * Dates are plain Strings; no format is checked here, and the text is sent as it was set.
     */
    String directoBirthDate;
    String directorAppointmentDate;
    String directorDesignationCode;
    String trustExecutor;
    String trusteeName;
    String dirStatusCode;
    String directorStatusDate;
    String trustNumber;
    /**
     * Contact details for the director; they are separate from legalNotificationsEmail below.
     */
    String directorCellNumber;
    String directorEmail;
    String memberAMinor;
    String otpVerified;
    String isResponsibleForTax;
    String legalNotificationsEmail;
    /**
     * An int like zaResident, so it reads 0 unless setLegalNotificationsConfirmed ran.
     */
    int legalNotificationsConfirmed;

    public void setResidentialAddressCountryCode(String residentialAddressCountryCode) {
        this.residentialAddressCountryCode = residentialAddressCountryCode;
    }

    /**
     * The capitals in the method name do not reach the key, which stays "zaResident".
     */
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

    /**
     * The method and key keep the field's spelling, so a corrected name would change the JSON key.
     */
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

    /**
     * Takes an int, unlike most other setters here.
     */
    public void setLegalNotificationsConfirmed(int legalNotificationsConfirmed) {
        this.legalNotificationsConfirmed = legalNotificationsConfirmed;
    }

    /** The request as the services read it: one key per field. */
    public JSONObject toJSON() throws JSONException {
        // put returns the same object, which lets the calls chain. The keys are the field names,
        // so renaming a field without changing its key here leaves the output unchanged, and
        // changing a key changes what is sent. put can throw JSONException, which is passed on to
        // the caller.
        return new JSONObject()
                .put("residentialAddressCountryCode", residentialAddressCountryCode)
                .put("zaResident", zaResident)
                .put("directorTypeCode", directorTypeCode)
                .put("directorSurname", directorSurname)
                .put("directorFirstNames", directorFirstNames)
                .put("directorIDNumber", directorIDNumber)
                .put("incorporator", incorporator)
                .put("residentialAddressStreet", residentialAddressStreet)
                .put("residentialAddressSuburb", residentialAddressSuburb)
                .put("residentialAddressCity", residentialAddressCity)
                .put("residentialAddressRegion", residentialAddressRegion)
                .put("residentialAddressPostalCode", residentialAddressPostalCode)
                .put("postalAddressStreet", postalAddressStreet)
                .put("postalAddressSuburb", postalAddressSuburb)
                .put("postalAddressCity", postalAddressCity)
                .put("postalAddressRegion", postalAddressRegion)
                .put("postalAddressCountryCode", postalAddressCountryCode)
                .put("postalAddressPostalCode", postalAddressPostalCode)
                .put("directoBirthDate", directoBirthDate)
                .put("directorAppointmentDate", directorAppointmentDate)
                .put("directorDesignationCode", directorDesignationCode)
                .put("trustExecutor", trustExecutor)
                .put("trusteeName", trusteeName)
                .put("dirStatusCode", dirStatusCode)
                .put("directorStatusDate", directorStatusDate)
                .put("trustNumber", trustNumber)
                .put("directorCellNumber", directorCellNumber)
                .put("directorEmail", directorEmail)
                .put("memberAMinor", memberAMinor)
                .put("otpVerified", otpVerified)
                .put("isResponsibleForTax", isResponsibleForTax)
                .put("legalNotificationsEmail", legalNotificationsEmail)
                .put("legalNotificationsConfirmed", legalNotificationsConfirmed);
    }
}
