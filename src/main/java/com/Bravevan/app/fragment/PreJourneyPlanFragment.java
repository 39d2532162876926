/*
 * Lets a user plan six dated area visits in a dialog and posts them to a server in one request.
 * Each image view opens a date picker: onClick first resets the shared static picker fields to
 * today through an initDate method, then shows a nested dialog fragment whose DatePickerDialog
 * starts at those fields and snaps back any earlier date. The chosen date goes to a static
 * listener, which stores it back in the same fields and writes it into the matching static date
 * box. The submit button gathers the six dates and six area texts and hands them to submitPjp,
 * which posts them with the stored employee id and opens WelcomeActivity on a success reply.
 */
package com.Bravevan.app.fragment;

import android.app.DialogFragment;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Bravevan.app.R;
import com.Bravevan.app.activity.WelcomeActivity;
import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.appUtility.FontUtility;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as a DialogFragment and is its own click listener for the six picker images and the submit
 * button.
 */
public class PreJourneyPlanFragment extends DialogFragment implements View.OnClickListener {
    public SimpleDateFormat dateFormat = new SimpleDateFormat(
            "dd-MM-yyyy");
    public Calendar calendar = Calendar.getInstance();

    private ImageView oneImage;
    private ImageView twoImage;
    private ImageView threeImage;
    private ImageView fourImage;
    private ImageView fiveImage;
    private ImageView sixImage;
    /**
     * Static so the static date listeners below can write into them; each initViews call points
     * them at the newest inflated view.
     */
    private static EditText dateOneText;
    private static EditText dateTwoText;
    private static EditText dateThreeText;
    private static EditText dateFourText;
    private static EditText dateFiveText;
    private static EditText dateSixText;
    private  TextView submitButton;


    private EditText areaOneText;
    private EditText areaTwoText;
    private EditText areaThreeText;
    private EditText areaFourText;
    private EditText areaFiveText;
    private EditText areaSixText;


