/*
 * Lets the user crop a chosen image to a square and then sets it as the account avatar. initData
 * decodes a reduced-size bitmap from the "image" extra and shows it in the crop view with a 1:1
 * frame. Confirm sends the cropped bitmap through saveAndLoad, which saves it to external storage,
 * uploads the saved file with NetWork.sendImage and hands the returned content string to
 * updateAvatar. updateAvatar posts the user id and that string to the avatar API, stores the
 * returned avatar in SpUtil, posts a LoginEvent on RxBus and closes the screen. The loading
 * indicator shown at the start is hidden on every success or failure branch of the chain.
 */
package com.welrora.shanghaibags.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.LoginEvent;
import com.welrora.shanghaibags.model.UpdataAvataBean;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.UpdateAvatarEntity;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.widget.CropImageView;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.RxBus;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 描述：头像剪切
 */
public class CropImageActivity extends BaseActivity {
    /**
     * Filled by CropImageActivity_ViewBinding from the activity_crop_image layout, together with
     * the two text views below.
     */
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.text_crop_cancel)
    TextView textCropCancel;
    @BindView(R.id.text_crop_confirm)
    TextView textCropConfirm;

    /**
     * Path of the source image, taken from the "image" extra and passed unchanged to
     * BitmapFactory.decodeFile.
     */
    private String imageUri;
    private Bitmap bitmap;

    private String status;
    /**
     * The last bitmap decoded by getSmallBitmap, which is also its return value.
     */
    private Bitmap smallBitmap;
    /**
     * A new stream is created on each getSmallBitmap call and closed before that call returns.
     */
    private ByteArrayOutputStream baos;
    /**
     * Created on the first updateAvatar call and reused to build the request parameters for later
     * calls.
     */
    private UpdateAvatarEntity updateAvatarEntity;

    @Override
    protected int bindLayout() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected void initData() {
        getWindow().setBackgroundDrawable(null);
        // getExtras() returns null when the intent carries no extras, so the launching screen must
        // put an "image" string in the intent.
        imageUri = getIntent().getExtras().getString("image");
        // Decoded at reduced size; the result is null when the file cannot be decoded, and that
        // null is passed straight to the crop view.
        bitmap = getSmallBitmap(imageUri);
        status = getIntent().getExtras().getString("status");
        cropImageView.setImageBitmap(bitmap);
        // Fixes the crop frame to a square, so the confirmed bitmap has equal width and height.
        cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);

    }

    @Override
    protected String getPageName() {
        return "CropImage";
    }

    @Override
    protected void bindEvent() {
        // Cancel closes the screen without saving or uploading anything.
        textCropCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        textCropConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndLoad(cropImageView.getCroppedBitmap());
            }
        });
    }


    /**
     * Each failure stage hides the loading indicator and shows a toast, and its filter then
     * returns false so none of the later stages run for that bitmap.
     */
    private void saveAndLoad(Bitmap bitmap) {
        showLoading();
        // Saving runs on the io scheduler; the following filter is switched to the main thread
        // because it shows a toast.
        ImageUtil.observableSaveImageToExternal(this, bitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // An empty path means the save step failed.
                        if (TextUtils.isEmpty(s)) {
                            hideLoading();
                            ToastUtil.Infotoast(CropImageActivity.this, getString(R.string.save_failed));
                        }
                        return !TextUtils.isEmpty(s);
                    }
                })
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String path) {
                        return new File(path);
                    }
                })
                .observeOn(Schedulers.io()).map(new Func1<File, String>() {
            @Override
            public String call(File file) {
                // The upload blocks, which is why the chain switches back to the io scheduler
                // before this map; the result map carries "ResponseCode" and "ResponseContent".
                Map<String, String> map = NetWork.sendImage(file.getAbsolutePath());
                // Only the code "200" passes the response content on; any other code yields null,
                // and the next filter treats that null as a failed upload.
                if (map.get("ResponseCode").equals("200")) {
                    return map.get("ResponseContent");
                } else {
                    return null;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String path) {
                // The upload_failed toast shows both for a non-200 code and for an empty response
                // content.
                if (TextUtils.isEmpty(path)) {
                    hideLoading();
                    ToastUtil.Infotoast(CropImageActivity.this, getString(R.string.upload_failed));
                }
                return !TextUtils.isEmpty(path);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String path) {
                                   // Loading stays visible here, and updateAvatar hides it when
                                   // its own request finishes.
                                   updateAvatar(path);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable e) {
                                   // Any exception thrown in the save, upload or filter stages
                                   // ends up here, and it shows save_failed even when the upload
                                   // step was the one that threw.
                                   hideLoading();
                                   ToastUtil.Infotoast(CropImageActivity.this, getResources().getString(R.string.save_failed));
                               }
                           }
                );
    }

    /**
     * Decodes in two passes. The first pass sets inJustDecodeBounds, so it reads only the image
     * size. calculateInSampleSize then picks a sample factor against a 480x800 target, and the
     * second pass decodes at that factor. For example, a factor of 4 decodes a 1920x3200 image as
     * 480x800.
     */
    public Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        options.inSampleSize = ImageUtil.calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        try {
            baos = new ByteArrayOutputStream();

            // Returns null when the file cannot be decoded, and compress is skipped in that case.
            smallBitmap = BitmapFactory.decodeFile(filePath, options);

            if (smallBitmap != null) {
                smallBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            }
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return smallBitmap;
    }


    /**
     * Sends the uploaded image path and the stored user id to the avatar API; it expects
     * showLoading to have been called already.
     */
    public void updateAvatar(String path) {
        if (updateAvatarEntity == null) {
            updateAvatarEntity = new UpdateAvatarEntity();
        }
        int uId = SpUtil.getInstance().getUserId();
        NetWork.getApi().updateAvatar(updateAvatarEntity.getParams(uId, path))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<UpdataAvataBean>, Observable<UpdataAvataBean>>() {
                    @Override
                    public Observable<UpdataAvataBean> call(HttpResult<UpdataAvataBean> result) {
                        // Unwraps the HttpResult into an observable of its UpdataAvataBean, so the
                        // success handler receives the bean directly.
                        return NetWork.flatResponse(result);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdataAvataBean>() {
                               @Override
                               public void call(UpdataAvataBean updata) {
                                   hideLoading();
                                   String avatar = updata.getAvatar();
                                   // The new avatar is stored before the event is posted, so any
                                   // subscriber that reads SpUtil already sees it.
                                   SpUtil.getInstance().putAvatar(avatar);

                                   // Notifies RxBus subscribers with a LoginEvent that carries the
                                   // stored user name.
                                   RxBus.getInstance().post(new LoginEvent(SpUtil.getInstance().getUserName()));
                                   ToastUtil.Infotoast(CropImageActivity.this, getString(R.string.upload_success));
                                   finish();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On error the screen stays open, so the user can confirm again
                                // and repeat the whole save and upload.
                                hideLoading();
                                Debug.d("CropImageActivity", "error:" + throwable.getMessage());
                                ToastUtil.Infotoast(CropImageActivity.this, getString(R.string.upload_failed));

                            }
                        });
    }
}
