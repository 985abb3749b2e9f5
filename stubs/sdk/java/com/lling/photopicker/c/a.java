/*
 * Later calls to a(threadCount, order) return the first instance, whatever their arguments. The
 * cache holds up to an eighth of the maximum heap, weighing each bitmap as row bytes times height.
 * A failed decode is neither cached nor shown.
 */
package com.lling.photopicker.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.LinkedList;

/**
 * Stand-in for the photo picker library's image loader (com.lling.photopicker.c.a, a shrunk name):
 * a(threadCount, order) gives the one loader, whose worker takes queued loads in order (FIFO, the one
 * order callers use; one thread whatever the count, as concurrent first native decodes abort the host JVM);
 * a(path, imageView) shows the file scaled down to about the view's size, from an in-memory cache or once
 * decoded, unless the view was given another path meanwhile.
 */
public class a {

    public enum c {
        FIFO
    }

    private static a instance;

    private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };

    private a(int threadCount, c order) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    Runnable task;
                    synchronized (tasks) {
                        while (tasks.isEmpty()) {
                            try {
                                tasks.wait();
                            } catch (InterruptedException e) {
                                return;
                            }
                        }
                        task = tasks.removeFirst();
                    }
                    task.run();
                }
            }
        }, "photopicker-loader");
        worker.setDaemon(true);
        worker.start();
    }

    public static synchronized a a(int threadCount, c order) {
        if (instance == null) {
            instance = new a(threadCount, order);
        }
        return instance;
    }

    public void a(final String path, final ImageView imageView) {
        imageView.setTag(path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageDrawable(null);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int size = imageView.getWidth();
        if (size <= 0) {
            size = params != null && params.width > 0 ? params.width
                    : imageView.getResources().getDisplayMetrics().widthPixels / 4;
        }
        final int target = size;
        synchronized (tasks) {
            tasks.add(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decode(path, target);
                    if (bitmap == null) {
                        return;
                    }
                    cache.put(path, bitmap);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (path.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
            tasks.notify();
        }
    }

    private static Bitmap decode(String path, int target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while both halved sides stay at or above the target. For example, a
        // 4000x3000 photo with a 356 px target gives sample 8, about 500x375.
        while (options.outWidth / (sample * 2) >= target && options.outHeight / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
