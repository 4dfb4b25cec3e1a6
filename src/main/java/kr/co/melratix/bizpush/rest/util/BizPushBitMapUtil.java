package kr.co.melratix.bizpush.rest.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Static helpers that fetch a URL as a decoded Bitmap or as a raw buffered stream.
 */
public class BizPushBitMapUtil {

  private static final int IO_BUFFER_SIZE = 4 * 1024;
  private static final String TAG = "BizPushBitMapUtil";

  /**
    Builds a Bitmap out of the requested URL
    @param url The URL of the image to load
    @return A Bitmap object or null if the url was null or bad
  */
  public static Bitmap loadBitmap(final String url) {
    Bitmap bitmap = null;
    BufferedInputStream in = null;
    BufferedOutputStream out = null;
    
    // The whole body is buffered in memory before decoding. A malformed URL or I/O error returns
    // null, and so do bytes that BitmapFactory cannot decode.
    try {
      final URL aURL = new URL(url);
      in = new BufferedInputStream(aURL.openStream(), BizPushBitMapUtil.IO_BUFFER_SIZE);
      
      final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
      out = new BufferedOutputStream(dataStream, BizPushBitMapUtil.IO_BUFFER_SIZE);
      BizPushBitMapUtil.copy(in, out);
      out.flush();

      final byte[] data = dataStream.toByteArray();
      bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

    } catch (final IOException ex) {
      Log.e(TAG, "Could not load Bitmap from: " + url);
    } finally {
    	// Both streams are closed in every case; closeStream skips nulls and only logs close
    	// errors.
    	BizPushBitMapUtil.closeStream(in);
    	BizPushBitMapUtil.closeStream(out);
    }

    return bitmap;
  }


  /**
  * Builds a InputStream out of the requested URL
  * @param url The URL to load
  * @return An InputStream or null if the url was null or bad
  */
 public static InputStream loadInputStream(final String url) {
	   // The caller owns the returned stream and must close it. It is null when the URL is
	   // malformed or cannot be opened.
	   InputStream in = null;
	   
	   try {
	     final URL aURL = new URL(url);
	     in = new BufferedInputStream(aURL.openStream(), BizPushBitMapUtil.IO_BUFFER_SIZE);

	   } catch (final IOException ex) {
	     Log.e(TAG, "Could not load loadInputStream from: " + url);
	   } 

	   return in;
 }

  /**  Closes the specified stream.  Input stream
    @param stream The stream to close. */
  private static void closeStream(final Closeable stream) {
    if (stream != null) {
      try {
        stream.close();
      } catch (final IOException e) {
        Log.e(TAG, "Could not close stream==>" + e);
      }
    }
  }

  /**
    Copies the contents of the InputStream to the OutputStream
    using a temporary byte array buffer as the intermediary
    @param in The InputStream to read from
    @param out The OutputStream to write to
    @throws IOException
  */
  private static void copy(final InputStream in, final OutputStream out) throws IOException {
    final byte[] b = new byte[BizPushBitMapUtil.IO_BUFFER_SIZE];
    int read;
    
    // read() returns -1 only at end of stream, so this drains the input completely.
    while ((read = in.read(b)) != -1) {
      out.write(b, 0, read);
    }
  }
}
