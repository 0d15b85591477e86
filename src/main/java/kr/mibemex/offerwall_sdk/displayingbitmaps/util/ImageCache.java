package kr.mibemex.offerwall_sdk.displayingbitmaps.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kr.mibemex.offerwall_sdk.util.Encryptor;
import kr.mibemex.offerwall_sdk.util.Logger;

/** Bitmaps by URL: a memory LRU cache over one file per image in the app's cache dir. */
public class ImageCache {

    public static class ImageCacheParams {
        public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        public int compressQuality = 100;
        File diskCacheDir;
        int memCacheSizeKb = 4 * 1024;

        public ImageCacheParams(Context context, String diskCacheDirName) {
            diskCacheDir = new File(context.getCacheDir(), diskCacheDirName);
        }

        public void setMemCacheSizePercent(float percent) {
            memCacheSizeKb = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }

    private final ImageCacheParams params;
    private final LruCache<String, Bitmap> memCache;

    ImageCache(ImageCacheParams params) {
        this.params = params;
        memCache = new LruCache<String, Bitmap>(Math.max(1, params.memCacheSizeKb)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    private File fileFor(String url) {
        String name;
        try {
            name = Encryptor.encrypt(url);
        } catch (Exception e) {
            name = Integer.toHexString(url.hashCode());
        }
        return new File(params.diskCacheDir, name);
    }

    Bitmap getFromMemory(String url) {
        return memCache.get(url);
    }

    Bitmap getFromDisk(String url) {
        File file = fileFor(url);
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap != null) {
            memCache.put(url, bitmap);
        }
        return bitmap;
    }

    void put(String url, Bitmap bitmap) {
        memCache.put(url, bitmap);

        params.diskCacheDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(fileFor(url))) {
            bitmap.compress(params.compressFormat, params.compressQuality, out);
        } catch (IOException e) {
            Logger.error("ImageCache", e.getMessage());
        }
    }

    void clearMemory() {
        memCache.evictAll();
    }
}
