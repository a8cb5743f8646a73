/*
 * Defines a reports screen that sets up a toolbar whose back command returns to the manager
 * reports form. createPieChartForm builds a container holding an interactive pie chart with five
 * fixed values and colours. Tapping a slice, without dragging, highlights it, zooms onto it, logs
 * its category and calls nav(), which retitles this form and opens the manager reports view. nav
 * reads thisForm, which buildUserInterface assigns, so buildUserInterface must run before any
 * slice is tapped.
 */
package za.co.lanrorix.manager;

import com.codename1.charts.ChartComponent;
import com.codename1.charts.models.CategorySeries;
import com.codename1.charts.models.SeriesSelection;
import com.codename1.charts.renderers.DefaultRenderer;
import com.codename1.charts.renderers.SimpleSeriesRenderer;
import com.codename1.charts.util.ColorUtil;
import com.codename1.charts.views.PieChart;
import com.codename1.io.Log;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Form;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.geom.Rectangle;
import com.codename1.ui.layouts.BorderLayout;

import formfactory.FormNavigator;

import za.co.lanrorix.SuperForm;

public class ServiceCentreReportView  extends SuperForm {

    public ServiceCentreReportView() {
        super("SST Report View");
        
        // The back button is shown and the title hidden; the title component still gets the white
        // centred style in case it is drawn.
        hasBackButton = true; //Set Back Button Visibility
        hasTitle = false;
        
        getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");
    }
    
    Form thisForm;

    @Override
    public void buildUserInterface() {
        //Build UI Components Here
        getToolbar().setUIID("Label");
        
        
        /**
         *      USE TO CREATE PHYSICAL BUTTON
         */
        physicalBackButton = new Command("Back") {
                @Override
                public void actionPerformed(ActionEvent evt) {
                        super.actionPerformed(evt);
                        // Back always returns to the manager reports form without a backward
                        // animation.
                        FormNavigator.managerReports(false);
                }
        };

        getToolbar().setBackCommand(physicalBackButton);
        // The back button is restyled black to suit this form's plain toolbar.
        backButtonChangeColor("LabelBlack");

        // nav() reads this reference when a chart slice is tapped.
        thisForm = this;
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
        Log.p(getClass().getName() + " post show", Log.DEBUG);
    }
    
    /**
     * Adds one series renderer per colour in array order, so renderer i colours slice i. The
     * margins are given as top, left, bottom and right in pixels.
     */
    private DefaultRenderer buildCategoryRenderer(int[] colors) {
        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setLabelsTextSize(15);
        renderer.setLegendTextSize(15);
        renderer.setMargins(new int[] {20, 30, 15, 0});
        for (int color : colors) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }

    /**
     * Builds a category series using the provided values.
     *
     * @param title
     *            the series title
     * @param values
     *            the values
     * @return the category series
     */
    protected CategorySeries buildCategoryDataset(String title, double[] values) {
        // Categories are numbered from 1 because k is pre-incremented, so the values {12, 14, 11,
        // 10, 19} become Project 1 to Project 5.
        CategorySeries series = new CategorySeries(title);
        int k = 0;
        for (double value : values) {
            series.add("Project " + ++k, value);
        }

        return series;
    }
    
    public Container createPieChartForm() {
        Container c = new Container(new BorderLayout());
        // Five colours for five values: seriesReleased looks up the renderer at the tapped slice's
        // index, so there must be at least as many colours as values.
        final DefaultRenderer renderer = buildCategoryRenderer(new int[] {
                        ColorUtil.BLUE, ColorUtil.GREEN, 0x757373, 0xb10dc9, 0x39cccc });
        // Built-in zoom buttons and gesture zoom are off; the only zoom happens in code when a
        // slice is tapped.
        renderer.setZoomButtonsVisible(false);
        renderer.setZoomEnabled(false);
        renderer.setChartTitleTextSize(20);
        renderer.setDisplayValues(true);
        renderer.setShowLabels(true);
        final CategorySeries series = buildCategoryDataset("Project budget",
                        new double[] { 12, 14, 11, 10, 19 });
        final PieChart chart = new PieChart(series, renderer);

        ChartComponent cc = new ChartComponent(chart) {
            // Reset on every press and set on any drag, so a release that ends a drag is ignored
            // and only a plain tap selects a slice.
            boolean inDrag = false;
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
            protected void seriesReleased(SeriesSelection sel) {
                if(inDrag) {
                    return;
                }
                // All slices are unhighlighted first, so only the tapped one stays highlighted.
                SimpleSeriesRenderer[] arr = renderer.getSeriesRenderers();
                for(SimpleSeriesRenderer seriesRenderer : arr) {
                    seriesRenderer.setHighlighted(false);
                }
                renderer.getSeriesRendererAt(sel.getPointIndex()).setHighlighted(true);

                // The zoom target is the slice's bounds grown by 40 on every side and animated
                // over 500 milliseconds. Bounds at x 100, y 50, 80 wide and 60 high give a target
                // at x 60, y 10, 160 wide and 140 high.
                Rectangle currentBounds = chart.getSegmentShape(sel.getPointIndex()).getBounds();
                int overlap = 40;
                zoomToShapeInChartCoords(new Rectangle(currentBounds.getX() - overlap, 
                                currentBounds.getY() - overlap, 
                                currentBounds.getWidth() + overlap * 2,  
                                currentBounds.getHeight() + overlap * 2), 500);
                int index = sel.getPointIndex();
                Log.p("Status="+series.getCategory(index), Log.DEBUG);
                // Leaves for the reports view after the zoom has only been started, not finished.
                nav();
            }

        };
        c.add(BorderLayout.CENTER, cc);

        return c;
    }
    
    /**
     * Retitles and revalidates this form, then shows the manager reports view with a backward
     * transition.
     */
    public void nav() { 
        thisForm.getToolbar().setTitle("sdfasdf");
        thisForm.revalidate();
        FormNavigator.managerReportsView(true);
    }
}
