/*
 * Captures the part of a supplied bitmap that lies under this fragment's view, then blurs a copy
 * on a background thread through the subclass's blur and hands the result to show. The capture
 * stays in m_pBitmap until onDestroyView recycles it.
 */
package com.lanmelin.tool.Custom.Fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

// 프래그먼트 최적화
public abstract class CBaseFragment extends Fragment {
	protected Bitmap m_pBitmap;

	protected boolean m_bScale = true;

	public Bitmap getBitmap() {
		return m_pBitmap;
	}
	public Bitmap getNewBitmap() { return getBitmap().copy(getBitmap().getConfig(), true); }

	// 비트맵을 줄임
	protected Bitmap getScaleBitmap(Bitmap pBitmap) {
		final int FACTOR = 9;

		Matrix pMatrix = new Matrix();
		pMatrix.postScale(1f / FACTOR, 1f / FACTOR);
		// With FACTOR 9 a 900 by 1800 source becomes 100 by 200; the source is recycled, so
		// callers must not use it afterwards.
		Bitmap pScaleBitmap = Bitmap.createBitmap(pBitmap, 0, 0, pBitmap.getWidth(), pBitmap.getHeight(), pMatrix, true);
		pBitmap.recycle();

		return pScaleBitmap;
	}
	
	// 비트맵 설정
	public void setBitmap(Bitmap pBitmap) {
		View pView = getView();
		if (pView == null) return;

		m_pBitmap = Bitmap.createBitmap(pView.getWidth(), pView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas pCanvas = new Canvas(m_pBitmap);
		Paint pPaint = new Paint();
		pPaint.setFlags(Paint.FILTER_BITMAP_FLAG);
		// Translating by the view's negative offset makes the source pixel at the view's left and
		// top land at the capture's origin, e.g. left 100, top 50 maps source (100, 50) to (0, 0).
		final int PARENT_LEFT = -pView.getLeft(), PARENT_TOP = -pView.getTop();
		pCanvas.translate(PARENT_LEFT, PARENT_TOP);
		pCanvas.scale(1, 1);
		pCanvas.drawBitmap(pBitmap, 0, 0, pPaint);

		blur();
	}

	protected boolean isScale() { return m_bScale; }

	protected void blur() {
		if (getBitmap() == null) return;
		
		new Thread() {
			@Override
			public void run() {
				super.run();
				
				Bitmap pBitmap = getNewBitmap();
				int nScale = 20;
				// With scaling the copy is shrunk ninefold and blurred with 2; without it the
				// full-size copy is blurred with 20. show then runs on this worker thread.
				if (isScale()) {
					nScale = 2;
					pBitmap = getScaleBitmap(pBitmap);
				}

				long time = System.currentTimeMillis();
				pBitmap = blur(pBitmap, nScale);
                show(pBitmap, System.currentTimeMillis() - time);
			}
		}.start();
	}

	// 블러링
	protected abstract Bitmap blur(Bitmap pBitmap, int nScale);

    // 블러링 완료 후 visible 처리
    protected void show(long nTime) {}
	
	// 블러링 완료 후 visible 처리
	protected void show(Bitmap pBitmap, long nTime) {
		View pView = getView();
		if (pView == null) return;
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (m_pBitmap != null) m_pBitmap.recycle();
		m_pBitmap = null;
    }
}
