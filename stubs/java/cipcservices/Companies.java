/*
 * Part of the stand-in for CIPC's services: company registration and maintenance (addresses,
 * directors, changes of name), the regions, the auditors' register (auditors.csv, on the class
 * path beside this class) and the Home Affairs ID check of a director's details.
 */
package cipcservices;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class Companies {
    static final String[] PROVINCES = {"Eastern Cape", "Free State", "Gauteng", "KwaZulu-Natal", "Limpopo",
        "Mpumalanga", "Northern Cape", "North West", "Western Cape"};
    /** Region ids follow on from this one, Gauteng being 3370. */
    static final int FIRST_REGION = 3368;

    static class Company {
        final String number;
        final String email;
        final String nameReference;
        final String name;
        final JSONObject registration;
        final List<JSONObject> directors = new ArrayList<>();
        final Date created = new Date();

        Company(String number, String email, String nameReference, String name, JSONObject registration) {
            this.number = number;
            this.email = email;
            this.nameReference = nameReference;
            this.name = name;
            this.registration = registration;
        }
    }

    static class NameChange {
        final String reference;
        final String number;
        final String nameReference;
        final String name;

        NameChange(String reference, String number, String nameReference, String name) {
            this.reference = reference;
            this.number = number;
            this.nameReference = nameReference;
            this.name = name;
        }
    }

    final List<Company> companies = new ArrayList<>();
    final List<NameChange> nameChanges = new ArrayList<>();
    private final Map<String, String[]> auditors = new LinkedHashMap<>();
    private final ServicesServer s;

    Companies(ServicesServer s) {
        this.s = s;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Companies.class.getResourceAsStream("auditors.csv"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] auditor = line.split(",");
                auditors.put(auditor[0], auditor);
            }
        } catch (Exception e) {
            throw new IllegalStateException("auditors.csv: " + e);
        }
        s.api("companyRegistration", q -> {
            String reference = q.optString("NameReservationRef");
            String name = null;
            if (!reference.isEmpty()) {
                Names.Reservation r = s.names.find(reference);
                if (!s.names.owner(r).equalsIgnoreCase(q.optString("useremail")) || usedBy(reference) != null
                        || !(s.names.status(r).equals("Approved") || s.names.status(r).equals("Payment Pending"))) {
                    throw new IllegalArgumentException("The name reservation " + reference + " cannot be used");
                }
                name = r.names.get(0);
            }
            // Every number gets the suffix 07, which in CIPC's enterprise numbering marks a
            // private company. The middle part simply counts up from 600001 as companies are
            // added, so the first registration this year is "<year>/600001/07".
            String number = Calendar.getInstance().get(Calendar.YEAR) + "/" + (600001 + companies.size()) + "/07";
            Company c = new Company(number, q.optString("useremail"), reference, name == null ? number : name, q);
            JSONArray directors = q.optJSONArray("Directors");
            for (int i = 0; directors != null && i < directors.length(); i++) {
                JSONObject d = directors.getJSONObject(i);
                c.directors.add(director(d.optString("DirectorFirstNames"), d.optString("DirectorSurname"), "Director", "Active", 0));
            }
            c.registration.put("address", new JSONObject().put("entPostAddressStreet", q.optString("EntPostAddressStreet"))
                    .put("entPostAddressSuburb", q.optString("EntPostAddressSuburb")).put("entPostAddressCity", q.optString("EntPostAddressCity"))
                    .put("entPostAddressRegion", q.optString("EntPostAddressRegion"))
                    .put("entPostAddressPostalCode", q.optString("EntPostAddressPostalCode")));
            companies.add(c);
            return new JSONObject().put("p_code", "0").put("enterprisenumber", number);
        });
        s.api("companyDashboard", q -> {
            JSONArray list = new JSONArray();
            for (Company c : owned(q.optString("email"), false)) {
                JSONArray directors = new JSONArray();
                for (JSONObject d : c.directors) {
                    directors.put(d.optString("directorfirstnames") + " " + d.optString("directorsurname"));
                }
                list.put(new JSONObject().put("Directors", directors).put("EnterpriseName", name(c))
                        .put("EnterpriseNumber", c.number).put("EnterpriseStatus", status(c)).put("CreatedDate", Names.date(c.created)));
            }
            return list;
        });
        s.api("getActiveCompanies", q -> {
            JSONArray list = new JSONArray();
            for (Company c : owned(q.optString("email"), true)) {
                list.put(new JSONObject().put("enterprisenumber", c.number).put("enterprisename", name(c)));
            }
            return list;
        });
        s.api("getAddressDetails", q -> {
            Company c = find(q.optString("entnumber"));
            return new JSONObject(c.registration.getJSONObject("address").toString())
                    .put("enterprisenumber", c.number).put("enterprisename", name(c));
        });
        s.api("updatecompanyaddress", q -> {
            find(q.optString("entNumber")).registration.put("address", q);
            ServicesServer.LOG.info("Address of " + q.optString("entNumber") + " updated; e-mail to " + q.optString("enterpriseEmail"));
            return new JSONObject().put("p_code", "0").put("p_message", "Address updated");
        });
        s.api("regionlookup", q -> {
            JSONArray items = new JSONArray();
            for (int i = 0; i < PROVINCES.length; i++) {
                items.put(new JSONObject().put("id", String.valueOf(FIRST_REGION + i)).put("regiondescription", PROVINCES[i]));
            }
            return new JSONObject().put("items", items);
        });
        s.api("getdirectors", q -> {
            JSONArray list = new JSONArray();
            for (JSONObject d : find(q.optString("entnumber")).directors) {
                list.put(d);
            }
            return list;
        });
        s.api("addLocalDirector", q -> {
            Company c = find(q.optString("entNumber"));
            JSONArray added = q.getJSONArray("listDirectors");
            for (int i = 0; i < added.length(); i++) {
                JSONObject d = added.getJSONObject(i);
                if (d.optString("directorFirstNames").isBlank() || d.optString("directorSurname").isBlank()) {
                    throw new IllegalArgumentException("A director needs names and a surname");
                }
                c.directors.add(director(d.optString("directorFirstNames"), d.optString("directorSurname"),
                        "D".equals(d.optString("directorTypeCode")) ? "Director" : d.optString("directorTypeCode"),
                        "A".equals(d.optString("dirStatusCode")) ? "Active" : d.optString("dirStatusCode"), 1).put("request", d));
            }
            return new JSONObject().put("p_code", "0").put("p_message", q.optString("changeReason") + " added");
        });
        s.api("checkDHA", q -> checkId(q));
        s.api("getAuditorDetail", q -> {
            String[] a = auditors.get(q.optString("practicenumber").trim());
            if (a == null) {
                throw new IllegalArgumentException("No auditor with practice number " + q.optString("practicenumber"));
            }
            return new JSONObject().put("practicenumber", a[0]).put("auditorname", a[1]).put("auditorlinkid", a[2]);
        });
        s.api("createNameChange", q -> {
            Company c = find(q.optString("entnumber"));
            Names.Reservation r = s.names.approved(q.optString("namereference"), q.optString("useremail"));
            if (!c.email.equalsIgnoreCase(q.optString("useremail")) || !status(c).equals("Approved") || usedBy(r.reference) != null) {
                throw new IllegalArgumentException("No change of name of " + c.number + " to " + r.reference);
            }
            NameChange n = new NameChange("NC" + r.reference, c.number, r.reference, r.names.get(0));
            nameChanges.add(n);
            return new JSONObject().put("referencenumber", n.reference);
        });
    }

    private static JSONObject director(String firstNames, String surname, String type, String status, int progress) {
        return new JSONObject().put("directorfirstnames", firstNames).put("directorsurname", surname)
                .put("type", type).put("status", status).put("progressstatus", progress);
    }

    Company find(String number) {
        for (Company c : companies) {
            if (c.number.equals(number.trim())) {
                return c;
            }
        }
        throw new IllegalArgumentException("No company " + number);
    }

    private List<Company> owned(String email, boolean approvedOnly) {
        List<Company> list = new ArrayList<>();
        for (Company c : companies) {
            if (c.email.equalsIgnoreCase(email) && (!approvedOnly || status(c).equals("Approved"))) {
                list.add(c);
            }
        }
        return list;
    }

    String status(Company c) {
        return s.payments.paidOn(c.number) != null ? "Approved" : "In progress";
    }

    /** The name of its last paid change of name, or the name it was registered with. */
    String name(Company c) {
        String name = c.name;
        for (NameChange n : nameChanges) {
            if (n.number.equals(c.number) && s.payments.paidOn(n.reference) != null) {
                name = n.name;
            }
        }
        return name;
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        for (Company c : companies) {
            names.add(name(c));
        }
        return names;
    }

    /** The company that registered with, or changed its name to, the reservation; or null. */
    Company usedBy(String reference) {
        for (Company c : companies) {
            if (reference.equals(c.nameReference)) {
                return c;
            }
        }
        for (NameChange n : nameChanges) {
            if (n.nameReference.equals(reference) && s.payments.paidOn(n.reference) != null) {
                return find(n.number);
            }
        }
        return null;
    }

    boolean payable(String reference, int type) {
        for (NameChange n : nameChanges) {
            if (n.reference.equals(reference)) {
                return type != 2 && type != 32;
            }
        }
        for (Company c : companies) {
            if (c.number.equals(reference)) {
                return type != 2 && (type != 32 || status(c).equals("Approved"));
            }
        }
        return false;
    }

    /**
     * Home Affairs' check of an ID number against the details given: 13 digits, a valid check
     * digit (Luhn), a date of birth in the number that is the one picked, and names present.
     */
    private static JSONArray checkId(JSONObject q) {
        // The check works only from the number's own digits and the form's fields. A real Home
        // Affairs verification looks the person up in the national population register, which this
        // stub never does, so a well-formed number passes here even if nobody holds it.
        JSONArray errors = new JSONArray();
        String id = q.optString("idnumber").trim();
        if (!id.matches("\\d{13}")) {
            errors.put("The ID number must have 13 digits.");
        } else if (!luhn(id)) {
            errors.put("The ID number is not valid: its check digit is wrong.");
        } else {
            SimpleDateFormat picked = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            SimpleDateFormat inId = new SimpleDateFormat("yyMMdd");
            inId.setLenient(false);
            Calendar century = Calendar.getInstance();
            century.add(Calendar.YEAR, -100);
            inId.set2DigitYearStart(century.getTime());
            try {
                Date born = inId.parse(id.substring(0, 6));
                if (q.optString("dateofbirth").isEmpty()) {
                    errors.put("Please select the date of birth.");
                } else if (!picked.format(born).equalsIgnoreCase(q.optString("dateofbirth"))) {
                    errors.put("The date of birth does not match the ID number.");
                }
            } catch (ParseException e) {
                errors.put("The ID number does not hold a valid date of birth.");
            }
        }
        if (q.optString("fullnames").isBlank()) {
            errors.put("Please enter the full names.");
        }
        if (q.optString("surname").isBlank()) {
            errors.put("Please enter the surname.");
        }
        return errors;
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }
}
