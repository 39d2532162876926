/*
 * Lets the user attach a photo of a bill to the current expense and upload it. The spinner sets
 * tableType, and the image dialog starts the camera or the gallery. onActivityResult routes the
 * result into the shared bitmap field, which also fills the preview. Submit checks both values,
 * then uploadAttachment posts them as a multipart request with the stored "expenseid" and
 * "userid". Finish and Skip drop "expenseid" from shared preferences and return to
 * WelcomeActivity.
 */
package com.Bravevan.app.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Bravevan.app.R;
import com.Bravevan.app.activity.WelcomeActivity;
import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.appUtility.ConnectionUtil;
import com.Bravevan.app.appUtility.FontUtility;
import com.Bravevan.app.appUtility.MultipartRequest;
import com.Bravevan.app.base.BaseActivity;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SumbitInvoice extends BaseActivity implements View.OnClickListener {

    ImageView expensesImage;
    TextView selectImageText, submitText, finishText, skipText;
    String imagePath = "";
    /**
     * Stays null until a real document type is chosen; submit refuses to upload while it is null.
     */
    String tableType;
    private String selectedOption;
    /**
     * Request codes that onActivityResult compares to tell a camera result (0) from a gallery
     * result (1).
     */
    private int cameraRequestCode = 0;
    private int galleryRequestCode = 1;
    /**
     * Shared by both image sources, the submit check and the upload; null means no usable image is
     * held.
     */
    Bitmap bitmap;

    /**
     * Reads the "data" extra returned by the camera, keeps it as bitmap, writes a JPEG copy at
     * quality 90 to a timestamped file in external storage and shows it. Write failures are only
     * printed, so the preview and the upload go ahead even if the file is not saved.
     */
    private void saveCameraImage(Intent data) {

        bitmap = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        try {
            destination.createNewFile();
            FileOutputStream fo = new FileOutputStream(destination);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                // Closing in finally releases the stream even when write throws.
                fo.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        expensesImage.setImageBitmap(bitmap);
        Log.e("image data=====>>", String.valueOf(expensesImage));
    }

    private void loadGalleryImage(Intent data) {
        // Reset first so a failed or empty pick leaves bitmap null, which makes submit ask for an
        // image instead of sending a stale one.
        bitmap = null;
        if (data != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        expensesImage.setImageBitmap(bitmap);
    }

    private void showImageSourceDialog() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Camera and gallery open only when a connection is present; otherwise the choice
                // is recorded and the dialog closes with nothing launched.
                boolean isConnected = ConnectionUtil.isConnected(SumbitInvoice.this);
                if (items[item].equals("Take Photo")) {
                    selectedOption = "Take Photo";
                    if (isConnected) {
                        openCamera();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    selectedOption = "Choose from Library";
                    if (isConnected) {
                        openGallery();
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lets the user pick among apps that handle ACTION_GET_CONTENT for any image
        // type.
        startActivityForResult(Intent.createChooser(intent, "Select File"), galleryRequestCode);
    }

    private void openCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraRequestCode);
    }

    /**
     * Encodes the bitmap as PNG for upload; PNG is lossless, so the quality value 80 has no
     * effect.
     */
    public byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Shows a progress dialog, then posts the form fields and the image as multipart data. Both
     * the success and the error listener dismiss the dialog, so it closes whatever the outcome.
     */
    public void uploadAttachment() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Connecting...");
        progressDialog.show();

        MultipartRequest multipartRequest = new MultipartRequest(Request.Method.POST, "https://sales.example/sales-app/add_attachment", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                progressDialog.dismiss();
                try {
                    // The body is decoded with the platform default charset and must be a JSON
                    // object with a "result-data" string. Otherwise the catch shows the failure
                    // toast instead of "Invoice Added".
                    JSONObject object = new JSONObject(new String(response.data));
                    String attachmentStatus = object.getString("result-data");
                    Log.e("attached status ===", attachmentStatus);
                    Toast.makeText(SumbitInvoice.this, "Invoice Added", Toast.LENGTH_LONG).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SumbitInvoice.this, "Request failed, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // "insert_id" comes from the "expenseid" preference, so the upload is tied to
                // whatever expense was stored before this screen; Finish and Skip remove it.
                params.put("insert_id", AppController.getInstance().getString("expenseid"));
                // tableType is the spinner text, e.g. choosing "Food Bill" sends table_type=Food
                // Bill.
                params.put("table_type", tableType);
                params.put("user_id", AppController.getInstance().getString("userid"));

                Log.e("allinvoice data ==>>", String.valueOf(params));
                return params;
            }

            @Override
            protected Map<String, DataPart> getDataParts() {
                Map<String, DataPart> params = new HashMap<>();
                // The file part is named with the current time in milliseconds plus ".png" and
                // holds toPngBytes(bitmap). That needs bitmap to be non-null, which the submit
                // check ensures.
                params.put("attachment_image", new DataPart(System.currentTimeMillis() + ".png", toPngBytes(bitmap)));

                Log.e("image url ====>>>", String.valueOf(params));
                return params;
            }
        };

        // Volley sends asynchronously, so uploadAttachment returns before either listener runs.
        Volley.newRequestQueue(this).add(multipartRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code and are ignored, keeping the previous
        // bitmap.
        if (resultCode == RESULT_OK) {
            if (requestCode == galleryRequestCode) {
                loadGalleryImage(data);
            } else if (requestCode == cameraRequestCode) {
                saveCameraImage(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_image:
                showImageSourceDialog();
                break;
            case R.id.distribuor_submit:
                // Both checks run before upload, so an upload never goes out without a document
                // type or an image.
                if (tableType == null) {
                    showToast("Please select a document type");
                    break;
                }
                if (bitmap == null) {
                    showToast("Please select an image");
                    break;
                }
                uploadAttachment();
                // Reloads imagePath into the preview with the placeholder while loading. bitmap
                // and tableType are not cleared, so another submit uploads the same image again.
                Glide.with(getApplicationContext()).load(imagePath).placeholder(R.drawable.place_holder).into(expensesImage);
                break;
            case R.id.finish_txt:
                // Finish and Skip do the same thing: they forget the stored expense id and go to
                // WelcomeActivity.
                AppController.getInstance().removeSharedPreference(SumbitInvoice.this,"expenseid");
                launchActivity(WelcomeActivity.class, false);
                break;
            case R.id.skip_txt:
                AppController.getInstance().removeSharedPreference(this,"expenseid");
                launchActivity(WelcomeActivity.class, false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagesend);

        expensesImage = findViewById(R.id.expenses_img);
        selectImageText = findViewById(R.id.select_image);
        submitText = findViewById(R.id.distribuor_submit);
        finishText = findViewById(R.id.finish_txt);
        skipText = findViewById(R.id.skip_txt);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.select_image);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String[] types = {"Select Document Type...", "Hotel Bill", "Food Bill", "Fare", "Conveyance"};

        Spinner spinner = findViewById(R.id.meeting_durtion_txt);
        final List<String> documentTypes = new ArrayList<>(Arrays.asList(types));

        // Initializing an ArrayAdapter
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, documentTypes) {
            @Override
            public boolean isEnabled(int position) {
                // Position 0 is the hint "Select Document Type...", so it is disabled in the
                // dropdown.
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;

                // Grays the hint row and shows real types in black, using the same regular font
                // for both.
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                    FontUtility.setRegularFont(getApplication(), tv);
                } else {
                    tv.setTextColor(Color.BLACK);
                    FontUtility.setRegularFont(getApplication(), tv);
                }
                return view;
            }
        };

        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(spinnerArrayAdapter);
        // Clearing with a transparent filter stops the spinner's background from being drawn.
        spinner.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = (String) parent.getItemAtPosition(position);
                // If user change the default selection
                // First item is disable and it is used for hint
                if (position > 0) {
                    // The spinner reports position 0 when it is first set up. Ignoring it keeps
                    // tableType null until a real pick, and once set, tableType cannot go back to
                    // null.
                    tableType = selectedItemText;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        selectImageText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        finishText.setOnClickListener(this);
        skipText.setOnClickListener(this);
        // Loads imagePath into the preview, with the placeholder drawable shown while loading.
        Glide.with(getApplicationContext()).load(imagePath).placeholder(R.drawable.place_holder).into(expensesImage);
    }

}
