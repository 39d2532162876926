/*
 * Collects a leave request in a dialog and posts it to the server: two date fields filled through
 * date-picker dialogs, a reason, and an optional image. onCreateView binds the views and sends
 * every click to onClick. onClick either opens the camera/gallery chooser, opens a date picker, or
 * validates the fields and calls submitLeave. Camera and gallery results come back through
 * onActivityResult into the shared photo field. The static date-picker fragments share the static
 * selectedYear/Month/Day fields and date EditTexts with the outer class, so the reset methods must
 * run before a picker is shown. photo must be non-null by the time the multipart body is built.
 */
package com.Bravevan.app.fragment;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bravevan.app.R;
import com.Bravevan.app.activity.WelcomeActivity;
import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.appUtility.ConnectionUtil;
import com.Bravevan.app.appUtility.FontUtility;
import com.Bravevan.app.appUtility.MultipartRequest;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveRequestFragment extends DialogFragment implements View.OnClickListener  {

    /**
     * Static so the static date-set listeners can write into it; it holds the field from the most
     * recent onCreateView call.
     */
    private static EditText fromDateField;
    private static EditText toDateField;
    /**
     * Shared by both pickers: the reset methods set it to today, the picker dialog opens on it and
     * treats it as the earliest allowed date, and the date-set listeners overwrite it with the
     * chosen date. Month is zero-based, as in Calendar.
     */
    private static int selectedYear;
    private static int selectedMonth;
    private static int selectedDay;
    private TextView submitButton;
    private TextView titleView;
    private TextView attachButton;
    private TextView optionalText;
    private ImageView fromDateIcon;
    private ImageView toDateIcon;
    private EditText reasonField;
    private LinearLayout attachLayout;
    private String pickSource;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    public Calendar calendar = Calendar.getInstance();
    ImageView attachmentView;
    /**
     * The image to upload. It is set from the camera or gallery result, replaced by the
     * placeholder drawable at submit time if still null, and read by getDataParts when the request
     * body is built.
     */
    Bitmap photo;
    String imageUrl = "";
    /**
     * Passed to startActivityForResult and matched in onActivityResult to tell a camera result
     * from a gallery result.
     */
    private int cameraRequestCode = 0;
    private int galleryRequestCode = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leave_requestt, container, false);

        fromDateIcon = rootView.findViewById(R.id.cone);
        toDateIcon = rootView.findViewById(R.id.two);
        attachmentView = rootView.findViewById(R.id.add_attachment);
        attachLayout= rootView.findViewById(R.id.attacheinvoice_img);
        fromDateField = rootView.findViewById(R.id.dateone_txt);
        toDateField = rootView.findViewById(R.id.to_txt);
        reasonField = rootView.findViewById(R.id.leave_des);
        submitButton = rootView.findViewById(R.id.button_login);
        titleView = rootView.findViewById(R.id.leave_request_title);
        attachButton = rootView.findViewById(R.id.addattachment_btn);
        optionalText = rootView.findViewById(R.id.opetional_txt);

        // TYPE_NULL keeps these fields from taking typed text, so their content comes from the
        // date-set listeners.
        fromDateField.setInputType(InputType.TYPE_NULL);
        toDateField.setInputType(InputType.TYPE_NULL);

        // Only the calendar icons, the attach layout and the submit button get the listener;
        // tapping the date fields themselves opens nothing.
        fromDateIcon.setOnClickListener(this);
        toDateIcon.setOnClickListener(this);
        attachLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        FontUtility.setMediumFont(getActivity(), titleView);
        FontUtility.setRegularFont(getActivity(), attachButton);
        FontUtility.setRegularFont(getActivity(), optionalText);
        FontUtility.setRegularFont(getActivity(), fromDateField);
        FontUtility.setRegularFont(getActivity(), toDateField);
        FontUtility.setRegularFont(getActivity(), reasonField);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so any previously picked photo stays in place.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == galleryRequestCode) {
                loadGalleryPhoto(data);
            } else if (requestCode == cameraRequestCode) {
                saveCameraPhoto(data);
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Glide shows the placeholder drawable in the attachment preview until imageUrl loads, and
        // keeps it if the load fails.
        Glide.with(com.c.j.f())
                .load(imageUrl)
                .placeholder(R.drawable.place_holder)
                .into(attachmentView);    }

    /**
     * Encodes the bitmap into an in-memory PNG. PNG is lossless, so compress ignores the quality
     * value 80. A null bitmap throws here.
     */
    public byte[] toPngBytes(Bitmap bmp) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 80, bos);
        return bos.toByteArray();
    }

    /**
     * Shows a progress dialog, then queues a multipart POST whose text fields come from getParams
     * and whose file part comes from getDataParts. The response's "result-data" string decides the
     * outcome: the success text opens WelcomeActivity, the missing-fields text is shown as a
     * toast, and any other text is ignored silently.
     */
    private void submitLeave(final String from, final String to, final String remarks) {

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Connecting...");
        dialog.show();
        MultipartRequest multipartRequest = new MultipartRequest(Request.Method.POST, "https://sales-backend.example/sales-app/insert_leaves", new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {

                System.out.println("leaveservice==>>" + new String(response.data));
                Log.e("leaveservice", String.valueOf(response));

                try {

                    // The body is decoded with the default charset and must be a JSON object
                    // holding a "result-data" string; anything else falls into the catch, which
                    // shows a generic failure toast.
                    JSONObject jsonObject = new JSONObject(new String(response.data));
                    String responseResult = jsonObject.getString("result-data");
                    if (responseResult.equalsIgnoreCase("Some fields are missing. All fields are required.")) {

                        Toast.makeText(com.c.j.f(), responseResult, Toast.LENGTH_SHORT).show();
                    } else if (responseResult.equalsIgnoreCase("Leave request inserted successfully")) {

                        Toast.makeText(com.c.j.f(), responseResult, Toast.LENGTH_SHORT).show();
                        // getActivity() returns null once the fragment has detached before the
                        // response arrives; the check skips navigation in that case.
                        if (getActivity() != null) {
                            Intent mainIntent = new Intent(getActivity(), WelcomeActivity.class);
                            LeaveRequestFragment.this.startActivity(mainIntent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(com.c.j.f(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
                }
                // Placed after the try/catch so the progress dialog closes whether or not the
                // response parsed.
                dialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dialog.dismiss();
                Toast.makeText(com.c.j.f(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Built when Volley serializes the body. It uses the dates and remarks captured by
                // submitLeave and reads the user id from AppController at that moment. leave_type
                // is always "medical".
                Map<String, String> params = new HashMap<>();
                params.put("user_id", AppController.getInstance().getString("userid"));
                params.put("leave_type", "medical");
                params.put("leave_remarks", remarks);
                params.put("leave_from", from);
                params.put("leave_to", to);
                Log.e("all param==>>", String.valueOf(params));
                return params;
            }

            @Override
            protected Map<String, DataPart> getDataParts() {
                Map<String, DataPart> dataParts = new HashMap<>();

                // The file name is the current time in milliseconds with a .png suffix, matching
                // the encoding from toPngBytes.
                dataParts.put("file", new DataPart(System.currentTimeMillis() + ".png", toPngBytes(photo)));
                return dataParts;
            }

        };

        Volley.newRequestQueue(getActivity()).add(multipartRequest);
    }

    /**
     * Offers three choices. Camera or gallery is launched only when ConnectionUtil reports a
     * connection; otherwise the pick closes the list and does nothing else. pickSource records the
     * choice either way.
     */
    private void showImageSourceDialog() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
         builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                boolean isConnected = ConnectionUtil.isConnected(getActivity());
                if (items[item].equals("Take Photo")) {
                    pickSource = "Take Photo";
                    if (isConnected) {
                        openCamera();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    pickSource = "Choose from Library";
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
        startActivityForResult(Intent.createChooser(intent, "Select File"), galleryRequestCode);
    }

    private void openCamera() {
        // With no EXTRA_OUTPUT set, the camera app returns only a small thumbnail bitmap under the
        // "data" extra, which saveCameraPhoto reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, cameraRequestCode);
    }

    /**
     * Takes the thumbnail bitmap and writes a JPEG copy at quality 90 to the external storage root
     * under a millisecond-timestamp name, then previews the bitmap. Write errors are only logged,
     * so preview and upload still use the in-memory bitmap. The upload re-encodes it as PNG rather
     * than using this file.
     */
    private void saveCameraPhoto(Intent data) {

        photo = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                // The finally closes the stream even when the write throws; an IOException from
                // close is caught by the outer handler.
                fo.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        attachmentView.setImageBitmap(photo);
        Log.e("image data===>>", String.valueOf(attachmentView));

    }

    /**
     * photo is cleared first, so a null intent or a failed decode leaves it null and blanks the
     * preview. onClick later substitutes the placeholder for a null photo.
     */
    private void loadGalleryPhoto(Intent data) {
        photo = null;
        if (data != null) {
            try {
                photo = MediaStore.Images.Media.getBitmap(com.c.j.f().getContentResolver(),
                        data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        attachmentView.setImageBitmap(photo);

    }


    // Listener for From Date

    static DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {
        // Stores the chosen date in the shared fields and writes it as day/month/year with the
        // zero-based month raised by one and a trailing space. For example, month 0 and day 9 give
        // "9/1/" followed by the year and a space; onClick trims that space before submitting.
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // remember the selected date
            selectedYear = year;
            selectedMonth = month;
            selectedDay = day;
            fromDateField.setText(selectedDay + "/" + (selectedMonth + 1) + "/"
                    + selectedYear + " ");
        }
    };

    // Listener For To Date Picker

    static DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {
        // Same as the from-date listener, but writes into the to-date field.
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // remember the selected date
            selectedYear = year;
            selectedMonth = month;
            selectedDay = day;
            toDateField.setText(selectedDay + "/" + (selectedMonth + 1) + "/"
                    + selectedYear + " ");
        }
    };


    // Function to reset from date with Current day

    public void resetFromDateToToday() {
        // Sets the shared fields to the device's current date, so the next picker opens on today
        // and refuses earlier dates.
        final Calendar c = Calendar.getInstance();
        selectedYear = c.get(Calendar.YEAR);
        selectedMonth = c.get(Calendar.MONTH);
        selectedDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The dialog reports its result through the static fromDateListener; this class's own
     * onDateSet is empty and never receives it.
     */
    public static class FromDateFragment extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new android.app.DatePickerDialog(getActivity(), fromDateListener, selectedYear,
                    selectedMonth, selectedDay){
                @Override
                public void onDateChanged(DatePicker view, int year, int month, int day) {
                    // Clamps the picker to the shared lower bound, comparing year first, then
                    // month within the same year, then day within the same month. With the bound
                    // at month 5 day 10, moving to month 4, or to month 5 day 9, snaps back to the
                    // bound; month 6 day 1 is kept.
                    if (year < selectedYear) {
                        view.updateDate(selectedYear, selectedMonth, selectedDay);
                    }
                    if (month < selectedMonth && year==selectedYear) {
                        view.updateDate(selectedYear, selectedMonth, selectedDay);
                    }
                    if (day < selectedDay && year==selectedYear && month==selectedMonth) {
                        view.updateDate(selectedYear, selectedMonth, selectedDay);
                    }
                }
            };
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
        }
    }

    // Function to reset To date with Current day

    public void resetToDateToToday() {
        // Like the from-date reset: the to-date picker's lower bound is today, not the chosen from
        // date.
        final Calendar c = Calendar.getInstance();
        selectedYear = c.get(Calendar.YEAR);
        selectedMonth = c.get(Calendar.MONTH);
        selectedDay = c.get(Calendar.DAY_OF_MONTH);
    }

    public static class ToDateFragment extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Same clamping as FromDateFragment, but the result goes through toDateListener into
            // the to-date field.
            return new android.app.DatePickerDialog(getActivity(), toDateListener, selectedYear,
                    selectedMonth, selectedDay){
                @Override
                public void onDateChanged(DatePicker view, int year, int month, int day) {
                    if (year < selectedYear) {
                        view.updateDate(selectedYear, selectedMonth, selectedDay);
                    }
                    if (month < selectedMonth && year==selectedYear) {
                        view.updateDate(selectedYear, selectedMonth, selectedDay);
                    }
                    if (day < selectedDay && year==selectedYear && month==selectedMonth) {
                        view.updateDate(selectedYear, selectedMonth, selectedDay);
                    }
                }
            };
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
        }
    }


    // Show From Date Picker
    public void showFromDatePicker() {
        // Both show methods pass the same id to the host activity's managed-dialog mechanism.
        getActivity().showDialog(999);
    }

    // Show To Date Picker
    public void showToDatePicker() {
        getActivity().showDialog(999);
    }

    @Override
    public void onClick(View v) {

        // Routes by view id: the attach layout, the submit button, and the two calendar icons.
        switch (v.getId()) {

            case R.id.attacheinvoice_img:
                showImageSourceDialog();
                break;

            case R.id.button_login:

                String reasonVal = reasonField.getText().toString().trim();
                String fromDate = fromDateField.getText().toString().trim();
                String toDate = toDateField.getText().toString().trim();


                // Checks the reason, then the from date, then the to date, and flags only the
                // first empty one. The break leaves the switch without submitting.
                if (TextUtils.isEmpty(reasonVal)) {
                    reasonField.setError("Required");
                    break;
                }
                else if (TextUtils.isEmpty(fromDate)) {
                    fromDateField.setError("Reuired");
                    break;
                }

                else if (TextUtils.isEmpty(toDate)) {
                    toDateField.setError("Reuired");
                    break;
                }

                else if (photo == null) {
                    // With no picked image, the placeholder drawable is decoded into photo so
                    // getDataParts always has a bitmap. It stays in photo for any later submit.
                    photo = BitmapFactory.decodeResource(getResources(), R.drawable.place_holder);
                    submitLeave(fromDate, toDate, reasonVal);
                }

                else {
                    submitLeave(fromDate, toDate,reasonVal);
                }
                break;

            case R.id.cone:
                // Show Date Picker
                resetFromDateToToday();
                showFromDatePicker();
                // The reset above must run first, because this fragment's onCreateDialog reads the
                // shared fields as its start date and bound.
                FromDateFragment fromDateFragment = new FromDateFragment();
                fromDateFragment.show(getFragmentManager(), "DatePicker");
                break;

            case R.id.two:
                resetToDateToToday();
                showToDatePicker();
                // Same order as the from-date case: reset, then build the picker from the shared
                // fields.
                ToDateFragment toDateFragment = new ToDateFragment();
                toDateFragment.show(getFragmentManager(), "DatePicker");
                break;
        }
    }
}
