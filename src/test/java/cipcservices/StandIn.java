package cipcservices;

import java.io.IOException;

/**
 * The services stand-in for tests: started once per test JVM on a free port, with the app's
 * settings pointing at it. Marking a payment paid is a power of the tests alone.
 */
public class StandIn {
    private static ServicesServer server;

    public static synchronized ServicesServer start() throws IOException {
        if (server == null) {
            server = ServicesServer.start(0);
        }
        System.setProperty("cipc.services.url", server.url());
        System.setProperty("chatbot.url", server.url() + "chatbot/");
        return server;
    }

    /** Marks the payment paid, as the payment gateway would once the customer paid. */
    public static void pay(String guid) {
        server.payments.payments.get(guid).paid = true;
    }

    /** The items of the payment, as reference:type, one a line. */
    public static String items(String guid) {
        StringBuilder items = new StringBuilder();
        for (Payments.Item i : server.payments.payments.get(guid).items) {
            items.append(i.reference).append(':').append(i.type).append('\n');
        }
        return items.toString();
    }

    /** What the registration of the company sent, as JSON. */
    public static String registration(String number) {
        return server.companies.find(number).registration.toString();
    }

    /** The directors of the company, each with the request that added it, as JSON. */
    public static String directors(String number) {
        return server.companies.find(number).directors.toString();
    }

    /** The number of documents e-mailed so far. */
    public static int documentsSent() {
        return server.documents.sent.size();
    }
}
