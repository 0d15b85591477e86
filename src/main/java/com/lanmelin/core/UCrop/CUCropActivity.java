/*
 * Runs a pick-then-crop flow and hands the resulting bitmap to a caller-supplied delegate. The
 * static start method stores the delegate in a static field and launches the activity. On creation
 * the activity fixes a cache-file destination, then opens an image chooser once read-storage
 * permission is held. The chosen image goes to UCrop, and the cropped file is decoded, rotated per
 * its EXIF orientation and passed to the delegate before the activity finishes. If permission is
 * refused, a choice popup leads to the app's settings screen, and returning from there retries the
 * permission check.
 */
package com.lanmelin.core.UCrop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CUCropActivity extends CCustomAppCompatActivity implements IChoicePopupDelegate {

    /**
     * Intent extra keys holding color strings for Color.parseColor in startCropActivity; start()
     * adds neither, so they take effect only if the launching intent carries them.
     */
    public static final String KEY_TOOL_BAR_COLOR       = "TOOL_BAR_COLOR";
    public static final String KEY_ACTIVE_WID_GET_COLOR = "ACTIVE_WID_GET_COLOR";

    //========================================================================
    private static final int PERMISSION_EXTERNAL_STORAGE = 1;

    //========================================================================
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage.jpeg";

    //========================================================================
    private static final int POPUP_CHOICE_PERMISSION     = 1;
    /**
     * Request code for the gallery chooser, told apart in onActivityResult from UCrop.REQUEST_CROP
     * and the settings screen.
     */
    private static final int REQUEST_SELECT_PICTURE      = 1;
    private static final int REQUEST_PERMISSION_SETTING  = 2;

    //========================================================================
    private static IUCropDelegate m_pUCropDelegate;

    //========================================================================
    private Uri m_pDestinationUri;

    //========================================================================
    private static IUCropDelegate getUCropDelegate() {
        return m_pUCropDelegate;
    }
    private static void setUCropDelegate(IUCropDelegate p_pUCropDelegate) {
        CUCropActivity.m_pUCropDelegate = p_pUCropDelegate;
    }

    //========================================================================
    protected void onActivityResult(int p_iRequestCode, int p_iResultCode, Intent p_pData) {
        super.onActivityResult(p_iRequestCode, p_iResultCode, p_pData);

        if (p_iResultCode == RESULT_OK){
            switch (p_iRequestCode) {
                case UCrop.REQUEST_CROP:
                    handleCropResult(p_pData);
                    break;

                case REQUEST_SELECT_PICTURE:
                    // When no URI comes back, only a toast is shown and the activity stays open.
                    final Uri selectedUri = p_pData.getData();
                    if (selectedUri != null)
                        startCropActivity(selectedUri);
                    else {
                        showToastMessage(getString(R.string.cm_camera_not_camera_image));
                    }
                    break;
            }
        }
        else if (p_iResultCode == UCrop.RESULT_ERROR) {
            handleCropError(p_pData);
            finish();
        }
        else if (p_iResultCode == RESULT_CANCELED) {
            switch (p_iRequestCode) {
                case REQUEST_SELECT_PICTURE:
                case UCrop.REQUEST_CROP:
                    finish();
                    break;

                case REQUEST_PERMISSION_SETTING:
                    pickFromGallery();
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int p_iRequestCode, @NonNull String[] p_pPermissions, @NonNull int[] p_pGrantResults) {
        super.onRequestPermissionsResult(p_iRequestCode, p_pPermissions, p_pGrantResults);

        // An empty grant array, as when the request is interrupted, counts as a denial and shows
        // the popup.
        if (p_iRequestCode == PERMISSION_EXTERNAL_STORAGE) { //External Storage
            if (!(p_pGrantResults.length > 0 && p_pGrantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                showPermissionEvent();
            }
            else {
                pickFromGallery();
            }
        }
    }

    //========================================================================
    public static void start(@NonNull Context p_pContext, IUCropDelegate p_pDelegate) {
        // Set before launching, since the new instance reads the delegate only through
        // getUCropDelegate.
        setUCropDelegate(p_pDelegate);

        Intent intent = new Intent(p_pContext, CUCropActivity.class);
        // NEW_TASK lets callers pass a non-Activity context, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        p_pContext.startActivity(intent);
    }

    //========================================================================
    @Override
    protected void create() {
        // Must run before pickFromGallery, because startCropActivity reads m_pDestinationUri.
        createUri();

        pickFromGallery();
    }

    //========================================================================
    @Override
    protected int getResourceID() {
        return 0;
    }

    //========================================================================
    private void createUri() {
        // A fixed file name in the cache dir, so each crop overwrites the previous output.
        m_pDestinationUri = Uri.fromFile(new File(getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME));
    }

    private void resultBitmap(Bitmap p_pBitmap) {
        // With no delegate registered, the bitmap is silently dropped.
        if (getUCropDelegate() != null) {
            getUCropDelegate().didFinishRequestBitmap(p_pBitmap);
        }
    }

    private void startCropActivity(@NonNull Uri p_pUri) {
        UCrop uCrop = UCrop.of(p_pUri, m_pDestinationUri);

        UCrop.Options options = new UCrop.Options();
        // The cropped output is written as PNG.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.SCALE);
        // A color is applied only when its extra is present; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, e.g. one lacking the leading '#'.
        if (getIntent().getStringExtra(KEY_TOOL_BAR_COLOR) != null) {
            options.setToolbarColor(Color.parseColor(getIntent().getStringExtra(KEY_TOOL_BAR_COLOR)));
        }
        if (getIntent().getStringExtra(KEY_ACTIVE_WID_GET_COLOR) != null) {
            options.setActiveWidgetColor(Color.parseColor(getIntent().getStringExtra(KEY_ACTIVE_WID_GET_COLOR)));
        }

        uCrop = uCrop.withOptions(options);

        // UCrop reports back through onActivityResult with UCrop.REQUEST_CROP.
        uCrop.start(CUCropActivity.this);
    }

    private void showPermissionEvent() {
        // "[*]" markers in the string resource become line breaks; the user's answer arrives in
        // didTouchChoiceState tagged POPUP_CHOICE_PERMISSION.
        CChoicePopup.start(this, POPUP_CHOICE_PERMISSION,
                getString(R.string.cm_permission_file_text).replace("[*]", "\n"), this);
    }

    private void pickFromGallery() {
        // Three outcomes: granted opens the chooser; denied with a rationale due shows the popup;
        // denied otherwise asks the system, answered in onRequestPermissionsResult.
        int iPermissionCheck = ContextCompat.checkSelfPermission(CUCropActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) ;
        if (iPermissionCheck == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(CUCropActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showPermissionEvent();
            }
            else {
                ActivityCompat.requestPermissions(CUCropActivity.this,
                        new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                        PERMISSION_EXTERNAL_STORAGE);
            }
        }
        else {
            Intent intent = new Intent();
            // Any openable image MIME type, wrapped in a chooser titled from a string resource.
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            startActivityForResult(Intent.createChooser(intent, getString(R.string.qt_photo)), REQUEST_SELECT_PICTURE);
        }
    }

    private void handleCropResult(@NonNull Intent p_pResult) {
        final Uri resultUri = UCrop.getOutput(p_pResult);
        if (resultUri != null) {
            try {
                // getPath works here because the output URI was built with Uri.fromFile in
                // createUri.
                String fileName = resultUri.getPath();

                Bitmap bmp = BitmapFactory.decodeFile(fileName);
                // EXIF is read from the same file that was just decoded.
                ExifInterface exif = new ExifInterface(fileName);
                int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int exifDegree = getExifOrientationToDegrees(exifOrientation);

                Matrix matrix = new Matrix();
                // For example, ROTATE_90 gives 90 degrees, and a 400x300 bitmap then comes out of
                // createBitmap as 300x400.
                matrix.setRotate(exifDegree, bmp.getWidth(), bmp.getHeight());
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);

                resultBitmap(bmp);
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        else {
            showToastMessage(getString(R.string.cm_camera_not_crop_image));
        }
        // Reached on both success and failure, so the activity always closes after a crop result.
        finish();
    }

    private void handleCropError(@NonNull Intent p_pResult) {
        final Throwable cropError = UCrop.getError(p_pResult);

        if (cropError != null)
            showToastMessage(cropError.getMessage());
        else
            showToastMessage("ERROR");
    }

    //========================================================================
    @Override
    public void didTouchChoiceState(boolean p_pActionState, int p_iPopType) {
        // Accepting opens the app details settings, whose return lands in onActivityResult as
        // REQUEST_PERMISSION_SETTING; declining closes the activity.
        if (p_iPopType == POPUP_CHOICE_PERMISSION) {
            if (p_pActionState)
                startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())), REQUEST_PERMISSION_SETTING);
            else
                finish();
        }
    }

    //========================================================================
    public interface IUCropDelegate {
        /**
         * Receives the cropped bitmap, already rotated according to its EXIF orientation.
         */
        void didFinishRequestBitmap(Bitmap p_pBitmap);
    }

    // Maps an EXIF orientation value to the rotation in degrees (only 90 and 180 are handled)
    private int getExifOrientationToDegrees(int p_iExifOrientation) {
        // Any other value falls to the default branch, so ORIENTATION_ROTATE_270 yields 0 and
        // leaves the bitmap unrotated.
        switch (p_iExifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;

            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;

            default:
                return 0;
        }
    }
}
