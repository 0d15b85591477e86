package kr.mibemex.offerwall_sdk.displayingbitmaps.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads bitmaps into ImageViews on worker threads; the subclass makes the bitmap of a URL. */
public abstract class ImageLoading {

    public interface LoadCallback {
        void onImageLoaded(boolean success);
    }

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object pauseLock = new Object();
    private ImageCache imageCache;
    private boolean pauseWork = false;
    private volatile boolean exitTasksEarly = false;

    protected abstract Bitmap processBitmap(String url);

    // the cache lives with this loader
    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
        imageCache = new ImageCache(cacheParams);
    }

    public void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, null);
    }

    public void loadImage(String url, ImageView imageView, LoadCallback callback) {
        cancelWork(imageView);

        Bitmap cached = (imageCache != null && !TextUtils.isEmpty(url)) ? imageCache.getFromMemory(url) : null;
        if (cached != null || TextUtils.isEmpty(url)) {
            imageView.setImageBitmap(cached);
            if (callback != null) {
                callback.onImageLoaded(cached != null);
            }
            return;
        }

        imageView.setImageDrawable(null);
        LoadTask task = new LoadTask(url, imageView, callback);
        imageView.setTag(task);
        EXECUTOR.execute(task);
    }

    public static void cancelWork(ImageView imageView) {
        Object tag = imageView.getTag();
        if (tag instanceof LoadTask) {
            ((LoadTask) tag).cancelled = true;
            imageView.setTag(null);
        }
    }

    public void setPauseWork(boolean pause) {
        synchronized (pauseLock) {
            pauseWork = pause;
            if (!pause) {
                pauseLock.notifyAll();
            }
        }
    }

    public void setExitTasksEarly(boolean exit) {
        exitTasksEarly = exit;
        setPauseWork(false);
    }

    // each image is written to disk as it comes: nothing is left to flush
    public void flushCache() {
    }

    public void closeCache() {
        if (imageCache != null) {
            imageCache.clearMemory();
        }
    }

    private class LoadTask implements Runnable {
        private final String url;
        private final WeakReference<ImageView> imageViewRef;
        private final LoadCallback callback;
        volatile boolean cancelled = false;

        LoadTask(String url, ImageView imageView, LoadCallback callback) {
            this.url = url;
            this.imageViewRef = new WeakReference<>(imageView);
            this.callback = callback;
        }

        @Override
        public void run() {
            synchronized (pauseLock) {
                while (pauseWork && !cancelled) {
                    try {
                        pauseLock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            if (cancelled || exitTasksEarly) {
                return;
            }

            Bitmap bitmap = imageCache != null ? imageCache.getFromDisk(url) : null;
            if (bitmap == null) {
                bitmap = processBitmap(url);
                if (bitmap != null && imageCache != null) {
                    imageCache.put(url, bitmap);
                }
            }

            final Bitmap result = bitmap;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = imageViewRef.get();
                    if (cancelled || imageView == null || imageView.getTag() != LoadTask.this) {
                        return;
                    }
                    imageView.setTag(null);
                    if (result != null) {
                        imageView.setImageBitmap(result);
                    }
                    if (callback != null) {
                        callback.onImageLoaded(result != null);
                    }
                }
            });
        }
    }
}
