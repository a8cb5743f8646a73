/*
 * Builds a two-tab report screen for the service centre linked to the logged-in user, drawing
 * booking and rating counts as pie charts. buildUserInterface finds the centre through the user's
 * userHelper record, queries every Booking and Rating that points at it, and adds them up in
 * static counters. Those counters, and the static star-to-count map filled from them, are then
 * read by the two chart builders, so the counts must be complete before either builder runs. Each
 * chart highlights and zooms onto a tapped slice unless the touch was a drag. Returning to the
 * form through showBack clears it and repeats the whole load.
 */
package za.co.lanrorix.manager;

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
import com.codename1.ui.layouts.GridLayout;
import com.parse4cn1.ParseException;
import com.parse4cn1.ParseObject;
import com.parse4cn1.ParseQuery;
import com.parse4cn1.ParseUser;

import formfactory.FormNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.lanrorix.SuperForm;

/**
 * Service centre reports, showing bookings and ratings as pie charts.
 */
public class ServiceCentreReports extends SuperForm {

    /**
     * Static, so one set of counts is shared by every instance; hashMap is rebuilt on each call to
     * createPieChartRatings and read by buildCategoryDataset.
     */
    static HashMap<String, Integer> hashMap;
    static int rating1, rating2, rating3, rating4, rating5;
    /**
     * Together these two counters always equal the number of bookings fetched, since each booking
     * adds to exactly one of them.
     */
    static int bookingsNotCancelled, bookingsCancelled;


    public ServiceCentreReports() {super("SST Reports");
        this.hasBackButton = true;
        this.hasTitle = false;
        super.getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");
    }

    /**
     * Add components to the form according to how they should appear within the
     * layout.
     */
    @Override
    public void buildUserInterface() {
        // The counters are reset here because showBack calls this method again; without the reset,
        // every return to the form would add the same bookings and ratings on top of the previous
        // totals.
        bookingsNotCancelled = 0;
        bookingsCancelled = 0;
        rating1 = 0;
        rating2 = 0;
        rating3 = 0;
        rating4 = 0;
        rating5 = 0;
        super.getToolbar().setUIID("Label");
        thisForm = this;
        this.setScrollableX(false);
        this.setScrollableY(false);
        setLayout(new GridLayout(1, 1));

        // The toolbar back command goes to the manager main menu through FormNavigator.
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);

