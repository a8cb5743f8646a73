/*
 * Shows the comments of every rating whose value equals a chosen star count, reading the heading,
 * the star count and the rating list from static fields of CIPC. buildUserInterface resets the
 * shared static counters and lays out a heading, a star-count label and a scrollable column of
 * comment cards. showBack clears and rebuilds the form, so each backward visit reflects the
 * current CIPC values. The pie chart helpers turn the static counters into a series and a matching
 * renderer. createPieChartRatings must fill the static hashMap before buildCategoryDataset reads
 * it.
 */
package za.co.lanrorix.cipcmanager;

import com.codename1.charts.ChartComponent;
import com.codename1.charts.models.CategorySeries;
import com.codename1.charts.models.SeriesSelection;
import com.codename1.charts.renderers.DefaultRenderer;
import com.codename1.charts.renderers.SimpleSeriesRenderer;
import com.codename1.charts.util.ColorUtil;
import com.codename1.charts.views.PieChart;
import com.codename1.components.MultiButton;
import com.codename1.components.SpanLabel;
import com.codename1.io.Log;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Label;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.geom.Rectangle;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.parse4cn1.ParseObject;

import formfactory.FormNavigator;

import helper.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import za.co.zalmebex.app.CIPC;
import za.co.lanrorix.SuperForm;

public class CIPCManagerRatingReportsView extends SuperForm {
    /**
     * Passes the form title to SuperForm, asks for a back button, hides the title and restyles the
     * toolbar's title component.
     */
    public CIPCManagerRatingReportsView() {
        super("Ratings Report View");
        hasBackButton = true;
        hasTitle = false;
        super.getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");
    }
    /**
     * Static, so every instance shares these maps and counters; buildUserInterface replaces or
     * zeroes them on each build.
     */
    static HashMap<String, List<ParseObject>> hashMapBookingsTotal ;
    static HashMap<String, List<ParseObject>> hashMapBookingsCancelled ;
    static int bookingsNotCancelled;
    static int bookingsCancelled;

