/*
 * Reads a JSON string back into a Calendar, choosing the pattern by string length: ten characters
 * means a date only, eight a time only, and anything else a date-time with a T separator. Every
 * branch parses in the device's default time zone, and a string that fails to parse gives null.
 */
package app.taldavio.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeDeserializer implements JsonDeserializer<Calendar> {
	@Override
	public Calendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

		String str = json.getAsJsonPrimitive().getAsString();
		if(str != null) {
			try {
				Calendar cal;
				// yyyy-MM-dd is exactly ten characters, so a date-only string lands here and the
				// time fields come out as midnight.
				if(str.length() == 10){
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
					Date date = sdf.parse(str);
					cal = Calendar.getInstance();
					cal.setTime(date);
					return cal;
				}else if(str.length() == 8){
					// HH:mm:ss is exactly eight characters; fields the pattern lacks default to
					// the formatter's epoch day, so the date part is not today.
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
					Date date = sdf.parse(str);
					cal = Calendar.getInstance();
					cal.setTime(date);
					return cal;
				}
				// Undoes CalendarSerializer's T so the spaced pattern applies; parse stops after
				// the seconds, so trailing text such as a fraction is ignored.
				str = str.replace("T", " ");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				Date date = sdf.parse(str);
				cal = Calendar.getInstance();
				cal.setTime(date);
				return cal;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// Reached after a ParseException, so the caller gets a null Calendar rather than an
		// exception.
		return null;
	}
}