                FormNavigator.managerMainMenu(false);
            }
        };
        super.getToolbar().setBackCommand(physicalBackButton);

        /* Gather the information from the parse server */
        ParseObject helper = null;
        ParseObject serviceCentre = null;
        // A blocking progress dialog covers the server round trips; it is disposed after the
        // counts are complete and also in the ParseException handler.
        Dialog progress = new InfiniteProgress().showInfiniteBlocking();
        try {
            helper = ParseUser.getCurrent().getParseObject("userHelper");
            // The userHelper pointer on the current user is fetched again by object id so that its
            // serviceCentre pointer can be read; that pointer then filters both queries.
            serviceCentre = ParseObject.fetch("UserHelper", helper.getObjectId()).getParseObject("serviceCentre");
            Log.p("userHelperId=" + helper, Log.DEBUG);
            Log.p("serviceCentre=" + serviceCentre.getObjectId(), Log.DEBUG);
            // Both queries count every booking and rating, not only the server's default first 100.
            List<ParseObject> listBookings = ParseQuery.getQuery("Booking")
                    .whereEqualTo("serviceCentre", serviceCentre)
                    .include("bookingReason").setLimit(Integer.MAX_VALUE).find();
            Log.p("listBookings size=" + listBookings.size(), Log.DEBUG);
            for(int i = 0; i < listBookings.size(); i++) {
                ParseObject object = listBookings.get(i);
                // Only the presence of the key is tested, not its value, so three bookings of
                // which one carries cancelled give bookingsNotCancelled 2 and bookingsCancelled 1.
                if(object.containsKey("cancelled")) { ++bookingsCancelled; } else { ++bookingsNotCancelled; }
            }
            List<ParseObject> listRating = ParseQuery.getQuery("Rating").whereEqualTo("serviceCentre", serviceCentre).setLimit(Integer.MAX_VALUE).find();
            Log.p("listRating size=" + listRating.size(), Log.DEBUG);
            for(int i = 0; i < listRating.size(); i++) {
                ParseObject object = listRating.get(i);

                int intRating = object.getInt("ratingValue");
                // Ratings outside 1 to 5 match no case and are counted nowhere, so they neither
                // appear in the chart nor prevent the no-ratings notice.
                switch (intRating) {
                    case 1: rating1++; break;
                    case 2: rating2++; break;
                    case 3: rating3++; break;
                    case 4: rating4++; break;
                    case 5: rating5++; break;
                }

            }
            Log.p("rating1=" + rating1, Log.DEBUG);
            Log.p("rating2=" + rating2, Log.DEBUG);
            Log.p("rating3=" + rating3, Log.DEBUG);
            Log.p("rating4=" + rating4, Log.DEBUG);
            Log.p("rating5=" + rating5, Log.DEBUG);
            progress.dispose();

            /* Display Message and set boolean */
            boolean hasBooking = true,
                    hasRatings = true;
            String title = "Notice";
            String notice = "";
            // The notices are gathered into one dialog. Having no cancelled bookings only adds
            // text, while having no ratings also hides the ratings tab; having no bookings at all
            // hides the bookings tab without adding any text.
            if(bookingsCancelled == 0 ) {
                notice += "There are no cancelled bookings for this Service Centre. ";
            }
            if(rating1 == 0 && rating2 == 0 && rating3 == 0 && rating4 == 0 && rating5 == 0) {
                notice += "Your Service Centre does not have any user ratings yet. ";
                hasRatings = false;
            }
            if(bookingsCancelled == 0 && bookingsNotCancelled == 0) {
                hasBooking = false;
            }
            // The dialog is skipped when neither notice applied, for example when at least one
            // booking was cancelled and at least one rating exists.
            if(notice.length() > 0) {
                Dialog.show(title, notice, "Ok", null);
            }
            /* End Message */

            Tabs t = new Tabs();
            // Both charts are built whatever the flags say; the flags only decide which tabs are
            // added, and with neither flag set an empty Tabs is added.
            Container pieChartBooking = createPieChartBookings();
            Container pieChartRatings = createPieChartRatings();

            if(hasBooking) { t.addTab("Bookings Report", pieChartBooking); }
            if(hasRatings) { t.addTab("Ratings Report", pieChartRatings); }
            add(t);
        } catch (ParseException e) {
            progress.dispose();
            Dialog.show("Error", "Something went wrong when we tried to load the reports.", "Ok", null);
            Log.e(e);
        }
    }

    /**
     * Loading happens inside buildUserInterface, so these lifecycle hooks only write debug log
     * lines.
     */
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
     * One series renderer is added per colour, in array order, so slice i of a chart is drawn with
     * colors[i], and the highlight in seriesReleased looks up that same index. Label colour 0 is
     * black.
     */
    private DefaultRenderer buildCategoryRenderer(int[] colors) {
        DefaultRenderer renderer = new DefaultRenderer();

        renderer.setLabelsTextSize(20);
        renderer.setLegendTextSize(25);
        renderer.setMargins(new int[]{20, 30, 15, 0});

        renderer.setLabelsColor(0);
        for (int color : colors) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }

    /**
     * Builds a category dataset from the ratings map.
     *
     * @param title  the series title
     * @param values the values (unused; the ratings map is read instead)
     * @return the category dataset
     */
    protected CategorySeries buildCategoryDataset(String title,
                                                  ArrayList<Integer> values) {
        CategorySeries series = new CategorySeries(title);

        // Slices come from the static hashMap that createPieChartRatings fills just before calling
        // this method, so the map must be built before this runs.
        for (String key : hashMap.keySet()) {
            series.add(key, hashMap.get(key));
        }
        return series;
    }

    /**
     * Builds a category dataset using the provided values.
     *
     * @param title  the series title
     * @param values the booking and cancelled counts
     * @return the category dataset
     */
    protected CategorySeries buildCategoryDatasetBookings(String title, double[] values) {
        CategorySeries series = new CategorySeries(title);

        // Slice order is fixed: index 0 is the not-cancelled count and index 1 the cancelled
        // count, matching the order of the two colours passed in createPieChartBookings.
        series.add("Bookings", values[0]);
        series.add("Cancelled", values[1]);

        return series;
    }

    public Container createPieChartRatings() {
        ArrayList<Integer> values = new ArrayList<Integer>();
        hashMap = new HashMap<String, Integer>();
        // Star levels with a zero count are left out, so the pie has only non-empty slices; for
        // example, counts 0, 0, 2, 0, 7 give two entries, 3 Stars and 5 Stars.
        if(rating1 > 0)
            hashMap.put("1 Star", rating1);
        if(rating2 > 0)
            hashMap.put("2 Stars", rating2);
        if(rating3 > 0)
            hashMap.put("3 Stars", rating3);
        if(rating4 > 0)
            hashMap.put("4 Stars", rating4);
        if(rating5 > 0)
            hashMap.put("5 Stars", rating5);

        Log.p("hashMap.size()=" + hashMap.size(), Log.DEBUG);

        // HashMap iteration order is not insertion order, so the slice order, and with it which
        // colour each star level gets, follows the map's hashing rather than running from 1 to 5.
        for(String key : hashMap.keySet()){
            values.add(hashMap.get(key));
        }
        final DefaultRenderer renderer = buildCategoryRenderer(new int[]{
                ColorUtil.BLUE, ColorUtil.GREEN, 0x757373, 0xB10DC9, 0x39CCCC
        });

        renderer.setZoomButtonsVisible(true);
        renderer.setZoomEnabled(true);
        renderer.setChartTitleTextSize(20);
        renderer.setDisplayValues(true);
        renderer.setShowLabels(true);
        final CategorySeries series = buildCategoryDataset("", values);
        final PieChart chart = new PieChart(series, renderer);
        ChartComponent c = new ChartComponent(chart) {

            // Reset on every press and set on any drag, so a release counts as a selection only
            // when the pointer did not move between press and release.
            private boolean inDrag = false;

            @Override
            public void pointerPressed(int x, int y) {
                inDrag = false;
                super.pointerPressed(x, y);
            }

            @Override
            public void pointerDragged(int x, int y) {
                //If pointer dragged, focus of the chart should not change
                inDrag = true;
                super.pointerDragged(x, y);
            }

            @Override
            protected void seriesReleased(SeriesSelection selection) {
                // A drag is treated as panning or zooming, so the highlight and zoom below are
                // skipped.
                if (inDrag) {
                    return;
                }
                // All slices are cleared first so that only one slice is highlighted at a time.
                for (SimpleSeriesRenderer seriesRenderer : renderer.getSeriesRenderers()) {
                    seriesRenderer.setHighlighted(false);
                }
                renderer.getSeriesRendererAt(selection.getPointIndex()).setHighlighted(true);

                Rectangle r = chart.getSegmentShape(selection.getPointIndex()).getBounds();
                // The segment bounds are padded by 40 on every side to leave a margin around the
                // slice, so bounds at 100,100 of size 50 by 50 become 60,60 of size 130 by 130;
                // 500 is the zoom duration.
                zoomToShapeInChartCoords(new Rectangle(r.getX() - 40, r.getY() - 40, r.getWidth() + 80, r.getHeight() + 80), 500);
                // thisForm is set to this form in buildUserInterface before the charts are
                // created, so the cast holds here.
                ServiceCentreReports tmpThis = (ServiceCentreReports) thisForm;
                int index = selection.getPointIndex();
                Log.p("Status="+ series.getCategory(index), Log.DEBUG);
                tmpThis.nav();

            }
        };

        Container cont = new Container(new BorderLayout());
        // The chart fills the centre of a BorderLayout so it takes up the whole tab.
        cont.add(BorderLayout.CENTER, c);

        return cont;
    }

    public Container createPieChartBookings() {
        // The array order must match buildCategoryDatasetBookings, which reads index 0 as Bookings
        // and index 1 as Cancelled; for example, 2 open and 1 cancelled booking give slices of 2
        // and 1.
        final double[] values = new double[] {bookingsNotCancelled, bookingsCancelled};

        final DefaultRenderer renderer = buildCategoryRenderer(new int[]{
                ColorUtil.BLUE, 0xB10DC9
        });

        renderer.setZoomButtonsVisible(true);
        renderer.setZoomEnabled(true);
        renderer.setChartTitleTextSize(20);
        renderer.setDisplayValues(true);
        renderer.setShowLabels(true);
        final CategorySeries series = buildCategoryDatasetBookings("", values);
        final PieChart chart = new PieChart(series, renderer);
        ChartComponent c = new ChartComponent(chart) {

            private boolean inDrag = false;

            @Override
            public void pointerPressed(int x, int y) {
                inDrag = false;
                super.pointerPressed(x, y);
            }

            @Override
            public void pointerDragged(int x, int y) {
                //If pointer dragged, focus of the chart should not change
                inDrag = true;
                super.pointerDragged(x, y);
            }

            @Override
            protected void seriesReleased(SeriesSelection selection) {
                // Same drag rule as the ratings chart: a release after a drag leaves the
                // highlighted slice unchanged.
                if (inDrag) {
                    return;
                }
                for (SimpleSeriesRenderer seriesRenderer : renderer.getSeriesRenderers()) {
                    seriesRenderer.setHighlighted(false);
                }
                renderer.getSeriesRendererAt(selection.getPointIndex()).setHighlighted(true);

                Rectangle r = chart.getSegmentShape(selection.getPointIndex()).getBounds();
                zoomToShapeInChartCoords(new Rectangle(r.getX() - 40, r.getY() - 40, r.getWidth() + 80, r.getHeight() + 80), 500);
                ServiceCentreReports tmpThis = (ServiceCentreReports) thisForm;
                int index = selection.getPointIndex();
                Log.p("Status="+ series.getCategory(index), Log.DEBUG);
                tmpThis.nav();

            }
        };

        Container cont = new Container(new BorderLayout());
        cont.add(BorderLayout.CENTER, c);

        return cont;
    }

    /**
     * Returning to the form discards the old charts and runs the full load again, so the reports
     * show the server data as it is at that moment; buildUserInterface resets the counters before
     * counting.
     */
    @Override
    public  void  showBack()
    {
        super.showBack();
        this.removeAll();
        buildUserInterface();
        this.revalidate();

    }

    public void nav() {};


}
