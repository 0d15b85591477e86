/*
 * Blurs a bitmap into a new mutable copy and leaves the source untouched. Above API 16 it runs
 * RenderScript's intrinsic blur. On older versions it runs a two-pass stack blur in Java. The
 * horizontal pass writes per-channel results into separate R, G and B arrays, and the vertical
 * pass reads those arrays and writes back into the pixel array. Both passes slide a window of
 * 2*radius+1 pixels with triangular weights and update running sums at each step instead of
 * re-summing the window.
 */
package com.lanmelin.tool.Ulit.ImageEffects;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

/** 이미지뷰에 블러처리를 한다. 용량이 많은 경우 시간이 상당히 소모된다.
 * */

public class CBlurImageView extends ImageView {


    public CBlurImageView(Context context){
        super(context);
    }


    public CBlurImageView(Context context, AttributeSet attrs) {
        this(context,attrs,0);

    }

    public CBlurImageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    /**
     * @param (Bitmap,int) 블러처리할 비트맵과 얼만큼 할지를 결졍함.
     */
    private Bitmap getFastBlur(Bitmap pBitmap, int nRadius) {

        // copy(..., true) gives a mutable bitmap, which setPixels and copyTo need as their target.
        Bitmap pResultBitmap = pBitmap.copy(pBitmap.getConfig(), true);

        if (android.os.Build.VERSION.SDK_INT > 16) {

            RenderScript rs = RenderScript.create(this.getContext());
            Allocation input = Allocation.createFromBitmap(rs, pBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(nRadius);
            script.setInput(input);
            script.forEach(output);
            output.copyTo(pResultBitmap);


            return pResultBitmap;

        }

        // Only the Java path checks the radius; below 1 it returns null instead of a bitmap.
        if (nRadius < 1) {
            return (null);
        }

        int nWidth = pResultBitmap.getWidth();
        int nHeight = pResultBitmap.getHeight();
        int nWidthHeight = nWidth * nHeight;

        int[] pPix = new int[nWidthHeight];

        Log.e("pix", nWidth + " " + nHeight + " " + pPix.length);
        pResultBitmap.getPixels(pPix, 0, nWidth, 0, 0, nWidth, nHeight);

        int nWidthMinusOne = nWidth - 1;
        int nHeightMinusOne = nHeight - 1;
        int nSplitOne = 2 * nRadius + 1;
        int[] pReR = new int[nWidthHeight];
        int[] pReG = new int[nWidthHeight];
        int[] pReB = new int[nWidthHeight];
        int[] pDist = new int[Math.max(nWidth, nHeight)];
        // nDivide is radius+1, and the weights radius+1-|i| sum to (radius+1)^2, which is
        // nDivide2. pDv turns any weighted channel sum into its average by table lookup. For
        // radius 2 the weights are 1,2,3,2,1 and sum to 9, the table has 2304 entries, and the
        // largest sum, 255*9 = 2295, fits inside it.
        int nDivide = (nSplitOne + 1) >> 1;
        int nDivide2 = nDivide * nDivide;
        int nDivide256 = nDivide2 * 256;
        int[] pDv = new int[nDivide256];

        for (int i = 0; i < nDivide256; i++) {
            pDv[i] = (i / nDivide2);
        }

        // Ring buffer holding the RGB values of the 2*radius+1 pixels now in the window. Both
        // passes reuse it for every row and column.
        int[][] pStack = new int[nSplitOne][3];
        int nRadius1 = nRadius + 1;

        int nReturnCnt = 0;
        int nReturnSum = 0;
        for (int nY = 0; nY < nHeight; nY++) {
            int nR = 0;
            int nG = 0;
            int nB = 0;
            // The Sum values hold the left half of the window including the centre, whose weights
            // fall by one per step. The InSum values hold the right half, whose weights rise by
            // one.
            int nRSum = 0;
            int nGSum = 0;
            int nBSum = 0;
            int nRInSum = 0;
            int nGInSum = 0;
            int nBInSum = 0;

            for (int i = -nRadius; i <= nRadius; i++) {
                // nReturnSum equals the row start here. The column is clamped to 0..width-1, so
                // beyond the border the window repeats the edge pixels.
                int nParseIdx = pPix[nReturnSum + Math.min(nWidthMinusOne, Math.max(i, 0))];
                int[] pSub = pStack[i + nRadius];
                pSub[0] = ((nParseIdx & 0xff0000) >> 16);
                pSub[1] = ((nParseIdx & 0xff00) >> 8);
                pSub[2] = (nParseIdx & 0xff);
                int nRate = nRadius1 - Math.abs(i);
                nR += pSub[0] * nRate;
                nG += pSub[1] * nRate;
                nB += pSub[2] * nRate;

                if (i > 0) {
                    nRInSum += pSub[0];
                    nGInSum += pSub[1];
                    nBInSum += pSub[2];
                } else {
                    nRSum += pSub[0];
                    nGSum += pSub[1];
                    nBSum += pSub[2];
                }
            }

            int nSum = nRadius;

            for (int nX = 0; nX < nWidth; nX++) {
                pReR[nReturnSum] = pDv[nR];
                pReG[nReturnSum] = pDv[nG];
                pReB[nReturnSum] = pDv[nB];
                // Moving one pixel right lowers every left-half weight by one, so subtracting the
                // left-half sum updates the weighted total.
                nR -= nRSum;
                nG -= nGSum;
                nB -= nBSum;

                // Adding nSplitOne keeps the modulo operand non-negative. This slot is the
                // leftmost window entry, and the incoming pixel overwrites it.
                int[] pSub = pStack[(nSum - nRadius + nSplitOne) % nSplitOne];
                nRSum -= pSub[0];
                nGSum -= pSub[1];
                nBSum -= pSub[2];

                // The clamped incoming column depends only on nX, so it is computed on the first
                // row and reused for all later rows.
                if (nY == 0) {
                    pDist[nX] = Math.min(nX + nRadius + 1, nWidthMinusOne);
                }

                int nTemp = pPix[nReturnCnt + pDist[nX]];
                pSub[0] = ((nTemp & 0xff0000) >> 16);
                pSub[1] = ((nTemp & 0xff00) >> 8);
                pSub[2] = (nTemp & 0xff);
                nRInSum = nRInSum + pSub[0];
                nGInSum = nGInSum + pSub[1];
                nBInSum = nBInSum + pSub[2];
                nR = nR + nRInSum;
                nG = nG + nGInSum;
                nB = nB + nBInSum;
                nSum++;
                nSum = nSum % nSplitOne;
                // The slot now at the centre moves from the incoming half to the outgoing half,
                // which keeps both sums right for the next step.
                pSub = pStack[nSum % nSplitOne];
                nRSum = nRSum + pSub[0];
                nGSum = nGSum + pSub[1];
                nBSum = nBSum + pSub[2];
                nRInSum = nRInSum - pSub[0];
                nGInSum = nGInSum - pSub[1];
                nBInSum = nBInSum - pSub[2];
                nReturnSum++;
            }

            nReturnCnt += nWidth;
        }

        for (int nX = 0; nX < nWidth; nX++) {
            int nR = 0;
            int nG = 0;
            int nB = 0;
            int nRSum = 0;
            int nGSum = 0;
            int nBSum = 0;
            int nRInSum = 0;
            int nGInSum = 0;
            int nBInSum = 0;
            // Starts radius rows above the column top, and Math.max clamps those reads to row 0.
            int nParsePrev = -nRadius * nWidth;

            for (int i = -nRadius; i <= nRadius; i++) {
                int nReturn = nX + Math.max(0, nParsePrev);
                int[] pSub = pStack[i + nRadius];
                pSub[0] = pReR[nReturn];
                pSub[1] = pReG[nReturn];
                pSub[2] = pReB[nReturn];
                int rr = nRadius1 - Math.abs(i);
                nR += pReR[nReturn] * rr;
                nG += pReG[nReturn] * rr;
                nB += pReB[nReturn] * rr;

                if (i > 0) {
                    nRInSum += pSub[0];
                    nGInSum += pSub[1];
                    nBInSum += pSub[2];
                } else {
                    nRSum += pSub[0];
                    nGSum += pSub[1];
                    nBSum += pSub[2];
                }

                // Stops advancing at the last row, so for images shorter than the window the lower
                // part repeats the bottom row.
                if (i < nHeightMinusOne) {
                    nParsePrev += nWidth;
                }
            }

            int nSum = nRadius;
            int nPixIdx = nX;

            for (int nY = 0; nY < nHeight; nY++) {
                // Keeps the source alpha and packs the averaged channels into RGB.
                pPix[nPixIdx] = (0xff000000 & pPix[nPixIdx]) | (pDv[nR] << 16) | (pDv[nG] << 8) | pDv[nB];
                nR -= nRSum;
                nG -= nGSum;
                nB -= nBSum;
                int[] pSub = pStack[(nSum - nRadius + nSplitOne) % nSplitOne];
                nRSum -= pSub[0];
                nGSum -= pSub[1];
                nBSum -= pSub[2];

                if (nX == 0) {
                    // Stored as a row offset already multiplied by width; it is computed in the
                    // first column and reused for the rest.
                    pDist[nY] = Math.min(nY + nRadius1, nHeightMinusOne) * nWidth;
                }

                int nParseIdx = nX + pDist[nY];
                pSub[0] = pReR[nParseIdx];
                pSub[1] = pReG[nParseIdx];
                pSub[2] = pReB[nParseIdx];
                nRInSum += pSub[0];
                nGInSum += pSub[1];
                nBInSum += pSub[2];
                nR += nRInSum;
                nG += nGInSum;
                nB += nBInSum;
                nSum++;
                nSum %= nSplitOne;
                pSub = pStack[nSum];
                nRSum += pSub[0];
                nGSum += pSub[1];
                nBSum += pSub[2];
                nRInSum -= pSub[0];
                nGInSum -= pSub[1];
                nBInSum -= pSub[2];
                nPixIdx += nWidth;
            }
        }

        Log.e("pix", nWidth + " " + nHeight + " " + pPix.length);
        pResultBitmap.setPixels(pPix, 0, nWidth, 0, 0, nWidth, nHeight);

        return pResultBitmap;


    }
}
