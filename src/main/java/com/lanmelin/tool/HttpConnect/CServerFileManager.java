/*
 * Turns bitmaps into PNG files in the public Pictures directory for upload. Each bitmap yields an
 * original file and a thumbnail file, written at the two size values of a resize array. Both files
 * are named with the same type, timestamp and random suffix, so the pair can be matched.
 * getBitmapChangeFileData does this for a whole list and groups the files into an "O" list and a
 * "T" list whose indices line up.
 */
package com.lanmelin.tool.HttpConnect;

import android.graphics.Bitmap;
import android.os.Environment;

import com.lanmelin.tool.Ulit.ImageEffects.CImageBitmapResize;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 서버로 업로드를 하기위해 변환을 해주는 역할
 */

public class CServerFileManager
{
    /**
     * Size values for the original (index 0) and the thumbnail (index 1); any array passed as
     * fResize needs at least two entries.
     */
    public static final int[] IMAGE_RESIZE_S = new int[] { 700, 300 };
    public static final int[] RANKING_IMAGE_RESIZE_S = new int[] { 600, 300 };

    private static final String IMAGE_ORIGINAL_TYPE = "O";
    private static final String IMAGE_THUMBNAIL_TYPE = "T";

    private static final String IMAGE_EXPANSION = ".png";

    public static Map<String, List<File>> getBitmapChangeFileData(String szFileType, List<Bitmap> pImages)
    {
        // A null list returns null rather than an empty map.
        if (pImages == null)      return null;

        List<File> pOriginalImage = new ArrayList<File>();
        List<File> pThumbanialImage = new ArrayList<File>();

        File[] pResizeFile = null;

        // A null bitmap adds null to both lists, and so does a failed write for that file, so both
        // lists stay index-aligned with pImages.
        for (Bitmap pImage : pImages)
        {
            pResizeFile = getFileChangeBitmap(szFileType, pImage, IMAGE_RESIZE_S);
            pOriginalImage.add(pResizeFile[0]);
            pThumbanialImage.add(pResizeFile[1]);
        }

        Map<String, List<File>> pServerFile = new HashMap<String, List<File>>();
        pServerFile.put(IMAGE_ORIGINAL_TYPE, pOriginalImage);
        pServerFile.put(IMAGE_THUMBNAIL_TYPE, pThumbanialImage);

        return pServerFile;
    }

    public static File[] getFileChangeBitmap(String szType, Bitmap pBitmap)
    {
        return getFileChangeBitmap(szType, pBitmap, IMAGE_RESIZE_S);
    }

    public static File[] getFileChangeBitmap(String szType, Bitmap pBitmap, int[] fResize)
    {
        File[] pFile = new File[2];

        String[] pFileName = getImageFileNames(szType);

        if (pBitmap != null)
        {
            for (int cnt = 0; cnt < pFileName.length; cnt++)
            {
                // Index 0 pairs the original name with fResize[0], index 1 pairs the thumbnail
                // name with fResize[1]; a failed write leaves null in that slot.
                pFile[cnt] = getFileChangeBitmap(pFileName[cnt], pBitmap, fResize[cnt]);
            }
        }

        return pFile;
    }

    public static File getFileChangeBitmap(String szFileName, Bitmap pBitmap, int fResize)
    {
        File pSDPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        File pImageFile = new File(pSDPath, szFileName);

        Bitmap pResizeBiamp = CImageBitmapResize.getBitmapResize(fResize, pBitmap);

        try
        {
            FileOutputStream pOutputStream = null;

            // 폴더가 만들어지지 않았을 경우 폴더 생성
            if (false == pSDPath.exists()) pSDPath.mkdirs();

            // 파일 생성
            pImageFile.createNewFile();
            pOutputStream = new FileOutputStream(pImageFile);

            // PNG is lossless, so the quality value 100 does not change the output.
            pResizeBiamp.compress(Bitmap.CompressFormat.PNG, 100, pOutputStream);

            pOutputStream.close();

            return pImageFile;
        }
        catch (FileNotFoundException pException)
        {
            pException.printStackTrace();
        }
        catch (IOException pException)
        {
            pException.printStackTrace();
        }

        // Reached only when creating or writing the file throws; callers get null instead of an
        // exception.
        return null;
    }

    public static String[] getImageFileNames(String szType)
    {
        long lTimeSeed = System.currentTimeMillis();

        DecimalFormat pFrancSeed = new DecimalFormat("0000");

        // Random int from 0 to 9998, formatted as four digits, e.g. 42 becomes "0042"; with type
        // "PROFILE" and time 123456789 the names are PROFILE_O_123456789_0042.png and
        // PROFILE_T_123456789_0042.png.
        double nDeicmalSeed = (int)(Math.random() * 9999) + 0;

        String szSeed = pFrancSeed.format(nDeicmalSeed);

        String szOriginalFileName = szType + "_" + IMAGE_ORIGINAL_TYPE + "_" + lTimeSeed + "_" + szSeed + IMAGE_EXPANSION;
        String szThumbnailFileName = szType + "_" + IMAGE_THUMBNAIL_TYPE + "_" + lTimeSeed + "_" + szSeed + IMAGE_EXPANSION;

        String[] pFileName =
                new String[] { szOriginalFileName, szThumbnailFileName };

        return pFileName;
    }

    public static String getImageFileName(String szType)
    {
        return getImageFileName(szType, IMAGE_ORIGINAL_TYPE);
    }

    /**
     * Same naming scheme for a single name with a caller-chosen type letter; each call draws its
     * own time and suffix, so its name won't pair with a name from another call.
     */
    public static String getImageFileName(String szType, String szImageType)
    {
        long lTimeSeed = System.currentTimeMillis();

        DecimalFormat pFrancSeed = new DecimalFormat("0000");

        double nDeicmalSeed = (int)(Math.random() * 9999) + 0;

        String szSeed = pFrancSeed.format(nDeicmalSeed);

        String szOriginalFileName = szType + "_" + szImageType + "_" + lTimeSeed + "_" + szSeed + IMAGE_EXPANSION;

        return szOriginalFileName;
    }
}
