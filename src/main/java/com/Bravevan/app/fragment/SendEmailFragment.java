/*
 * Offers a small email form whose send button hands the subject and message to an installed email
 * app. The click builds an ACTION_SEND intent with a fixed recipient list and wraps it in a
 * chooser, so the user picks the app and that app does the actual sending.
 */
package com.Bravevan.app.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.Bravevan.app.R;

public class SendEmailFragment extends Fragment {

    Button sendButton;
    EditText toField;
    EditText subjectField;
    EditText messageField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_email, container, false);
        sendButton = view.findViewById(R.id.buttonSend);
        toField = view.findViewById(R.id.editTextTo);
        subjectField = view.findViewById(R.id.editTextSubject);
        messageField = view.findViewById(R.id.editTextMessage);
        sendButton.setOnClickListener(new View.OnClickListener() {
                       public void onClick(View v) {
                           // The recipient list is fixed in code with a single address.
                           String[] recipients={"info@company.example"};
                           String subject = subjectField.getText().toString();
                           String message = messageField.getText().toString();
                           Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                           emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                           emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                           emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                           // The message/rfc822 type narrows the chooser to apps that declare they
                           // handle email.
                           emailIntent.setType("message/rfc822");
                           // createChooser shows the app list on every send instead of using a
                           // saved default app.
                           startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
                       }
                   });

        return view;
    }

}
