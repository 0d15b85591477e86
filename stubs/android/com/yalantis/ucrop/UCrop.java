// Stand-in for uCrop's builder (com.yalantis.ucrop.UCrop): starts the stand-in UCropActivity and reads its result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class UCrop
{
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_COMPRESSION_FORMAT = "com.yalantis.ucrop.CompressionFormat";
    static final String EXTRA_GESTURES = "com.yalantis.ucrop.Gestures";
    static final String EXTRA_TOOLBAR_COLOR = "com.yalantis.ucrop.ToolbarColor";
    static final String EXTRA_WIDGET_COLOR = "com.yalantis.ucrop.WidgetColor";

    private final Bundle m_pExtras = new Bundle();

    private UCrop(Uri pSource, Uri pDestination)
    {
        m_pExtras.putParcelable(EXTRA_INPUT_URI, pSource);
        m_pExtras.putParcelable(EXTRA_OUTPUT_URI, pDestination);
    }

    public static UCrop of(Uri pSource, Uri pDestination) { return new UCrop(pSource, pDestination); }

    public UCrop withOptions(Options pOptions)
    {
        m_pExtras.putAll(pOptions.m_pExtras);
        return this;
    }

    public void start(Activity pActivity)
    {
        pActivity.startActivityForResult(new Intent(pActivity, UCropActivity.class).putExtras(m_pExtras), REQUEST_CROP);
    }

    public static Uri getOutput(Intent pResult) { return pResult.getParcelableExtra(EXTRA_OUTPUT_URI); }

    public static Throwable getError(Intent pResult) { return (Throwable) pResult.getSerializableExtra(EXTRA_ERROR); }

    public static class Options
    {
        private final Bundle m_pExtras = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat eFormat) { m_pExtras.putString(EXTRA_COMPRESSION_FORMAT, eFormat.name()); }

        public void setAllowedGestures(int nScaleTab, int nRotateTab, int nAspectRatioTab)
        {
            m_pExtras.putIntArray(EXTRA_GESTURES, new int[] { nScaleTab, nRotateTab, nAspectRatioTab });
        }

        public void setToolbarColor(int nColor) { m_pExtras.putInt(EXTRA_TOOLBAR_COLOR, nColor); }

        public void setActiveWidgetColor(int nColor) { m_pExtras.putInt(EXTRA_WIDGET_COLOR, nColor); }
    }
}
