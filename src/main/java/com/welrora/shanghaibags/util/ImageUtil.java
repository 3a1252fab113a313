/*
 * Loads pictures into ImageViews through Glide, each variant choosing its placeholder and scaling,
 * and prepares local pictures: decoding them down-sampled, reading and applying their EXIF
 * rotation, compressing them to JPEG for upload, and saving a bitmap to app storage through an
 * Observable. calculateInSampleSize serves both down-sampling decoders, and rotateBitmapByDegree
 * takes over the bitmap it is given. getImgStr pulls image sources out of HTML text.
 */
package com.welrora.shanghaibags.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welrora.shanghaibags.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;

/**
 * 图片加载与处理
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";

    /**
     * 加载网络图片，加载中与失败时显示占位图
     */
    public static void load(Context context, ImageView imageView, String url) {
        // The same drawable covers both the loading and the failed state, so a broken link looks
        // like one still loading.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .into(imageView);
    }

    /**
     * 加载头像，加载中与失败时显示默认头像
     */
    public static void loadAvator(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ic_avator)
                .error(R.drawable.ic_avator)
                .into(imageView);
    }

    /**
     * 按控件大小裁剪加载
     */
    public static void loadFixSize(Context context, ImageView imageView, String url) {
        // centerCrop fills the whole view and cuts off whatever part of the picture falls outside
        // the view's aspect ratio.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 加载本地图片文件
     */
    public static void loadLocalFile(Context context, ImageView imageView, String path) {
        Glide.with(context)
                .load(new File(path))
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .into(imageView);
    }

    /**
     * 加载网络图片，不显示占位图
     */
    public static void loadNotPlace(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * 压缩图片 (480x800 以内, JPEG 质量 50) 供上传
     */
    public static ByteArrayOutputStream getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, without allocating
        // pixels; the sample size is then derived from it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        // The second decode keeps every inSampleSize-th pixel in each direction, so the bitmap
        // takes about 1/inSampleSize² of the full memory.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 50 trades detail for a smaller upload; the stream holds the whole JPEG in
        // memory.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        return baos;
    }

    /**
     * 计算采样率: 宽高都不小于要求大小的最大 2 的幂
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // A picture no larger than the requested size in either direction keeps 1, that is, full
        // resolution.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Doubles while half the picture, divided by the factor, still reaches the request on
            // both axes: 2000x3000 against 480x800 gives halves 1000 and 1500; factor 1 passes and
            // becomes 2; 1500/2 = 750 < 800 stops, so 2, decoding to 1000x1500.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 拍照用的图片文件，创建失败返回 null
     */
    public static File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        try {
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            // createTempFile adds a generated number to the prefix, so two photos taken in the
            // same second still get distinct files.
            return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取图片的旋转角度
     */
    public static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped; flipped, transposed or missing
            // orientations give 0 degrees, as does an unreadable file.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 按 480x800 采样读取 uri 指向的图片
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, options);
        input.close();
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        // The first stream was consumed by the bounds pass, so the uri is opened a second time for
        // the pixel decode.
        input = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        return bitmap;
    }

    /**
     * 将图片按角度旋转
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering smooths the rotated pixels; for 90 and 270 the result has width and height
        // swapped.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the input itself when nothing changes, as with 0 degrees; the
        // input is recycled only when a new bitmap was made, so callers must go on with the
        // returned bitmap, not the one passed in.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 将图片存为应用外部存储中的 JPEG 文件，发出文件路径，失败时发出空字符串
     */
    public static Observable<String> observableSaveImageToExternal(final Context context, final Bitmap bitmap) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String path = "";
                try {
                    File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    // createTempFile picks a name not yet used in the directory, so repeated saves
                    // don't overwrite each other.
                    File file = File.createTempFile("IMG_", ".jpg", dir);
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                    path = file.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                subscriber.onNext(path);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 取出 html 中所有 img 标签的 src
     */
    public static List<String> getImgStr(String html) {
        List<String> images = new ArrayList<>();
        if (html == null) {
            return images;
        }
        // Matches <img, any attributes before src, then a quoted value: <IMG class="a"
        // src='x.png'> gives x.png; a src without quotes is not found.
        Matcher img = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE).matcher(html);
        while (img.find()) {
            images.add(img.group(1));
        }
        return images;
    }
}
