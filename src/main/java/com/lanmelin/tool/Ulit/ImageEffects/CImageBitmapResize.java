package com.lanmelin.tool.Ulit.ImageEffects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

/** 비트맵 이미지를 가져와 줄여준다.
 * */

public class CImageBitmapResize {


    public static Bitmap getBitmapResizeWidthAndHeight(Context context, int nWidthSize, int nHeightSize, int nBitmapId){
        Bitmap pOriginBit = BitmapFactory.decodeResource(context.getResources(), nBitmapId);

        return getBitmapResizeWidthAndHeight(nWidthSize,nHeightSize,pOriginBit);
    }
    /** 무조건 넓이와 길이만 지정해 준다.
     * @param (int,int,Bitmap) 설정할 넓이와 높이와 비트맵
     * */

    public static Bitmap getBitmapResizeWidthAndHeight(int nWidthSize, int nHeightSize, Bitmap pOriginBit){

        // Stretches to the exact size given, so the aspect ratio is not kept; true enables
        // filtering.
        return  Bitmap.createScaledBitmap(pOriginBit,nWidthSize, nHeightSize, true);
    }

    /** 리사이즈후 반환후 복사로 붙인다.
     * @param (Context,int,int) , 비트맵을 가져오기위한 컨텍스트,사이즈 길이,원소스id
     * @return Bitmap, 장축이 (사이즈길이,사이즈길이)크기로 변환으로 바뀐다. 정비율 스케일.
     */
    public static Bitmap getBitmapResize(Context context, int nResizeBitmap, int nBitmapId){
        Bitmap pOriginBit = BitmapFactory.decodeResource(context.getResources(), nBitmapId);

        return getBitmapResize(nResizeBitmap,pOriginBit);
    }

    /** 리사이즈 하여 복사한다.
     * @param (int,Bitmap)  사이즈길이, 원소스
     * @return Bitmap, 장축이 (사이즈길이,사이즈길이)크기로 변환으로 바뀐다. 정비율 스케일.
     */
    public static Bitmap getBitmapResize(int nResizeBitmap, Bitmap pOriginBit){
        // A null source gives null.
        if(null == pOriginBit){
            return null;
        }

        //이미지 리사이즈
        int nOriginWidth = pOriginBit.getWidth();
        int nOriginHeight = pOriginBit.getHeight();

        float fVal = 1.0f;
        int nResizeWidth = 0;
        int nResizeHeight = 0;

        // Only the longer side is capped; square images take the height branch. 1000x500 with a
        // limit of 400 gives fVal 0.4 and 400x200. Images already within the limit keep their size
        // and are never enlarged.
        if(nOriginWidth > nOriginHeight){
            if(nResizeBitmap < nOriginWidth){
                fVal = (float)nResizeBitmap/(float)nOriginWidth;

                nResizeWidth = nResizeBitmap;
                // The int cast truncates: 500*0.333 gives 166, not 167.
                nResizeHeight = (int)( nOriginHeight * fVal );
            }
            else{
                //기존 이미지가 넓이가 제한된 수치보다 작다면.
                nResizeWidth = nOriginWidth;
                nResizeHeight = nOriginHeight;
            }
        }
        else {
            if(nResizeBitmap < nOriginHeight){
                fVal = (float)nResizeBitmap / (float)nOriginHeight;

                nResizeWidth = (int)( nOriginWidth * fVal );
                nResizeHeight = nResizeBitmap;
            }
            else{
                //기존 이미지가 넓이가 제한된 수치보다 작다면.
                nResizeWidth = nOriginWidth;
                nResizeHeight = nOriginHeight;
            }
        }

        Bitmap pResizeImage = Bitmap.createScaledBitmap(pOriginBit, nResizeWidth, nResizeHeight, true);

        return  pResizeImage;
    }


    /** 화면 넓이보다 크면 화면 넓이에 맞게 줄인다. 비율은 그대로다.
     * @param (Context,int)  ,리소스id
     * @return (Bitmap), 화면 넓이 기준으로 리사이즈한 비트맵.
     */
    public static Bitmap getDisplayBitmapResize(Context context, int nBitmapId){
        Bitmap pOriginBit = BitmapFactory.decodeResource(context.getResources(),nBitmapId);

        return getDisplayBitmapResize(context,pOriginBit);
    }


    /** 화면 넓이보다 크면 화면 넓이에 맞게 줄인다. 비율은 그대로다.
     * @param   (Context,Bitmap ), 리소스
     * @return  (Bitmap), 화면 넓이 기준으로 리사이즈한 비트맵.
     */
    public static Bitmap getDisplayBitmapResize(Context context, Bitmap pOriginBit){
        WindowManager nFrameWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display pFrameDisplay = nFrameWm.getDefaultDisplay();

        int nFrameWidth = 0;

        // The screen width is read with getSize on API 13 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point nSize = new Point();
            pFrameDisplay.getSize(nSize);
            nFrameWidth = nSize.x;

        } else {
            nFrameWidth = pFrameDisplay.getWidth() + 200;
        }

        //이미지 리사이즈
        int nOriginWidth = pOriginBit.getWidth();
        int nOriginHeight = pOriginBit.getHeight();

        float fVal = 1.0f;
        int nResizeWidth = 0;
        int nResizeHeight = 0;

        // The screen width caps the longer side, not just the width. With a 1080 screen, an
        // 800x2000 image gets fVal 0.54 and becomes 432x1080.
        if(nOriginWidth > nOriginHeight){
            if(nFrameWidth < nOriginWidth){
                fVal = (float)nFrameWidth/(float)nOriginWidth;

                nResizeWidth = nFrameWidth;
                nResizeHeight = (int)( nOriginHeight * fVal );
            }
            else{
                //기존 이미지가 넓이가 제한된 수치보다 작다면.
                nResizeWidth = nOriginWidth;
                nResizeHeight = nOriginHeight;
            }
        }
        else {
            if(nFrameWidth < nOriginHeight){
                fVal = (float)nFrameWidth / (float)nOriginHeight;

                nResizeWidth = (int)( nOriginWidth * fVal );
                nResizeHeight = nFrameWidth;
            }
            else{
                //기존 이미지가 넓이가 제한된 수치보다 작다면.
                nResizeWidth = nOriginWidth;
                nResizeHeight = nOriginHeight;
            }
        }

        Bitmap pResizeImage = Bitmap.createScaledBitmap(pOriginBit, nResizeWidth, nResizeHeight, true);

        return  pResizeImage;
    }
}
