/*
 * A report screen that loads every Booking from the Parse backend and groups the bookings by
 * service-centre title. It shows per-centre counts for today, this week, this month and this year,
 * in a Total tab and a Cancelled tab. The grouping maps and counters are static, so all instances
 * share them, and buildUserInterface resets them on each build. buildUserInterface runs from the
 * superclass constructor and again from showBack, so returning to the screen queries the backend
 * afresh. Two pie-chart builders turn the static counters into tappable charts that highlight a
 * segment and zoom to it.
 */
package za.co.lanrorix.cipcmanager;

import com.codename1.charts.ChartComponent;
import com.codename1.charts.models.CategorySeries;
import com.codename1.charts.models.SeriesSelection;
import com.codename1.charts.renderers.DefaultRenderer;
import com.codename1.charts.renderers.SimpleSeriesRenderer;
import com.codename1.charts.util.ColorUtil;
import com.codename1.charts.views.PieChart;
import com.codename1.components.InfiniteProgress;
import com.codename1.io.Log;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Tabs;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.geom.Rectangle;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;
import com.parse4cn1.ParseException;
import com.parse4cn1.ParseObject;
import com.parse4cn1.ParseQuery;

import formfactory.FormNavigator;

import helper.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import za.co.lanrorix.SuperForm;

public class CIPCManagerBookingReports extends SuperForm {
    /**
     * super runs fetchData and buildUserInterface, including the blocking query, before these
     * lines; the flags then govern later show() calls.
     */
    public CIPCManagerBookingReports() {
        super("Bookings Report View");
        hasBackButton = true;
        hasTitle = false;
        // SuperForm(String) has already set the title text; this line only restyles the title
        // component.
        this.getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");
    }

    @Override
    public void buildUserInterface() {
       // Each build starts with fresh maps; without them, the rebuild in showBack would add every
       // booking a second time to the lists kept from the previous load.
       hashMapBookingsTotal=new HashMap<String, List<ParseObject>>();
       hashMapBookingsCancelled=new HashMap<String, List<ParseObject>>();

       bookingsNotCancelled=0;
       bookingsCancelled=0;

       rating1=0;
       rating2=0;
       rating3=0;
       rating4=0;
       rating5=0;

        this.getToolbar().setUIID("Label");

        // Stored for the chart release handlers, which reach the form through this field.
        thisForm = this;
        this.setScrollableX(false);
        this.setScrollableY(false);
        // A one-cell grid stretches the tabs over the form; the form itself does not scroll, and
        // each tab container scrolls instead.
        this.setLayout(new GridLayout(1, 1));

        // Registered below as the toolbar's back command; running it goes to the manager main
        // menu.
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);

