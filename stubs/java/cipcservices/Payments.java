/*
 * Part of the stand-in for CIPC's services: payments. Payment is billing (iVeri), which is not
 * rebuilt: each payment request gets a GUID with its items and amounts, the payment page shows
 * them and always answers unpaid, and the outcome never reports paid. No call, page or setting
 * marks a payment paid; only test code can.
 */
package cipcservices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class Payments {
    /** Fee and description of each request type the app pays for. */
    private static final Map<Integer, Object[]> FEES = Map.of(
            1, new Object[] {50.0, "Name Reservation"},
            2, new Object[] {50.0, "Name Extension"},
            3, new Object[] {50.0, "Defensive Name Reservation"},
            4, new Object[] {175.0, "Company Registration"},
            9, new Object[] {50.0, "Name Transfer"},
            11, new Object[] {250.0, "Change of Name"},
            32, new Object[] {30.0, "Document"});

    /** The service type of a document purchase (items of request type 32). */
    static final int DOCUMENTS = 4;

    static class Item {
        final String reference;
        final int type;

        Item(String reference, int type) {
            this.reference = reference;
            this.type = type;
        }
    }

    static class Payment {
        final String guid = UUID.randomUUID().toString();
        final String customerCode;
        final String email;
        final int serviceType;
        final List<Item> items = new ArrayList<>();
        final Date created = new Date();
        volatile boolean paid;

        Payment(String customerCode, String email, int serviceType) {
            this.customerCode = customerCode;
            this.email = email;
            this.serviceType = serviceType;
        }
    }

    final Map<String, Payment> payments = new LinkedHashMap<>();
    private final ServicesServer s;

    Payments(ServicesServer s) {
        this.s = s;
        s.api("externalPayment", q -> new JSONObject().put("p_GUID", create(q).guid));
        s.api("externalPaymentJsn", q -> new JSONObject().put("p_guid", create(q).guid));
        s.api("externalPaymentOutcome", q -> {
            Payment p = payments.get(q.optString("guid"));
            return new JSONObject().put("guid", q.optString("guid"))
                    .put("ResponseCode", p == null ? "-1" : p.paid ? "4" : "0")
                    .put("ResponseMessage", p == null ? "Unknown payment" : p.paid ? "Paid" : "Not paid").toString();
        });
        s.api("getExternalCartItem", q -> {
            JSONArray cart = new JSONArray();
            for (Payment p : payments.values()) {
                for (Item i : p.items) {
                    if (p.customerCode.equals(q.optString("customercode")) && !p.paid && paidOn(i.reference) == null) {
                        cart.put(new JSONObject().put("reference", i.reference).put("amount", FEES.get(i.type)[0])
                                .put("servicetypedescription", FEES.get(i.type)[1])
                                .put("createddate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(p.created)));
                    }
                }
            }
            return cart;
        });
        s.page("Runtime/Runtime/Form/CIPC.Payment.Form.iVeri.External.Payment/", this::page);
    }

    private Payment create(JSONObject q) {
        Payment p = new Payment(q.optString("customercode"), q.optString("useremail"), q.optInt("servicetypecode"));
        JSONArray items = q.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            String reference = items.getJSONObject(i).optString("reference");
            int type = items.getJSONObject(i).optInt("requesttype");
            if (!FEES.containsKey(type) || !(s.names.payable(reference, type) || s.companies.payable(reference, type))) {
                throw new IllegalArgumentException("Nothing to pay for reference " + reference + " of type " + type);
            }
            p.items.add(new Item(reference, type));
        }
        if (p.items.isEmpty()) {
            throw new IllegalArgumentException("No items to pay for");
        }
        payments.put(p.guid, p);
        return p;
    }

    /** The date of the first paid payment for the reference other than an extension, or null. */
    Date paidOn(String reference) {
        for (Payment p : payments.values()) {
            for (Item i : p.items) {
                if (p.paid && i.reference.equals(reference) && i.type != 2) {
                    return p.created;
                }
            }
        }
        return null;
    }

    /** The number of paid items for the reference of the given type and service type (0 for any). */
    int paidCount(String reference, int type, int serviceType, String email) {
        int n = 0;
        for (Payment p : payments.values()) {
            for (Item i : p.items) {
                if (p.paid && i.reference.equals(reference) && i.type == type
                        && (serviceType == 0 || p.serviceType == serviceType) && (email == null || p.email.equalsIgnoreCase(email))) {
                    n++;
                }
            }
        }
        return n;
    }

    private String page(Map<String, String> fields) {
        Payment p = payments.get(fields.getOrDefault("guid", ""));
        if (p == null) {
            return ServicesServer.html("Payment", "<p>There is no payment with this reference.</p>");
        }
        StringBuilder rows = new StringBuilder();
        double total = 0;
        for (Item i : p.items) {
            double fee = (Double) FEES.get(i.type)[0];
            total += fee;
            rows.append(String.format("<tr><td>%s</td><td>%s</td><td>R %.2f</td></tr>", i.reference, FEES.get(i.type)[1], fee));
        }
        String answer = fields.containsKey("pay")
                ? "<p><b>Payment declined.</b> This stand-in for the payment gateway takes no payments: the payment stays unpaid.</p>"
                : "<form method='post'><input type='hidden' name='guid' value='" + p.guid + "'>"
                + "<input type='submit' name='pay' value='Pay'></form>";
        return ServicesServer.html("Payment", "<table>" + rows + String.format("<tr><td></td><td>Total</td><td>R %.2f</td></tr>", total)
                + "</table><p>Status: " + (p.paid ? "Paid" : "Unpaid") + "</p>" + answer);
    }
}
