/*
 * Offers the starting choices for a new letter: edit a passed-in body, write from scratch, or
 * start from one of nine built-in letter types. Each choice records its starting text with
 * AppPref.setCurrentSelected, starts LetterHeadEditorActivity and finishes this screen, so back
 * from the editor does not return here. The built-in texts come from static native methods in the
 * "native-lib" library, loaded when the class is initialised; the optional "BodyText" extra
 * supplies the text for the edit choice.
 */
package com.belraren.businesslettermaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.utils.AppConstants;
import com.belraren.businesslettermaker.utils.AppPref;

public class WriteLetterActivity extends AppCompatActivity {
    Toolbar toolBar;
    TextView toolBarText;
    ImageView toolImage;
    TextView txtInvoice;
    TextView txtProposal;
    TextView txtInquiry;
    TextView txtAppointment;
    TextView txtContract;
    TextView txtBid;
    TextView txtOffer;
    TextView txtThank;
    TextView txtPerformance;
    LinearLayout llEdit;
    LinearLayout llWrite;
    /**
     * Null unless the launching intent has a non-null "BodyText" extra; when null, the edit choice
     * hands null to the editor and to AppPref.
     */
    String bodyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_letter);
        init();
    }

    private void init() {
        toolBar = findViewById(R.id.toolBar);
        toolImage = toolBar.findViewById(R.id.toolImage);
        toolBarText = toolBar.findViewById(R.id.toolBarText);
        txtInvoice = findViewById(R.id.txtInvoice);
        txtProposal = findViewById(R.id.txtProposal);
        txtInquiry = findViewById(R.id.txtInquiry);
        txtAppointment = findViewById(R.id.txtAppointment);
        txtContract = findViewById(R.id.txtContract);
        txtBid = findViewById(R.id.txtBid);
        txtOffer = findViewById(R.id.txtOffer);
        txtThank = findViewById(R.id.txtThank);
        txtPerformance = findViewById(R.id.txtPerformance);
        llEdit = findViewById(R.id.llEdit);
        llWrite = findViewById(R.id.llWrite);
        setToolBar();
        // Both the intent and its extras are checked before reading, so a launch without extras
        // leaves bodyText null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("BodyText") != null) {
                bodyText = getIntent().getExtras().getString("BodyText");
            }
        }
        onClick();
    }

    private void onClick() {
        /*Click on Edit Layout*/
        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit choice sends its text under "BodyText", while the template choices
                // below use the "DefaultTemplates" key.
                Intent intent = new Intent(WriteLetterActivity.this, LetterHeadEditorActivity.class);
                intent.putExtra("BodyText", bodyText);
                // The same text is also stored as the current selection, so it is available from
                // preferences as well as from the extra.
                AppPref.setCurrentSelected(WriteLetterActivity.this, bodyText);
                startActivity(intent);
                finish();
            }
        });
        /*Click on Write*/
        llWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing from scratch stores an empty string as the current selection and starts
                // the editor with no extras.
                AppPref.setCurrentSelected(WriteLetterActivity.this, "");
                startActivity(new Intent(WriteLetterActivity.this, LetterHeadEditorActivity.class));
                finish();
            }
        });
        /*Click on Invoice*/
        txtInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WriteLetterActivity.this, LetterHeadEditorActivity.class);
                // The native method is called twice, once for the extra and once for the
                // preference.
                intent.putExtra("DefaultTemplates", WriteLetterActivity.invoiceen());
                AppPref.setCurrentSelected(WriteLetterActivity.this, WriteLetterActivity.invoiceen());
                // The result, with code AppConstants.WRITE_LETTER and this intent, reaches the
                // caller only if this screen was started for a result; it is set before finish so
                // it can be delivered.
                setResult(AppConstants.WRITE_LETTER, intent);
                // Finishing right after starting the editor removes this screen from the back
                // stack, so back from the editor goes to whatever launched it.
                startActivity(intent);
                finish();
            }
        });
        /*Click on Business Proposal*/
        txtProposal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WriteLetterActivity.this, LetterHeadEditorActivity.class);
                // Same steps as the invoice choice, with the business proposal text.
                intent.putExtra("DefaultTemplates", WriteLetterActivity.businessProposal());
                AppPref.setCurrentSelected(WriteLetterActivity.this, WriteLetterActivity.businessProposal());
                setResult(AppConstants.WRITE_LETTER, intent);
                startActivity(intent);
                finish();
            }
        });
        /*Click on Business Inquiry*/
        txtInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WriteLetterActivity.this, LetterHeadEditorActivity.class);
                // Same steps again, with the business inquiry text as both extra and saved
                // selection.
                intent.putExtra("DefaultTemplates", WriteLetterActivity.businessInquiry());
                AppPref.setCurrentSelected(WriteLetterActivity.this, WriteLetterActivity.businessInquiry());
                setResult(AppConstants.WRITE_LETTER, intent);
                startActivity(intent);
                finish();
            }
        });
        /*Click on Appointment Letter*/
        txtAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WriteLetterActivity.this, LetterHeadEditorActivity.class);
                // Same pattern with the appointment letter text.
                intent.putExtra("DefaultTemplates", WriteLetterActivity.appointmentLetter());
                AppPref.setCurrentSelected(WriteLetterActivity.this, WriteLetterActivity.appointmentLetter());
                setResult(AppConstants.WRITE_LETTER, intent);
                startActivity(intent);
                finish();
            }
        });
        /*Click on Contract Cancellation*/
        txtContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WriteLetterActivity.this, LetterHeadEditorActivity.class);
                // Same pattern with the contract cancellation text.
                intent.putExtra("DefaultTemplates", WriteLetterActivity.contractCancellation());
                AppPref.setCurrentSelected(WriteLetterActivity.this, WriteLetterActivity.contractCancellation());
                setResult(AppConstants.WRITE_LETTER, intent);
                startActivity(intent);
                finish();
            }
        });
        /*Click on Bid */
        txtBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WriteLetterActivity.this, LetterHeadEditorActivity.class);
                // Same pattern with the bid proposal text.
                intent.putExtra("DefaultTemplates", WriteLetterActivity.bidProposal());
                AppPref.setCurrentSelected(WriteLetterActivity.this, WriteLetterActivity.bidProposal());
                setResult(AppConstants.WRITE_LETTER, intent);
                startActivity(intent);
                finish();
            }
        });
        /*Click on Contract Offer*/
        txtOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WriteLetterActivity.this, LetterHeadEditorActivity.class);
                // Same pattern with the contract offer text.
                intent.putExtra("DefaultTemplates", WriteLetterActivity.contractOffer());
                AppPref.setCurrentSelected(WriteLetterActivity.this, WriteLetterActivity.contractOffer());
                setResult(AppConstants.WRITE_LETTER, intent);
                startActivity(intent);
                finish();
            }
        });
        /*Click on Thank you letter*/
        txtThank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WriteLetterActivity.this, LetterHeadEditorActivity.class);
                // Same pattern with the thank-you letter text.
                intent.putExtra("DefaultTemplates", WriteLetterActivity.businessThankyou());
                AppPref.setCurrentSelected(WriteLetterActivity.this, WriteLetterActivity.businessThankyou());
                setResult(AppConstants.WRITE_LETTER, intent);
                startActivity(intent);
                finish();
            }
        });
        /*Click on Employee Performance*/
        txtPerformance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WriteLetterActivity.this, LetterHeadEditorActivity.class);
                // Same pattern with the employee performance appraisal text, the last of the nine
                // choices.
                intent.putExtra("DefaultTemplates", WriteLetterActivity.employeePerformanceAppraisal());
                AppPref.setCurrentSelected(WriteLetterActivity.this, WriteLetterActivity.employeePerformanceAppraisal());
                setResult(AppConstants.WRITE_LETTER, intent);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Implemented in native-lib; each of the nine methods returns the starting text for one letter
     * type as a Java string.
     */
    public static native String invoiceen();

    public static native String businessProposal();

    public static native String businessInquiry();

    public static native String appointmentLetter();

    public static native String contractCancellation();

    public static native String bidProposal();

    public static native String contractOffer();

    public static native String businessThankyou();

    public static native String employeePerformanceAppraisal();

    static {
        // Runs once when the class is initialised, before any native method above can be called;
        // if the library cannot be loaded, the error stops the class from initialising.
        System.loadLibrary("native-lib");
    }

    private void setToolBar() {
        toolBarText.setText(R.string.write_letter);
        toolImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSupportNavigateUp();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is handled as back, which closes this screen without choosing a letter.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
