/*
 * Turns a Calendar into a JSON string shaped yyyy-MM-ddTHH:mm:ss, formatted in the calendar's own
 * time zone so the written fields match the ones the calendar holds.
 */
package app.taldavio.settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarSerializer implements JsonSerializer<Calendar> {
	@Override
    public JsonElement serialize(Calendar src, Type typeOfSrc, JsonSerializationContext context) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		// Without this the formatter uses the device zone, so 12:00 in a UTC calendar on a UTC+2
		// device would be written as 14:00.
		sdf.setTimeZone(src.getTimeZone());
		Date dateTime = src.getTime();
		String str = sdf.format(dateTime).replace(" ", "T");

		return new JsonPrimitive(str);
    }
}
