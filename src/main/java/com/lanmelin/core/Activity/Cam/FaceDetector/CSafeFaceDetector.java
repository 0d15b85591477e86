package com.lanmelin.core.Activity.Cam.FaceDetector;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;

// A face detector that never sees a frame too small to detect in: a bitmap under the minimum size is detected
// on a copy padded to that size, everything else goes to the wrapped detector unchanged.
public class CSafeFaceDetector extends Detector<Face>
{
    private static final int MIN_SIZE = 147;

    private final Detector<Face> m_pDelegate;

    public CSafeFaceDetector(Detector<Face> pDelegate)
    {
        m_pDelegate = pDelegate;
    }

    @Override
    public SparseArray<Face> detect(Frame pFrame)
    {
        Bitmap pBitmap = pFrame.getBitmap();

        if(pBitmap != null && (pBitmap.getWidth() < MIN_SIZE || pBitmap.getHeight() < MIN_SIZE))
        {
            Bitmap pPadded = Bitmap.createBitmap(Math.max(MIN_SIZE, pBitmap.getWidth()), Math.max(MIN_SIZE, pBitmap.getHeight()), Bitmap.Config.ARGB_8888);
            new android.graphics.Canvas(pPadded).drawBitmap(pBitmap, 0, 0, null);
            pFrame = new Frame.Builder().setBitmap(pPadded).build();
        }

        return m_pDelegate.detect(pFrame);
    }

    @Override
    public boolean isOperational()
    {
        return m_pDelegate.isOperational();
    }

    @Override
    public boolean setFocus(int nID)
    {
        return m_pDelegate.setFocus(nID);
    }

    @Override
    public void release()
    {
        m_pDelegate.release();
    }
}