                FormNavigator.managerCIPCMainMenu(false);
            }
        };

        this.getToolbar().setBackCommand(physicalBackButton);

        // A blocking spinner covers the screen while the synchronous find() runs; it is disposed
        // on both the success path and the ParseException path.
        final Dialog dlg = new InfiniteProgress ().showInfiniteBlocking ();
        try {
            // include() fetches the serviceCentre and bookingReason pointers along with each
            // booking, so getParseObject below returns a filled object. Every booking is counted,
            // not only the server's default first 100.
            ParseQuery query = ParseQuery.getQuery("Booking").include("bookingReason").include("serviceCentre").setLimit(Integer.MAX_VALUE);

            List<ParseObject> listBookings = query.find();

            Log.p("listBookings size=" + listBookings.size(), Log.DEBUG);

            for (int x = 0; x < listBookings.size(); x++) {
                ParseObject booking = listBookings.get(x);

                // The centre title is the grouping key, so bookings at two centres that share a
                // title land in one entry. For example, bookings A and B at centre X and C at
                // centre Y, with only B cancelled, give total X to [A,B] and Y to [C], and
                // cancelled X to [B].
                String strServiceCentre=booking.getParseObject("serviceCentre").getString("title");

                List<ParseObject> tempListTotal;
                List<ParseObject> tempListCancelled;

                // Looks up the centre's list or creates one; the put below leaves an existing list
                // unchanged and is needed to store a new one.
                if(!hashMapBookingsTotal.containsKey(strServiceCentre)) {
                    tempListTotal = new ArrayList<ParseObject>();
                } else {
                    tempListTotal = hashMapBookingsTotal.get(strServiceCentre);
                }

                tempListTotal.add(booking);

                hashMapBookingsTotal.put(strServiceCentre, tempListTotal);

                // Counts any booking that has a cancelled field, whatever value it holds; a
                // cancelled booking also stays in the total list.
                if (booking.containsKey("cancelled")){
                    if(!hashMapBookingsCancelled.containsKey(strServiceCentre)) {
                        tempListCancelled = new ArrayList<ParseObject>();
                    } else {
                        tempListCancelled = hashMapBookingsCancelled.get(strServiceCentre);
                    }

                    tempListCancelled.add(booking);

                    hashMapBookingsCancelled.put(strServiceCentre, tempListCancelled);
                }
            }

            Tabs tabs = new Tabs();
            Container cnBookingReports = new Container(BoxLayout.y());
            Container cnCancellations = new Container(BoxLayout.y());
            cnBookingReports.setScrollableY(true);
            cnCancellations.setScrollableY(true);

            // Total is the first tab and Cancelled the second; a centre with no cancelled bookings
            // does not appear in the second tab.
            tabs.addTab("Total", cnBookingReports);
            tabs.addTab("Cancelled", cnCancellations);

            Log.p("hashMapBookingsTotal=" + hashMapBookingsTotal.size(), Log.DEBUG);
            Log.p("hashMapBookingsCancelled=" + hashMapBookingsCancelled.size(), Log.DEBUG);

            // HashMap order is unspecified, so the centres appear in no fixed order from one build
            // to the next.
            for(Map.Entry<String, List<ParseObject>> entry: hashMapBookingsTotal.entrySet()) {

                List<ParseObject> newBookings=entry.getValue();

                int iToday=0;
                int iThisWeek=0;
                int iThisMonth=0;
                int iThisYear=0;

                Iterator<ParseObject> iterator = newBookings.iterator();

                while(iterator.hasNext()){
                    ParseObject newBooking=iterator.next();

                    Date createdDate=newBooking.getCreatedAt();

                    DateTime dt=new DateTime(createdDate);

                    // The four checks are independent, so a single booking can raise several
                    // counters; the lines are not exclusive buckets.
                    if(dt.isToday()){
                        iToday++;
                    }
                    if(dt.isThisWeek()) {
                        iThisWeek++;
                    }
                    if(dt.isThisMonth()) {
                        iThisMonth++;
                    }
                    if(dt.isThisYear()) {
                        iThisYear++;
                    }
                }

                // Container.add(String) wraps each text in a Label; the blank label separates one
                // centre's block from the next.
                cnBookingReports.add(entry.getKey());
                cnBookingReports.add("Today "+iToday);
                cnBookingReports.add("This Week "+iThisWeek);
                cnBookingReports.add("This Month "+iThisMonth);
                cnBookingReports.add("This Year "+iThisYear);
                cnBookingReports.add(" ");
            }
            // Same counting as the total loop, but only over bookings that carry a cancelled
            // field.
            for(Map.Entry<String, List<ParseObject>> entry: hashMapBookingsCancelled.entrySet()) {

                List<ParseObject> cancelledBookings=entry.getValue();

                int iToday=0;
                int iThisWeek=0;
                int iThisMonth=0;
                int iThisYear=0;

                Iterator<ParseObject> iterator = cancelledBookings.iterator();

                while(iterator.hasNext()){
                    ParseObject cancelledBooking=iterator.next();

                    Date createdDate=cancelledBooking.getCreatedAt();

                    DateTime dt=new DateTime(createdDate);

                    if(dt.isToday()){
                        iToday++;
                    }
                    if(dt.isThisWeek()) {
                        iThisWeek++;
                    }
                    if(dt.isThisMonth()) {
                        iThisMonth++;
                    }
                    if(dt.isThisYear()) {
                        iThisYear++;
                    }
                }

                cnCancellations.add(entry.getKey());
                cnCancellations.add("Cancelled Today "+iToday);
                cnCancellations.add("Cancelled This Week "+iThisWeek);
                cnCancellations.add("Cancelled This Month "+iThisMonth);
                cnCancellations.add("Cancelled This Year "+iThisYear);
                cnCancellations.add(" ");
            }

            this.add(tabs);

            // Repeats the scroll settings made when the containers were created; the repaints
            // refresh both tabs now that their labels are in place.
            cnBookingReports.setScrollableY(true);
            cnCancellations.setScrollableY(true);
            cnBookingReports.repaint();
            cnCancellations.repaint();

            dlg.dispose();
        }catch (ParseException exception) {
            dlg.dispose();
            // If find() itself failed, no tabs are added and the form stays empty behind this
            // dialog.
            Dialog.show("Error", "Something went wrong when we tried to load the bookings.", "Ok", null);
            Log.e(exception);
        }
    }

    @Override
    public void fetchData() {
        Log.p("Profile fetchData", Log.DEBUG);
    }

    @Override
    public void sendData() {
        Log.p("Profile sendData", Log.DEBUG);
    }

    @Override
    public void postShow() {
        Log.p(this.getClass().getName() + " post show", Log.DEBUG);
    }

    /**
     * Shows the form first, then discards its contents and rebuilds them, which runs the query
     * again and refreshes the counts; revalidate lays out the new tabs.
     */
    @Override
    public void showBack() {
        super.showBack();
        this.removeAll();
        buildUserInterface();
        this.revalidate();
    }

    /**
     * Both charts' release handlers call this after a segment is highlighted and zoomed.
     */
    public void nav(){}

    /**
     * Static, so all instances share them; buildUserInterface reassigns both maps on each build.
     */
    static HashMap<String, List<ParseObject>> hashMapBookingsTotal;
    static HashMap<String, List<ParseObject>> hashMapBookingsCancelled;
    /**
     * createPieChartRatings fills this map, and buildCategoryDataset reads it, so the map must be
     * filled first.
     */
    static HashMap<String, Integer> hashMap;

    /**
     * Star-rating counts that feed createPieChartRatings; buildUserInterface resets them to zero.
     */
    static int rating1;
    static int rating2;
    static int rating3;
    static int rating4;
    static int rating5;

    /**
     * Slice values for createPieChartBookings; buildUserInterface resets them to zero.
     */
    static int bookingsNotCancelled;
    static int bookingsCancelled;

    /**
     * Builds a rating pie from only the star counts above zero. For example, rating2=3 and
     * rating5=7 give two entries, and the zero counts are dropped so no empty slice appears.
     * Colours come from the renderer in array order while slices follow the map's key order, so a
     * colour is not tied to a star count.
     */
    public Container createPieChartRatings() {
        hashMap = new HashMap<String, Integer>();
        ArrayList<Integer> ratings = new ArrayList<Integer>();

        if(rating1>0)
            hashMap.put("1 Star", rating1);
        if(rating2>0)
            hashMap.put("2 Stars", rating2);
        if(rating3>0)
            hashMap.put("3 Stars", rating3);
        if(rating4>0)
            hashMap.put("4 Stars", rating4);
        if(rating5>0)
            hashMap.put("5 Stars", rating5);

        Log.p("hashMap.size()=" + hashMap.size(), Log.DEBUG);

        // Collects the counts in the map's key order; buildCategoryDataset reads hashMap directly.
        for (String status : hashMap.keySet()) {
            ratings.add(hashMap.get(status).intValue());
        }

        DefaultRenderer renderer = buildCategoryRenderer(new int[] {
                ColorUtil.BLUE, ColorUtil.GREEN, 7697267,
                11603401, 3787980 });

        renderer.setZoomButtonsVisible(true);
        renderer.setZoomEnabled(true);
        renderer.setChartTitleTextSize(20);
        renderer.setDisplayValues(true);
        renderer.setShowLabels(true);

        final CategorySeries series = buildCategoryDataset("", ratings);
        final PieChart chart = new PieChart(series, renderer);
        ChartComponent c = new ChartComponent(chart) {

            // Separates a tap from a drag: a press clears the flag, any drag sets it, and a
            // release after a drag is ignored, so panning does not select a slice.
            private boolean inDrag;

            @Override
            public void pointerPressed(int x, int y) {
                inDrag = false;
                super.pointerPressed(x, y);
            }

            @Override
            public void pointerDragged(int x, int y) {
                inDrag = true;
                super.pointerDragged(x, y);
            }

            @Override
            protected void seriesReleased(SeriesSelection seriesAndPoint) {
                if (inDrag) {
                    return;
                }
                // Every highlight is cleared before the tapped slice is marked, so at most one
                // slice is highlighted. The point index also picks the series renderer, so there
                // must be at least as many colours as slices.
                SimpleSeriesRenderer[] renderers = renderer.getSeriesRenderers();
                for (SimpleSeriesRenderer r : renderers) {
                    r.setHighlighted(false);
                }
                renderer.getSeriesRendererAt(seriesAndPoint.getPointIndex()).setHighlighted(true);
                Rectangle bounds = chart.getSegmentShape(seriesAndPoint.getPointIndex()).getBounds();
                // Pads the slice bounds by 40 on each side and zooms over 500 ms; bounds at
                // 100,100 sized 50 by 60 become 60,60 sized 130 by 140.
                this.zoomToShapeInChartCoords(new Rectangle(bounds.getX()-40, bounds.getY()-40, bounds.getWidth()+80, bounds.getHeight()+80), 500);
                int pointIndex = seriesAndPoint.getPointIndex();

                Log.p("Status=" + series.getCategory(pointIndex), Log.DEBUG);

                ((CIPCManagerBookingReports) CIPCManagerBookingReports.this.thisForm).nav();
            }
        };

        // BorderLayout CENTER lets the chart fill all the space the container is given.
        Container cn = new Container(new BorderLayout());
        cn.add(BorderLayout.CENTER, c);

        return cn;
    }

    public Container createPieChartBookings() {
        // Index 0 is the not-cancelled count and index 1 the cancelled count, matching the two
        // colours and the two categories that buildCategoryDatasetBookings adds.
        double[] values = new double[] { CIPCManagerBookingReports.bookingsNotCancelled, CIPCManagerBookingReports.bookingsCancelled };

        DefaultRenderer renderer = buildCategoryRenderer(new int[] {
                ColorUtil.BLUE,
                11603401});

        renderer.setZoomButtonsVisible(true);
        renderer.setZoomEnabled(true);
        renderer.setChartTitleTextSize(20);
        renderer.setDisplayValues(true);
        renderer.setShowLabels(true);

        final CategorySeries series = buildCategoryDatasetBookings("", values);
        final PieChart chart = new PieChart(series, renderer);
        ChartComponent c = new ChartComponent(chart) {

            // Same tap-versus-drag rule as the ratings chart.
            private boolean inDrag;

            @Override
            public void pointerPressed(int x, int y) {
                inDrag = false;
                super.pointerPressed(x, y);
            }

            @Override
            public void pointerDragged(int x, int y) {
                inDrag = true;
                super.pointerDragged(x, y);
            }

            @Override
            protected void seriesReleased(SeriesSelection seriesAndPoint) {
                if (inDrag) {
                    return;
                }
                SimpleSeriesRenderer[] renderers = renderer.getSeriesRenderers();
                for (SimpleSeriesRenderer r : renderers) {
                    r.setHighlighted(false);
                }
                renderer.getSeriesRendererAt(seriesAndPoint.getPointIndex()).setHighlighted(true);
                Rectangle bounds = chart.getSegmentShape(seriesAndPoint.getPointIndex()).getBounds();
                this.zoomToShapeInChartCoords(new Rectangle(bounds.getX()-40, bounds.getY()-40, bounds.getWidth()+80, bounds.getHeight()+80), 500);
                int pointIndex = seriesAndPoint.getPointIndex();

                Log.p("Status=" + series.getCategory(pointIndex), Log.DEBUG);

                ((CIPCManagerBookingReports) CIPCManagerBookingReports.this.thisForm).nav();
            }
        };

        Container cn = new Container(new BorderLayout());
        cn.add(BorderLayout.CENTER, c);

        return cn;
    }

    /**
     * Adds one series renderer per colour, in array order, on top of shared label, legend and
     * margin settings; slice i takes the colour at index i.
     */
    private DefaultRenderer buildCategoryRenderer(int[] colors) {
        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setLabelsTextSize(20);
        renderer.setLegendTextSize(25);
        renderer.setMargins(new int[] { 20, 30, 15, 0 });
        renderer.setLabelsColor(0);

        for (int color : colors) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }

    /**
     * Builds the categories from the static hashMap, one per key with its count, so
     * createPieChartRatings must fill the map before this is called.
     */
    protected CategorySeries buildCategoryDataset(String title, ArrayList<Integer> ratings) {
        CategorySeries series = new CategorySeries(title);
        for (String status : hashMap.keySet()) {
            series.add(status, hashMap.get(status).intValue());
        }
        return series;
    }

    /**
     * Expects at least two values and labels them Bookings and Cancelled, in that order.
     */
    protected CategorySeries buildCategoryDatasetBookings(String title, double[] values) {
        CategorySeries series = new CategorySeries(title);
        series.add("Bookings", values[0]);
        series.add("Cancelled", values[1]);

        return series;
    }
}
