/*
 * Lets the user pick a document type and a photo, then uploads the photo as a multipart POST with
 * the stored expense id and user id. The photo comes from the camera (a thumbnail bitmap, also
 * written to external storage as a JPEG) or from the gallery, and both results arrive through
 * onActivityResult, told apart by request code. The shared photo and documentType fields link
 * picking to uploading: submit is refused until both are set. Finish and skip both remove the
 * stored expense id and return to WelcomeActivity.
 */
package com.Bravevan.app.expenses_section;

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

public class ImagesendActivity extends BaseActivity implements View.OnClickListener {

    ImageView photoView;
    TextView selectImageButton, submitButton, finishButton, skipButton;
    Bitmap photo;
    String documentType;
    String imageKey = "sa";

    //open media with option
    private String pendingOption;
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * know whether data holds a camera thumbnail or a gallery URI.
     */
    private int requestCamera = 0;
    private int requestPick = 1;


    //oncreate methosd
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagesend);

        //initialize reference
        photoView = findViewById(R.id.expenses_img);

        selectImageButton = findViewById(R.id.select_image);
        submitButton = findViewById(R.id.distribuor_submit);

        finishButton = findViewById(R.id.finish_txt);
        skipButton = findViewById(R.id.skip_txt);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.select_image);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            ImagesendActivity.this.onBackPressed();
            }
        });
        //spinner
        Spinner documentTypeSpinner = findViewById(R.id.meeting_durtion_txt);
        // Index 0 is a prompt, not a type; the other labels are sent verbatim as table_type, for
        // example "Hotel Bill".
        String[] documentTypeOptions = {"Select Document Type...", "Hotel Bill", "Food Bill", "Fare", "Conveyance"};
        List<String> documentTypes = new ArrayList<>(Arrays.asList(documentTypeOptions));
        final ArrayAdapter<String> documentTypeAdapter = new ArrayAdapter<String>(ImagesendActivity.this, R.layout.spinner_item, documentTypes) {
            @Override
            public boolean isEnabled(int position) {
                // Disables the prompt row so it cannot be chosen again once the user has picked a
                // real type.
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View spinnerView = super.getDropDownView(position, convertView, parent);
                TextView spinnerTextView = (TextView) spinnerView;
                // The prompt row is drawn grey and the real options black, so the disabled entry
                // looks different from the others.
                if (position == 0) {
                    spinnerTextView.setTextColor(Color.GRAY);
                    FontUtility.setRegularFont(getApplication(), spinnerTextView);
                } else {
                    spinnerTextView.setTextColor(Color.BLACK);
                    FontUtility.setRegularFont(getApplication(), spinnerTextView);
                }
                return spinnerView;
            }
        };

        documentTypeAdapter.setDropDownViewResource(R.layout.spinner_item);
        documentTypeSpinner.setAdapter(documentTypeAdapter);

        //remove the spinner underline
        documentTypeSpinner.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        documentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                // The prompt at position 0 leaves documentType unchanged, so it stays null until a
                // real type is chosen and submit keeps refusing.
                if (position > 0) {
                    documentType = selectedItem;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        selectImageButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        finishButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

    }

    //save camera image
    private void saveCameraImage(Intent data) {
        // Without an output URI the camera intent returns only a small thumbnail bitmap in the
        // "data" extra, and that thumbnail is what gets saved and uploaded.
        photo = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
        // The file name is the current time in milliseconds plus .jpg, placed at the root of
        // external storage.
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        FileOutputStream fileOutputStream;

        // Write failures are only printed; the preview and the photo field are still set, so the
        // upload can go ahead even when the file was not written.
        try {
            destination.createNewFile();
            fileOutputStream = new FileOutputStream(destination);
            try {
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
            } finally {
                fileOutputStream.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        photoView.setImageBitmap(photo);
        Log.e("image data===>>", String.valueOf(photoView));
    }

    //load from gaallery
    private void loadGalleryImage(Intent data) {
        // Reset first so that a null intent or a failed decode leaves photo null, which makes
        // submit ask for an image again.
        photo = null;
        if (data != null) {
            try {
                photo = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        photoView.setImageBitmap(photo);
        Log.e("image data===>>", String.valueOf(photoView));
    }

    //show image chooser alert
    private void showImageChooser() {
        final CharSequence[] options = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(ImagesendActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                // Connectivity is checked for every option; with no connection the choice is
                // recorded but neither the camera nor the gallery opens.
                boolean connected = ConnectionUtil.isConnected(ImagesendActivity.this);
                if (options[item].equals("Take Photo")) {
                    pendingOption = "Take Photo";
                    if (connected) {
                        openCamera();
                    }
                } else if (options[item].equals("Choose from Library")) {
                    pendingOption = "Choose from Library";
                    if (connected) {
                        openGallery();
                    }
                } else if (options[item].equals("Cancel")) {
                    dialogInterface.dismiss();
                }
            }
        });
        builder.show();
    }

    //open gallery
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, requestPick);
    }

    //open camera
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, requestCamera);
    }

    /**
     * PNG is lossless, so Android ignores the quality value 80 here; the upload therefore sends
     * the full bitmap, not the JPEG written for the camera.
     */
    public  byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();

    }

    //on activity result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery returns a result other than RESULT_OK, so the earlier
        // photo and preview stay unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestPick) {
                loadGalleryImage(data);
            } else if (requestCode == requestCamera) {
                saveCameraImage(data);
            }
        }
    }

    //onClick activity

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_image:
                showImageChooser();
                break;
            case R.id.distribuor_submit:
                // Checks run in order, type first and then image, and each one stops at the first
                // missing value without sending anything.
                if (documentType == null) {
                    showToast("Please select a document type");
                    break;
                }
                if (photo == null) {
                    showToast("Please select an image");
                    break;
                }
                // uploadAttachment only queues the request; the bitmap is read from photo when
                // Volley builds the body, so changing the preview right after does not alter what
                // is sent.
                uploadAttachment();
                Glide.with(getApplicationContext())
                        .load(imageKey)
                        .placeholder(R.drawable.place_holder)
                        .into(photoView);
                break;
            case R.id.finish_txt:
                // Finish and skip behave the same: the stored expense id is removed before
                // returning to WelcomeActivity, so a later upload will not reuse it.
                AppController.getInstance().removeSharedPreference(ImagesendActivity.this, "expenseid");
                launchActivity(WelcomeActivity.class, false);
                break;
            case R.id.skip_txt:
                AppController.getInstance().removeSharedPreference(ImagesendActivity.this, "expenseid");
                launchActivity(WelcomeActivity.class, false);
                break;

        }


    }

    //upload attachment api with volly
    public void uploadAttachment() {

        String addAttachmentUrl = "https://api.example/sales-app/add_attachment";
        final ProgressDialog dialog = new ProgressDialog(ImagesendActivity.this);
        dialog.setMessage("Connecting...");
        dialog.show();

        // The response listener receives the raw NetworkResponse, so the body bytes are decoded
        // into a String before JSON parsing.
        MultipartRequest multipartRequest = new MultipartRequest(Request.Method.POST, addAttachmentUrl,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        Log.e(tag + "save all data====>>", String.valueOf(response));
                        try {
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            final String result = jsonObject.getString("result-data");
                            Log.e("attached status ===", result);
                            // Success is shown whenever "result-data" exists, whatever its value,
                            // unlike the bill screens, which also require a non-empty id.
                            Toast.makeText(ImagesendActivity.this, "Image uploaded", Toast.LENGTH_LONG).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("Request failed, please try again");
                        }
                        // Placed after the try/catch so the dialog closes on both a parsed reply
                        // and a JSON failure.
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // The toast shows Volley's own error message instead of the generic failure text
                // used elsewhere.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // Links the image to an expense through the id held under "expenseid"; finish and
                // skip remove that value.
                params.put("insert_id", AppController.getInstance().getString("expenseid"));
                params.put("table_type", documentType);
                params.put("user_id", AppController.getInstance().getString("userid"));
                Log.e("allinvoice data ==>>", String.valueOf(params));
                return params;
            }

            @Override
            protected Map<String, DataPart> getDataParts() {
                Map<String, DataPart> dataParts = new HashMap<>();
                // The part name attachment_image carries PNG bytes under a millisecond timestamp
                // file name, for example 1700000000000.png.
                dataParts.put("attachment_image", new DataPart(System.currentTimeMillis() + ".png", bitmapToBytes(photo)));
                Log.e("allparam", String.valueOf(dataParts));
                return dataParts;

            }

        };
        // Each upload builds its own request queue, just as the bill screens do.
        Volley.newRequestQueue(ImagesendActivity.this).add(multipartRequest);
    }
}
