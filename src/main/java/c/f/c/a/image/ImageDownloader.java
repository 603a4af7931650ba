/*
 * Loads a bitmap off the UI thread and shows it in an ImageView. The constructor decides once
 * whether the source is remote by its first four characters. doInBackground then either decodes
 * inline base64 or fetches the URL over a Firebase-instrumented HttpURLConnection. onPostExecute
 * runs on the UI thread and sets the result only when the task was not cancelled and the view can
 * still be reached.
 */
package c.f.c.a.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.ImageView;

import c.f.c.a.util.EventLogger;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader extends AsyncTask {

    /**
     * Held weakly so that a pending download does not keep a discarded view from being collected.
     */
    public final WeakReference<ImageView> imageView;
    public String source;
    public final String tag = ImageDownloader.class.getSimpleName();
    public EventLogger logger = EventLogger.DEFAULT;
    public boolean remote;

    public ImageDownloader(ImageView imageView, String src) {
        this.imageView = new WeakReference<>(imageView);
        source = src;
        remote = src.substring(0,4).toLowerCase().equals("http");
    }

    @Override
    public Object doInBackground(Object... paramses) {
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        Bitmap bitmap = null;
        try {
            if(!remote) {
                // a non-http source holds the image as base64 after the first comma
                byte decodedString[] = Base64.decode(source.substring(source.indexOf(",") + 1), 0);
                return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            } else {
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(source).openConnection());
                // Any status other than 200, redirects included, yields null, and the finally
                // block still disconnects.
                if (urlConnection.getResponseCode() == 200) {
                    in = urlConnection.getInputStream();
                } else {
                    return bitmap;
                }
                if (in != null) {
                    bitmap = BitmapFactory.decodeStream(in);
                } else {
                    return bitmap;
                }
            }
        }
        catch(Exception e1) {
            // Any failure, such as a malformed URL or an I/O error, ends with the still-null
            // bitmap being returned.
            EventLogger.DEFAULT.logDebug(tag, "URLCONNECTIONERROR " + e1.toString());
            if(urlConnection != null) {
                urlConnection.disconnect();
            }
            logger.logInfo("ImageDownloader", "Error downloading image from " + source);
        } finally {
            if(urlConnection != null) {
                urlConnection.disconnect();
            }
            if( in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Object o) {
        Bitmap bitmap = (Bitmap)o;
        if (isCancelled()) {
            bitmap = null;
        }

        if (imageView != null) {
            // get() returns null once the view has been collected, and then nothing is set.
            ImageView imageView = this.imageView.get();
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
                imageView.setAdjustViewBounds(true);
            }
        }
    }
}
