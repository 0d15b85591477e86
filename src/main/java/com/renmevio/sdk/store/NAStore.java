package com.renmevio.sdk.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Timer;

/**
 * Gift-card store: loads its config (JSON) from the manifest's store URL, then the store page in a WebView.
 * The page calls the "NAStore" JS interface to save a gift image or to have the app reload its points.
 */
public class NAStore extends Activity implements NAWeakRefHandler.IOnHandlerMessage{
	private static final String EXTRA_USER_DATA = "com.renmevio.sdk.store.user_data";
	private static final String EXTRA_USER_MONEY = "com.renmevio.sdk.store.user_money";
	private static final long DOWNLOAD_TIMEOUT = 30000;

	// handed from open() to the store activity it starts
	private static NAStoreListener pendingListener;

	Context context;
	NAStoreListener closeListener;
	ImageButton closeButton;
	boolean isClosable = true;
	Handler handler;
	WebView webView;
	private Timer downloadTimer;

	public interface NAStoreListener{
		void OnClose();
		void OnPointReload();
	}

	public static void open( Activity activity, String userData, int userMoney, NAStoreListener listener ){
		pendingListener = listener;
		Intent intent = new Intent( activity, NAStore.class );
		intent.putExtra( EXTRA_USER_DATA, userData );
		intent.putExtra( EXTRA_USER_MONEY, userMoney );
		activity.startActivity( intent );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ){
		super.onCreate( savedInstanceState );
		context = this;
		handler = new NAWeakRefHandler( this );
		Object retained = getLastNonConfigurationInstance();
		closeListener = retained instanceof NAStoreListener ? (NAStoreListener) retained : pendingListener;
		pendingListener = null;

		RelativeLayout root = new RelativeLayout( this );
		root.setOnClickListener( new StoreButtonNoOpListener( this ) );

		webView = new WebView( this );
		webView.getSettings().setJavaScriptEnabled( true );
		webView.setWebViewClient( new WebViewClient(){
			// only the store's own pages get the JS interface: a link to another site opens in the browser
			@Override
			public boolean shouldOverrideUrlLoading( WebView view, String url ){
				String page = view.getUrl();
				if( page == null || !url.startsWith( "http" ) || Uri.parse( page ).getHost().equals( Uri.parse( url ).getHost() ) ) return false;
				startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ) );
				return true;
			}
		} );
		webView.addJavascriptInterface( new DownloadInterface( this ), "NAStore" );
		root.addView( webView, new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );

		// default size and place; the config may change them (StoreLoadCallback)
		closeButton = new ImageButton( this );
		closeButton.setImageResource( android.R.drawable.ic_menu_close_clear_cancel );
		closeButton.setOnClickListener( new CloseClickListener( this ) );
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams( dp( 35 ), dp( 35 ) );
		rp.addRule( RelativeLayout.ALIGN_PARENT_TOP );
		rp.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
		rp.topMargin = dp( 7 );
		rp.rightMargin = dp( 7 );
		root.addView( closeButton, rp );

		setContentView( root );

		DataRequest dr = new DataRequest();
		dr.callback = new StoreLoadCallback( this, getMetaData( "nastore_aidkey" ), getMetaData( "nastore_aidpwd" ),
				getIntent().getStringExtra( EXTRA_USER_DATA ), getIntent().getIntExtra( EXTRA_USER_MONEY, 0 ) );
		dr.type = DataRequest.ContentType.HTML;
		dr.new FetchTask().execute( getMetaData( "nastore_url" ) );
	}

	@Override
	public void onBackPressed(){
		closeButton.performClick();
	}

	@Override
	public Object onRetainNonConfigurationInstance(){
		return closeListener;
	}

	private int dp( int value ){
		return (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics() );
	}

	private String getMetaData( String key ){
		try{
			Bundle meta = getPackageManager().getApplicationInfo( getPackageName(), PackageManager.GET_META_DATA ).metaData;
			String value = meta.getString( key );
			return value != null ? value : "";
		}catch( PackageManager.NameNotFoundException | NullPointerException e ){
			return "";
		}
	}

	void setCloseButtonImage( Context ctx, ImageButton button, Bitmap bitmap ){
		button.setImageBitmap( bitmap );
		button.setScaleType( ImageButton.ScaleType.FIT_CENTER );
		button.setBackground( null );
		button.requestLayout();
	}

	// the download took too long: the store may be closed again (CloseTimerTask then reports the failure)
	void onDownloadTimeout(){
		isClosable = true;
	}

	private void startDownload( DownloadInterface owner, String url ){
		if( downloadTimer != null ) return;
		isClosable = false;
		downloadTimer = new Timer();
		downloadTimer.schedule( new CloseTimerTask( this ), DOWNLOAD_TIMEOUT );
		new Thread( new FetchRunnable( owner, url ) ).start();
	}

	// 100: image saved, 200: failed or timed out
	@Override
	public void handleMessage( Message msg ){
		if( downloadTimer == null ) return;
		downloadTimer.cancel();
		downloadTimer = null;
		isClosable = true;
		if( msg.what == 100 ) Toast.makeText( context, "이미지가 저장되었습니다.", Toast.LENGTH_SHORT ).show();
		else Toast.makeText( context, "이미지를 저장하지 못했습니다.", Toast.LENGTH_SHORT ).show();
	}

	// JS interface of the store page
	static final class DownloadInterface{
		NAStore store;

		DownloadInterface( NAStore store ){
			this.store = store;
		}

		@JavascriptInterface
		public void download( final String url ){
			store.handler.post( new Runnable(){
				@Override
				public void run(){
					store.startDownload( DownloadInterface.this, url );
				}
			} );
		}

		@JavascriptInterface
		public void pointReload(){
			store.handler.post( new Runnable(){
				@Override
				public void run(){
					if( store.closeListener != null ) store.closeListener.OnPointReload();
				}
			} );
		}
	}
}
