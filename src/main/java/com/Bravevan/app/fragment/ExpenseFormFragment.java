/*
 * Collects a multi-section expense claim in a dialog (local travel, mobile bill, hotel, food,
 * fare, outstation conveyance, other expenses and total), lets the user attach one photo, and
 * posts the data to a server with Volley. onCreateView binds every view and registers this
 * fragment as the click listener. onClick then sends each tap by view id to a date picker, a
 * section toggle, a single-section submit, or the full-claim submit. A photo flows from
 * showPhotoDialog through openCamera or openGallery and onActivityResult into attachmentBitmap,
 * which submitExpenseData later encodes as the multipart attachment. All methods touching views
 * assume onCreateView has already run, since every view field is null until then.
 */
package com.Bravevan.app.fragment;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bravevan.app.R;
import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.appUtility.FontUtility;
import com.Bravevan.app.appUtility.MultipartRequest;
import com.Bravevan.app.appUtility.PermissionUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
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

/**
 * Serves as its own View.OnClickListener, so every clickable view funnels into the single onClick
 * switch below; adding a clickable view means both registering it in onCreateView and adding a
 * case there.
 */
public class ExpenseFormFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Formats every picked date as four-digit year, two-digit month and two-digit day joined by
     * hyphens; a picker month index of 2 is stored by Calendar.set as the third month and printed
     * as "03".
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Captured once when the fragment object is created and never updated, so every date picker
     * opens on that day rather than on the last picked date or on the current day if the dialog
     * stays open across midnight.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * Calendar icons beside the section date fields; each one opens a picker that fills the
     * matching EditText.
     */
    private ImageView hotelBillFromImg, hotelBillToImg, foodFromImg, foodBillToImg, conveyanceDateOneImg,
            conveyanceDateToImg, fareFromImg, fareToImg;
    /**
     * Text fields for the whole form; the date fields among them are made non-typable in
     * onCreateView and are filled only by pickers.
     */
    private EditText localDays, localAmount, mobileBillAmount, hotelDays, hotelAmount, expenseFromDate, foodDays, foodBillAmount, expenseToDate, conOutDaysEdt,
            conOutAmountEdt, otherExpenseEdt, totalAmountEdt, hotelFromDate, hotelBillToDate, foodFromDate, foodBillToDate, hotelPlace;
    /**
     * Preview of the chosen attachment; Glide fills it first in onViewCreated, then the photo
     * handlers replace its bitmap.
     */
    ImageView attachmentImg;
    /**
     * Bitmap sent as the multipart attachment; it is set by saveCapturedPhoto or loadGalleryPhoto,
     * and the full submit substitutes the placeholder drawable when it is still null.
     */
    Bitmap attachmentBitmap;
    /**
     * Section header rows; tapping one flips the visibility of its matching LinearLayout.
     */
    RelativeLayout hotelBillRow, foodBillRow, fareRow, conveyanceRow;
    /**
     * Per-section submit labels that post only their own section and then clear its fields.
     */
    TextView submitHotelTxt, foodAttachmentTxt, fareAttachmentTxt, conveyanceAttachmentTxt;
    private TextView submitBtn, addAttachmentBtn, optionalTxt, addHotelBillTxt, foodBillAddTxt, conveyanceAddLbl, fareAddTxt;
    private ImageView expenseFromCalImg, expenseToCalImg;
    private EditText foodPlace, conveyanceFromDate, conveyanceToDate, fareFromDate, fareToDate, fareDays, fareAmount, farePlace, conOutDays, conOutAmount, conPlace;
    private LinearLayout attachInvoiceLayout, hotelBillLayout, foodBillLayout, fareLayout, conveyanceLayout;
    /**
     * Holds the label of the last option tapped in the photo dialog, set even when the permission
     * check fails and no picker opens.
     */
    private String selectedOption;
    private CheckBox checkBox;
    /**
     * Last "result-data" string returned by the hotel endpoint; it decides whether the success
     * toast appears.
     */
    private String hotelResult;
    /**
     * Loaded by Glide into attachmentImg in onViewCreated, with the placeholder drawable shown
     * while loading or when loading fails.
     */
    String imageUrl = "sa";

    /**
     * Shows a three-item list; the permission check runs on every tap before the option is
     * matched, and when it returns false only selectedOption is stored, so the user has to tap the
     * option again to open the camera or gallery.
     */
    private void showPhotoDialog() {
        final CharSequence[] options = {"Take Photo", "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                boolean result = PermissionUtil.checkPermission(getActivity());
                // Options are matched by their display text, so changing a label in the options
                // array requires changing the matching string here as well.
                if (options[item].equals("Take Photo")) {
                    selectedOption = "Take Photo";
                    if (result)
                        openCamera();

                } else if (options[item].equals("Choose from Library")) {
                    selectedOption = "Choose from Library";
                    if (result)
                        openGallery();

                } else if (options[item].equals("Cancel")) {
                    // Cancel only closes the list; the other two items rely on the item dialog
                    // closing itself after a tap.
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Asks for any image through a system chooser; the picked item comes back to onActivityResult
     * under REQUEST_PICK, with its content Uri in the result's data.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The title "Select File" is shown by the chooser; the request code is what
        // onActivityResult uses to route the result to loadGalleryPhoto.
        startActivityForResult(Intent.createChooser(intent, "Select File"), REQUEST_PICK);
    }

    /**
     * Launches the camera without an output Uri, so the camera app returns only a small thumbnail
     * bitmap in the result's "data" extra, which is what saveCapturedPhoto reads.
     */
    private void openCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(captureIntent, REQUEST_CAPTURE);
    }


    /**
     * Takes the thumbnail from the result extras, writes a JPEG copy to the root of external
     * storage and shows it in the preview; the upload later uses attachmentBitmap itself, not this
     * file, so a failed write still leaves the photo attached.
     */
    private void saveCapturedPhoto(Intent data) {
        // Get bitmap info
        attachmentBitmap = (Bitmap) data.getExtras().get("data");

        // Compress the image as JPEG
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 is written into memory first, so the file is opened only after the
        // whole image is encoded.
        attachmentBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // Save a file to path
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");

        // create the file and write the image into it
        try {
            // createNewFile returns false when the file already exists; that result is ignored
            // because FileOutputStream then overwrites the existing file anyway.
            destination.createNewFile();
            FileOutputStream fo = new FileOutputStream(destination);
            // The inner finally closes the stream even when the write throws, and the outer
            // catches then only print the stack trace so the preview step below still runs.
            try {
                fo.write(out.toByteArray());
            } finally {
                fo.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // set the image into imageview
        attachmentImg.setImageBitmap(attachmentBitmap);
        // Logs the ImageView object's string form, not the image data.
        Log.e("image data===>>",String.valueOf(attachmentImg));
    }

    /**
     * Decodes the full-size image behind the returned content Uri; a null intent or an IOException
     * leaves bm null, which then clears both attachmentBitmap and the preview, and the full submit
     * falls back to the placeholder drawable.
     */
    private void loadGalleryPhoto(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(com.c.j.f().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Replaces any earlier camera photo, so only the most recent choice is uploaded.
        this.attachmentBitmap=bm;
        this.attachmentImg.setImageBitmap(bm);
        Log.e("image data===>>",String.valueOf(attachmentImg));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        View root = inflater.inflate(R.layout.fragment_expenses, container, false);
        // image btn
        expenseFromCalImg = root.findViewById(R.id.calone);
        expenseToCalImg = root.findViewById(R.id.caltwo);
        hotelBillFromImg = root.findViewById(R.id.h_bill_from_img);
        hotelBillToImg = root.findViewById(R.id.h_bill_to_img);
        foodFromImg = root.findViewById(R.id.f_food_from_img);
        foodBillToImg = root.findViewById(R.id.foodbill_to_img);
        // The preview ImageView that both photo handlers and Glide write into.
        attachmentImg = root.findViewById(R.id.add_attachment);

        // invoice submit btn
        attachInvoiceLayout = root.findViewById(R.id.attacheinvoice_img);
        // Labels that submit one section on their own; their cases in onClick post that section
        // and then clear its inputs.
        submitHotelTxt = root.findViewById(R.id.submithoteldata_txt);
        foodAttachmentTxt = root.findViewById(R.id.food_attachment);
        fareAttachmentTxt = root.findViewById(R.id.fare_attachment);
        conveyanceAttachmentTxt = root.findViewById(R.id.convence_attachment);
        // Registering here is what connects these labels to the matching cases in onClick.
        submitHotelTxt.setOnClickListener(this);
        foodAttachmentTxt.setOnClickListener(this);
        fareAttachmentTxt.setOnClickListener(this);
        conveyanceAttachmentTxt.setOnClickListener(this);

        // add txt
        addHotelBillTxt = root.findViewById(R.id.add_hotel_bill);
        foodBillAddTxt = root.findViewById(R.id.foodbilladd_txt);
        fareAddTxt = root.findViewById(R.id.fare_add_txt);
        conveyanceAddLbl = root.findViewById(R.id.conveyance_add_lbl);

        // edit texts
        hotelPlace = root.findViewById(R.id.hotelplace_id);
        foodPlace = root.findViewById(R.id.foodbillplacet_edt);
        localDays = root.findViewById(R.id.convenc_days);
        localAmount = root.findViewById(R.id.con_amount);
        mobileBillAmount = root.findViewById(R.id.mobbill_amount);
        hotelDays = root.findViewById(R.id.hotledays_edt);
        hotelAmount = root.findViewById(R.id.hotelamount_id);

        // Fare section inputs and calendar icons; the icons open pickers that write into
        // fareFromDate and fareToDate.
        fareFromDate = root.findViewById(R.id.fare_from_date);
        fareToDate = root.findViewById(R.id.fare_to_date);
        fareFromImg = root.findViewById(R.id.fare_from_img);
        fareToImg = root.findViewById(R.id.fare_to_img);
        fareDays = root.findViewById(R.id.faredays_edt);
        fareAmount = root.findViewById(R.id.fare_amount_edt);
        farePlace = root.findViewById(R.id.fare_placet_edt);

        // Outstation conveyance inputs; these are the fields read by both the conveyance submit
        // and the full submit.
        conveyanceFromDate = root.findViewById(R.id.conveyance_date_one_date);
        conveyanceToDate = root.findViewById(R.id.conveyance_date_to);
        conOutDays = root.findViewById(R.id.con_out_days_edt);
        conOutAmount = root.findViewById(R.id.con_outamount_edt);
        conPlace = root.findViewById(R.id.con_placet_edt);

        conveyanceDateOneImg = root.findViewById(R.id.conveyancedate_date_one_img);
        conveyanceDateToImg = root.findViewById(R.id.conveyance_date_to_img);
        // edit text
        expenseFromDate = root.findViewById(R.id.foodbill_date);
        expenseToDate = root.findViewById(R.id.con_out_date);
        foodDays = root.findViewById(R.id.fooddays_edt);
        foodBillAmount = root.findViewById(R.id.foodbillamount_edt);
        // Bound to the same view ids as conOutDays and conOutAmount, so these two fields refer to
        // the very same EditText objects.
        conOutDaysEdt = root.findViewById(R.id.con_out_days_edt);
        conOutAmountEdt = root.findViewById(R.id.con_outamount_edt);
        //hotelFromDate
        hotelFromDate = root.findViewById(R.id.bill_from_date);
        hotelBillToDate = root.findViewById(R.id.h_billto_date);
        foodFromDate = root.findViewById(R.id.f_food_from_date);
        foodBillToDate = root.findViewById(R.id.foodbillto_date);

        otherExpenseEdt = root.findViewById(R.id.otherexpe_edt);
        totalAmountEdt = root.findViewById(R.id.totalamount_edt);
        checkBox = root.findViewById(R.id.checkbox);

        // The view with id button_login triggers the full-claim submit in onClick.
        submitBtn = root.findViewById(R.id.button_login);
        addAttachmentBtn = root.findViewById(R.id.addattachment_btn);
        optionalTxt = root.findViewById(R.id.opetional_txt);

        // section header rows
        hotelBillRow = root.findViewById(R.id.hotelbill_txt);
        foodBillRow = root.findViewById(R.id.foodbill_txt);
        fareRow = root.findViewById(R.id.fare_txt);
        conveyanceRow = root.findViewById(R.id.conveance_txt);
        hotelBillRow.setOnClickListener(this);
        foodBillRow.setOnClickListener(this);
        fareRow.setOnClickListener(this);
        conveyanceRow.setOnClickListener(this);

        // linear layout
        hotelBillLayout = root.findViewById(R.id.hotle_bill_layout);
        foodBillLayout = root.findViewById(R.id.foodbill_layout);
        fareLayout = root.findViewById(R.id.fare_layout);
        conveyanceLayout = root.findViewById(R.id.convence_layout);
        // on click listner
        expenseFromCalImg.setOnClickListener(this);
        expenseToCalImg.setOnClickListener(this);
        hotelBillFromImg.setOnClickListener(this);
        hotelBillToImg.setOnClickListener(this);
        foodFromImg.setOnClickListener(this);

        foodBillToImg.setOnClickListener(this);
        attachInvoiceLayout.setOnClickListener(this);

        submitBtn.setOnClickListener(this);
        conveyanceDateOneImg.setOnClickListener(this);
        conveyanceDateToImg.setOnClickListener(this);
        fareFromImg.setOnClickListener(this);
        fareToImg.setOnClickListener(this);

        // The "add" labels submit their section and flip its visibility in one tap.
        foodBillAddTxt.setOnClickListener(this);
        fareAddTxt.setOnClickListener(this);
        addHotelBillTxt.setOnClickListener(this);
        conveyanceAddLbl.setOnClickListener(this);

        //input type for edit text
        expenseFromDate.setInputType(InputType.TYPE_NULL);
        expenseToDate.setInputType(InputType.TYPE_NULL);
        hotelFromDate.setInputType(InputType.TYPE_NULL);
        hotelBillToDate.setInputType(InputType.TYPE_NULL);
        foodFromDate.setInputType(InputType.TYPE_NULL);
        foodBillToDate.setInputType(InputType.TYPE_NULL);
        conveyanceFromDate.setInputType(InputType.TYPE_NULL);
        conveyanceToDate.setInputType(InputType.TYPE_NULL);

        // Applies the app's regular and medium fonts to the claim date fields and the submit
        // button.
        FontUtility.setRegularFont(getActivity(), expenseFromDate);
        FontUtility.setRegularFont(getActivity(), expenseToDate);
        FontUtility.setMediumFont(getActivity(), submitBtn);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // The super call comes first so the base fragment still handles the result before this
        // method looks at it.
        super.onActivityResult(requestCode, resultCode, resultData);
        // A cancelled or failed picker is ignored here, so any earlier attachment stays in place.
        if (resultCode == Activity.RESULT_OK) {
            // The request code tells the gallery result (content Uri in data) apart from the
            // camera result (thumbnail in extras).
            if (requestCode == REQUEST_PICK) {
                loadGalleryPhoto(resultData);
            } else if (requestCode == REQUEST_CAPTURE) {
                saveCapturedPhoto(resultData);
            }
        }
    }

    /**
     * Request codes passed to startActivityForResult; as instance fields they are already set when
     * any method above runs, despite being declared below those methods.
     */
    private int REQUEST_CAPTURE = 0;
    private int REQUEST_PICK = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Glide shows the placeholder drawable in the preview until imageUrl loads, and keeps it
        // there when the load fails.
        Glide.with(com.c.j.f()).load(imageUrl).placeholder(R.drawable.place_holder).into(attachmentImg);
    }

    /**
     * Posts the hotel section alone as a form-encoded request; a progress dialog stays up until
     * the response or error arrives, and a success toast shows only when the response's
     * "result-data" string is non-empty.
     */
    public void submitHotelBill(final String hotel_from, final String hotel_to, final String no_of_days,
                                final String hotel_Amount, final String hotel_place) {
        String URL = "https://api.example/sales-app/insert_new_hotel";
        Log.e("hotel Services====", URL);
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Connecting...");
        pDialog.show();
        // The anonymous subclass supplies the form fields through getParams, which Volley calls
        // when it builds the request body, after this method has already returned.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(AppController.TAG + "hotel api response", response);
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    // getString throws JSONException when the key is missing, which skips the
                    // toast and goes to the catch, where the dialog is still dismissed.
                    hotelResult = jObj.getString("result-data");
                    if (hotelResult != null && !hotelResult.isEmpty()) {
                        Toast.makeText(com.c.j.f(), "Hotel bill submited!", Toast.LENGTH_SHORT).show();
                    }
                    // The dismiss sits on both the normal and the exception path so the progress
                    // dialog never stays up after a response.
                    pDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Hotel api erro", "Error: " + error.getMessage());
                // Any network or HTTP failure closes the dialog and shows a generic retry toast;
                // the error text is only written to the Volley debug log.
                pDialog.dismiss();
                Toast.makeText(com.c.j.f(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                // Values come from the final parameters captured when the method was called, so
                // clearing the EditTexts afterwards in onClick does not change what gets sent.
                params.put("hotel_from", hotel_from);
                params.put("hotel_to",hotel_to);
                params.put("no_of_days", no_of_days);
                params.put("hotel_Amount", hotel_Amount);
                params.put("hotel_place", hotel_place);
                // The user id is read from AppController each time the body is built, not when the
                // request was created.
                params.put("user_id", AppController.getInstance().getString("userid"));
                params.put("hotel_enter_date", "dateds");
                Log.e("allparam", String.valueOf(params));
                return params;
            }


            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        // Adding request to request queue
        try {
            strReq.getHeaders().clear();
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        // A new RequestQueue is created for this single request rather than reusing a shared one.
        Volley.newRequestQueue(getActivity()).add(strReq);
    }

    /**
     * Posts the whole claim as one multipart request, form fields plus a single image part; on
     * success it stores the returned expense id in AppController under "expenseid" and opens
     * SumbitInvoice if the fragment is still attached.
     */
    public void submitExpenseData(final String from, final String to, final String local_days,
                                  final String local_amount, final String mobile_bill,
                                  final String hotel_from, final String hotel_to, final String no_of_days,
                                  final String hotel_Amount, final String hotel_place, final String food_from,
                                  final String food_to, final String food_no_days, final String food_amount, final String food_place,
                                  final String fair_from, final String fair_to,
                                  final String fair_days, final String fair_amount, final String place_of_visit,
                                  final String convence_from, final String convence_to, final String conven_days,
                                  final String co_amount, final String convence_place,
                                  final String other_expenses, final String total) {

        // The progress dialog is shown before the request is queued and is dismissed on every
        // response path below.
        String url = "https://api.example/sales-app/insert_all_data";
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Connecting...");
        pDialog.show();

        MultipartRequest uploadReq = new MultipartRequest(Request.Method.POST,
                url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                Log.e(AppController.TAG + "save all data====>>", String.valueOf(response));
                JSONObject obj;
                try {
                    // The raw response bytes are decoded with the platform default charset, then
                    // "result-data" must be an object that contains "expense_id", otherwise the
                    // JSONException branch shows the retry toast.
                    obj = new JSONObject(new String(response.data));
                    JSONObject resultdata = obj.getJSONObject("result-data");
                    String expenseId = resultdata.getString("expense_id");
                    // The id is saved before the next screen starts, so SumbitInvoice can read it
                    // from AppController.
                    AppController.getInstance().putString("expenseid", expenseId);
                    // getActivity returns null once the fragment is detached, for example when the
                    // dialog is closed before the response arrives; the check skips the navigation
                    // in that case while the id is still saved.
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), SumbitInvoice.class);
                        ExpenseFormFragment.this.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(com.c.j.f(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
                }
                pDialog.dismiss();
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                pDialog.dismiss();
                // Shows the VolleyError's own message, which can be empty for some failures,
                // instead of a fixed text.
                Toast.makeText(com.c.j.f(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                // Top-level claim fields; keys must match the server's names exactly, including
                // spellings such as "convence" and "fair".
                params.put("from", from);
                params.put("to", to);
                params.put("local_days", local_days);
                params.put("local_amount", local_amount);
                params.put("mobile_bill", mobile_bill);
                params.put("other_expenses", other_expenses);
                params.put("total", total);
                // HashMap keeps only one "user_id" entry, so the later puts of the same key in
                // each section below just replace it with the same value.
                params.put("user_id", AppController.getInstance().getString("userid"));
                params.put("entered_date", "sas");
                // hotel data
                params.put("hotel_from", hotel_from);
                params.put("hotel_to", hotel_to);
                params.put("no_of_days", no_of_days);
                params.put("hotel_Amount", hotel_Amount);
                params.put("hotel_place", hotel_place);
                params.put("user_id", AppController.getInstance().getString("userid"));
                // food params
                params.put("food_from", food_from);
                params.put("food_to", food_to);
                params.put("food_no_days", food_no_days);
                params.put("food_amount", food_amount);
                params.put("food_place", food_place);
                params.put("user_id", AppController.getInstance().getString("userid"));
                // fair params
                params.put("fair_from", fair_from);
                params.put("fair_to", fair_to);
                // The days key here is "fare_days" while the other fare keys use "fair_", matching
                // the key used by submitFareBill.
                params.put("fare_days", fair_days);
                params.put("fair_amount", fair_amount);
                params.put("place_of_visit", place_of_visit);
                params.put("user_id", AppController.getInstance().getString("userid"));
                //conveyence params
                params.put("convence_from", convence_from);
                params.put("convence_to", convence_to);
                params.put("convence_no_days", conven_days);
                params.put("co_amount", co_amount);
                params.put("convence_place", convence_place);
                params.put("user_id", AppController.getInstance().getString("userid"));

                Log.e("allparam", String.valueOf(params));
                return params;
            }

            @Override
            protected Map<String, MultipartRequest.DataPart> getDataParts() {
                Map<String, MultipartRequest.DataPart> params = new HashMap<String, MultipartRequest.DataPart>();
                // The part's file name is the current time in milliseconds plus ".png", matching
                // the PNG encoding of its bytes.
                params.put("attachment", new MultipartRequest.DataPart(System.currentTimeMillis() + ".png"
                                ,bitmapToPng(attachmentBitmap)));

                Log.e("allparam", String.valueOf(params));
                return params;
            }
        };
        // As in the other submit methods, this request gets its own freshly created queue.
        Volley.newRequestQueue(getActivity()).add(uploadReq);
    }

    /**
     * Encodes the bitmap as PNG into an in-memory buffer and returns its bytes; the bitmap must
     * not be null.
     */
    public byte[] bitmapToPng(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
        return stream.toByteArray();
    }

    /**
     * Same flow as submitHotelBill for the food section: form POST, progress dialog, toast when
     * "result-data" is non-empty, generic toast on error, with no header override.
     */
    public void submitFoodBill(final String food_from, final String food_to, final String food_no_days, final String food_amount, final String food_place) {
        String URL = "https://api.example/sales-app/insert_new_food";
        Log.e("foodbill Services====", URL);
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Connecting...");
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(AppController.TAG + " food_bill===", response);
                JSONObject jObj = null;
                try {
                    // A reply that is not JSON or lacks "result-data" throws here, so the only
                    // visible outcome is that the dialog closes without a toast.
                    jObj = new JSONObject(response);
                    String result = jObj.getString("result-data");
                    if (result != null && !result.isEmpty()) {
                        Toast.makeText(com.c.j.f(), "Food bill submited!", Toast.LENGTH_LONG).show();
                    }
                    pDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(com.c.j.f(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("food_from", food_from);
                params.put("food_to", food_to);
                params.put("food_no_days", food_no_days);
                params.put("food_amount", food_amount);
                params.put("food_place", food_place);
                params.put("user_id", AppController.getInstance().getString("userid"));
                Log.e("allparam", String.valueOf(params));
                return params;
            }
        };
        // Adding request to request queue
        Volley.newRequestQueue(getActivity()).add(strReq);
    }

    /**
     * Same flow for the fare section; the days value goes out under "fare_days", matching the key
     * used in the full submit.
     */
    public void submitFareBill(final String fair_from, final String fair_to, final String fair_days, final String fair_amount, final String place_of_visit) {
        String URL = "https://api.example/sales-app/insert_new_fair";
        Log.e("fair Services====", URL);
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Connecting...");
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(AppController.TAG + " fare_service ====", response);
                JSONObject jObj = null;
                try {
                    // As with the food bill, only a non-empty "result-data" string produces the
                    // success toast.
                    jObj = new JSONObject(response);
                    String result = jObj.getString("result-data");
                    if (result != null && !result.isEmpty()) {
                        Toast.makeText(com.c.j.f(), "Fare bill submited!", Toast.LENGTH_LONG).show();
                    }
                    pDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(com.c.j.f(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("fair_from", fair_from);
                params.put("fair_to", fair_to);
                params.put("fare_days", fair_days);
                params.put("fair_amount", fair_amount);
                params.put("place_of_visit", place_of_visit);
                params.put("user_id", AppController.getInstance().getString("userid"));
                Log.e("allparam", String.valueOf(params));
                return params;
            }
        };
        // Adding request to request queue
        Volley.newRequestQueue(getActivity()).add(strReq);
    }

    /**
     * Same flow for the outstation conveyance section, posting the five conveyance fields plus the
     * user id.
     */
    public void submitConveyanceBill(final String convence_from, final String convence_to, final String convence_no_days, final String co_amount, final String convence_place) {
        String URL = "https://api.example/sales-app/insert_new_convence";
        Log.e("convence Services====", URL);
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Connecting...");
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(AppController.TAG + "conveyance response== ", response);
                JSONObject jObj = null;
                try {
                    // A JSON parse failure dismisses the dialog without telling the user anything
                    // beyond the stack trace in the log.
                    jObj = new JSONObject(response);
                    String result = jObj.getString("result-data");
                    if (result != null && !result.isEmpty()) {
                        Toast.makeText(com.c.j.f(), "Conveyance bill submited!", Toast.LENGTH_LONG).show();
                    }

                    pDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(com.c.j.f(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("convence_from", convence_from);
                params.put("convence_to", convence_to);
                params.put("convence_no_days", convence_no_days);
                params.put("co_amount", co_amount);
                params.put("convence_place", convence_place);
                params.put("user_id", AppController.getInstance().getString("userid"));
                Log.e("allparam", String.valueOf(params));
                return params;
            }

        };
        // Adding request to request queue
        Volley.newRequestQueue(getActivity()).add(strReq);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; ids with no case fall through to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.button_login:
                // expenses data

                String fromDate = expenseFromDate.getText().toString().trim();
                String toDate = expenseToDate.getText().toString().trim();
                String localDaysValue = localDays.getText().toString().trim();
                String localAmountValue = localAmount.getText().toString().trim();
                String mobileBill = mobileBillAmount.getText().toString().trim();
                // hotel data
                String hotelfrom = hotelFromDate.getText().toString().trim();
                String hotelto = hotelBillToDate.getText().toString().trim();
                String hotelnodays = hotelDays.getText().toString().trim();
                String hotelAmountValue = hotelAmount.getText().toString().trim();
                String hotelPlaceValue = hotelPlace.getText().toString().trim();
                // food bill
                String food_from = foodFromDate.getText().toString().trim();
                String food_to = foodBillToDate.getText().toString().trim();
                String food_no_days = foodDays.getText().toString().trim();
                String food_amount = foodBillAmount.getText().toString().trim();
                String food_place = foodPlace.getText().toString().trim();
                // fare data
                String fare_from = fareFromDate.getText().toString().trim();
                String fare_to = fareToDate.getText().toString().trim();
                String fare_days = fareDays.getText().toString().trim();
                String fare_amount = fareAmount.getText().toString().trim();
                String place_visit = farePlace.getText().toString().trim();
                // conveyance data

                String conven_from = conveyanceFromDate.getText().toString().trim();

                String convence_to = conveyanceToDate.getText().toString().trim();
                String convence_days = conOutDays.getText().toString().trim();
                String convence_amount = conOutAmount.getText().toString().trim();

                String convence_place = conPlace.getText().toString().trim();
                String otherexpenses = otherExpenseEdt.getText().toString().trim();
                String totalAmount = totalAmountEdt.getText().toString().trim();
                // When no photo was picked, the placeholder drawable is decoded and kept in
                // attachmentBitmap, so the multipart body always carries an attachment and later
                // submits reuse that placeholder.
                if (attachmentBitmap == null) {
                    attachmentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.place_holder);
                    // Both branches make the same call; the only difference is the placeholder set
                    // just above.
                    submitExpenseData(fromDate, toDate, localDaysValue, localAmountValue, mobileBill,
                            hotelfrom, hotelto, hotelnodays, hotelAmountValue, hotelPlaceValue, food_from, food_to, food_no_days, food_amount,
                            food_place, fare_from, fare_to, fare_days, fare_amount, place_visit,
                            conven_from, convence_to, convence_days, convence_amount, convence_place,
                            otherexpenses, totalAmount);
                } else {
                    submitExpenseData(fromDate, toDate, localDaysValue, localAmountValue, mobileBill,
                            hotelfrom, hotelto, hotelnodays, hotelAmountValue, hotelPlaceValue, food_from, food_to, food_no_days, food_amount,
                            food_place, fare_from, fare_to, fare_days, fare_amount, place_visit,
                            conven_from, convence_to, convence_days, convence_amount, convence_place,
                            otherexpenses, totalAmount);
                }
                break;
            case R.id.h_bill_from_img:
                // Each picker opens at the date held in calendar and, once a date is set, writes
                // it into its own field formatted with dateFormat; the cases below repeat this
                // pattern for the other date fields.
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // Calendar.set changes only year, month and day and keeps the current time
                        // of day, which the date-only format leaves out.
                        newDate.set(year, monthOfYear, dayOfMonth);
                        hotelFromDate.setText(dateFormat.format(newDate.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.calone:
                // Fills the claim's start date from the calone icon.
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        expenseFromDate.setText(dateFormat.format(newDate.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.f_food_from_img:
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        foodFromDate.setText(dateFormat.format(newDate.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.caltwo:
                // Fills the claim's end date from the caltwo icon.
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        expenseToDate.setText(dateFormat.format(newDate.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.h_bill_to_img:
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        hotelBillToDate.setText(dateFormat.format(newDate.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.foodbill_to_img:
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        foodBillToDate.setText(dateFormat.format(newDate.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.conveyancedate_date_one_img:
                // Conveyance start date; its field is non-typable, so this picker is the only way
                // to fill it.
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        conveyanceFromDate.setText(dateFormat.format(newDate.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.conveyance_date_to_img:
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        conveyanceToDate.setText(dateFormat.format(newDate.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.fare_to_img:
                // Fare end date, written into fareToDate.
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        fareToDate.setText(dateFormat.format(newDate.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.fare_from_img:
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        fareFromDate.setText(dateFormat.format(newDate.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.attacheinvoice_img:
                // Opens the photo source list; the chosen image comes back through
                // onActivityResult.
                showPhotoDialog();
                break;
            case R.id.hotelbill_txt:
                // Flips the section between visible and gone; the call right after asks the
                // activity for no transition animation.
                hotelBillLayout.setVisibility((hotelBillLayout.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.foodbill_txt:
                foodBillLayout.setVisibility((foodBillLayout.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.fare_txt:
                fareLayout.setVisibility((fareLayout.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.conveance_txt:
                conveyanceLayout.setVisibility((conveyanceLayout.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.submithoteldata_txt:
                // The field values are copied into strings before the request is built, so the
                // immediate clearing below does not affect the upload; the fields are cleared
                // whether or not the request later succeeds, so a failed submit must be
                // re-entered.
                submitHotelBill(hotelFromDate.getText().toString().trim(), hotelBillToDate.getText().toString().trim(),
                        hotelDays.getText().toString().trim(), hotelAmount.getText().toString().trim(),
                        hotelPlace.getText().toString().trim());
                hotelFromDate.getText().clear();
                hotelBillToDate.getText().clear();
                hotelDays.getText().clear();
                hotelAmount.getText().clear();
                hotelPlace.getText().clear();
                break;
            case R.id.add_hotel_bill:
                // Same submit and clear as the label above, plus a visibility flip that collapses
                // the section when it is open and opens it when it is hidden.
                submitHotelBill(hotelFromDate.getText().toString().trim(), hotelBillToDate.getText().toString().trim(),
                        hotelDays.getText().toString().trim(), hotelAmount.getText().toString().trim(),
                        hotelPlace.getText().toString().trim());
                hotelBillLayout.setVisibility((hotelBillLayout.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
                getActivity().overridePendingTransition(0, 0);
                hotelFromDate.getText().clear();
                hotelBillToDate.getText().clear();
                hotelDays.getText().clear();
                hotelAmount.getText().clear();
                hotelPlace.getText().clear();
                break;
            case R.id.food_attachment:
                // Posts the food section, then empties its five fields straight away without
                // waiting for the server reply.
                submitFoodBill(foodFromDate.getText().toString().trim(), foodBillToDate.getText().toString().trim(),
                        foodDays.getText().toString().trim(),
                        foodBillAmount.getText().toString().trim(), foodPlace.getText().toString().trim());
                foodFromDate.getText().clear();
                foodBillToDate.getText().clear();
                foodDays.getText().clear();
                foodBillAmount.getText().clear();
                foodPlace.getText().clear();
                break;
            case R.id.foodbilladd_txt:
                // Food submit from the add label, which also flips the food section's visibility.
                submitFoodBill(foodFromDate.getText().toString().trim(), foodBillToDate.getText().toString().trim(),
                        foodDays.getText().toString().trim(),
                        foodBillAmount.getText().toString().trim(), foodPlace.getText().toString().trim());
                foodBillLayout.setVisibility((foodBillLayout.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
                getActivity().overridePendingTransition(0, 0);
                foodFromDate.getText().clear();
                foodBillToDate.getText().clear();
                foodDays.getText().clear();
                foodBillAmount.getText().clear();
                foodPlace.getText().clear();
                break;
            case R.id.fare_attachment:
                // Posts the fare section, then clears its inputs straight away.
                submitFareBill(fareFromDate.getText().toString().trim(), fareToDate.getText().toString().trim(),
                        fareDays.getText().toString().trim(),
                        fareAmount.getText().toString().trim(), farePlace.getText().toString().trim());
                fareFromDate.getText().clear();
                fareToDate.getText().clear();
                fareDays.getText().clear();
                fareAmount.getText().clear();
                farePlace.getText().clear();
                break;
            case R.id.fare_add_txt:
                // Fare submit from the add label, which also flips the fare section's visibility.
                submitFareBill(fareFromDate.getText().toString().trim(), fareToDate.getText().toString().trim(),
                        fareDays.getText().toString().trim(),
                        fareAmount.getText().toString().trim(), farePlace.getText().toString().trim());
                fareLayout.setVisibility((fareLayout.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
                getActivity().overridePendingTransition(0, 0);
                fareFromDate.getText().clear();
                fareToDate.getText().clear();
                fareDays.getText().clear();
                fareAmount.getText().clear();
                farePlace.getText().clear();
                break;
            case R.id.convence_attachment:
                // Posts the conveyance section; because conOutDays and conOutDaysEdt share one
                // view, clearing here also empties what the full submit would read.
                submitConveyanceBill(conveyanceFromDate.getText().toString().trim(), conveyanceToDate.getText().toString().trim(),
                        conOutDays.getText().toString().trim(),
                        conOutAmount.getText().toString().trim(), conPlace.getText().toString().trim());
                conveyanceFromDate.getText().clear();
                conveyanceToDate.getText().clear();
                conOutDays.getText().clear();
                conOutAmount.getText().clear();
                conPlace.getText().clear();
                break;
            case R.id.conveyance_add_lbl:
                // Conveyance submit from the add label, which also flips the conveyance section's
                // visibility before clearing its fields.
                submitConveyanceBill(conveyanceFromDate.getText().toString().trim(), conveyanceToDate.getText().toString().trim(),
                        conOutDays.getText().toString().trim(),
                        conOutAmount.getText().toString().trim(), conPlace.getText().toString().trim());
                conveyanceLayout.setVisibility((conveyanceLayout.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
                getActivity().overridePendingTransition(0, 0);
                conveyanceFromDate.getText().clear();
                conveyanceToDate.getText().clear();
                conOutDays.getText().clear();
                conOutAmount.getText().clear();
                conPlace.getText().clear();
                break;
            default:
                break;
        }
    }
}
