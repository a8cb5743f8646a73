/*
 * Part of the stand-in for CIPC's services: name search and name reservations, with their
 * extensions, supporting documents, conversions between proposed (PN) and defensive (DN) names,
 * and transfers to another customer. What a payment buys takes effect once it is paid.
 */
package cipcservices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Names {
    static class Reservation {
        final int id;
        final String reference;
        final String email;
        final List<String> names = new ArrayList<>();
        final Date created = new Date();
        /** PN, or DN once a supporting document is uploaded or for a conversion to DN. */
        String kind = "PN";
        /** The reservation a conversion was made from. */
        String convertedFrom;

        Reservation(int id, String email) {
            this.id = id;
            this.reference = String.valueOf(60000010000L + id);
            this.email = email;
        }
    }

    static class Transfer {
        final String reference;
        final String oldReference;
        final String targetUser;

        Transfer(String reference, String oldReference, String targetUser) {
            this.reference = reference;
            this.oldReference = oldReference;
            this.targetUser = targetUser;
        }
    }

    final List<Reservation> reservations = new ArrayList<>();
    final List<Transfer> transfers = new ArrayList<>();
    private final ServicesServer s;

    Names(ServicesServer s) {
        this.s = s;
        s.api("namesearch", q -> {
            boolean held = held(q.optString("name"));
            return new JSONObject().put("p_code", held ? "1" : "0").put("p_message", held
                    ? "The name " + q.optString("name") + " is already reserved or registered. Please try another name."
                    : "The name is available.");
        });
        s.api("getScore", q -> {
            int similar = 0;
            for (String name : heldNames()) {
                String a = name.toLowerCase(), b = q.optString("name").toLowerCase();
                similar += a.contains(b) || b.contains(a) ? 1 : 0;
            }
            return new JSONObject().put("items", new JSONArray().put(new JSONObject().put("name", q.optString("name")).put("similar", similar)));
        });
        s.api("createNameRequest", q -> {
            Reservation r = new Reservation(reservations.size() + 1, q.optString("useremail"));
            for (Object name : q.getJSONArray("names")) {
                if (!"Nothing".equals(name) && !String.valueOf(name).isBlank()) {
                    if (held((String) name) || r.names.size() == 4) {
                        throw new IllegalArgumentException("Name refused: " + name);
                    }
                    r.names.add((String) name);
                }
            }
            if (r.names.isEmpty()) {
                throw new IllegalArgumentException("No names to reserve");
            }
            reservations.add(r);
            return r.reference;
        });
        s.api("getrequestid", q -> String.valueOf(find(q.optString("reference")).id));
        s.api("uploaddoc", q -> {
            Reservation r = reservations.get(q.getInt("RequestID") - 1);
            if (q.optString("DocuFileContent").isEmpty()) {
                throw new IllegalArgumentException("Empty document");
            }
            r.kind = "DN";
            ServicesServer.LOG.info("Supporting document " + q.optString("DocuFileName") + " for " + r.reference);
            return new JSONObject().put("p_code", "0").put("p_message", "Document uploaded");
        });
        s.api("getUserNames", q -> {
            JSONArray list = new JSONArray();
            for (Reservation r : owned(q.optString("email"))) {
                if (q.optInt("filter") == 1 && s.companies.usedBy(r.reference) != null) {
                    continue;
                }
                JSONObject names = new JSONObject();
                for (int i = 0; i < 4; i++) {
                    names.put("name" + (i + 1), i < r.names.size() ? r.names.get(i) : JSONObject.NULL);
                    names.put("status" + (i + 1), i < r.names.size() ? nameStatus(r, i) : JSONObject.NULL);
                }
                Date expiry = expiry(r);
                list.put(new JSONObject().put("Reference", r.reference).put("Status", status(r))
                        .put("CreatedDate", date(r.created)).put("ExpiryDate", expiry == null ? JSONObject.NULL : date(expiry))
                        .put("names", new JSONArray().put(names)));
            }
            return list;
        });
        s.api("nameextensioncount", q -> String.valueOf(s.payments.paidCount(find(q.optString("reference")).reference, 2, 0, null)));
        s.api("listNames", q -> {
            JSONArray list = new JSONArray();
            for (Reservation r : owned(q.optString("email"))) {
                if (r.kind.equals(q.optString("kind")) && status(r).equals("Approved")) {
                    list.put(new JSONObject().put("referencenumber", r.reference).put("requestedname", r.names.get(0)));
                }
            }
            return list;
        });
        s.api("getApprovedNames", q -> {
            JSONArray list = new JSONArray();
            for (Reservation r : owned(q.optString("email"))) {
                if (r.kind.equals("PN") && status(r).equals("Approved") && s.companies.usedBy(r.reference) == null) {
                    list.put(new JSONObject().put("referencenumber", r.reference).put("requestedname", r.names.get(0)));
                }
            }
            return list;
        });
        s.api("convertDN", q -> convert(q, "PN", "DN"));
        s.api("convertPN", q -> convert(q, "DN", "PN"));
        s.api("transferName", q -> {
            Reservation r = approved(q.optString("oldreference"), q.optString("originatingUser"));
            if (!q.optString("targetUser").contains("@") || q.optString("targetUser").equalsIgnoreCase(owner(r))) {
                throw new IllegalArgumentException("No customer to transfer to: " + q.optString("targetUser"));
            }
            Transfer t = new Transfer("T" + r.reference + "-" + (transfers.size() + 1), r.reference, q.optString("targetUser"));
            transfers.add(t);
            return t.reference;
        });
    }

    private String convert(JSONObject q, String from, String to) {
        Reservation old = approved(q.optString("reference"), q.optString("email"));
        if (!old.kind.equals(from)) {
            throw new IllegalArgumentException(old.reference + " is not a " + from);
        }
        Reservation r = new Reservation(reservations.size() + 1, owner(old));
        r.names.add(old.names.get(0));
        r.kind = to;
        r.convertedFrom = old.reference;
        reservations.add(r);
        return r.reference;
    }

    Reservation find(String reference) {
        for (Reservation r : reservations) {
            if (r.reference.equals(reference)) {
                return r;
            }
        }
        throw new IllegalArgumentException("No name reservation " + reference);
    }

    /** The approved reservation of this customer; refused otherwise. */
    Reservation approved(String reference, String email) {
        Reservation r = find(reference);
        if (!owner(r).equalsIgnoreCase(email) || !status(r).equals("Approved")) {
            throw new IllegalArgumentException(reference + " is not an approved reservation of " + email);
        }
        return r;
    }

    /** The customer holding the reservation: the target of its last paid transfer, or who made it. */
    String owner(Reservation r) {
        String owner = r.email;
        for (Transfer t : transfers) {
            if (t.oldReference.equals(r.reference) && s.payments.paidOn(t.reference) != null) {
                owner = t.targetUser;
            }
        }
        return owner;
    }

    List<Reservation> owned(String email) {
        List<Reservation> list = new ArrayList<>();
        for (Reservation r : reservations) {
            if (owner(r).equalsIgnoreCase(email)) {
                list.add(r);
            }
        }
        return list;
    }

    String status(Reservation r) {
        for (Reservation c : reservations) {
            if (r.reference.equals(c.convertedFrom) && s.payments.paidOn(c.reference) != null) {
                return "Converted";
            }
        }
        return s.payments.paidOn(r.reference) != null ? "Approved" : "Payment Pending";
    }

    /** Of the names of a paid reservation, the first is approved and the others are not. */
    private String nameStatus(Reservation r, int i) {
        String status = status(r);
        return !status.equals("Approved") ? status : i == 0 ? "Approved" : "Rejected";
    }

    /** Six months from approval, and six more for each paid extension. */
    Date expiry(Reservation r) {
        Date approved = s.payments.paidOn(r.reference);
        if (approved == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(approved);
        c.add(Calendar.MONTH, 6 * (1 + s.payments.paidCount(r.reference, 2, 0, null)));
        return c.getTime();
    }

    private List<String> heldNames() {
        List<String> held = new ArrayList<>();
        for (Reservation r : reservations) {
            for (int i = 0; i < r.names.size(); i++) {
                if (!nameStatus(r, i).equals("Rejected")) {
                    held.add(r.names.get(i));
                }
            }
        }
        held.addAll(s.companies.names());
        return held;
    }

    /** A name is held while a reservation or a company holds it, whatever its case. */
    boolean held(String name) {
        for (String h : heldNames()) {
            if (h.equalsIgnoreCase(name.trim())) {
                return true;
            }
        }
        return false;
    }

    boolean payable(String reference, int type) {
        for (Transfer t : transfers) {
            if (t.reference.equals(reference)) {
                return type != 2 && type != 32;
            }
        }
        for (Reservation r : reservations) {
            if (r.reference.equals(reference)) {
                boolean approved = status(r).equals("Approved");
                return type == 2 ? approved : type != 32 || approved || r.convertedFrom != null;
            }
        }
        return false;
    }

    static String date(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(d);
    }
}
