/*
 * Downloads an image into a fixed folder on external storage and asks the media scanner to index
 * it. A static cancelled flag, reset at each call and settable from another thread, stops the copy
 * between 4096-byte chunks. A cancelled or failed download deletes the partial file. saveImage
 * returns 0 on success, -1 when cancelled and -999 on any exception.
 */
package com.renmevio.sdk.store;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ImageSaver{
	public static boolean cancelled = false;
	private static String saveDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "SmartconImage";

	public static int saveImage( Context ctx, String url ){
		cancelled = false;
		
		// The millisecond timestamp keeps names apart across saves, giving names such as smartcon_
		// followed by the current millis and .jpg.
		String fileName = "smartcon_" + System.currentTimeMillis() + ".jpg";
		try{
			// Create output directory
			File outputDirectory = new File( saveDirectory );
			if( !outputDirectory.exists() )
			{
				outputDirectory.mkdirs();
			}

			// Download image from URL
			URL imgURL = new URL( url );
			HttpURLConnection urlConnection = (HttpURLConnection) imgURL.openConnection();
			urlConnection.connect();
			InputStream is = new BufferedInputStream( imgURL.openStream(), 4096);

			// Save file
			OutputStream os = new FileOutputStream(saveDirectory + "/" + fileName);
			byte data[] = new byte[4096];
			int count;
			// The flag is checked before each read, so a cancel takes effect within one chunk.
			while( !cancelled )
			{
				count = is.read(data);
				if( count == -1 ) break;
				os.write(data, 0, count);
			}
			os.flush();
			os.close();
			is.close();
			urlConnection.disconnect();

			if( cancelled ){
				File delFile = new File( saveDirectory + "/" + fileName );
				if( delFile.exists() ) delFile.delete();
				return -1;
			}

			// scan file
			new MediaScanner(ctx, new File(saveDirectory + "/" + fileName));
		}catch(Exception e){
			File delFile = new File( saveDirectory + "/" + fileName );
			if( delFile.exists() ) delFile.delete();
			return -999;
		}

		return 0;
	}

	/**
	 * Scans its file once the scanner connects and disconnects when the scan completes, so each
	 * instance serves one file.
	 */
	private static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient{
		private MediaScannerConnection connection;
		private File file;

		public MediaScanner(Context c, File file){
			this.file = file;
			connection = new MediaScannerConnection(c, this);
			connection.connect();
		}

		@Override
		public final void onMediaScannerConnected(){
			connection.scanFile(file.getAbsolutePath(), null);
		}

		@Override
		public final void onScanCompleted(String path, Uri uri){
			connection.disconnect();
		}
	}
}
