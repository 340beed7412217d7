/*
 * Lets the user crop the image chosen on PhotoActivity to a fixed 7:6 frame. It then saves the
 * crop as a PNG in the app's external downloads folder and hands its location back through the
 * static PhotoActivity.cropImageUri. Input and output both travel through PhotoActivity's static
 * fields rather than intent extras, so pickedImageUri must be set before this screen opens. The
 * screen always finishes with RESULT_OK, and the caller can tell a real crop from the fallback
 * only by which URI cropImageUri holds.
 */
package com.quavetia.frtyone.frtyone_actvities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.quavetia.frtyone.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.MediaScanListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CropActivity extends AppCompatActivity {
    public ImageView backButton;

    public ProgressDialog progressDialog;

    public CropImageView cropView;
    public Button nextButton;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frtyone_crop);
        backButton = findViewById(R.id.iv_back);
        nextButton = findViewById(R.id.iv_next);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle("Applying Crop Image");
        this.progressDialog.setProgress(1);
        this.progressDialog.setMax(100);
        this.progressDialog.setMessage("Please Wait...");
        // Back can dismiss the dialog but a tap outside cannot; cancelling it does not stop the
        // pending crop.
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        cropView = findViewById(R.id.cropImageView);
        cropView.cropOverlayView.setAspectRatioX(7);
        cropView.cropOverlayView.setAspectRatioY(6);
        cropView.setFixedAspectRatio(true);
        cropView.setImageUriAsync(PhotoActivity.pickedImageUri);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                // The Handler is created on the main thread, so the crop and the file write run
                // there 100 ms after the dialog is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap photo = cropView.getCroppedImage();
                        try {
                            PhotoActivity.cropImageUri = null;
                            // getExternalFilesDir can return null when storage is unavailable; the
                            // resulting NullPointerException lands in the outer catch and triggers
                            // the fallback.
                            String downloadsPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
                            Calendar calendar = Calendar.getInstance();
                            System.out.println("Current time => " + calendar.getTime());
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // The name is the current time to the second plus .png, so two crops
                            // in the same second share one name, and FileOutputStream then
                            // replaces the earlier file.
                            String fileName = df.format(calendar.getTime()) + ".png";
                            File croppedFile = new File(downloadsPath, fileName);
                            // The URI is set before writing. A failed write goes to the catch below,
                            // which passes on the picked image instead.
                            PhotoActivity.cropImageUri = Uri.fromFile(croppedFile);
                            try (FileOutputStream out = new FileOutputStream(croppedFile)) {
                                // compress returns false instead of throwing when encoding fails,
                                // so that case is turned into an IOException to reach the same
                                // fallback.
                                if (!photo.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                                    throw new IOException("PNG not written");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The inner catch only logs; rethrowing sends every failure, a
                                // null bitmap included, to the outer catch.
                                throw e;
                            }
                            // Both the scan request and the broadcast ask the media scanner to
                            // index the new file; neither is waited on.
                            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{croppedFile.getAbsolutePath()}, null, new MediaScanListener());
                            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(croppedFile.toString())));
                            progressDialog.dismiss();
                            setResult(RESULT_OK);
                            finish();
                        } catch (Exception e) {
                            // On any failure, a failed write included, the uncropped picked image
                            // is passed on, still as RESULT_OK.
                            PhotoActivity.cropImageUri = PhotoActivity.pickedImageUri;
                            progressDialog.dismiss();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }, 100);
            }
        });
    }
}