    /**
     * One counter per star value; createPieChartRatings leaves out the slice of any counter that
     * is zero.
     */
    static int rating1 ;
    static int rating2 ;
    static int rating3 ;
    static int rating4;
    static int rating5;
    /**
     * Resets all shared state before building, so a rebuild from showBack starts from empty maps
     * and zero counts rather than adding to the earlier ones.
     */
    public void buildUserInterface() {
        hashMapBookingsTotal = new HashMap<>();
        hashMapBookingsCancelled = new HashMap<>();
        bookingsNotCancelled=0;
        bookingsCancelled=0;
        rating1 =0;
        rating2 =0;
        rating3=0 ;
        rating4=0;
        rating5=0;
        super.getToolbar().setUIID("Label");
        thisForm = this;
        // The form itself does not scroll, so only containerRecentRequest scrolls and the heading
        // labels stay in place above it.
        setScrollableX(false);
        setScrollableY(false);
        setLayout(BoxLayout.y());
        // Runs the default back action first, then hands navigation to
        // FormNavigator.managerCIPCRatingsReport with false.
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                super.actionPerformed(ev);
                FormNavigator.managerCIPCRatingsReport(false);
            }
        };
        super.getToolbar().setBackCommand(physicalBackButton);

        Container containerRecentRequest = new Container(BoxLayout.y());
        containerRecentRequest.setScrollableY(true);
        containerRecentRequest.setUIID("Blur");
        // These CIPC statics must be set before the form is built; the loop below reads every
        // entry of ratings.
        String title = CIPC.title;
        int ratingNumber = CIPC.ratingNumber;
        List<ParseObject> ratings = CIPC.ratings;

        SpanLabel labelTitle = new SpanLabel(title);
        labelTitle.setTextUIID("LabelWhiteCenter");
        add(labelTitle);

        Label labelRatingNumber = new Label();
        labelRatingNumber.setUIID("LabelWhiteCenter");
        // Only exactly 1 gets the singular, so 1 gives "1 Star Rating" while 0 or 3 give "0 Star
        // Ratings" and "3 Star Ratings".
        if (ratingNumber==1) {
            labelRatingNumber.setText(ratingNumber + " Star Rating");
        }else{
            labelRatingNumber.setText(ratingNumber + " Star Ratings");
        }

        add(labelRatingNumber);

        //get ratings with the ratingNumber

        for(ParseObject po : ratings)
        {
            int ratingValue = po.getInt("ratingValue");
            // Exact match only, so a rating stored as 4 appears only when ratingNumber is 4.
            if(ratingValue==ratingNumber){

                MultiButton mlt = new MultiButton();
                mlt.setUIID("ListRenderer");
                // Uses the object's last update time, not its creation time, and DateTime splits
                // it into the date and time text shown.
                Date date= po.getUpdatedAt();
                DateTime dt = new DateTime(date);

                mlt.setTextLine1(po.getString("comment"));
                mlt.setTextLine2(dt.getDate() + " "+ dt.getTime());
                mlt.setUIIDLine1("LabelBlackSmall");
                mlt.setUIIDLine2("LabelBlackSmall");
                // Each matching rating becomes one card holding its comment and that timestamp,
                // added in list order.
                Container containerAlert = new Container(BoxLayout.y());
                containerAlert.setUIID("ListRenderer");
                SpanLabel lblComment = new SpanLabel(po.getString("comment"));
                Label lblGivenAt = new Label(dt.getDate() + " "+ dt.getTime());
                containerAlert.add(lblComment);
                containerAlert.add(lblGivenAt);
                containerRecentRequest.add(containerAlert);
            }



        }
        // Added after the loop, so the cards sit below the heading and the star label.
        add(containerRecentRequest);
        Log.p("title="+title, Log.DEBUG);
        Log.p("ratings List size="+ratings.size(), Log.DEBUG);
        Log.p("ratingNumber="+ratingNumber, Log.DEBUG);
    }

    public void fetchData() {
        Log.p("Profile fetchData", Log.DEBUG);
    }

    public void sendData() {
        Log.p("Profile sendData", Log.DEBUG);
    }
    @Override
    public void postShow() {
        Log.p(this.getClass().getName() + " post show", Log.DEBUG);
    }
    /**
     * Adds one series renderer per colour, in array order, so slice i of a chart is drawn with
     * colors[i].
     */
    private DefaultRenderer buildCategoryRenderer(int[] colors) {
        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setLabelsTextSize(20);
        renderer.setLegendTextSize(25);
        renderer.setMargins(new int[] {20, 30, 15, 0});
        renderer.setLabelsColor(0x00000000);
        for (int color : colors) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }
    /**
     * Shared between createPieChartRatings, which fills it, and buildCategoryDataset, which turns
     * its entries into slices.
     */
    static HashMap<String, Integer> hashMap;
    protected CategorySeries buildCategoryDataset(String title, ArrayList<Integer> values) {
        CategorySeries series = new CategorySeries(title);
        // HashMap iteration order is unspecified, so the order of the slices, and which colour
        // each star label gets, follow that order rather than the star count.
        for (String key : hashMap.keySet()) {
            series.add(key, hashMap.get(key));
        }

        return series;
    }
    /**
     * Expects at least two values: index 0 becomes the "Bookings" slice and index 1 the
     * "Cancelled" slice.
     */
    protected CategorySeries buildCategoryDatasetBookings(String title, double[] values) {
        CategorySeries series = new CategorySeries(title);
        series.add("Bookings", values[0]);
        series.add("Cancelled", values[1]);
        return series;
    }
    /**
     * Example: with rating1=0, rating3=2 and rating5=4, the map holds only "3 Stars"→2 and "5
     * Stars"→4, so the chart shows two slices.
     */
    public Container createPieChartRatings() {
        ArrayList<Integer> list = new ArrayList<>();
        hashMap = new HashMap<>();

        if(rating1>0){
            hashMap.put("1 Star", rating1);
        }
        if(rating2>0){
            hashMap.put("2 Stars", rating2);
        }
        if(rating3>0){
            hashMap.put("3 Stars", rating3);
        }
        if(rating4>0){
            hashMap.put("4 Stars", rating4);
        }
        if(rating5>0){
            hashMap.put("5 Stars", rating5);
        }
            Log.p("hashMap.size()="+hashMap.size(), Log.DEBUG);

        for (String key : hashMap.keySet()) {
            list.add(hashMap.get(key));
        }

        // Five colours, one for each possible star slice, so every renderer index a slice can have
        // exists.
        int[] colors = new int[] {
                ColorUtil.BLUE,
                ColorUtil.GREEN,
                7697267,
                11603401,
                3787980
        };
        final DefaultRenderer renderer = buildCategoryRenderer(colors);
        renderer.setZoomButtonsVisible(true);
        renderer.setZoomEnabled(true);
        renderer.setChartTitleTextSize(20);
        renderer.setDisplayValues(true);
        renderer.setShowLabels(true);
        final CategorySeries series= buildCategoryDataset("", list);
        final PieChart chart = new PieChart(series, renderer);
        ChartComponent c = new ChartComponent(chart) {
            // Tells a tap from a drag: a press clears the flag, and any drag before release sets
            // it, so panning does not count as selecting a slice.
            private boolean inDrag = false;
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
            protected void seriesReleased(SeriesSelection s) {
                if(inDrag) {
                    // ignore click during dragging ...
                    return;
                }
                // Clears every highlight first, so only the tapped slice stays highlighted.
                for(SimpleSeriesRenderer r : renderer.getSeriesRenderers()) {
                    r.setHighlighted(false);
                }
                renderer.getSeriesRendererAt(s.getPointIndex()).setHighlighted(true);
                Rectangle bounds = chart.getSegmentShape(s.getPointIndex()).getBounds();
                // Zooms to the slice's bounds grown by 40 on each side (width and height +80),
                // passing 500 as the zoom duration.
                zoomToShapeInChartCoords(new Rectangle(bounds.getX() - 40, bounds.getY() - 40, bounds.getWidth() + 80, bounds.getHeight() + 80), 500);
                int index = s.getPointIndex();
                // Logs the tapped slice's category before calling nav on thisForm, viewed as a
                // CIPCManagerBookingReports.
                Log.p("Status="+series.getCategory(index), Log.DEBUG);
               ((CIPCManagerBookingReports)thisForm).nav();
            }
        };
        Container pieWrapper = new Container(new BorderLayout());
        pieWrapper.add(BorderLayout.CENTER, c);
        return pieWrapper;
    }
    /**
     * Draws the bookings that were not cancelled against those that were, as two slices coloured
     * from two renderers.
     */
    public Container createPieChartBookings() {
        // Converted to doubles because buildCategoryDatasetBookings takes a double array; index
        // order must stay bookings first, cancelled second.
        double[] values = new double[] {
                bookingsNotCancelled,
                bookingsCancelled
        };

        int[] colors = new int[] {
                ColorUtil.BLUE,
                11603401
        };
        final DefaultRenderer renderer = buildCategoryRenderer(colors);
        renderer.setZoomButtonsVisible(true);
        renderer.setZoomEnabled(true);
        renderer.setChartTitleTextSize(20);
        renderer.setDisplayValues(true);
        renderer.setShowLabels(true);
        final CategorySeries series= buildCategoryDatasetBookings("", values);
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
                inDrag = true;
                super.pointerDragged(x, y);
            }

            @Override
            protected void seriesReleased(SeriesSelection s) {
                if(inDrag) {
                    // ignore click during dragging ...
                    return;
                }
                for(SimpleSeriesRenderer r : renderer.getSeriesRenderers()) {
                    r.setHighlighted(false);
                }
                renderer.getSeriesRendererAt(s.getPointIndex()).setHighlighted(true);
                Rectangle bounds = chart.getSegmentShape(s.getPointIndex()).getBounds();
                zoomToShapeInChartCoords(new Rectangle(bounds.getX() - 40, bounds.getY() - 40, bounds.getWidth() + 80, bounds.getHeight() + 80), 500);
                int index = s.getPointIndex();
                Log.p("Status="+series.getCategory(index), Log.DEBUG);
                ((CIPCManagerBookingReports)thisForm).nav();
            }
        };
        Container pieWrapper = new Container(new BorderLayout());
        pieWrapper.add(BorderLayout.CENTER, c);
        return pieWrapper;
    }

public void nav(){

}
    /**
     * Clears every component and rebuilds from the current CIPC values; revalidate then lays out
     * the new components.
     */
    @Override
    public void showBack() {
        super.showBack();
        removeAll();
        buildUserInterface();
        revalidate();
    }
}
