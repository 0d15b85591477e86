// Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity): a small crop to the output Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Shows the source image with zoom (crops the centre) and rotate buttons as the allowed gestures say, and
// writes it to the output Uri on OK.
public class UCropActivity extends Activity
{
    public static final int SCALE = 1;
    public static final int ROTATE = 2;

    private Bitmap m_pBitmap;
    private ImageView m_pImageView;

    @Override
    protected void onCreate(Bundle pSavedInstanceState)
    {
        super.onCreate(pSavedInstanceState);

        Uri pInput = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        try (InputStream pStream = getContentResolver().openInputStream(pInput))
        {
            m_pBitmap = BitmapFactory.decodeStream(pStream);
        }
        catch (IOException | RuntimeException e)
        {
            finishWithError(e);
            return;
        }
        if (m_pBitmap == null)
        {
            finishWithError(new IOException("Cannot decode " + pInput));
            return;
        }

        int nWidgetColor = getIntent().getIntExtra(UCrop.EXTRA_WIDGET_COLOR, Color.BLACK);
        int[] pGestures = getIntent().getIntArrayExtra(UCrop.EXTRA_GESTURES);
        if (pGestures == null) pGestures = new int[] { SCALE, ROTATE };

        LinearLayout pBar = new LinearLayout(this);
        pBar.setBackgroundColor(getIntent().getIntExtra(UCrop.EXTRA_TOOLBAR_COLOR, Color.LTGRAY));
        if (contains(pGestures, SCALE)) addButton(pBar, "Zoom", nWidgetColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) { zoom(); }
        });
        if (contains(pGestures, ROTATE)) addButton(pBar, "Rotate", nWidgetColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) { rotate(); }
        });
        addButton(pBar, getString(android.R.string.ok), nWidgetColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) { crop(); }
        });

        m_pImageView = new ImageView(this);
        m_pImageView.setImageBitmap(m_pBitmap);

        LinearLayout pRoot = new LinearLayout(this);
        pRoot.setOrientation(LinearLayout.VERTICAL);
        pRoot.addView(pBar);
        pRoot.addView(m_pImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(pRoot);
    }

    private static boolean contains(int[] pValues, int nValue)
    {
        for (int n : pValues)
        {
            if (n == nValue) return true;
        }
        return false;
    }

    private void addButton(LinearLayout pBar, String sText, int nColor, View.OnClickListener pListener)
    {
        Button pButton = new Button(this);
        pButton.setText(sText);
        pButton.setTextColor(nColor);
        pButton.setOnClickListener(pListener);
        pBar.addView(pButton);
    }

    // Crops the centre 80% of the image.
    private void zoom()
    {
        int nWidth = m_pBitmap.getWidth(), nHeight = m_pBitmap.getHeight();
        if (nWidth < 5 || nHeight < 5) return;
        setBitmap(Bitmap.createBitmap(m_pBitmap, nWidth / 10, nHeight / 10, nWidth * 8 / 10, nHeight * 8 / 10));
    }

    private void rotate()
    {
        Matrix pMatrix = new Matrix();
        pMatrix.postRotate(90);
        setBitmap(Bitmap.createBitmap(m_pBitmap, 0, 0, m_pBitmap.getWidth(), m_pBitmap.getHeight(), pMatrix, true));
    }

    private void setBitmap(Bitmap pBitmap)
    {
        m_pBitmap = pBitmap;
        m_pImageView.setImageBitmap(pBitmap);
    }

    private void crop()
    {
        Uri pOutput = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        String sFormat = getIntent().getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT);
        Bitmap.CompressFormat eFormat = sFormat == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(sFormat);
        try (OutputStream pStream = getContentResolver().openOutputStream(pOutput))
        {
            if (!m_pBitmap.compress(eFormat, 90, pStream)) throw new IOException("Cannot write " + pOutput);
        }
        catch (IOException | RuntimeException e)
        {
            finishWithError(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, pOutput));
        finish();
    }

    private void finishWithError(Throwable pError)
    {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, pError));
        finish();
    }
}
