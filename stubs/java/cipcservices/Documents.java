/*
 * Part of the stand-in for CIPC's services: documents of a customer's approved names and
 * companies, the document credits that paid document requests buy, and the e-mail request that
 * spends one (the e-mail goes to the stand-in's log).
 */
package cipcservices;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Documents {
    /** The documents e-mailed, as e-mail and reference. */
    final List<String[]> sent = new ArrayList<>();
    private final ServicesServer s;

    Documents(ServicesServer s) {
        this.s = s;
        s.api("getuserlist", q -> new JSONObject().put("record", documents(q.optString("email"), q.optString("type"))));
        s.api("checkuserdoccredits", q -> String.valueOf(documented(q) ? credits(q) : -1));
        s.api("loaduserdoccredits", q -> credits(q) > 0
                ? new JSONObject().put("p_message", "success").put("credits", credits(q))
                : new JSONObject().put("p_message", "No paid document request for " + q.optString("reference")));
        s.api("emailuserrequest", q -> {
            boolean send = documented(q) && credits(q) > 0;
            if (send) {
                sent.add(new String[] {q.optString("email"), q.optString("reference")});
                ServicesServer.LOG.info("Document for " + q.optString("reference") + " e-mailed to " + q.optString("email"));
            }
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">"
                    + (send ? "Sent" : "No document credit") + "</string>";
        });
    }

    /** NM: the customer's approved name reservations; CR: their approved companies; CO: co-operatives, none. */
    private JSONArray documents(String email, String type) {
        JSONArray list = new JSONArray();
        if (type.equals("NM")) {
            for (Names.Reservation r : s.names.owned(email)) {
                if (s.names.status(r).equals("Approved")) {
                    Companies.Company c = s.companies.usedBy(r.reference);
                    list.put(new JSONObject().put("ReferenceNumber", r.reference).put("EntNo", c == null ? "" : c.number)
                            .put("Description", "Name Reservation: " + r.names.get(0)));
                }
            }
        } else if (type.equals("CR")) {
            for (Companies.Company c : s.companies.companies) {
                if (c.email.equalsIgnoreCase(email) && s.companies.status(c).equals("Approved")) {
                    list.put(new JSONObject().put("ReferenceNumber", c.number).put("EntNo", c.number)
                            .put("Description", "Company Registration: " + s.companies.name(c)));
                }
            }
        }
        return list;
    }

    private boolean documented(JSONObject q) {
        for (String type : new String[] {"NM", "CR"}) {
            for (Object d : documents(q.optString("email"), type)) {
                if (((JSONObject) d).getString("ReferenceNumber").equals(q.optString("reference").trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Documents paid for the reference by this customer, less those e-mailed. */
    private int credits(JSONObject q) {
        int n = s.payments.paidCount(q.optString("reference"), 32, Payments.DOCUMENTS, q.optString("email"));
        for (String[] d : sent) {
            n -= d[0].equalsIgnoreCase(q.optString("email")) && d[1].equals(q.optString("reference")) ? 1 : 0;
        }
        return n;
    }
}