    /**
     * One set of picker fields is shared by all six rows: it holds today after an initDate call
     * and the last chosen date after a listener fires. Months are zero-based as in Calendar, so 0
     * means January.
     */
    private static int pickerYear;
    private static int pickerMonth;
    private static int pickerDay;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout supplies the six picker images, six date boxes, six area boxes and the
        // submit button that initViews looks up.
        View view = inflater.inflate(R.layout.fragment_pre_journey_plan, container, false);
        initViews(view);
        return view;
    }
    /**
     * Sends one POST with twelve form fields plus the employee id; the strings go out as given, so
     * an empty date or area is sent as an empty value.
     */
    public void submitPjp( final String dateOne, final String areaOne, final String dateTwo, final String areaTwo,
                           final String dateThree, final String areaThree, final String dateFour, final String areaFour,
                           final String dateFive, final String areaFive, final String dateSix, final String areaSix) {
        String url = "https://company.example/sales-app/insert_pjp";
        Log.e("url", url);
        // The progress dialog is shown before the request is queued and is dismissed in each of
        // the three reply paths below.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Connecting...");
        progressDialog.show();
        StringRequest strReq = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only this exact success text, in any letter case, counts as success; any
                    // other result-data leaves the user on this screen with no message, and a
                    // missing key throws JSONException into the catch below.
                    if(obj.getString("result-data").equalsIgnoreCase("PJP added successfully"))
                    {
                        Toast.makeText(com.c.j.f(), obj.getString("result-data"), Toast.LENGTH_SHORT).show();
                        // The reply can arrive after the fragment has been detached, when
                        // getActivity returns null; the navigation is then skipped but the toast
                        // is still shown.
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), WelcomeActivity.class);
                            PreJourneyPlanFragment.this.startActivity(intent);
                        }
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and error status codes come here; the dialog is closed and the
                // form stays filled, so submit can be pressed again.
                progressDialog.dismiss();
                Toast.makeText(com.c.j.f(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The employee id is read from AppController at send time under the key empid, not
                // passed in by the caller.
                params.put("employee_id_1", AppController.getInstance().getString("empid"));
                params.put("area_alloted_1", areaOne);
                params.put("date_1", dateOne);
                params.put("area_alloted_2", areaTwo);
                params.put("date_2", dateTwo);
                params.put("area_alloted_3", areaThree);
                params.put("date_3", dateThree);
                params.put("area_alloted_4", areaFour);
                params.put("date_4", dateFour);
                params.put("area_alloted_5", areaFive);
                params.put("date_5", dateFive);
                params.put("area_alloted_6", areaSix);
                params.put("date_6", dateSix);


                Log.e("allparam", String.valueOf(params));
                return params;
            }
        };

        // A new request queue is created for each submission rather than shared.
        Volley.newRequestQueue(getActivity()).add(strReq);

    }
    /**
     * Receives the date from DateOneFragment's dialog. It stores the choice in the shared picker
     * fields and writes it as day/month/year with month+1 and a trailing space; for example
     * selectedDay 7 and selectedMonth 2 give 7/3/ followed by the year and a space.
     */
    static DatePickerDialog.OnDateSetListener dateOneListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            pickerYear = (selectedYear);
            pickerMonth = (selectedMonth);
            pickerDay = (selectedDay);

            dateOneText.setText(new StringBuilder().append(pickerDay)
                    .append("/").append((pickerMonth + 1)).append("/")
                    .append(pickerYear).append(" "));

        }
    };
    /**
     * Resets the shared picker fields to the current day; onClick calls it before showing the
     * picker, so the dialog opens on today and treats today as its earliest allowed date.
     */
    public void initDateOne() {

        Calendar now = Calendar.getInstance();
        pickerYear = now.get(Calendar.YEAR);
        pickerMonth = now.get(Calendar.MONTH);
        pickerDay = now.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * Asks the host activity to show its managed dialog with id 999; what that dialog is depends
     * on the activity, while the date picker itself comes from the fragment shown right after in
     * onClick.
     */
    public void showDateOne() {

        getActivity().showDialog(999);
    }
    /**
     * Same as dateOneListener, but writes into dateTwoText for the second row.
     */
    static DatePickerDialog.OnDateSetListener dateTwoListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            pickerYear = (selectedYear);
            pickerMonth = (selectedMonth);
            pickerDay = (selectedDay);

            dateTwoText.setText(new StringBuilder().append(pickerDay)
                    .append("/").append((pickerMonth + 1)).append("/")
                    .append(pickerYear).append(" "));

        }
    };
    /**
     * Same reset as initDateOne; all six init methods write the same shared fields.
     */
    public void initDateTwo() {

        Calendar now = Calendar.getInstance();
        pickerYear = now.get(Calendar.YEAR);
        pickerMonth = now.get(Calendar.MONTH);
        pickerDay = now.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * Same activity dialog request as showDateOne.
     */
    public void showDateTwo() {

        getActivity().showDialog(999);
    }
    /**
     * Third-row listener, writing into dateThreeText with the same format.
     */
    static DatePickerDialog.OnDateSetListener dateThreeListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            pickerYear = (selectedYear);
            pickerMonth = (selectedMonth);
            pickerDay = (selectedDay);

            dateThreeText.setText(new StringBuilder().append(pickerDay)
                    .append("/").append((pickerMonth + 1)).append("/")
                    .append(pickerYear).append(" "));

        }
    };
    public void initDateThree() {

        Calendar now = Calendar.getInstance();
        pickerYear = now.get(Calendar.YEAR);
        pickerMonth = now.get(Calendar.MONTH);
        pickerDay = now.get(Calendar.DAY_OF_MONTH);

    }

    public void showDateThree() {

        getActivity().showDialog(999);
    }

    /**
     * Fourth-row listener, writing into dateFourText with the same format.
     */
    static DatePickerDialog.OnDateSetListener dateFourListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            pickerYear = (selectedYear);
            pickerMonth = (selectedMonth);
            pickerDay = (selectedDay);

            dateFourText.setText(new StringBuilder().append(pickerDay)
                    .append("/").append((pickerMonth + 1)).append("/")
                    .append(pickerYear).append(" "));

        }
    };
    public void initDateFour() {

        Calendar now = Calendar.getInstance();
        pickerYear = now.get(Calendar.YEAR);
        pickerMonth = now.get(Calendar.MONTH);
        pickerDay = now.get(Calendar.DAY_OF_MONTH);

    }

    public void showDateFour() {

        getActivity().showDialog(999);
    }

    /**
     * Fifth-row listener, writing into dateFiveText with the same format.
     */
    static DatePickerDialog.OnDateSetListener dateFiveListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            pickerYear = (selectedYear);
            pickerMonth = (selectedMonth);
            pickerDay = (selectedDay);

            dateFiveText.setText(new StringBuilder().append(pickerDay)
                    .append("/").append((pickerMonth + 1)).append("/")
                    .append(pickerYear).append(" "));

        }
    };
    public void initDateFive() {

        Calendar now = Calendar.getInstance();
        pickerYear = now.get(Calendar.YEAR);
        pickerMonth = now.get(Calendar.MONTH);
        pickerDay = now.get(Calendar.DAY_OF_MONTH);

    }

    public void showDateFive() {

        getActivity().showDialog(999);
    }
    /**
     * Sixth-row listener, writing into dateSixText with the same format.
     */
    static DatePickerDialog.OnDateSetListener dateSixListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            pickerYear = (selectedYear);
            pickerMonth = (selectedMonth);
            pickerDay = (selectedDay);

            dateSixText.setText(new StringBuilder().append(pickerDay)
                    .append("/").append((pickerMonth + 1)).append("/")
                    .append(pickerYear).append(" "));

        }
    };
    public void initDateSix() {

        Calendar now = Calendar.getInstance();
        pickerYear = now.get(Calendar.YEAR);
        pickerMonth = now.get(Calendar.MONTH);
        pickerDay = now.get(Calendar.DAY_OF_MONTH);

    }

    public void showDateSix() {

        getActivity().showDialog(999);
    }
    /**
     * Looks up every view once per inflation and wires clicks; onClick and the static listeners
     * rely on these fields, so this must run before any click arrives.
     */
    public void initViews(View view) {

        oneImage=view.findViewById(R.id.cone);
        twoImage=view.findViewById(R.id.two);
        threeImage=view.findViewById(R.id.three);
        fourImage=view.findViewById(R.id.four);
        fiveImage=view.findViewById(R.id.five);
        sixImage=view.findViewById(R.id.six);
        oneImage.setOnClickListener(this);
        twoImage.setOnClickListener(this);
        threeImage.setOnClickListener(this);
        fourImage.setOnClickListener(this);
        fiveImage.setOnClickListener(this);
        sixImage.setOnClickListener(this);

        dateOneText = view.findViewById(R.id.dateone_txt);
        dateTwoText = view.findViewById(R.id.datetwo_txt);
        dateThreeText = view.findViewById(R.id.datethree_txt);
        dateFourText = view.findViewById(R.id.datefour_txt);
        dateFiveText = view.findViewById(R.id.datefive_txt);
        dateSixText = view.findViewById(R.id.datesix_txt);

        submitButton=view.findViewById(R.id.button_login);
        // TYPE_NULL keeps the soft keyboard from opening for typing, so the date boxes are filled
        // by the picker listeners.
        dateOneText.setInputType(InputType.TYPE_NULL);
        dateTwoText.setInputType(InputType.TYPE_NULL);
        dateThreeText.setInputType(InputType.TYPE_NULL);
        dateFourText.setInputType(InputType.TYPE_NULL);
        dateFiveText.setInputType(InputType.TYPE_NULL);
        dateSixText.setInputType(InputType.TYPE_NULL);


        FontUtility.setRegularFont(getActivity(),dateOneText);
        FontUtility.setRegularFont(getActivity(),dateTwoText);
        FontUtility.setRegularFont(getActivity(),dateThreeText);
        FontUtility.setRegularFont(getActivity(),dateFourText);
        FontUtility.setRegularFont(getActivity(),dateFiveText);
        FontUtility.setRegularFont(getActivity(),dateSixText);
        FontUtility.setMediumFont(getActivity(),submitButton);





        submitButton.setOnClickListener(this);

        // The six area boxes are plain text fields read as typed at submit time; unlike the dates
        // they are not trimmed.
        areaOneText = view.findViewById(R.id.spin_one);
        areaTwoText = view.findViewById(R.id.lowtwospin);
        areaThreeText = view.findViewById(R.id.lowthreespin);
        areaFourText = view.findViewById(R.id.locfourspin);
        areaFiveText = view.findViewById(R.id.locfivespin);
        areaSixText = view.findViewById(R.id.locsixspin);
    }

    @Override
    public void onClick(View v) {
        // Each picker case runs init, then the activity dialog request, then shows a new dialog
        // fragment; init must come first because the fragment's dialog reads the shared picker
        // fields when it is created.
        switch (v.getId()) {
            case R.id.cone:

                initDateOne(); showDateOne();
                DateOneFragment dateOneFragment = new DateOneFragment();
                // All six pickers are added to the fragment manager under the same DatePicker tag.
                dateOneFragment.show(getFragmentManager(), "DatePicker");

                break;
            case R.id.two:

                initDateTwo(); showDateTwo();
                DateTwoFragment datetwoFragment = new DateTwoFragment();
                datetwoFragment.show(getFragmentManager(), "DatePicker");
                break;
           case R.id.three:

               initDateThree(); showDateThree();
               DateThreeFragment datethreeFragment = new DateThreeFragment();
               datethreeFragment.show(getFragmentManager(), "DatePicker");
               break;
            case R.id.four:

                initDateFour(); showDateFour();
                DateFourFragment datefourFragment = new DateFourFragment();
                datefourFragment.show(getFragmentManager(), "DatePicker");
                break;
            case R.id.five:

                initDateFive(); showDateFive();
                DateFiveFragment datefiveFragment = new DateFiveFragment();
                datefiveFragment.show(getFragmentManager(), "DatePicker");
                break;
            case R.id.six:

                initDateSix(); showDateSix();
                DateSixFragment datesixFragment = new DateSixFragment();
                datesixFragment.show(getFragmentManager(), "DatePicker");
                break;
            case R.id.button_login:
                // The trailing space that the date listeners add is trimmed from each date.
                String dateOne=dateOneText.getText().toString().trim();
                String areaOne = areaOneText.getText().toString();
                String dateTwo=dateTwoText.getText().toString().trim();
                String areaTwo = areaTwoText.getText().toString();
                String dateThree=dateThreeText.getText().toString().trim();
                String areaThree = areaThreeText.getText().toString();
                String dateFour=dateFourText.getText().toString().trim();
                String areaFour = areaFourText.getText().toString();
                String dateFive=dateFiveText.getText().toString().trim();
                String areaFive = areaFiveText.getText().toString();
                String dateSix=dateSixText.getText().toString().trim();
                String areaSix = areaSixText.getText().toString();

                // Values are read at the moment of the click, so a box left untouched is submitted
                // as empty text.
                submitPjp(dateOne,areaOne,dateTwo,areaTwo,dateThree,areaThree,dateFour,areaFour,
                        dateFive,areaFive,dateSix,areaSix);

                break;




        }
    }

    /**
     * Builds the first row's picker dialog from the shared fields and routes its result to
     * dateOneListener, not to this class's own onDateSet.
     */
    public static class DateOneFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new DatePickerDialog(getActivity(), dateOneListener,
                    pickerYear, pickerMonth, pickerDay) {
                @Override
                public void onDateChanged(DatePicker view, int year, int month,
                                          int day) {
                    // The three checks snap the picker back to the shared date whenever the user
                    // scrolls before it. Example with a stored month 5 and day 10: moving to month
                    // 4 of the same year matches the second check and resets; month 6 day 1
                    // matches none and is allowed, since the day check applies only within the
                    // stored month.
                    if (year < pickerYear)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                    if (month < pickerMonth && year == pickerYear)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                    if (day < pickerDay && year == pickerYear && month == pickerMonth)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                }
            };
        }

        /**
         * Left empty; the dialog above reports to dateOneListener instead.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

        }
    }
    /**
     * Second-row picker with the same lower bound as DateOneFragment; its result goes to
     * dateTwoListener.
     */
    public static class DateTwoFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new DatePickerDialog(getActivity(), dateTwoListener,
                    pickerYear, pickerMonth, pickerDay) {
                @Override
                public void onDateChanged(DatePicker view, int year, int month,
                                          int day) {
                    if (year < pickerYear)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                    if (month < pickerMonth && year == pickerYear)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                    if (day < pickerDay && year == pickerYear && month == pickerMonth)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                }
            };
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

        }
    }
    /**
     * Third-row picker with the same lower bound; its result goes to dateThreeListener.
     */
    public static class DateThreeFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new DatePickerDialog(getActivity(), dateThreeListener,
                    pickerYear, pickerMonth, pickerDay) {
                @Override
                public void onDateChanged(DatePicker view, int year, int month,
                                          int day) {
                    if (year < pickerYear)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                    if (month < pickerMonth && year == pickerYear)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                    if (day < pickerDay && year == pickerYear && month == pickerMonth)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                }
            };
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

        }
    }
    /**
     * Fourth-row picker with the same lower bound; its result goes to dateFourListener.
     */
    public static class DateFourFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new DatePickerDialog(getActivity(), dateFourListener,
                    pickerYear, pickerMonth, pickerDay) {
                @Override
                public void onDateChanged(DatePicker view, int year, int month,
                                          int day) {
                    if (year < pickerYear)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                    if (month < pickerMonth && year == pickerYear)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                    if (day < pickerDay && year == pickerYear && month == pickerMonth)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                }
            };
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

        }
    }
    /**
     * Fifth-row picker with the same lower bound; its result goes to dateFiveListener.
     */
    public static class DateFiveFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new DatePickerDialog(getActivity(), dateFiveListener,
                    pickerYear, pickerMonth, pickerDay) {
                @Override
                public void onDateChanged(DatePicker view, int year, int month,
                                          int day) {
                    if (year < pickerYear)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                    if (month < pickerMonth && year == pickerYear)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                    if (day < pickerDay && year == pickerYear && month == pickerMonth)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                }
            };
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

        }
    }
    /**
     * Sixth-row picker with the same lower bound; its result goes to dateSixListener.
     */
    public static class DateSixFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new DatePickerDialog(getActivity(), dateSixListener,
                    pickerYear, pickerMonth, pickerDay) {
                @Override
                public void onDateChanged(DatePicker view, int year, int month,
                                          int day) {
                    if (year < pickerYear)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                    if (month < pickerMonth && year == pickerYear)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                    if (day < pickerDay && year == pickerYear && month == pickerMonth)
                        view.updateDate(pickerYear, pickerMonth, pickerDay);

                }
            };
        }

        /**
         * Empty like the other fragments' onDateSet, since the dialog reports to dateSixListener.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

        }
    }
}
