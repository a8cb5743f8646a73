/*
 * Talks to the Parse Server's REST API using the app id and master key from parse/config.json, so
 * tests can seed objects, read back what the app stored, and remove both. Every request goes
 * through call(), which throws an IllegalStateException on any status of 400 or more. create() and
 * find() record each object they return as "Class/objectId" in made, the only state an instance
 * keeps. cleanUp() deletes what made lists and then empties it, so one instance serves a test from
 * its first create() to its cleanUp().
 */
package testsupport;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The tests' own way into the Parse Server (parse/config.json's master key): makes the data a
 * test needs, reads what the app wrote, and deletes both afterwards.
 */
public class ParseAdmin {
    /**
     * Read once when the class loads, with the path relative to the working directory; if the file
     * cannot be read, the class fails to initialize.
     */
    static final JSONObject CONFIG = config();
    public static final String URL = CONFIG.getString("serverURL");
    private final HttpClient http = HttpClient.newHttpClient();
    /**
     * Insertion order is kept so cleanUp() can delete in reverse; an entry added twice keeps its
     * first place.
     */
    private final Set<String> made = new LinkedHashSet<>();

    private static JSONObject config() {
        try {
            return new JSONObject(Files.readString(Paths.get("parse/config.json")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONObject call(String method, String path, JSONObject body) {
        // The path is appended after a slash, so it may carry a query string, as find() and
        // centre() do. A null body sends no body, as GET and DELETE need.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(URL + "/" + path))
                .header("X-Parse-Application-Id", CONFIG.getString("appId"))
                .header("X-Parse-Master-Key", CONFIG.getString("masterKey"))
                .header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body.toString()));
        try {
            HttpResponse<String> reply = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
            // A reply of 400 or above becomes an exception carrying the server's message, so a
            // rejected request stops the test at that point.
            if (reply.statusCode() >= 400) {
                throw new IllegalStateException(method + " " + path + ": " + reply.body());
            }
            return new JSONObject(reply.body());
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates an object; it is deleted by cleanUp(). */
    public String create(String className, JSONObject fields) {
        String id = call("POST", "classes/" + className, fields).getString("objectId");
        made.add(className + "/" + id);
        return id;
    }

    /** Deletes what the test made, what it found with find(), and what the app wrote at its centres. */
    public void cleanUp() {
        // Iterates over a copy because find() adds to made while this loop runs. For each recorded
        // ServiceCentre, the Booking, Rating and SSTDayAllocation rows that point at it are looked
        // up only so they get recorded. substring(14) drops the 14-character "ServiceCentre/"
        // prefix.
        for (String object : new ArrayList<>(made)) {
            for (String className : object.startsWith("ServiceCentre/") ? new String[] {"Booking", "Rating", "SSTDayAllocation"} : new String[0]) {
                find(className, "{\"serviceCentre\":" + pointer("ServiceCentre", object.substring(14)) + "}");
            }
        }
        List<String> objects = new ArrayList<>(made);
        // Deleting newest first removes the rows found above, and bookings created after their
        // centre, before the centre they point to.
        for (int i = objects.size() - 1; i >= 0; i--) {
            call("DELETE", "classes/" + objects.get(i), null);
        }
        made.clear();
    }

    /** The objects of the class that match the where clause (JSON), also deleted by cleanUp(). */
    public List<JSONObject> find(String className, String where) {
        // The where clause is URL-encoded as one query value. Each result is also recorded in
        // made, so reading an object here also marks it for deletion.
        JSONArray results = call("GET", "classes/" + className + "?where=" + URLEncoder.encode(where, StandardCharsets.UTF_8), null).getJSONArray("results");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            found.add(results.getJSONObject(i));
            made.add(className + "/" + results.getJSONObject(i).getString("objectId"));
        }
        return found;
    }

    public JSONObject get(String className, String id) {
        return call("GET", "classes/" + className + "/" + id, null);
    }

    public static JSONObject pointer(String className, String id) {
        return new JSONObject().put("__type", "Pointer").put("className", className).put("objectId", id);
    }

    public static JSONObject date(Date date) {
        return new JSONObject().put("__type", "Date").put("iso", Instant.ofEpochMilli(date.getTime()).toString());
    }

    public static String unique() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    /** A random 13-digit ID number. */
    public static String idNumber() {
        // Math.random() is below 1, so the offset is at most 8999999999998 and the sum lies
        // between 1000000000000 and 9999999999998, always 13 digits.
        return String.valueOf(1000000000000L + (long) (Math.random() * 8999999999999L));
    }

    /** The day n weekdays after today, at the hour and minute (and half a minute). */
    public static Date weekday(int n, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Saturdays and Sundays are stepped over without counting. From a Friday with n = 1, the
        // loop passes Saturday and Sunday and stops on Monday. An n of zero or less leaves today.
        while (n > 0) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            n -= c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 0 : 1;
        }
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 30);
        return c.getTime();
    }

    /** A new service centre with a unique title (and a seed centre's image). */
    public String centre(String title) {
        // Copies the image of whichever centre the server returns first, so at least one
        // ServiceCentre must exist or getJSONObject(0) throws.
        JSONObject seed = call("GET", "classes/ServiceCentre?limit=1", null).getJSONArray("results").getJSONObject(0);
        return create("ServiceCentre", new JSONObject().put("title", title).put("addressPostal", "PO Box " + title)
                .put("addressPhysical", title + " Street").put("image", seed.getJSONObject("image")));
    }

    /** The centre of the seeded manager demo. */
    public String demoCentre() {
        JSONObject demo = call("GET", "users?where=" + URLEncoder.encode("{\"username\":\"demo\"}", StandardCharsets.UTF_8), null).getJSONArray("results").getJSONObject(0);
        // Follows the demo user's userHelper pointer and returns that UserHelper's serviceCentre
        // id. Nothing is recorded in made here.
        return get("UserHelper", demo.getJSONObject("userHelper").getString("objectId")).getJSONObject("serviceCentre").getString("objectId");
    }

    /** A booking at the centre; cancelledBy is null for one that stands. */
    public String booking(String centre, Date when, String surname, String idNumber, String cancelledBy) {
        String reason = call("GET", "classes/BookingReason?limit=1", null).getJSONArray("results").getJSONObject(0).getString("objectId");
        // The cellphone is "07" plus the ID number from its sixth character on: 8001015009087
        // gives 0715009087.
        JSONObject b = new JSONObject().put("firstName", "Test").put("surname", surname).put("idNumber", idNumber)
                .put("cellphoneNumber", "07" + idNumber.substring(5)).put("bookingDateTime", date(when))
                .put("serviceCentre", pointer("ServiceCentre", centre)).put("bookingReason", pointer("BookingReason", reason));
        // The canceller goes in the cancelled field; a null canceller leaves that field out.
        return create("Booking", cancelledBy == null ? b : b.put("cancelled", cancelledBy));
    }
}
