/*
 * Sends a multipart/form-data HTTP request built from queued text fields and PNG-encoded bitmaps,
 * and delivers the response on the Handler's thread. A subclass queues data with addValue and
 * addFile, picks GET or POST, and calls requestConnectStart. A worker CHttpThread connects to
 * getRequestURL, writes the body, reads the reply and posts what 0 with the text or what 1 with an
 * E_ERROR_TYPE name to CHttpHandler. The handler calls didFinishResult or didFinishError, then
 * requestConnectStop clears both maps, which caller and worker share, and recycles the queued
 * bitmaps.
 */
package com.lanmelin.tool.HttpConnect;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.lanmelin.tool.Ulit.Result.CResultLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public abstract class CHttpConnect extends CHttpDefine
{
    public enum E_METHOD_TYPE
    {
        GET,
        POST,
    }

    public enum E_ERROR_TYPE
    {
        ERROR,
        URL_ERROR,
        TIME_OUT,
        NETWORK_ERROR,
    }

    /**
     * Field name to value; a repeated key replaces the earlier value, and HashMap iteration
     * decides the order of parts in the body.
     */
    private Map<String, String>                 m_pTextData;
    /**
     * Field name to a map holding "FILE_NAME" (String) and "FILE_DATA" (Bitmap), the keys that
     * getDataOutputStream and requestConnectStop read back.
     */
    private Map<String, Map<String, Object>>    m_pFileData;

    private CHttpThread     m_pHttpThread;
    private CHttpHandler    m_pHttpHandler;
    private E_METHOD_TYPE   m_eMethodType;
    private E_ERROR_TYPE    m_eErrorType;

    public CHttpConnect()
    {
        m_pTextData     = new HashMap<String, String>();
        m_pFileData     = new HashMap<String, Map<String, Object>>();
        m_pHttpThread   = new CHttpThread();
        // Handler() binds to the constructing thread's Looper, so this object must be built on a
        // thread that has one, such as the main thread, and the callbacks run there.
        m_pHttpHandler  = new CHttpHandler();

        m_eMethodType   = E_METHOD_TYPE.GET;
        m_eErrorType    = E_ERROR_TYPE.ERROR;
    }

    private E_METHOD_TYPE getMethodType()
    {
        return m_eMethodType;
    }

    private E_ERROR_TYPE getErrorType()
    {
        return m_eErrorType;
    }

    protected void setMethodType(E_METHOD_TYPE a_eMethodType)
    {
        m_eMethodType = a_eMethodType;
    }

    protected void setErrorType(E_ERROR_TYPE a_eErrorType)
    {
        m_eErrorType = a_eErrorType;
    }

    private Map<String, String> getTextData()
    {
        if (null == m_pTextData)
        {
            m_pTextData = new HashMap<String, String>();
        }

        return m_pTextData;
    }

    private Map<String, Map<String, Object>> getFileData()
    {
        if (null == m_pFileData)
        {
            m_pFileData = new HashMap<String, Map<String, Object>>();
        }

        return m_pFileData;
    }

    private CHttpThread getHttpThread()
    {
        if (null == m_pHttpThread)
        {
            m_pHttpThread = new CHttpThread();
        }

        return m_pHttpThread;
    }

    private CHttpHandler getHttpHandler()
    {
        if (null == m_pHttpHandler)
        {
            m_pHttpHandler = new CHttpHandler();
        }

        return m_pHttpHandler;
    }

    protected abstract String getRequestURL();
    protected abstract String getFileURL();

    /**
     * Returns the input unchanged after logging it, with the request URL, under the tag TEST; each
     * text value passes through here before being written.
     */
    private String getBaseEncrypted( String a_strData )
    {
        CResultLog.Log( "TEST", "URL              : " + getRequestURL() );
        CResultLog.Log( "TEST", "getBaseEncrypted : " + a_strData );

        return a_strData;
    }

    /**
     * Returns the response unchanged after logging it; it is applied on the handler thread just
     * before didFinishResult.
     */
    private String getBaseDecrypted( String a_strData )
    {
        CResultLog.Log( "TEST", "getBaseDecrypted : " + a_strData );

        return a_strData;
    }

    private HttpURLConnection getHttpURLConnection() throws IOException
    {
        URL requestURL = new URL( getRequestURL() );
        HttpURLConnection pConnection = (HttpURLConnection) requestURL.openConnection();

        pConnection.setDoInput( true );
        pConnection.setDoOutput( true );
        pConnection.setUseCaches( false );
        // Timeouts in milliseconds, 10 s for reads and 13 s for connecting; expiry surfaces as
        // SocketTimeoutException and is reported as TIME_OUT.
        pConnection.setReadTimeout( 10000 );
        pConnection.setConnectTimeout( 13000 );

        pConnection.setRequestMethod( getMethodType().name() );
        // This boundary must match the one written before every part and at the end of the body;
        // changing it means changing all four places.
        pConnection.setRequestProperty( "Content-type", "multipart/form-data;boundary=3FS4PKI7YH9S" );

        return pConnection;
    }

    private DataOutputStream getDataOutputStream( OutputStream a_pOutputStream ) throws IOException
    {
        DataOutputStream pDataOutputStream = new DataOutputStream( a_pOutputStream );

        // Text parts are written before file parts. For addValue("id", "7") the part is
        // --3FS4PKI7YH9S, CRLF, Content-Disposition: form-data; name="id", a blank line, then 7
        // and CRLF.
        for ( String strKey : getTextData().keySet() )
        {
            pDataOutputStream   = getStreamText( pDataOutputStream, strKey, getBaseEncrypted( getTextData().get(strKey) ) );
        }

        for ( String strKey : getFileData().keySet())
        {
            Map<String, Object>                 pValue      = getFileData().get(strKey);
            // Entries with a null map are skipped; addFile never stores one.
            if (null == pValue)
            {
                continue;
            }

            pDataOutputStream   = getStreamFile( pDataOutputStream,
                                                 strKey,
                                                 (String) pValue.get("FILE_NAME"),
                                                 (Bitmap) pValue.get("FILE_DATA") );
        }

        // The closing delimiter wraps the boundary in "--" on both sides and ends the multipart
        // body.
        pDataOutputStream.write( "--".getBytes() );
        pDataOutputStream.write( "3FS4PKI7YH9S".getBytes() );
        pDataOutputStream.write( "--".getBytes() );
        pDataOutputStream.write( "\r\n".getBytes() );

        return pDataOutputStream;
    }

    private DataOutputStream getStreamText( DataOutputStream a_pOutputStream, String a_strKey, String a_strValue ) throws IOException
    {
        a_pOutputStream.write( "--".getBytes() );
        a_pOutputStream.write( "3FS4PKI7YH9S".getBytes() );
        a_pOutputStream.write( "\r\n".getBytes() );

        a_pOutputStream.write( "Content-Disposition: form-data; name=".getBytes() );
        a_pOutputStream.write( "\"".getBytes() );
        a_pOutputStream.write( a_strKey.getBytes() );
        a_pOutputStream.write( "\"".getBytes() );
        a_pOutputStream.write( "\r\n".getBytes() );
        a_pOutputStream.write( "\r\n".getBytes() );

        // String.getBytes encodes keys and values in the platform default charset.
        a_pOutputStream.write( a_strValue.getBytes() );
        a_pOutputStream.write( "\r\n".getBytes() );

        return a_pOutputStream;
    }

    private DataOutputStream getStreamFile( DataOutputStream a_pOutputStream,
                                            String a_strKey,
                                            String a_strFileName,
                                            Bitmap a_pImageData ) throws IOException
    {
        a_pOutputStream.write( "--".getBytes() );
        a_pOutputStream.write( "3FS4PKI7YH9S".getBytes() );
        a_pOutputStream.write( "\r\n".getBytes() );

        a_pOutputStream.write( "Content-Disposition: form-data; name=".getBytes() );
        a_pOutputStream.write( "\"".getBytes() );
        a_pOutputStream.write( a_strKey.getBytes() );
        a_pOutputStream.write( "\"".getBytes() );

        a_pOutputStream.write( "; filename=".getBytes() );

        a_pOutputStream.write( "\"".getBytes() );
        a_pOutputStream.write( a_strFileName.getBytes() );
        a_pOutputStream.write( "\"".getBytes() );
        a_pOutputStream.write( "\r\n".getBytes() );

        a_pOutputStream.write( "Content-Type:".getBytes() );
        // The part is always labeled image/png to match the PNG encoding below, whatever file name
        // was given.
        a_pOutputStream.write( "image/png".getBytes() );
        a_pOutputStream.write( "\r\n".getBytes() );

        a_pOutputStream.write( "\r\n".getBytes() );

        ByteArrayOutputStream pOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 is ignored; the whole image is encoded into memory
        // before being copied to the request stream.
        a_pImageData.compress( Bitmap.CompressFormat.PNG, 100, pOutputStream );
        byte[] bufferSource = pOutputStream.toByteArray();

        a_pOutputStream.write( bufferSource, 0, bufferSource.length );
        a_pOutputStream.write( "\r\n".getBytes() );

        return a_pOutputStream;
    }

    private byte[] getImageByte(Bitmap a_pBitmap)
    {
        ByteArrayOutputStream pOutputStream = new ByteArrayOutputStream();
        a_pBitmap.compress( Bitmap.CompressFormat.PNG, 100, pOutputStream );

        return pOutputStream.toByteArray();
    }

    private void requestBufferedInput(DataOutputStream a_pDataOutputStream, Bitmap a_pBmp ) throws IOException
    {
        byte[] buffer = new byte[a_pBmp.getWidth()*a_pBmp.getHeight()];
        int i, j;
        int v;
        for (i = 0; i < a_pBmp.getWidth(); i++)
        {
            for (j = 0; j < a_pBmp.getHeight(); j++)
            {
                v = a_pBmp.getPixel(i, j);
                v = (v & 0x80) >> 7;
                buffer[i+j] = (byte) v;
            }
        }

        a_pDataOutputStream.write( buffer );
    }

    private byte[] getByte(int value)
    {
        byte[] resultBytes = new byte[4];
        resultBytes[0] = (byte) ((value & 0xFF000000) >>> 24);
        resultBytes[1] = (byte) ((value & 0x00FF0000) >>> 16);
        resultBytes[2] = (byte) ((value & 0x0000FF00) >>> 8);
        resultBytes[3] = (byte) ((value & 0x000000FF) >>> 0);

        return resultBytes;
    }

    private void setTextData( Map<String, String> a_pTextData )
    {
        m_pTextData = a_pTextData;
    }

    private void setFileData( Map<String, Map<String, Object>> a_pFileData )
    {
        m_pFileData = a_pFileData;
    }

    protected void addValue(String a_strKey, String a_strValue)
    {
        getTextData().put(a_strKey, a_strValue);
    }

    /**
     * Stores a reference to the bitmap, which requestConnectStop recycles once the request ends,
     * so the caller must not use it afterwards; a repeated key replaces the earlier file.
     */
    protected void addFile(String a_strKey, String a_strFileName, Bitmap a_pImageData)
    {
        Map<String, Object> pValue = new HashMap<String, Object>();

        pValue.put( "FILE_NAME", a_strFileName );
        pValue.put( "FILE_DATA", a_pImageData );

        getFileData().put( a_strKey, pValue );
    }

    protected void requestConnectStart()
    {
        // A Thread can be started only once, so after a previous run a fresh CHttpThread is
        // created; an earlier thread still running is not stopped and reads the same maps.
        if (Thread.State.NEW != getHttpThread().getState())
        {
            m_pHttpThread = new CHttpThread();
        }

        getHttpThread().start();
    }

    protected void requestConnectStop()
    {
        // interrupt only sets a flag that the worker checks once before connecting, so a request
        // already under way keeps running.
        getHttpThread().interrupt();

        if (null != getTextData())
        {
            getTextData().clear();
        }

        if (null != getFileData())
        {
            for ( String strKey : getFileData().keySet())
            {
                if (null != getFileData().get(strKey))
                {
                    // Queued bitmaps are recycled here, so they become unusable once a request
                    // finishes or is stopped.
                    Bitmap   pBitmap = (Bitmap) getFileData().get(strKey).get("FILE_DATA");
                    if (null != pBitmap)
                    {
                        pBitmap.recycle();
                    }
                }
            }

            getFileData().clear();
        }
    }

    private void didFinishConnectResult( String a_strResult )
    {
        Message pMessage = Message.obtain();
        // what 0 marks a response and 1 an error; CHttpHandler switches on these values and reads
        // both payloads from the "RESULT" key.
        pMessage.what = 0;
        pMessage.getData().putString("RESULT", a_strResult);

        getHttpHandler().sendMessage( pMessage );
    }

    private void didFinishConnectError( E_ERROR_TYPE a_eErrorType )
    {
        Message pMessage = Message.obtain();
        pMessage.what = 1;
        // The enum travels by name and is rebuilt with valueOf in the handler.
        pMessage.getData().putString("RESULT", a_eErrorType.name());

        getHttpHandler().sendMessage( pMessage );
    }

    protected abstract void didFinishResult( String a_strResult );
    protected abstract void didFinishError( E_ERROR_TYPE a_eErrorType );

    private class CHttpThread extends Thread
    {
        @Override
        public void run() {
            super.run();

            if (!isInterrupted())
            {
                // MalformedURLException and SocketTimeoutException are IOException subclasses, so
                // their catches must stay before the IOException one; HTTP error statuses make
                // getInputStream throw and are reported as NETWORK_ERROR.
                try
                {
                    // Order matters: method and headers are set before getOutputStream, and the
                    // body is flushed and closed before getInputStream reads the reply.
                    HttpURLConnection pConnection       = getHttpURLConnection();
                    DataOutputStream  pDataOutputStream = getDataOutputStream( pConnection.getOutputStream() );

                    pDataOutputStream.flush();
                    pDataOutputStream.close();

                    StringBuffer pStringBuffer  = new StringBuffer();
                    InputStreamReader   pIR     = new InputStreamReader( pConnection.getInputStream() );
                    BufferedReader pBR          = new BufferedReader(pIR);

                    String strLine = "";

                    // readLine drops line terminators, so a multi-line response arrives joined
                    // without newlines.
                    while (null != (strLine = pBR.readLine()))
                    {
                        pStringBuffer.append( strLine );
                    }

                    didFinishConnectResult( pStringBuffer.toString() );
                }
                catch (MalformedURLException e)
                { didFinishConnectError( E_ERROR_TYPE.URL_ERROR ); }
                catch (SocketTimeoutException e)
                { didFinishConnectError( E_ERROR_TYPE.TIME_OUT ); }
                catch (IOException e)
                { didFinishConnectError( E_ERROR_TYPE.NETWORK_ERROR ); }
                catch (Exception e)
                {
                    // Any other exception, such as a null bitmap or file name in a file entry, is
                    // reported as ERROR.
                    e.printStackTrace();
                    didFinishConnectError( E_ERROR_TYPE.ERROR );
                }
            }
        }
    }

    private class CHttpHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what)
            {
                case 0:
                {
                    String strResult = msg.getData().getString("RESULT");

                    didFinishResult( getBaseDecrypted( strResult ) );
                }
                break;

                case 1:
                {
                    String strResult = msg.getData().getString("RESULT");

                    didFinishError( E_ERROR_TYPE.valueOf( strResult ) );
                }
                break;
            }

            // Runs after each message, so queued fields and bitmaps are cleared once the callback
            // returns; data queued from a callback is cleared, and a request it started has its
            // thread interrupted.
            requestConnectStop();

            super.handleMessage(msg);
        }
    }
}
