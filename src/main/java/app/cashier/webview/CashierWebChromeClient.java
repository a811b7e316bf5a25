/*
 * Handles a WebView's file-input requests for a cashier page. onShowFileChooser stores the page's
 * callback and passes it to gotoFileChooser, which starts a camera capture, an in-app album picker
 * or a system file chooser, each under its own request code. The hosting Activity must then pass
 * its activity result to selectFileBack, selectImageBack or cameraPhotoBack. Each of these turns
 * the result into file Uris, answers the stored callback and clears it. The pending callbacks and
 * the camera output Uri are the state shared between launch and result, and destroyUploadMessage
 * answers any pending callback with null.
 */
package app.cashier.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.weltetia.common.R;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JdWebViewFunctionUtil;
import com.weltetia.common.widget.photo.AlbumListActivity;
import com.weltetia.sdk.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class CashierWebChromeClient extends WebChromeClient {
    final String TAG = "CashierWebChromeClient";
    private Context mContext;
    /**
     * Single-Uri form of the pending callback, answered only by the non-API-21 branches of the
     * result handlers and by destroyUploadMessage.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser; every handler that answers it nulls it, so a later
     * result for the same request hits the null check and is ignored.
     */
    private ValueCallback<Uri[]> mUploadMessageApi21;
    /**
     * Content or file Uri the camera was told to write to; it is set after the capture activity
     * starts and read by cameraPhotoBack.
     */
    private Uri cameraPhotoUri;

    /**
     * The host Activity uses these codes in onActivityResult to pick a handler:
     * FILECHOOSER_REQUESTCODE_API21 for the system chooser, REQUESTCODE_IMAGE_API21 for the album
     * screen and REQUESTCODE_PHOTO for the camera.
     */
    public static final int FILECHOOSER_REQUESTCODE = 10;
    public static final int REQUESTCODE_IMAGE = 291;
    public static final int FILECHOOSER_REQUESTCODE_API21 = 12;
    public static final int REQUESTCODE_IMAGE_API21 = 293;

    public static final int REQUESTCODE_PHOTO = 294;

    /**
     * The context is later cast to Activity to start activities, so it must be an Activity or
     * opening a chooser throws ClassCastException.
     */
    public CashierWebChromeClient(Context context) {
        this.mContext = context;
    }

    @TargetApi(21)
    private void uploadFileApi21(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.d(TAG, "uploadFileApi21 called by webviewcore");
        // Stored before anything launches so the result handlers can answer it; a new request
        // replaces any earlier stored callback.
        mUploadMessageApi21 = uploadMsg;
        // Any mode other than 0 raises the selection limit from 1 to 9; the limit only reaches the
        // album picker.
        int limit = 1;
        //0打开一个文件         1打开多个文件
        if (fileChooserParams.getMode() != 0) {
            limit = 9;
        }
        // Only the first accept type is used; a null or empty array gives an empty string, which
        // gotoFileChooser widens to a default list.
        String acceptTypes = fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length >= 1 ? fileChooserParams.getAcceptTypes()[0] : "";

        gotoFileChooser(acceptTypes, limit,fileChooserParams.isCaptureEnabled());
    }

    /**
     * 打开本地图片文件选择器
     */
    private void gotoFileChooser(String fileType, int maxCount,boolean isCaptureEnabled) {
        Log.d(TAG, "gotoFileChooser,acceptType:" + fileType);
        if (TextUtils.isEmpty(fileType)) {
            fileType = "video/*;image/*;audio/*";
        }
        boolean isOnlyImageAccept = isOnlyImageAccepted(fileType);

        //部分接口上传的图片只支持jpg、jpeg、png、bmp
        //如果js传进来的type为image/*，则文件只显示图片
        if (isOnlyImageAccept) {
            //选择文件，图片按钮
            if(isCaptureEnabled){
                Activity activity = (Activity)mContext;
                Runnable takePhotoAction = new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = (Activity)mContext;
                        Intent takePicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The capture always goes to origin.jpg in the app's photo folder, so each
                        // new capture overwrites the previous one.
                        File photoFile = PhotoFileHelper.getPhotoFile(activity, "origin.jpg");
                        Uri uriForFile = null;
                        if (Build.VERSION.SDK_INT >= 24) {
                            uriForFile = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileProvider", photoFile);
                        } else {
                            uriForFile = Uri.fromFile(photoFile);
                        }

                        takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                        activity.startActivityForResult(takePicIntent, REQUESTCODE_PHOTO);
                        // Remembered after launch so cameraPhotoBack can read the file the camera
                        // wrote.
                        cameraPhotoUri = uriForFile;

                    }
                };
                Runnable cancelAction = new Runnable() {
                    @Override
                    public void run() {
                        // On refusal the pending page callback is answered with null, so the page
                        // does not stay waiting.
                        cameraPhotoBack(true);
                    }
                };

                PermissionGrantCallback permissionGrantCallback = new PermissionGrantCallback(takePhotoAction,cancelAction);
                String[] permissions=new String[]{ Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
                // Camera and storage permissions are checked first. If they are already granted,
                // the capture runs at once below. Otherwise permissionGrantCallback runs the
                // capture on grant, or cameraPhotoBack(true) on denial or cancel.
                boolean hasPermission = PermissionHelper.hasGrantedPermissions(activity,PermissionHelper.generateBundle("PhotoList","PhotoListActivity","onItemClick"),permissions, true,permissionGrantCallback);
                if(hasPermission) {
                    takePhotoAction.run();
                }

            }else{
                // Without capture, the in-app album screen picks up to maxCount images;
                // selectImageBack later reads its result as a "photos" string list.
                Intent intent = new Intent(mContext, AlbumListActivity.class);
                intent.putExtra("maxCount", maxCount);
                intent.putExtra("photo_limit", "jpg,jpeg,png,bmp|30|640,480");

                ((Activity) mContext).startActivityForResult(intent, REQUESTCODE_IMAGE_API21);
            }

        } else {
            //选择文件，如txt、doc、pdf等非图片文件夹
            Intent i2 = ImageUtil.getSelectFileIntent();
            // The accept string is set as the MIME type as it stands, even when it lists several
            // types.
            i2.setType(fileType);
            ((Activity) mContext).startActivityForResult(Intent.createChooser(i2, mContext.getString(R.string.choose_file)), FILECHOOSER_REQUESTCODE_API21);

        }
    }

    private boolean isOnlyImageAccepted(String fileType) {
        boolean isOnlyImageAccepted = false;
        if (TextUtils.isEmpty(fileType)) {
            return false;
        }
        String[] accept = fileType.split(";|,");
        if (accept != null && accept.length > 0) {
            //如果有其他非图片文件的筛选，返回false
            for (int i = 0; i < accept.length; i++) {
                if (!accept[i].contains("image/")) {
                    return false;
                }
            }
            isOnlyImageAccepted = true;
        }

        return isOnlyImageAccepted;
    }

    /**
     * Answers each pending callback with null and drops it, so the WebView is not left waiting;
     * the two forms are checked separately.
     */
    public void destroyUploadMessage() {

        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mUploadMessageApi21 != null) {
            mUploadMessageApi21.onReceiveValue(null);
            mUploadMessageApi21 = null;
        }
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                        long currentQuota, long estimatedSize,
                                        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        Log.d(TAG, "onExceededDatabaseQuota,currentQuota:" + currentQuota + "   estimatedSize:" +estimatedSize + "   totalUsedQuota:" + totalUsedQuota);
        // The quota is always raised to the page's estimated size, so requests are never refused
        // here.
        quotaUpdater.updateQuota(estimatedSize);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that the callback is kept and will be answered later by
        // one of the handlers below.
        uploadFileApi21(filePathCallback, fileChooserParams);
        return true;
    }

    /**
     * 回调选择单个视频、图片
     */
    public void selectFileBack(Intent data, int resultCode, int requestCode, boolean isApi21) {
        if (isApi21) {
            if (mUploadMessageApi21 == null) {
                return;
            }

            Uri uri = null;
            // The returned Uri is used only when data is present and resultCode equals the
            // requestCode the caller passes; otherwise the callback gets null.
            if (data != null && resultCode == requestCode) {
                uri = data.getData();
            }
            if (uri != null) {
                String localPath = JdWebViewFunctionUtil.getPathFromUri(mContext, uri);
                if (!TextUtils.isEmpty(localPath)) {
                    mUploadMessageApi21.onReceiveValue(new Uri[]{Uri.fromFile(new File(localPath))});
                } else {
                    mUploadMessageApi21.onReceiveValue(null);
                }
            } else {
                mUploadMessageApi21.onReceiveValue(null);
            }
            // Cleared after answering so that a repeated result returns early at the null check.
            mUploadMessageApi21 = null;
        } else {
            if (mUploadMessage == null) {
                return;
            }

            Uri uri = null;
            if (data != null && resultCode == requestCode) {
                uri = data.getData();
            }
            if (uri != null) {
                String localPath = JdWebViewFunctionUtil.getPathFromUri(mContext, uri);
                if (!TextUtils.isEmpty(localPath)) {
                    mUploadMessage.onReceiveValue(Uri.fromFile(new File(localPath)));
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
            } else {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = null;
        }
    }

    /**
     * 回调选择多个视频、图片
     */
    public void selectImageBack(Intent data, int resultCode, int requestCode, boolean isApi21) {
        if (isApi21) {
            if (mUploadMessageApi21 == null) {
                return;
            }
            Uri[] result = null;
            if (data != null && resultCode == requestCode && data.getStringArrayListExtra("photos") != null && data.getStringArrayListExtra("photos").size() > 0) {
                ArrayList<String> images = data.getStringArrayListExtra("photos");
                result = new Uri[images.size()];
                for (int i = 0; i < images.size(); i++) {
                    String imgPath = images.get(i);
                    Log.d(TAG, "return  image files path:" + imgPath);
                    result[i] = Uri.fromFile(new File(imgPath));
                }

            }
            mUploadMessageApi21.onReceiveValue(result);
            mUploadMessageApi21 = null;
        } else {
            if (mUploadMessage == null) {
                return;
            }
            Uri result = null;
            if (data != null && resultCode == requestCode && data.getStringArrayListExtra("photos") != null && data.getStringArrayListExtra("photos").size() > 0) {
                ArrayList<String> images = data.getStringArrayListExtra("photos");
                // The single-Uri callback gets only the first selected path.
                result = JdWebViewFunctionUtil.getUriFromFilePath(new File(images.get(0)));
                Log.d(TAG, "getUriFromFilePath:" + result);
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    /**
     * Re-encodes the captured photo as a quality-100 JPEG in copy.jpg and returns that file's Uri.
     * When isCancel is true or no capture Uri exists, the callback gets null instead.
     */
    public void cameraPhotoBack(boolean isCancel){
        if(mUploadMessageApi21!=null ){
            if(cameraPhotoUri!=null && !isCancel){
                Context context = mContext;
                Uri result = null;
                try {
                    Bitmap bitmapFormUri;
                    try {
                        // ImageDecoder exists from API 28, so SDK levels above 27 use it and older
                        // ones use the MediaStore bitmap loader.
                        if(Build.VERSION.SDK_INT > 27){
                            ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), cameraPhotoUri);
                            bitmapFormUri = ImageDecoder.decodeBitmap(source);
                        }else{
                            bitmapFormUri = MediaStore.Images.Media.getBitmap(context.getContentResolver(), cameraPhotoUri);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // With the bitmap null, the compress call below throws, and the outer
                        // catch answers the page with null.
                        bitmapFormUri=null;
                    }
                    // Writing to copy.jpg leaves origin.jpg as the camera wrote it.
                    File photoFile = PhotoFileHelper.getPhotoFile(context, "copy.jpg");
                    if (Build.VERSION.SDK_INT >= 24) {
                        result = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", photoFile);
                    } else {
                        result = Uri.fromFile(photoFile);
                    }
                    OutputStream outputStream = new FileOutputStream(photoFile);
                    try {
                        bitmapFormUri.compress(Bitmap.CompressFormat.JPEG,100,outputStream);
                    } finally {
                        outputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                cameraPhotoUri = result;
                mUploadMessageApi21.onReceiveValue(result != null ? new Uri[]{result} : null);
            }else{
                mUploadMessageApi21.onReceiveValue(null);
            }

        }
        // Both fields are cleared on every path, including when no callback was pending.
        cameraPhotoUri = null;
        mUploadMessageApi21 = null;
    }
}
