/*
 * Static helpers shared across screens. They parse server timestamps and reformat them as short
 * dates, clock times or relative phrases, turn null or the text "null" into placeholders, convert
 * millisecond and epoch-second values, and load images through Universal Image Loader. The parsing
 * formatters catch every exception and return their input, so a malformed string reaches the UI
 * unchanged. Patterns for the EditText helpers come from SharedPrefsHelper. The public static
 * fields are process-wide mutable state.
 */
package com.zalmeza.forexadvisor.util;

import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.ocpsoft.prettytime.PrettyTime;

public class DATA {
	public static boolean isImageCaptured = false;
	public static String qrCode;
	public static String imagePath = "";
	public static String date = "";
	public static boolean noConvFound=false;
	public static final String NO_NETWORK_MESSAGE = "No network found. Please check your internet connection and try again";
	public static final String JSON_ERROR_MSG = "Internal server error. JSON Exception";
	public static boolean isDateSelected = false;
	
	/**
	 * This is the input pattern for the three formateDate methods. A string in any other shape
	 * makes parse throw, and the input is returned unchanged.
	 */
	public static final String VIDEO_DATE_FMT="yyyy-MM-dd HH:mm:ss";

	/**
	 * Turns a value in VIDEO_DATE_FMT into a month-day-year form and drops the time. Month names
	 * follow the default locale, since no Locale is given.
	 */
	public static String formateDate(String actDate) {
		String formattedDate;
		try {

			SimpleDateFormat format = new SimpleDateFormat(VIDEO_DATE_FMT);
			Date d = format.parse(actDate);

			DateFormat targetFormat = new SimpleDateFormat("MMM d, yyyy");
			formattedDate = targetFormat.format(d);
		} catch (Exception e) {
			formattedDate = actDate;
			e.printStackTrace();
		}
		return formattedDate;
	}
	
	/**
	 * Builds the 12-hour clock time first and then appends the date, giving text shaped like
	 * "hh:mm AM at MMM d, yyyy".
	 */
	public static String formateDateForNotif(String actDate) {
		String formattedDate;
		try {

			SimpleDateFormat format = new SimpleDateFormat(VIDEO_DATE_FMT);
			Date d = format.parse(actDate);

			DateFormat targetFormat = new SimpleDateFormat("hh:mm a");
			formattedDate = targetFormat.format(d);
			DateFormat targetFormat2 = new SimpleDateFormat("MMM d, yyyy");
			formattedDate=formattedDate+" at "+targetFormat2.format(d);
		} catch (Exception e) {
			formattedDate = actDate;
			e.printStackTrace();
		}
		return formattedDate;
	}

	
	

	/**
	 * PrettyTime renders the parsed moment relative to now, as a phrase such as "3 hours ago".
	 * formattedDate starts as the input, so a parse failure returns it untouched.
	 */
	public static String formateDate2(String actDate) {
		String formattedDate = actDate;
		PrettyTime pt = new PrettyTime();
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(VIDEO_DATE_FMT);
			Date date = formatter.parse(actDate);

			formattedDate = pt.format(date);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return formattedDate;
	}

