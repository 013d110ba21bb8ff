/*
 * Captures a face photo with the camera app and submits it for a face check, then records the
 * result and moves on to the card-writing screen. The card number and record id come from the
 * launching intent. Tapping the image starts the camera writing to a fixed file; onActivityResult
 * stores that file's path and shows the photo. The upload button decodes, recompresses and
 * Base64-encodes the photo before calling checkFace. Success callbacks chain by action name:
 * checkFace leads to updateRecord, whose success opens the next screen with the same id and card
 * number and closes this one. The camera permission is asked for on entry, and refusing it closes
 * the activity.
 */
package com.tordevia.pzh.ui.activity.inspection;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.tordevia.pzh.R;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.base.PrivateBusBaseActivity;
import com.tordevia.pzh.presenter.YearlyInspectionPresenter;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.system.PermissionUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 采集人脸
 */
public class GatherPhotoActivity extends PrivateBusBaseActivity implements IBaseView, PermissionUtils.SimpleCallback {
    /**
     * Created in initData; the upload handler and loadDataSuccess both depend on it.
     */
    private YearlyInspectionPresenter yearlyInspectionPresenter;
    @BindView(R.id.btn_up_and_open)
    Button mBtnUpPhoto;
    @BindView(R.id.im_face_photo)
    RadiusImageView mFacePhoto;
    @BindView(R.id.tv_take_photo)
    TextView mTakePhoto;
    //相机请求码
    private final static int CAMERA_RESULT_CODE = 1;
    //相机拍照图片照片名称
    private String photoName = "my_face.jpg";
    /**
     * Stays empty until a capture returns RESULT_OK, so an upload tap before that decodes nothing
     * and returns early.
     */
    private String photoPath = "";
    /**
     * Set together with uri in goCamera; onActivityResult reads both, so they must be set before a
     * result arrives.
     */
    private File cameraSavePath;
    private Uri uri;
    /**
     * Null when the intent lacks cardNo; passed unchanged to checkFace and to the next screen.
     */
    private String cardNo;
    /**
     * Read from the intent's id extra, defaulting to 0 when it is absent; passed to updateRecord
     * and forwarded to the next screen.
     */
    private Long id;

    private String[] permissionList = new String[]{
            Manifest.permission.CAMERA
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_gather_photo;
    }

    @Override
    public void initView() {
        setToolBarTitle(getString(R.string.check_face));
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.text_tip_color));
        setShowRight(false);
        // The dialog is shown only when the permission is missing; its cancel button and a later
        // denial both finish the activity.
        if (!PermissionUtils.isGranted(permissionList)) {
            showPermissionTipDialog();
        }
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getLongExtra("id", 0);
            cardNo = intent.getStringExtra("cardNo");
        }

        //点击调用相机拍照
        mFacePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goCamera();
            }
        });

        mBtnUpPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.e("照相文件路径" + photoPath);
                Bitmap bitmap = getSmallBitmap(photoPath);
                //还没有拍照或图片无法读取
                if (bitmap == null) {
                    return;
                }
                // Quality 40 on top of inSampleSize 2 means a 4000x3000 capture is sent as a
                // 2000x1500 JPEG at reduced quality.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                //此处把此bitmap再次压缩了一把
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                byte[] imageByte = baos.toByteArray();
                Logger.e("压缩后的大小=" + imageByte.length);
                // Base64.DEFAULT wraps lines every 76 characters; the encoded string goes to
                // checkFace together with the card number.
                String encodedImage = Base64.encodeToString(imageByte, Base64.DEFAULT);
                yearlyInspectionPresenter.checkFace(cardNo, encodedImage);
            }
        });
    }

    /**
     * 显示权限说明对话框
     */
    private void showPermissionTipDialog() {
        new MaterialDialog.Builder(this)
                .content(R.string.permission_content_photo)
                .contentGravity(GravityEnum.START)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        PermissionUtils.permission(permissionList)
                                .callback(GatherPhotoActivity.this)
                                .request();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                finish();
            }
        })
                .show();
    }

    @Override
    public void initData(Bundle bundle) {
        // The presenter reports results back to this activity's loadDataSuccess and loadDataError,
        // tagged with an action name.
        yearlyInspectionPresenter = new YearlyInspectionPresenter<>(this, this);
    }

    /**
     * 调用相机拍照
     */
    private void goCamera() {
        // The file name is the same every time, so each capture overwrites the previous one in the
        // app's external pictures directory.
        cameraSavePath = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + photoName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android 7.0, a file Uri handed to another app is rejected, so a content Uri from
        // FileProvider is used; its authority string must match the provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            uri = FileProvider.getUriForFile(this, "com.tordevia.pzh.fileprovider", cameraSavePath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraSavePath));
            uri = Uri.fromFile(cameraSavePath);
        }
        // The result comes back to onActivityResult under CAMERA_RESULT_CODE.
        startActivityForResult(intent, CAMERA_RESULT_CODE);
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Minus one is RESULT_OK; a cancelled capture leaves photoPath and the shown image
        // unchanged.
        if (requestCode == CAMERA_RESULT_CODE && resultCode == -1) {
            // The content Uri's path is not a filesystem path, so the saved File is used; before
            // 7.0 the file Uri's encoded path points to the same file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果在Android7.0以上,
                String path = String.valueOf(cameraSavePath);
                photoPath = path;
            } else {
                String encodedPath = uri.getEncodedPath();
                photoPath = encodedPath;
            }
            //设置ImageView显示该图片
            Glide.with(this).load(uri).signature(new ObjectKey(System.currentTimeMillis())).into(mFacePhoto);
            // Once a photo exists, the prompt is hidden and the upload button is restyled.
            mTakePhoto.setVisibility(View.GONE);
            mBtnUpPhoto.setTextColor(getResources().getColor(R.color.white));
            mBtnUpPhoto.setBackgroundResource(R.mipmap.open_face_btn_blue);
        }
    }

    /**
     * 通过文件路径读取压缩后的图片
     */
    public Bitmap getSmallBitmap(String filePath) {
        //根据路径获取图片并进行二次内存压缩
        BitmapFactory.Options options = new BitmapFactory.Options();
        //只解码出outWidth,outHeight
        options.inJustDecodeBounds = true;
        // This first pass fills only outWidth and outHeight and returns no bitmap. The second
        // pass, with inSampleSize 2, decodes at half the width and half the height, a quarter of
        // the pixels. It returns null if the file is missing or unreadable.
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /***********************************
     * View回调方法
     ***********************************/

    @Override
    public void loadDataSuccess(String data, String action) {
        // The presenter reports which call succeeded through the action name, and any other name
        // is ignored.
        switch (action) {
            case "checkFace":
                // Status 1 is written for this record only after the face check succeeds.
                yearlyInspectionPresenter.updateRecord(id, 1);
                break;
            case "updateRecord":
                Map<String, Object> datas = new HashMap<>();
                datas.put("id", id);
                datas.put("cardNo", cardNo);
                // The next screen receives id and cardNo under the same keys this activity reads
                // from its own intent.
                ActivityUtils.startActivity(YearlyInspectionWriteCardActivity.class,datas);
                finish();
                break;
        }
    }

    @Override
    public void loadDataError(String errorCode, String action, String errorMessage, String errorDetail) {

    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied() {
        // The page cannot work without the camera, so a denial shows a toast and closes it.
        ToastUtils.toast(getString(R.string.agree_author));
        finish();
    }
}
