/*
 * Turns a java.util.Date into display strings and answers calendar questions about it. Each
 * constructor reads the date's fields once through a Calendar in the default time zone. It stores
 * a padded "day month-name year" string and an "hours h minutes" string, which the getters and
 * toString then return. The is* checks instead read the kept Date again against the current clock
 * on every call, so setDate and setTime do not affect them.
 */
package helper;

import com.codename1.io.Log;

import java.util.Calendar;
import java.util.Date;

public class DateTime {

    /**
     * Kept for the is* checks; setDate and setTime replace only the two strings, never this Date.
     */
    Date date;
    String dateStr;
    String timeStr;

    public DateTime(Date date) {
        this.date = date;

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int y = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding one gives 1 for January through 12 for December,
        // matching the switch cases below.
        int m = cal.get(Calendar.MONTH) + 1;
        int d = cal.get(Calendar.DATE);
        // HOUR_OF_DAY reads the 24-hour clock, 0 to 23.
        int h = cal.get(Calendar.HOUR_OF_DAY);
        int n = cal.get(Calendar.MINUTE);

        String mn;
        switch (m) {
            case 1:
                mn = "January";
                break;
            case 2:
                mn = "February";
                break;
            case 3:
                mn = "March";
                break;
            case 4:
                mn = "April";
                break;
            case 5:
                mn = "May";
                break;
            case 6:
                mn = "June";
                break;
            case 7:
                mn = "July";
                break;
            case 8:
                mn = "August";
                break;
            case 9:
                mn = "September";
                break;
            case 10:
                mn = "October";
                break;
            case 11:
                mn = "November";
                break;
            case 12:
                mn = "December";
                break;
            default:
                mn = "";
                break;
        }

        String ds = "" + d;
        // Day, hour and minute are each zero-padded to two digits: day 5 becomes "05", and 9:07
        // becomes "09" and "07", giving timeStr "09h07".
        if (d < 10) {
            ds = "0" + d;
        }

        String hs = "" + h;
        if (h < 10) {
            hs = "0" + h;
        }

        String ms = "" + n;
        if (n < 10) {
            ms = "0" + n;
        }

        // Day 5 of month 3 gives "05 March " followed by the year.
        dateStr = ds + " " + mn + " " + y;
        timeStr = hs + "h" + ms;
    }
    
    /**
     * Formats the same way as the one-argument constructor, except that hr is added to the hour
     * before padding. Only the hour shifts; day, month and year stay as read. So 23:15 with hr 2
     * gives timeStr "25h15" and an unchanged date string.
     */
    public DateTime(Date date,int hr) {
        this.date = date;

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH) + 1;
        int d = cal.get(Calendar.DATE);
        int h = cal.get(Calendar.HOUR_OF_DAY) + hr;
        int n = cal.get(Calendar.MINUTE);

        String mn;
        switch (m) {
            case 1:
                mn = "January";
                break;
            case 2:
                mn = "February";
                break;
            case 3:
                mn = "March";
                break;
            case 4:
                mn = "April";
                break;
            case 5:
                mn = "May";
                break;
            case 6:
                mn = "June";
                break;
            case 7:
                mn = "July";
                break;
            case 8:
                mn = "August";
                break;
            case 9:
                mn = "September";
                break;
            case 10:
                mn = "October";
                break;
            case 11:
                mn = "November";
                break;
            case 12:
                mn = "December";
                break;
            default:
                mn = "";
                break;
        }

        String ds = "" + d;
        if (d < 10) {
            ds = "0" + d;
        }

        String hs = "" + h;
        if (h < 10) {
            hs = "0" + h;
        }

        String ms = "" + n;
        if (n < 10) {
            ms = "0" + n;
        }

        dateStr = ds + " " + mn + " " + y;
        timeStr = hs + "h" + ms;
    }

    public String getDate() {
        return dateStr;
    }

    public void setDate(String n) {
        dateStr = n;
    }

    public String getTime() {
        return timeStr;
    }

    public void setTime(String n) {
        timeStr = n;
    }
    
    /**
     * Compares the month and year of the stored Date with those of the current time, both read in
     * the default time zone, and logs the four values at debug level.
     */
    public boolean isThisMonth() {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        int mParam = cal1.get(Calendar.MONTH);
        int yParam = cal1.get(Calendar.YEAR);
        
        Date now = new Date(System.currentTimeMillis());
        
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(now);
        int mNow = cal2.get(Calendar.MONTH);
        int yNow = cal2.get(Calendar.YEAR);
        
        Log.p(date + " Month param= " + mParam + "Month mNow= " + mNow + " year param= " + yParam + "Month yNow= " + yNow, Log.DEBUG);
        
        if(mParam == mNow && yParam == yNow) {
            return true;
        }
        return false;
    }
    
    /**
     * True when the stored Date falls in the current year, read in the default time zone.
     */
    public boolean isThisYear() {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        return cal1.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }
    
    /**
     * True only when day of month, month and year all match today's, so the same day number in
     * another month or year fails.
     */
    public boolean isToday() {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        int dParam = cal1.get(Calendar.DAY_OF_MONTH);
        int mParam = cal1.get(Calendar.MONTH);
        int yParam = cal1.get(Calendar.YEAR);
        
        Date now = new Date(System.currentTimeMillis());
        
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(now);
        int dNow = cal2.get(Calendar.DAY_OF_MONTH);
        int mNow = cal2.get(Calendar.MONTH);
        int yNow = cal2.get(Calendar.YEAR);
        
        Log.p(date + "isToday day param= " + dParam + " Day dNow= " + dNow + " Month param= " + mParam + "Month mNow= " + mNow + " year param= " + yParam + "Month yNow= " + yNow, Log.DEBUG);
        
        if(dParam == dNow && mParam == mNow && yParam == yNow) {
            return true;
        }
        return false;
    }
    
    /**
     * Compares WEEK_OF_MONTH together with month and year, so a week that spans two months counts
     * as two. A stored date on the last day of a month is not this week once the clock has moved
     * into the next month. Week boundaries follow the default Calendar's first day of the week.
     */
    public boolean isThisWeek() {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        int mParam = cal1.get(Calendar.MONTH);
        int wParam = cal1.get(Calendar.WEEK_OF_MONTH);
        int yParam = cal1.get(Calendar.YEAR);
        
        Date now = new Date(System.currentTimeMillis());
        
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(now);
        int mNow = cal2.get(Calendar.MONTH);
        int wNow = cal2.get(Calendar.WEEK_OF_MONTH);
        int yNow = cal2.get(Calendar.YEAR);
        
        Log.p("isThisWeek() " + date + " Week param= " + wParam + "Month wNow= " + wNow + " Month param= " + mParam + "Month mNow= " + mNow + " year param= " + yParam + "Month yNow= " + yNow, Log.DEBUG);
        
        if(wParam == wNow && mParam == mNow && yParam == yNow) {
            return true;
        }
        return false;
    }
    
    /**
     * Joins the two stored strings with " at ", so it reflects any values set through setDate or
     * setTime.
     */
    @Override
    public String toString() {
        return dateStr + " at " + timeStr;
    }

}
