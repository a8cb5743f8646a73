/*
 * Loads every Rating record from Parse, groups them by the title of each rating's service centre
 * and counts how many of each group's ratings hold each star value from 1 to 5. For each centre it
 * lists the title and five tappable count lines. A tap puts the centre title, that centre's rating
 * list and the chosen star number into static fields of CIPC, then opens the ratings report view.
 * The static counters left by the build are read by the pie chart helpers. showBack rebuilds the
 * whole view, so returning to the form re-queries the server.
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
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.geom.Rectangle;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;
import com.parse4cn1.ParseException;
import com.parse4cn1.ParseObject;
import com.parse4cn1.ParseQuery;

import formfactory.FormNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.zalmebex.app.CIPC;
import za.co.lanrorix.SuperForm;

public class CIPCManagerRatingReports extends SuperForm {

	/**
	 * Maps a service centre title to its ratings, each list kept in the query's newest-first
	 * order; recreated on every build.
	 */
	static HashMap<String, List<ParseObject>> hashMapBookingsTotal;
	static HashMap<String, List<ParseObject>> hashMapBookingsCancelled;
	/**
	 * Booking totals that createPieChartBookings reads; buildUserInterface only resets them to
	 * zero.
	 */
	static int bookingsNotCancelled, bookingsCancelled;
	/**
	 * Star tallies for one centre at a time, zeroed before each group is counted. After the build
	 * loop they hold the counts of whichever centre the map iterated last, and
	 * createPieChartRatings charts that state.
	 */
	static int rating1, rating2, rating3, rating4, rating5;
	

	/**
	 * Star label to count, rebuilt by createPieChartRatings and read by buildCategoryDataset, so
	 * the chart methods share it through this field.
	 */
	static HashMap<String, Integer> hashMap;

	/**
	 * Sets the base form flags for a back button and no title bar, and styles the toolbar title
	 * component.
	 */
	public CIPCManagerRatingReports() {
		super("Ratings Report View");

		hasBackButton = true;
		hasTitle = false;
		super.getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");
		
		
	}

	@Override
	public void buildUserInterface() {

		// Fresh maps and zeroed counters let showBack call this again without adding to the
		// previous build's totals.
		hashMapBookingsTotal = new HashMap<String, List<ParseObject>>();
		hashMapBookingsCancelled = new HashMap<String, List<ParseObject>>();

		bookingsNotCancelled = 0;
		bookingsCancelled = 0;
		rating1 = 0;
		rating2 = 0;
		rating3 = 0;
		rating4 = 0;
		rating5 = 0;

		super.getToolbar().setUIID("Label");
		super.thisForm = this;
		super.setScrollableX(false);
		super.setScrollableY(false);

		super.setLayout(new GridLayout(1, 1));

		// The back command always leads to the manager main menu, not the previous form.
		super.physicalBackButton = new Command("Back") {
			@Override
			public void actionPerformed(ActionEvent ev) {
				super.actionPerformed(ev);
				FormNavigator.managerCIPCMainMenu(false);
			}
		};

		super.getToolbar().setBackCommand(physicalBackButton);

		// The blocking progress dialog stays up during the server query; both the success path and
		// the ParseException path dispose it.
		Dialog df = new InfiniteProgress().showInfiniteBlocking();
		try {

			// Including serviceCentre fetches the pointed-to object with each rating, which the
			// getString("title") below relies on. Each group's list keeps this newest-first order.
			// Every rating is counted, not only the server's default first 100.
			List<ParseObject> listRatings = ParseQuery.getQuery("Rating").orderByDescending("updatedAt").include("serviceCentre").setLimit(Integer.MAX_VALUE).find();

			Log.p("listRatings size=" + listRatings.size(), Log.DEBUG);
			
			
			// Group ratings by service centre title
			for (int i = 0; i < listRatings.size(); i++) {
				ParseObject rating = listRatings.get(i);
				ParseObject serviceCentre = rating.getParseObject("serviceCentre");
				// Grouping uses the title text, so two service centres with the same title end up
				// in one group.
				String serviceCentreText = serviceCentre.getString("title");
				
				List<ParseObject> list;

				// CHECK IF MAP CONTAINS KEY
				if (!hashMapBookingsTotal.containsKey(serviceCentreText)) {
					list = new ArrayList<ParseObject>();
				} else {
					list = hashMapBookingsTotal.get(serviceCentreText);
				}

				list.add(rating);
				hashMapBookingsTotal.put(serviceCentreText, list);

			}
			
			
			
			Container container = new Container(BoxLayout.y());
			container.setScrollableY(true);
			container.setUIID("Blur");

			Log.p("hashMapBookingsTotal=" + hashMapBookingsTotal.size(), Log.DEBUG);
			Log.p("hashMapBookingsCancelled=" + hashMapBookingsCancelled.size(), Log.DEBUG);
			
			// HashMap iteration gives no defined order, so centres can appear in any order on
			// screen.
			for (Map.Entry<String, List<ParseObject>> entry : hashMapBookingsTotal.entrySet()) {
				String key = entry.getKey();
				List<ParseObject> value = entry.getValue();
				
				rating1 = 0;
				rating2 = 0;
				rating3 = 0;
				rating4 = 0;
				rating5 = 0;
				
				for(ParseObject rating:value) {
					int ratingNumber = rating.getInt("ratingValue");
					
					// A ratingValue outside 1 to 5 (a missing value reads as 0) counts toward no
					// star, but that rating stays in the list handed to the report view.
					switch (ratingNumber) {
					case 1:
						rating1++;
						break;
					case 2:
						rating2++;
						break;
					case 3:
						rating3++;
						break;
					case 4:
						rating4++;
						break;
					case 5:
						rating5++;
						break;
					}
					
				}
				
				// Adding a string puts a plain label with the centre title above its five count
				// lines.
				container.add(key);
				Button btn1 = new Button("1 Star " + rating1);
				Button btn2 = new Button("2 Stars "+ rating2);
				Button btn3 = new Button("3 Stars "+ rating3);
				Button btn4 = new Button("4 Stars "+ rating4);
				Button btn5 = new Button("5 Stars " + rating5);
				
				// Each lambda captures this entry's key and list, so a tap on "3 Stars 4" under
				// centre A sends A's full list with ratingNumber 3, not just the four matching
				// ratings.
				btn1.addActionListener(e -> {
					CIPC.title = key;
					CIPC.ratings = value;
					CIPC.ratingNumber = 1;
					FormNavigator.managerCIPCRatingsReportView(true);
				});
				
				btn2.addActionListener(e -> {
					CIPC.title = key;
					CIPC.ratings = value;
					CIPC.ratingNumber = 2;
					FormNavigator.managerCIPCRatingsReportView(true);
				});
				
				btn3.addActionListener(e -> {
					CIPC.title = key;
					CIPC.ratings = value;
					CIPC.ratingNumber = 3;
					FormNavigator.managerCIPCRatingsReportView(true);
				});
				
				btn4.addActionListener(e -> {
					CIPC.title = key;
					CIPC.ratings = value;
					CIPC.ratingNumber = 4;
					FormNavigator.managerCIPCRatingsReportView(true);
				});
				
				btn5.addActionListener(e -> {
					CIPC.title = key;
					CIPC.ratings = value;
					CIPC.ratingNumber = 5;
					FormNavigator.managerCIPCRatingsReportView(true);
				});
				
				
				// Styled as labels so the count lines look like text but still respond to taps.
				btn1.setUIID("Label");
				btn2.setUIID("Label");
				btn3.setUIID("Label");
				btn4.setUIID("Label");
				btn5.setUIID("Label");
				
				container.add(btn1);
				container.add(btn2);
				container.add(btn3);
				container.add(btn4);
				container.add(btn5);

				// Blank label as a spacer between centres.
				container.add(" ");
				
				
			}


			// The 1x1 grid makes this container fill the form; it scrolls itself because form
			// scrolling was turned off.
			add(container);

			df.dispose();

		} catch (ParseException e) {

			df.dispose();
			Dialog.show("Error", "Something went wrong when we tried to load the ratings.", "Ok", null);
			Log.e(e);
		}

	}

	/**
	 * fetchData, sendData and postShow only log; loading happens in buildUserInterface.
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
	 * Adds one series renderer per colour in array order, so pie segment i takes colour i; a chart
	 * with more segments than colours has no renderer for the extra ones.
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
	 * Segments come from the shared hashMap in its iteration order, one per star label.
	 */
	protected CategorySeries buildCategoryDataset(String title, ArrayList<Integer> values) {
		CategorySeries series = new CategorySeries(title);

		for (String key : hashMap.keySet()) {
			series.add(key, hashMap.get(key));

		}

		return series;
	}
	
	/**
	 * Expects at least two values: index 0 becomes the "Bookings" segment and index 1 the
	 * "Cancelled" segment.
	 */
	protected CategorySeries buildCategoryDatasetBookings(String title, double[] values) {
		CategorySeries series = new CategorySeries(title);

		

			series.add("Bookings", values[0]);
			series.add("Cancelled", values[1]);

		

		return series;

	}

	/**
	 * Only stars with a nonzero count get a segment: counts 0, 2, 0, 1, 3 give the three segments
	 * "2 Stars", "4 Stars" and "5 Stars". Colours follow segment position, not star value, so a
	 * star's colour shifts when other stars are empty.
	 */
	public Container createPieChartRatings() {
		
		ArrayList<Integer> values = new ArrayList<>();
		
		hashMap = new HashMap<String, Integer>();
		
		if (rating1 > 0) {
			hashMap.put("1 Star", rating1);
		}
		if (rating2 > 0) {
			hashMap.put("2 Stars", rating2);
		}
		if (rating3 > 0) {
			hashMap.put("3 Stars", rating3);
		}
		if (rating4 > 0) {
			hashMap.put("4 Stars", rating4);
		}
		if (rating5 > 0) {
			hashMap.put("5 Stars", rating5);
		}

		Log.p("hashMap.size()=" + hashMap.size(), Log.DEBUG);
		
		for (String key : hashMap.keySet()) {
			values.add(hashMap.get(key));
		}

		DefaultRenderer renderer = buildCategoryRenderer(
				new int[] { ColorUtil.BLUE, ColorUtil.GREEN, 7697267, 11603401, 3787980  });
		renderer.setZoomButtonsVisible(true);
		renderer.setZoomEnabled(true);
		renderer.setChartTitleTextSize(20);
		renderer.setDisplayValues(true);
		renderer.setShowLabels(true);
		
		CategorySeries series = buildCategoryDataset("", values);
		PieChart chart = new PieChart(series, renderer);
		ChartComponent c = new ChartComponent(chart) {

			// A press clears this flag and a drag sets it, so a release at the end of a drag does
			// not count as a segment tap.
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
			protected void seriesReleased(SeriesSelection selection) {
				if (inDrag) {
					return;
				}
				// Un-highlights every series renderer first so only the tapped segment stays
				// highlighted.
				SimpleSeriesRenderer[] r = renderer.getSeriesRenderers();
				for (SimpleSeriesRenderer rr : r) {
					rr.setHighlighted(false);
				}
				renderer.getSeriesRendererAt(selection.getPointIndex()).setHighlighted(true);
				Rectangle rec = chart.getSegmentShape(selection.getPointIndex()).getBounds();

				// Zooms over 500 ms to the segment bounds padded by 40 on every side: a segment at
				// (10, 20) sized 100x60 gives the rectangle (-30, -20) sized 180x140.
				zoomToShapeInChartCoords(new Rectangle(rec.getX() - 40, rec.getY() - 40,
						rec.getWidth() + 80, rec.getHeight() + 80), 500);

				int id = selection.getPointIndex();
				Log.p("Status=" + series.getCategory(id), Log.DEBUG);
				CIPCManagerBookingReports bookingReport = (CIPCManagerBookingReports) thisForm;
				bookingReport.nav();

			}
		};
		Container container = new Container(new BorderLayout());
		container.add(BorderLayout.CENTER, c);
		return container;
	}

	/**
	 * Two-segment pie of the static booking counters, coloured blue and a second fixed colour in
	 * that order.
	 */
	public Container createPieChartBookings() {
		
		double[] values = { bookingsNotCancelled,bookingsCancelled };

		DefaultRenderer renderer = buildCategoryRenderer(
				new int[] { ColorUtil.BLUE, 11603401 });
		renderer.setZoomButtonsVisible(true);
		renderer.setZoomEnabled(true);
		renderer.setChartTitleTextSize(20);
		renderer.setDisplayValues(true);
		renderer.setShowLabels(true);
		
		CategorySeries series = buildCategoryDatasetBookings("", values);
		PieChart chart = new PieChart(series, renderer);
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
			protected void seriesReleased(SeriesSelection selection) {
				if (inDrag) {
					return;
				}
				SimpleSeriesRenderer[] r = renderer.getSeriesRenderers();
				for (SimpleSeriesRenderer rr : r) {
					rr.setHighlighted(false);
				}
				renderer.getSeriesRendererAt(selection.getPointIndex()).setHighlighted(true);
				Rectangle rec = chart.getSegmentShape(selection.getPointIndex()).getBounds();

				zoomToShapeInChartCoords(new Rectangle(rec.getX() - 40, rec.getY() - 40,
						rec.getWidth() + 80, rec.getHeight() + 80), 500);

				int id = selection.getPointIndex();
				Log.p("Status=" + series.getCategory(id), Log.DEBUG);
				CIPCManagerBookingReports bookingReport = (CIPCManagerBookingReports) thisForm;
				bookingReport.nav();

			}
		};
		Container container = new Container(new BorderLayout());
		container.add(BorderLayout.CENTER, c);
		return container;
	}

	/**
	 * Returning to this form clears the old components and rebuilds from a new query; revalidate
	 * then lays out the new components.
	 */
	@Override
	public void showBack() {
		super.showBack();
		removeAll();
		buildUserInterface();
		revalidate();
	}

	public void nav() {

	}

}