	/**
	 * Null and the word null in any letter case become the empty string, while every other value
	 * passes through.
	 */
	public static String convertNullToEmptyStr(String str) {
		if (str != null) {
			if (str.equalsIgnoreCase("null")) {
				str = "";
			}
		} else {
			str = "";
		}

		return str;
	}
	/**
	 * Same rule as above, but the placeholder is a dash.
	 */
	public static String convertNullToDashStr(String str){ 
			if (str != null) {
				if (str.equalsIgnoreCase("null")) {
					str = "-";
				}
			} else {
				str = "-";
			}
	
		return str;
	}
	/**
	 * Truncates to whole minutes, then to whole hours. For example, 1800000 gives "30 Minutes",
	 * while 5400000 is 90 minutes and gives "1 Hours". Non-numeric input is returned unchanged.
	 */
	public static String convertMilis(String millis) {
		String duration = millis;
		try {
			Long milisecnd = Long.parseLong(millis);

			long min = TimeUnit.MILLISECONDS.toMinutes(milisecnd);
			if (min < 60) {
				duration = min + " Minutes";
			} else {
				duration = TimeUnit.MINUTES.toHours(min) + " Hours";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return duration;
	}
	
	/**
	 * Accepts decimal text, truncates it to whole milliseconds and drops whole hours. For example,
	 * 3725000 is 62 minutes 5 seconds, so 62-60=2 and 3725-3720=5 give "02:05".
	 */
	public static String convertMilisVideo(String millis) {
		String milisecText = millis;
		try {
			double millisc=Double.parseDouble(millis);
			// minutes and seconds within the hour, as mm:ss
			milisecText  = String.format( "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long)millisc ) -
			                       TimeUnit.HOURS.toMinutes( TimeUnit.MILLISECONDS.toHours( (long)millisc ) ), 
			                                          TimeUnit.MILLISECONDS.toSeconds( (long)millisc ) - 
			                                          TimeUnit.MINUTES.toSeconds( TimeUnit.MILLISECONDS.toMinutes( (long)millisc ) ) );

		} catch (Exception e) {
			e.printStackTrace();
		}

		return milisecText;
	}

	/**
	 * One drawable serves for loading, a null or empty URL, and failure. The view is cleared first
	 * and results are cached in memory and on disk. If ImageLoader was never initialised, the
	 * exception it throws is caught and the view stays as it is.
	 */
	public static void loadImageFromURL(String url, ImageView iv, int imgResId) {
		try {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true)
					.showImageOnLoading(imgResId)
					.showImageForEmptyUri(imgResId).showImageOnFail(imgResId)
					.resetViewBeforeLoading(true).build();
			ImageLoader imgLoader = ImageLoader.getInstance();
			imgLoader.displayImage(url, iv, options);

		} catch (Exception e) {
		}
	}
	
	/**
	 * Appends a 12-hour time to the stored date pattern. With nothing saved under date_formate,
	 * the result is "yyyy/MM/dd hh:mm a".
	 */
	public static String getDateTimeFmt() {
		return SharedPrefsHelper.getInstance().get("date_formate",
				"yyyy/MM/dd")+" hh:mm a";
	}
	public static String getDateFmt() {
		return SharedPrefsHelper.getInstance().get("date_formate",
				"yyyy/MM/dd");
	}
	/**
	 * Puts the current time in the first field and exactly one calendar day earlier in the second,
	 * and stores each formatted string as both text and tag.
	 */
	public static void setDateWith24HrInterval(EditText etNow,EditText etPreviuos){
		final Date today = new Date();
		final String currDate = new SimpleDateFormat(DATA.getDateTimeFmt())
		.format(today);
		etNow.setText(currDate);
		etNow.setTag(currDate);

		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
		// Calendar.add rolls correctly across month and year boundaries.
		cal.add(Calendar.DAY_OF_YEAR, -1);
		Date prevDateDate = cal.getTime();
		String prevDate = new SimpleDateFormat(DATA.getDateTimeFmt())
		.format(prevDateDate);
		etPreviuos.setText(prevDate);
		etPreviuos.setTag(prevDate);
	}
	/**
	 * Returns true when endDate is the same instant as strDate or later. A null argument throws.
	 */
	public static boolean compareDates(Date strDate,Date endDate){
		int compare = endDate.compareTo(strDate);
		System.out.println("-- compare: "+compare);
		return compare >= 0 ? true : false;
	}
	/**
	 * Returns whole hours between the two instants, truncated toward zero. For example, 90 minutes
	 * apart gives 1, and an end before the start gives a negative count.
	 */
	public static int getDateDiffInHours(Date strDate,Date endDate){
		long diff = endDate.getTime() - strDate.getTime();
		int hrs = (int) (diff / 1000 / 3600);
		System.out.println("-- diffrence in hours: "+hrs);
		return hrs;
	}
	/**
	 * Takes seconds since the epoch, so 90 becomes 90000 ms. The hh pattern is 12-hour with no
	 * AM/PM marker and uses the default time zone.
	 */
	public static String convertSecondsIntoTime(long timestamp)
	{
		long sec=timestamp*1000;
		String dateString="";
		try {
			Date date = new Date(sec);
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
			dateString=sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dateString;
	}
	
	/**
	 * Uses the same seconds-to-milliseconds step, then formats month/day/year in the default time
	 * zone.
	 */
	public static String convertSecondsIntoDate(long timestamp)
	{
		long sec=timestamp*1000;
		String dateString="";
		try {
			Date date = new Date(sec);
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			dateString=sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dateString;
	}
	
}
