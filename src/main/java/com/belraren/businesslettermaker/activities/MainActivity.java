/*
 * Runs the home screen: on first launch it fills the template table, and it links four cards to
 * other screens. It also handles the overflow menu, the rating prompts, sharing, feedback mail and
 * ad consent. onCreate stores the activity in a static context and requests an interstitial, then
 * calls init. init either starts AsyncTaskRunner to insert 216 template rows behind a blocking
 * progress dialog or, once AppPref records that this was done, attaches the card listeners at
 * once. The static ad members form a loop. BackPressedAd shows a loaded interstitial or goes
 * straight to BackScreen. BackScreen, reached on every path or when the ad closes, runs the
 * caller's callback and preloads another ad while AdConstants.adCount is below adLimit.
 * onBackPressed uses AppPref flags and the static isRated to show a rating dialog in place of
 * leaving.
 */
package com.belraren.businesslettermaker.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.dbhelper.DatabaseHelper;
import com.belraren.businesslettermaker.utils.AdConstants;
import com.belraren.businesslettermaker.utils.AdsTwoButtonDialogListener;
import com.belraren.businesslettermaker.utils.AppConstants;
import com.belraren.businesslettermaker.utils.AppPref;
import com.belraren.businesslettermaker.utils.adBackScreenListener;

public class MainActivity extends AppCompatActivity {
    /**
     * Interstitial shared by all static ad methods. LoadAd swaps in a new instance on each call
     * that gets past the ad-free check. It stays null while no call has got that far, for example
     * when the app is ad-free from the start.
     */
    private static InterstitialAd admob_interstitial;
    /**
     * Callback from the latest BackPressedAd call. BackScreen invokes it, including later from the
     * ad's close listener, so a newer call changes which screen is told to move on.
     */
    private static adBackScreenListener mAdBackScreenListener;
    /**
     * Context that LoadAd uses to build the ad and to read the ad-free flag. onCreate assigns it
     * before its own first LoadAd call.
     */
    private static Context mainContext;
    Toolbar toolBar;
    /**
     * Read by onBackPressed: the second rating dialog can appear only while this is true, and both
     * dialog branches there set it back to false.
     */
    public static boolean isRated;
    /**
     * playStoreUrl is filled in init from the package name and handed to both rating dialogs, so
     * it is empty until init has run.
     */
    String playStoreUrl = "", strUri = "";
    /**
     * The same activity as mainContext, but held per instance; the rating listeners, menu and
     * consent calls use it.
     */
    Context context;
    CardView cardProfile, cardCreate, cardDownload, cardTemplate;
    /**
     * Created in init just before the template insert can start; AsyncTaskRunner then uses it from
     * its background thread.
     */
    DatabaseHelper myDB;
    /**
     * Created with the activity. An AsyncTask instance can be executed only once, and a second
     * execute on it throws IllegalStateException, so init is its single execute call.
     */
    AsyncTaskRunner runner = new AsyncTaskRunner();

    /**
     * Shows the loaded interstitial and lets its close event trigger the callback, or runs the
     * callback at once through BackScreen. Example: an ad is loaded and adCount is 0. adCount
     * becomes 1 and the ad shows; closing it fires onAdClosed, which calls BackScreen, which
     * notifies the listener and loads the next ad.
     */
    public static void BackPressedAd(adBackScreenListener backScreenListener) {
        // Stored before any branch so that BackScreen, whether it runs now or later from
        // onAdClosed, notifies this caller.
        mAdBackScreenListener = backScreenListener;
        // With no ad instance there is nothing to show, so the caller is released at once.
        if (admob_interstitial == null) {
            BackScreen();
        } else {
            // isLoaded is false while a request is still in flight or has failed. In both cases
            // the caller is not kept waiting.
            if (admob_interstitial.isLoaded()) {
                try {
                    // Counted before show is attempted, so an exception from show still leaves the
                    // count raised. BackScreen compares this count with adLimit.
                    AdConstants.adCount++;
                    admob_interstitial.show();
                } catch (Exception e) {
                    // A failed show still lets the caller move on, so the screen does not get
                    // stuck waiting for a close event that never comes.
                    BackScreen();
                }
            } else
                BackScreen();

        }
    }

    /**
     * Common exit for every BackPressedAd path and for the ad's close event: notify the caller,
     * then preload the next interstitial unless the cap is reached. Example: if adLimit were 3,
     * the third shown ad raises adCount to 3. BackScreen then skips LoadAd, and no newer ad
     * replaces the one already shown.
     */
    private static void BackScreen() {
        // A null listener is skipped, and the preload below still runs.
        if (mAdBackScreenListener != null)
            mAdBackScreenListener.BackScreen();
        // The cap check is the only limit on reloading; while the count stays below adLimit, each
        // pass through here starts a fresh request.
        if (AdConstants.adCount < AdConstants.adLimit) {
            LoadAd();
        }
    }

    /**
     * Builds a new InterstitialAd on mainContext and starts loading it. Loading is asynchronous,
     * so BackPressedAd checks isLoaded before showing. Any exception is printed and swallowed,
     * leaving whichever instance was last assigned.
     */
    public static void LoadAd() {

        try {
            // Ad-free users get no request, and any earlier instance is left in place untouched.
            if (AppPref.getIsAdfree(mainContext)) {
                return;
            }
            Log.d("Loadad", "called");
            // Replaces the previous instance, so BackPressedAd only ever looks at the newest
            // request.
            admob_interstitial = new InterstitialAd(mainContext);
            admob_interstitial.setAdUnitId(AdConstants.AD_Full);
            // npaflag picks the request form. When it is set, the extras bundle carries npa set to
            // 1, which the AdMob adapter treats as a request for non-personalized ads; otherwise a
            // plain request is sent.
            if (AdConstants.npaflag) {
                Log.d("NPA", "" + AdConstants.npaflag);
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest adRequestadmob = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                admob_interstitial.loadAd(adRequestadmob);
            } else {
                Log.d("NPA", "" + AdConstants.npaflag);
                AdRequest adRequestadmob = new AdRequest.Builder().build();
                admob_interstitial.loadAd(adRequestadmob);
            }
            // The close listener leads back into BackScreen, which both releases the waiting
            // caller and requests the next ad. Each shown ad is therefore followed by a new load
            // until adCount reaches adLimit.
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // LoadAd on the next line reads this static context, so it has to be assigned first.
        mainContext = MainActivity.this;
        context = this;
        LoadAd();
        // init looks up views and the toolbar, so it must come after setContentView.
        init();

    }

    /**
     * Fills the template table off the main thread while a progress dialog blocks the screen.
     * onPreExecute shows the dialog on the UI thread, doInBackground runs the inserts, and
     * onPostExecute, back on the UI thread, dismisses the dialog, records that the work is done
     * and enables the cards.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        private String resp;

        @Override
        protected String doInBackground(String... params) {
            // Errors are caught here, so onPostExecute still runs, dismisses the dialog and
            // enables the cards even if an insert throws.
            try {
                addTemplateData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissal happens on the UI thread, where the dialog was created in onPreExecute.
            progressDialog.dismiss();
            // Set whether or not the insert threw. From the next launch on, init goes straight to
            // setClickList and does not insert again.
            AppPref.setSave(MainActivity.this, true);
            // The cards get listeners only now, so taps on them during the insert do nothing.
            setClickList();

        }

        @Override
        protected void onPreExecute() {
            // Shown before doInBackground starts, with an empty title and a short wait message.
            progressDialog = ProgressDialog.show(
                    MainActivity.this,
                    "",
                    "Wait for seconds");
            // Back and outside touches cannot close it; only onPostExecute removes it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

    }

    /**
     * Inserts the fixed catalogue of 216 templates, one insertTemplateData call each, with the
     * arguments id, category, title and HTML file name. Ids run from 1 to 216 in call order.
     * Categories appear in alphabetical order, with each category's rows kept together. This runs
     * on AsyncTaskRunner's background thread and relies on myDB having been created in init first.
     */
    private void addTemplateData() {

        // Ids are passed explicitly rather than generated, so a new entry needs an id not used
        // anywhere in this list, such as 217.
        myDB.insertTemplateData(1, "Acceptance Letter", "Promotion Acceptance Letter", "acceptanceletter.html");
        myDB.insertTemplateData(2, "Acceptance Letter", "Job Acceptance Letter", "jobacceptanceletter.html");
        myDB.insertTemplateData(3, "Acceptance Letter", "Admission Acceptance Letter", "admissionacceptanceletter.html");
        myDB.insertTemplateData(4, "Acceptance Letter", "Resignation Acceptance Letter", "resignationacceptanceletter.html");

        myDB.insertTemplateData(5, "Acceptance Letter", "Internship Acceptance Letter", "internshipacceptanceletter.html");
        myDB.insertTemplateData(6, "Acknowledgement Letter", "Complaint Acknowledgement Letter", "complaintacknowledgementletter.html");
        myDB.insertTemplateData(7, "Acknowledgement Letter", "Resume /Job Application Acknowledgement Letter", "resumejobapplicationacknowledgementletter.html");
        // The file name argument does not have to follow the title; this row uses a much shorter
        // name than the title suggests.
        myDB.insertTemplateData(8, "Acknowledgement Letter", "Acknowledgement of Resignation Letter", "resin.html");
        myDB.insertTemplateData(9, "Acknowledgement Letter", "Acknowledgement of Job Offer", "acknowledgementsampleforajoboffer.html");

        myDB.insertTemplateData(10, "Acknowledgement Letter", "Acknowledgement of Cheque Received", "acknowledgementofchequeorpaymentreceived.html");
        myDB.insertTemplateData(11, "Acknowledgement Letter", "Membership Acknowledgement of Payment Received", "membershipacknowledgementofchequeorpaymentreceived.html");
        myDB.insertTemplateData(12, "Address Change Letter", "Address Change Letter to Bank", "addresschangelettertobank.html");
        myDB.insertTemplateData(13, "Address Change Letter", "Company Address Change Letter", "companyaddresschangeletter.html");
        myDB.insertTemplateData(14, "Adjustment Letter", "Adjustment Letter", "adjustmentletter.html");
        myDB.insertTemplateData(15, "Adjustment Letter", "Claim and Adjustment letter", "claimandadjustmentletter.html");

        myDB.insertTemplateData(16, "Announcement Letter", "Promotion Announcement Letter", "promotionannouncementletter.html");
        myDB.insertTemplateData(17, "Announcement Letter", "Retirement Announcement Letter", "retirementannouncementletter.html");
        myDB.insertTemplateData(18, "Announcement Letter", "Bonus Announcement Letter", "bonusannouncementletter.html");
        myDB.insertTemplateData(19, "Announcement Letter", "Birthday Announcement Letter", "birthdayannouncementletter.html");
        myDB.insertTemplateData(20, "Announcement Letter", "Sales Announcement Letter", "salesannouncementletter.html");
        myDB.insertTemplateData(21, "Announcement Letter", "Wedding Announcement Letter", "weddingannouncementletter.html");
        myDB.insertTemplateData(22, "Apology Letter", "Customer Apology Letter", "customerapologyletter.html");
        myDB.insertTemplateData(23, "Apology Letter", "Personal Apology Letter", "personalapologyletter.html");
        myDB.insertTemplateData(24, "Apology Letter", "Apology for Profile Behavior ", "apologyemailtoanemployeeforbehavior.html");
        myDB.insertTemplateData(25, "Apology Letter", "Apology Letter to Co-worker", "apologylettertocoworker.html");

        myDB.insertTemplateData(26, "Apology Letter", "Apology Letter to Boss", "apologylettertoboss.html");
        myDB.insertTemplateData(27, "Appeal Letter", "Appeal Letter For After a Demotion or Termination", "appealletterforafterademotionortermination.html");
        myDB.insertTemplateData(28, "Application Letter", "Internship Application Letter", "Internshipapplicationletter.html");
        myDB.insertTemplateData(29, "Application Letter", "Job Application Letter", "jobapplicationletter.html");
        myDB.insertTemplateData(30, "Application Letter", "Leave Application Letter", "leaveapplicationletter.html");
        myDB.insertTemplateData(31, "Application Letter", "Loan Application Letter", "loanapplicationletter.html");
        myDB.insertTemplateData(32, "Application Letter", "Collage Application Letter", "schoolapplicationletter.html");
        myDB.insertTemplateData(33, "Application Letter", "Scholarship Application Letter", "scholarshipapplicationletter.html");
        myDB.insertTemplateData(34, "Application Letter", "Visa Application Letter", "visaapplicationletter.html");
        myDB.insertTemplateData(35, "Application Letter", "Birth Certificate Application Letter", "birthcertificateapplicationletter.html");

        myDB.insertTemplateData(36, "Application Letter", "Application for Leave Extension", "applicationforleaveextension.html");
        myDB.insertTemplateData(37, "Business Letter", "Business Agreement Letter", "businessagreementletter.html");
        myDB.insertTemplateData(38, "Business Letter", "Business Rejection Letter", "businessrejectionletter.html");
        myDB.insertTemplateData(39, "Business Letter", "Business Proposal Letter", "businessproposalletter.html");
        myDB.insertTemplateData(40, "Business Letter", "Letter of Understanding", "letterofunderstanding.html");

        myDB.insertTemplateData(41, "Business Letter", "Letter of Intent", "letterofintent.html");
        myDB.insertTemplateData(42, "Business Letter", "Letter of Courtesy", "letterofcourtesy.html");
        myDB.insertTemplateData(43, "Cancellation Letter", "Cancel a Membership or Subscription", "cancelamembershiporsubscription.html");
        myDB.insertTemplateData(44, "Cancellation Letter", "Cancel or Postpone an Appointment ", "cancelorpostponeanappointment.html");
        myDB.insertTemplateData(45, "Cancellation Letter", "Cancel a Reservation", "cancelareservation.html");

        myDB.insertTemplateData(46, "Cancellation Letter", "Cancel an Order", "cancelanorder.html");
        myDB.insertTemplateData(47, "Cancellation Letter", "Cancel or Withdraw Customers Account Letter", "cancelorwithdrawcustomersaccountletter.html");
        myDB.insertTemplateData(48, "Cancellation Letter", "Cancellation of Lease Agreement", "cancellationofleaseagreement.html");
        myDB.insertTemplateData(49, "Cancellation Letter", "Cancellation of Subscription Letter", "cancellationofsubscriptionletter.html");
        myDB.insertTemplateData(50, "Cancellation Letter", "Credit Card Cancellation Letter", "creditcardcancellationletter.html");

        myDB.insertTemplateData(51, "Cancellation Letter", "Insurance Cancellation Letter", "insurancecancellationletter.html");
        myDB.insertTemplateData(52, "Cancellation Letter", "Purchase Agreement Cancellation Letter", "purchaseagreementcancellationletter.html");
        myDB.insertTemplateData(53, "Cancellation Letter", "Tenancy Contract Cancellation Letter", "tenancycontractcancellationletter.html");
        // File names are passed exactly as written, whatever their style (some contain
        // underscores, most do not), so each must match its file character for character.
        myDB.insertTemplateData(54, "Celebration/Festival Letter", "Happy Christmas Letter", "happy_christmas_letter.html");
        myDB.insertTemplateData(55, "Celebration/Festival Letter", "Happy Diwali Letter", "happydiwaliletter.html");

        myDB.insertTemplateData(56, "Celebration/Festival Letter", "Happy New Year Letter to Friend ", "happynewyearlettertofriend.html");
        myDB.insertTemplateData(57, "Celebration/Festival Letter", "Happy New Year to Employees", "happynewyeartoemployees.html");
        myDB.insertTemplateData(58, "Celebration/Festival Letter", "Happy Friendship Day Letter", "happyfriendshipdayletter.html");
        myDB.insertTemplateData(59, "Claim Letter", "Authorization Letter to Claim", "authorizationlettertoclaim.html");
        myDB.insertTemplateData(60, "Claim Letter", "Direct Claim Letter", "directclaimletter.html");

        myDB.insertTemplateData(61, "Claim Letter", "No Claim Declaration Letter", "noclaimdeclarationletter.html");
        myDB.insertTemplateData(62, "Claim Letter", "Requesting No Claim Letter", "requestingnoclaimletter.html");
        myDB.insertTemplateData(63, "Complaint Letter", "Product or Customer Complaint Letter", "customercomplaintletter.html");
        myDB.insertTemplateData(64, "Complaint Letter", "Official Business Complaint Letter", "officialbusinesscomplaintletter.html");
        myDB.insertTemplateData(65, "Compliment Letter", "Compliment Letter from Company ", "complimentlettertocompany.html");

        myDB.insertTemplateData(66, "Compliment Letter", "Compliment Letter for Promotion", "complimentletterforpromotion.html");
        myDB.insertTemplateData(67, "Compliment Letter", "Compliment Letter to a Boss", "complimentlettertoaboss.html");
        myDB.insertTemplateData(68, "Compliment Letter", "Compliment Letter to an Profile", "complimentlettertoanemployee.html");
        myDB.insertTemplateData(69, "Condolence Letter", "Business Condolence Letter", "businesscondolenceletter.html");
        myDB.insertTemplateData(70, "Condolence Letter", "Official Condolence Letter", "officialcondolenceletter.html");

        myDB.insertTemplateData(71, "Confirmation Letter", "Meeting/Appointment Confirmation Letter", "meetingappointmentconfirmationletter.html");
        myDB.insertTemplateData(72, "Confirmation Letter", "Order Confirmation Letter", "orderconfirmationletter.html");
        myDB.insertTemplateData(73, "Confirmation Letter", "Interview Confirmation Letter", "interviewconfirmationletter.html");
        myDB.insertTemplateData(74, "Confirmation Letter", "Employment Confirmation Letter", "employmentconfirmationletter.html");
        myDB.insertTemplateData(75, "Confirmation Letter", "Agreement Confirmation Letter", "agreementconfirmationlettertemplate.html");

        myDB.insertTemplateData(76, "Congratulations Letter", "New Job Congratulations Letter", "newjobcongratulationsletter.html");
        myDB.insertTemplateData(77, "Congratulations Letter", "Congratulations Letter for Achievement", "congratulationletterforachievement.html");
        myDB.insertTemplateData(78, "Congratulations Letter", "Congratulations Letter to a Friend", "congratulationlettertoafriend.html");
        // Category text is passed exactly as written. Several categories, such as this one, end
        // with a space, so anything that groups or matches templates by category string sees them
        // with that space.
        myDB.insertTemplateData(79, "Cover Letter ", "Cover Letter for Job Application", "coverletterforjobapplication.html");
        myDB.insertTemplateData(80, "Cover Letter ", "Cover Letter for Prospective Job", "coverletterforprospectivejob.html");

        myDB.insertTemplateData(81, "Cover Letter ", "Cold Cover Letter ", "coldcoverletter.html");
        myDB.insertTemplateData(82, "Cover Letter ", "Mention a Referral in a Cover Letter", "mentionareferralinacoverletter.html");
        myDB.insertTemplateData(83, "Cover Letter ", "Professional Cover Letter ", "professionalcoverletter.html");
        myDB.insertTemplateData(84, "Cover Letter ", "Cover Letter for Experienced Candidate", "coverletterforexperiencedcandidates.html");
        myDB.insertTemplateData(85, "Cover Letter ", "Relocation Cover Letter", "relocationcoverletter.html");

        myDB.insertTemplateData(86, "Cover Letter ", "Generic Cover Letter", "genericcoverletter.html");
        myDB.insertTemplateData(87, "Demand Letter", "Demand Letter", "demandletter.html");
        myDB.insertTemplateData(88, "Demand Letter", "Rent Demand Letter", "rentdemandletter.html");
        myDB.insertTemplateData(89, "Dispute Letter", "Dispute Letter for Error Billing", "disputletterforerrorbilling.html");
        myDB.insertTemplateData(90, "Dispute Letter", "Credit Report Dispute Letter", "creditreportdisputeletter.html");

        myDB.insertTemplateData(91, "Donation / Sponsorship Request Letter", "Donation Request Letter", "donationrequestletter.html");
        myDB.insertTemplateData(92, "Donation / Sponsorship Request Letter", "Sponsorship Letter", "sponsorshipletter.html");
        myDB.insertTemplateData(93, "Employment Letter", "Job Offer Letter", "jobofferletter.html");
        myDB.insertTemplateData(94, "Employment Letter", "Proof of Employment Letter", "proofofemploymentletter.html");
        myDB.insertTemplateData(95, "Employment Letter", "Employment Verification for Current Profile", "employmentverificationforcurrentemployee.html");
        myDB.insertTemplateData(96, "Employment Letter", "Employment Verification for Past Profile", "employmentverificationforpastemployee.html");
        myDB.insertTemplateData(97, "Employment Letter", "Profile Verification Request Letter", "employmentverificationrequestletter.html");
        myDB.insertTemplateData(98, "Excuse Letter", "Excuse Letter at Work", "excuseletteratwork.html");
        myDB.insertTemplateData(99, "Excuse Letter", "Jury Duty Excuse Letter", "jurydutyexcuseletter.html");

        myDB.insertTemplateData(100, "Excuse Letter", "Excuse Letter for Being Absent In School", "excuseletterforbeingabsentinschool.html");
        myDB.insertTemplateData(101, "Experience Letter", "Experience Certificate Letter", "experiencecertificate.html");
        myDB.insertTemplateData(102, "Experience Letter", "Work Experience Confirmation Letter", "workexperienceconfirmationletter.html");

        myDB.insertTemplateData(103, "Experience Letter", "Work Experience Verification Letter ", "workexperienceverificationletter.html");
        myDB.insertTemplateData(104, "Farewell Letter ", "Farewell Letter by Profile", "farewelllettertoaco-worker.html");
        myDB.insertTemplateData(105, "Farewell Letter ", "Farewell Letter to Profile", "farewelllettertoemployee.html");
        myDB.insertTemplateData(106, "Farewell Letter ", "Farewell Letter to Boss", "farewelllettertoboss.html");
        myDB.insertTemplateData(107, "Follow-Up Letter ", "Follow-up Letter after Job Rejection", "followupletterafterjobrejection.html");

        myDB.insertTemplateData(108, "Follow-Up Letter ", "Follow-up Letter after a Networking Event", "followuplettertoacontactfromanetworkingevent.html");
        myDB.insertTemplateData(109, "Follow-Up Letter ", "Follow-up Letter to a Job Application", "followuplettertoa jobapplication.html");
        myDB.insertTemplateData(110, "Follow-Up Letter ", "Job Fair Follow-up Letter", "jobfairfollowupletter.html");
        myDB.insertTemplateData(111, "Follow-Up Letter ", "Job Interview Follow-up Thank You Letter", "jobinterviewfollowupthankyouletter.html");
        myDB.insertTemplateData(112, "Friendly Letter", "Friendship Letter", "friendshipletter.html");

        myDB.insertTemplateData(113, "Friendly Letter", "Proud Letter to a Friend", "proudlettertoafriend.html");
        myDB.insertTemplateData(114, "Fund Raising / Asking Letter", "Fund Raising / Asking Letter", "fundraisingaskingletter.html");
        myDB.insertTemplateData(115, "Get Well Letter ", "Get Well Letter to Boss", "getwelllettertoboss.html");
        myDB.insertTemplateData(116, "Get Well Letter ", "Get Well Letter to Friends / Relatives", "getwelllettertofriendsrelatives.html");
        myDB.insertTemplateData(117, "Gratitude Letter", "Gratitude Letter towards a Friend", "gratitudelettertowardsafriend.html");

        myDB.insertTemplateData(118, "Gratitude Letter", "Gratitude Letter towards a Parents", "gratitudelettertowardsparents.html");
        myDB.insertTemplateData(119, "Gratitude Letter", "Formal Gratitude ", "formalgratitudeletter.html");
        myDB.insertTemplateData(120, "Inquiry Letter ", "Product Inquiry Letter ", "productinquiryletter.html");
        myDB.insertTemplateData(121, "Inquiry Letter ", "Service Inquiry Letter ", "serviceinquiryletter.html");
        myDB.insertTemplateData(122, "Inquiry Letter ", "Job Inquiry Letter ", "jobinquiryletter.html");

        myDB.insertTemplateData(123, "Inquiry Letter ", "Letter of Interest", "letterofinterest.html");
        myDB.insertTemplateData(124, "Invitation Letter", "Official Invitation Letter", "officialInvitationletter.html");
        myDB.insertTemplateData(125, "Invitation Letter", "Interview Invitation Letter", "interviewinvitationletter.html");
        myDB.insertTemplateData(126, "Leave Letter", "Sick Leave Letter", "sickleaveletter.html");
        myDB.insertTemplateData(127, "Leave Letter", "Vacation Leave Letter", "vacationleaveletter.html");

        myDB.insertTemplateData(128, "Leave Letter", "Medical Leave Letter", "medicalleaveletter .html");
        myDB.insertTemplateData(129, "Leave Letter", "Annual Leave Letter", "annualleaveletter.html");
        myDB.insertTemplateData(130, "Leave Letter", "Emergency Leave Letter", "emergencyleaveletter.html");
        myDB.insertTemplateData(131, "Leave Letter", "Marriage Leave Letter", "marriageleaveletter .html");
        myDB.insertTemplateData(132, "Leave Letter", "Paternity Leave Letter", "paternityleaveletter.html");

        myDB.insertTemplateData(133, "Leave Letter", "Maternity Leave Letter", "maternityleaveletter.html");
        myDB.insertTemplateData(134, "Leave Letter", "Bereavement Leave Letter", "bereavementleaveletter.html");
        myDB.insertTemplateData(135, "Leave Letter", "Leave Extension Letter", "leaveextensionletter.html");
        myDB.insertTemplateData(136, "Leave Letter", "Sick Leave Extension Letter", "sickleaveextensionletter.html");
        myDB.insertTemplateData(137, "Leave Letter", "Casual Leave Letter", "casualleaveletter.html");

        myDB.insertTemplateData(138, "Legal Letter", "Legal Action Letter", "legalactionletter.html");
        myDB.insertTemplateData(139, "Legal Letter", "Legal Rent Letter", "legalrentletter.html");
        myDB.insertTemplateData(140, "Name Change Letter", "Name Change Request Letter to School/collage", "namechangerequestlettertoschoolcollege.html");
        myDB.insertTemplateData(141, "Name Change Letter", "Name Change Request Letter to Bank", "namechangerequestlettertobank.html");
        myDB.insertTemplateData(142, "Order Letter", "Placing an Order Letter", "placinganorderletter.html");

        myDB.insertTemplateData(143, "Payment Letter", "Bill Payment Reminder Letter", "billpaymentreminderletter.html");
        myDB.insertTemplateData(144, "Payment Letter", "Bill Payment Request Letter", "billpaymentrequestletter.html");
        myDB.insertTemplateData(145, "Personal Letter", "Ask For Personal Advice", "askforpersonaladvice.html");
        myDB.insertTemplateData(146, "Personal Letter", "Best Friend Letter", "bestfriendletter.html");
        myDB.insertTemplateData(147, "Personal Letter", "Letter to My Best Friend", "lettertomybestfriend.html");

        myDB.insertTemplateData(148, "Petition Letter", "Academic Petition Letter", "academicpetitionletter.html");
        myDB.insertTemplateData(149, "Recommendation Letter ", "Recommendation Letter for Student", "recommendationletterforstudent.html");
        myDB.insertTemplateData(150, "Recommendation Letter ", "Recommendation Letter from Employer", "recommendationletterfromemployer.html");
        myDB.insertTemplateData(151, "Recommendation Letter ", "Academic Recommendation Letter", "academicrecommendationletter.html");
        myDB.insertTemplateData(152, "Recommendation Letter ", "Personal Recommendation Letter", "personalrecommendationletter.html");

        myDB.insertTemplateData(153, "Reference Letter", "Personal reference Letter", "personalreferenceletter.html");
        myDB.insertTemplateData(154, "Reference Letter", "Professional Reference Letter", "professionalreferenceletter.html");
        myDB.insertTemplateData(155, "Reference Letter", "Character Reference Letter", "characterreferenceletter.html");
        myDB.insertTemplateData(156, "Refusal Letter", "Rejection Letter after Interview", "rejectionletterafterinterview.html");
        myDB.insertTemplateData(157, "Refusal Letter", "Job Refusal Letter", "jobrefusalletter.html");

        myDB.insertTemplateData(158, "Rejoining Letter", "Rejoining Letter after Sick leave", "rejoiningletteraftersickleave.html");
        myDB.insertTemplateData(159, "Rejoining Letter", "Rejoining Letter to Previous Employer", "rejoininglettertopreviousemployer.html");
        myDB.insertTemplateData(160, "Request Letter", "Vacation Request Letter", "vacationrequestletter.html");
        myDB.insertTemplateData(161, "Request Letter", "Promotion Request Letter", "promotionrequestletter.html");
        myDB.insertTemplateData(162, "Request Letter", "Birth Certificate Request Letter", "birthcertificaterequestletter.html");
        myDB.insertTemplateData(163, "Request Letter", "Medical Record Request Letter", "medical_record_request_letter.html");
        myDB.insertTemplateData(164, "Request Letter", "Reference Request Letter", "referencerequestletter.html");
        myDB.insertTemplateData(165, "Request Letter", "Bank Statement Request Letter", "bankstatementrequestletter.html");
        myDB.insertTemplateData(166, "Request Letter", "Transfer Certificate Request Letter", "transfercertificaterequestletter.html");
        myDB.insertTemplateData(167, "Request Letter", "Request for a Retroactive Late Course Drop", "requestforaretroactivelatecoursedrop.html");

        myDB.insertTemplateData(168, "Request Letter", "Request Letter for Permanent Position", "requestletterforpermanentposition.html");
        myDB.insertTemplateData(169, "Request Letter", "Request Letter for Rejoining the Job", "requestletterforrejoiningthejob.html");
        myDB.insertTemplateData(170, "Request Letter", "Request Letter to Reopen Bank Account", "requestlettertoreopenbankaccount.html");
        myDB.insertTemplateData(171, "Request Letter", "Request Letter to Work from Home", "requestlettertoworkfromhome.html");
        myDB.insertTemplateData(172, "Request Letter", "Request To Work From Home during Maternity", "requesttoworkfromhomeduringmaternity.html");
        myDB.insertTemplateData(173, "Request Letter", "Business Information Request Letter", "businessinformationrequestletter.html");
        myDB.insertTemplateData(174, "Request Letter", "Letter Requesting a Pay Raise", "letterrequestingapayraise.html");
        myDB.insertTemplateData(175, "Request Letter", "Salary Increase Request Letter", "salaryincreaserequestletter.html");
        myDB.insertTemplateData(176, "Request Letter", "Letter to Custom Officer to Release Goods", "lettertocustomofficertoreleasegoods.html");
        myDB.insertTemplateData(177, "Resignation Letter", "Resignation Letter", "resignationletter.html");

        myDB.insertTemplateData(178, "Resignation Letter", "Resignation Relocation letter", "resignationrelocationletter.html");
        myDB.insertTemplateData(179, "Resolution Letter", "Temporary to Permanent Position Letter", "temporarytopermanentpositionletter.html");
        myDB.insertTemplateData(180, "Resolution Letter", "Corporate Resolution to Open a Bank Account", "corporateresolutiontoopenabankaccount.html");
        myDB.insertTemplateData(181, "Resolution Letter", "Board Resolution to Open Bank Account", "boardresolutiontoopenbankaccountformat.html");
        myDB.insertTemplateData(182, "Resolution Letter", "Resolution Letter", "resolutionletter.html");

        myDB.insertTemplateData(183, "Response / Reply letter", "Reply Negatively to a Suggestion", "replynegativelytoasuggestion.html");
        myDB.insertTemplateData(184, "Response / Reply letter", "Reply Positively to a Suggestion", "replypositivelytoasuggestion.html");
        myDB.insertTemplateData(185, "Response / Reply letter", "Response to Negative Review", "responsetonegativereview.html");
        myDB.insertTemplateData(186, "Retirement Letter", "Retirement Letter to Boss", "retirementlettertoboss.html");
        myDB.insertTemplateData(187, "Retirement Letter", "Retirement Letter to Coworker", "retirementlettertocoworker.html");

        myDB.insertTemplateData(188, "Retirement Letter", "Retirement Letter", "retirementletter.html");
        myDB.insertTemplateData(189, "Sales Letter", "Business Sales Letter", "businesssalesletter.html");
        myDB.insertTemplateData(190, "Sales Letter", "Effective Sales Letter", "effectivesalesletter.html");
        myDB.insertTemplateData(191, "Sales Letter", "Insurance Sales Letter", "insurancesalesletter.html");
        myDB.insertTemplateData(192, "Suggestion Letter", "Suggestion Letter to Customer", "suggestionlettertocustomer.html");

        myDB.insertTemplateData(193, "Suggestion Letter", "Suggestion Letter to Management", "suggestionlettertomanagement.html");
        myDB.insertTemplateData(194, "Sympathy Letter", "Sympathy Letter", "sympathyletter.html");
        myDB.insertTemplateData(195, "Sympathy Letter", "Sympathy Letter for Illness", "sympathyletterforillness.html");
        myDB.insertTemplateData(196, "Sympathy Letter", "Sympathy Letter with a Gift", "sympathyletterwithagift.html");
        myDB.insertTemplateData(197, "Termination Letter", "Job Termination Letter", "jobterminationletter.html");

        myDB.insertTemplateData(198, "Termination Letter", "Contract Termination Letter", "contractterminationletter.html");
        myDB.insertTemplateData(199, "Thanks Letter", "Personal Thank You Letter for Gift", "personalthankyouletterforgift.html");
        myDB.insertTemplateData(200, "Thanks Letter", "Business Thank You Letter for Recommendation", "businessthankyouletterforrecommendation.html");
        myDB.insertTemplateData(201, "Thanks Letter", "Thank You Letter after Interview", "thankyouletterafterinterview.html");
        myDB.insertTemplateData(202, "Thanks Letter", "Thank You Letter of Appreciation", "thankyouletterofappreciation.html");

        myDB.insertTemplateData(203, "Thanks Letter", "Thanking Coworker for Covering Maternity Leave", "employeethankyouletterforcoveringmaternityleave.html");
        myDB.insertTemplateData(204, "Thanks Letter", "Profile Thank You Letter", "employeethankyouletter.html");
        myDB.insertTemplateData(205, "Thanks Letter", "Job Interview Thank You Letter", "jobinterviewthankyouletter.html");
        myDB.insertTemplateData(206, "Thanks Letter", "Letter of Thanks for the Courtesy", "letterofthanksforthecourtesy.html");
        // This row names the same file as id 111, so both catalogue entries show the same content,
        // and any change to that file affects both.
        myDB.insertTemplateData(207, "Thanks Letter", "Influence Letter after a Job Interview Follow-up", "jobinterviewfollowupthankyouletter.html");

        myDB.insertTemplateData(208, "Thanks Letter", "Thank You Letter for Sympathy", "thankyouletterforsympathy.html");
        myDB.insertTemplateData(209, "Transfer Letter", "Transfer Order Letter", "transferorderletter.html");
        myDB.insertTemplateData(210, "Transfer Letter", "Transfer Request Letter", "transferrequestletter.html");
        myDB.insertTemplateData(211, "Wage Reduction Letter", "Salary Reduction Letter", "salaryreductionletter.html");
        myDB.insertTemplateData(212, "Wage Reduction Letter", "Pay Cut Letter", "paycutletter.html");

        myDB.insertTemplateData(213, "Welcome Letter", "Welcome Abroad Letter", "welcomeaboardletter.html");
        myDB.insertTemplateData(214, "Welcome Letter", "Welcome Back From Maternity Leave Letter", "welcomebackfrommaternityleaveletter.html");
        myDB.insertTemplateData(215, "Welcome Letter", "Welcome Back Letter from Sick Leave", "welcomebackletterfromsickleave.html");
        // The last row ends the catalogue at 216, which is the number of templates created on
        // first launch.
        myDB.insertTemplateData(216, "Welcome Letter", "Welcome For a Relocating Profile", "welcomeforarelocatingemployee.html");
    }

    private void init() {
        toolBar = findViewById(R.id.toolBar);
        // Installs the toolbar as the action bar, so getSupportActionBar on the next line returns
        // it and the options menu built in onCreateOptionsMenu appears on it.
        setSupportActionBar(toolBar);
        // Hides the default title text; the toolbar layout is left to show what it contains.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        cardProfile = findViewById(R.id.cardProfile);
        cardCreate = findViewById(R.id.cardCreate);
        cardDownload = findViewById(R.id.cardDownload);
        cardTemplate = findViewById(R.id.cardTemplate);

        // Used only by the rating dialogs; both can open only after init, so the URL is always
        // ready by then.
        playStoreUrl = "https://play.google.com/store/apps/details?id="
                + getPackageName();
        // myDB has to exist before runner.execute below, because doInBackground uses it to insert.
        myDB = new DatabaseHelper(this);
        // Templates are inserted only once; the click handlers are attached after that
        if (!AppPref.isSave(MainActivity.this)) {
            runner.execute();
        } else {
            setClickList();
        }
    }

    /**
     * Sends the app description and store link as plain text through a share chooser; any failure
     * is only logged.
     */
    private void shareApp() {

        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // text/plain with subject and text extras lets mail, chat and note apps all appear as
            // targets.
            sendIntent.setType("text/plain");
            sendIntent
                    .putExtra(
                            Intent.EXTRA_SUBJECT,
                            "Business LetterHead Maker – Letter Writing Designs");
            sendIntent
                    .putExtra(
                            Intent.EXTRA_TEXT,
                            "Business LetterHead Maker – Letter Writing Designs.\n" +
                                    "Business LetterHead Maker – Letter Writing Designs creates professional letterhead design for your business.\n" +
                                    " - Choose the best letterhead format / letterhead template for your letter\n" +
                                    "- Edit the letter content according to your need\n" +
                                    "- Save the letterheads in pdf format\n" +
                                    "- Letterhead Design and Save Printing in PDF, Letterhead designer\n" +
                                    "\nhttps://play.google.com/store/apps/details?id="
                                    + getPackageName());
            // createChooser makes the user pick a target every time instead of using a remembered
            // default app.
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    /**
     * Builds the rating dialog with threshold 4 and shows it unless the feedback form has already
     * been submitted. Both listeners set the rate-us action flag, which stops onBackPressed from
     * offering showDialogAction later. Threshold 4 here and 5 in showDialogAction decide which
     * star values the library treats as clearing the threshold.
     */
    private void showDialog() {
        // Preferences file named by the package string. In this class it holds the shownever flag
        // written by the form-submit handlers of both dialogs.
        final SharedPreferences sharedpreferences = getApplicationContext()
                .getSharedPreferences("com.belraren.businesslettermaker",
                        Context.MODE_PRIVATE);
        final RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .session(1)
                .title("Support us by giving rate and your precious review !!\nIt will take few seconds only.")
                .threshold(4)
                .icon(getResources().getDrawable(R.mipmap.ic_launcher_round))
                .titleTextColor(R.color.colorPrimaryDark)
                .negativeButtonText("Never")
                .positiveButtonTextColor(R.color.white)
                .negativeButtonTextColor(R.color.colorPrimaryDark)

                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarColor(R.color.ratingBarColor)
                .ratingBarBackgroundColor(R.color.ratingBarBackgroundColor)
                .playstoreUrl(playStoreUrl)
                .onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                    @Override
                    public void onRatingSelected(float rating, boolean thresholdCleared) {
                        // Choosing any star value counts as acting on the prompt; the value and
                        // thresholdCleared are not checked.
                        AppPref.setRateUsAction(context, true);
                    }
                }).onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    @SuppressLint("ApplySharedPref")
                    public void onFormSubmitted(String feedback) {

                        // The flag is stored before the mail app opens, so it is recorded even if
                        // EmailUs fails and only logs.
                        AppPref.setRateUsAction(context, true);
                        EmailUs(feedback);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putBoolean("shownever", true);
                        // commit writes to disk before returning; the ApplySharedPref lint warning
                        // for that is suppressed above.
                        editor.commit();
                    }
                }).build();
        // Once feedback has been submitted from either dialog, a toast appears instead of the
        // dialog.
        if (sharedpreferences.getBoolean("shownever", false)) {
            Toast.makeText(this, "Already Submitted", Toast.LENGTH_SHORT).show();
        } else {
            ratingDialog.show();
        }
    }

    /**
     * Second rating prompt, reached from onBackPressed. It has the same settings as showDialog
     * except threshold 5, and it shows without checking the shownever flag.
     */
    private void showDialogAction() {
        final SharedPreferences sharedpreferences = getApplicationContext()
                .getSharedPreferences("com.belraren.businesslettermaker",
                        Context.MODE_PRIVATE);
        final RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .session(1)
                .title("Support us by giving rate and your precious review !!\nIt will take few seconds only.")
                .threshold(5)
                .icon(getResources().getDrawable(R.mipmap.ic_launcher_round))
                .titleTextColor(R.color.colorPrimaryDark)
                .negativeButtonText("Never")
                .positiveButtonTextColor(R.color.white)
                .negativeButtonTextColor(R.color.colorPrimaryDark)

                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarColor(R.color.ratingBarColor)
                .ratingBarBackgroundColor(R.color.ratingBarBackgroundColor)
                .playstoreUrl(playStoreUrl)
                .onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                    @Override
                    public void onRatingSelected(float rating, boolean thresholdCleared) {
                        AppPref.setRateUsAction(context, true);
                    }
                }).onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    @SuppressLint("ApplySharedPref")
                    public void onFormSubmitted(String feedback) {
                        // Here feedback is mailed before the flags are stored, the reverse of
                        // showDialog; both end with the action flag and shownever set.
                        EmailUs(feedback);
                        AppPref.setRateUsAction(context, true);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putBoolean("shownever", true);
                        editor.commit();
                    }
                }).build();
        // Shown unconditionally; onBackPressed is what limits when this method runs.
        ratingDialog.show();
    }

    /**
     * Opens a URL in an external viewer as a separate task that stays out of history.
     * FLAG_ACTIVITY_NEW_DOCUMENT comes from API 21, hence the InlinedApi suppression.
     */
    @SuppressLint("InlinedApi")
    private void uriparse(String strURL) {
        Uri uriUrl = Uri.parse(strURL);
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, uriUrl);
        // NO_HISTORY with MULTIPLE_TASK and NEW_DOCUMENT keeps the page out of this app's back
        // stack; returning goes straight to this screen.
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        try {
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            // Fallback when no app accepts the flagged intent: a chooser around a plain VIEW
            // intent without the extra flags.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(strURL)), null));
        }
    }

    /**
     * Opens a mail app with a fixed subject that includes the package name. The body holds the
     * given text followed by manufacturer, model, Android release and a fixed app version string.
     * The rating forms pass typed feedback; the menu passes an empty string, so the body then
     * begins with two line breaks.
     */
    public void EmailUs(String message) {
        try {
            String currentDeviceModel = Build.MODEL;
            String currentDeviceManufact = Build.MANUFACTURER;
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mailto:feedback@letters.example"));

            i.putExtra(
                    Intent.EXTRA_SUBJECT,
                    "Your Suggestion - Business LetterHead Maker – Letter Writing Designs("
                            + getPackageName() + ")");
            // Device details come from Build at call time, so they describe the phone actually
            // sending the mail.
            i.putExtra(Intent.EXTRA_TEXT, message + "\n"
                    + "\n" + "Device Manufacturer : " + currentDeviceManufact
                    + "\n" + "Device Model : " + currentDeviceModel + "\n"
                    + "Android Version : " + Build.VERSION.RELEASE + "\n"
                    + "App Version : " + "1.4");
            // Launched with request code 9; if no app handles the mailto URI, the catch below only
            // logs it and the user sees nothing.
            startActivityForResult(i, 9);
        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    /**
     * Back presses run through three cases based on AppPref flags. Example: the very first press
     * finds IsRateUs false, sets it and opens showDialog without leaving. A later press with no
     * rating action stored and isRated true opens showDialogAction. Any other press closes the
     * screen normally.
     */
    @Override
    public void onBackPressed() {
        if (!AppPref.IsRateUs(this)) {
            isRated = false;
            // Stored before the dialog opens, so later presses skip this branch whatever the user
            // does with the dialog.
            AppPref.setRateUs(this, true);
            showDialog();
        } else if (!AppPref.IsRateUsAction(this) && isRated) {
            isRated = false;
            showDialogAction();
        } else {
            // Only this branch actually leaves the screen; the two dialog branches keep it open.
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dot_menu, menu);
        // The ads settings item appears only when the consent SDK places the user in the EEA or
        // cannot tell, and the app is not ad-free. Everyone else never sees the consent choice
        // here.
        if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown() && !AppPref.getIsAdfree(context)) {
            menu.findItem(R.id.Ads_Settings).setVisible(true);
        } else {
            menu.findItem(R.id.Ads_Settings).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Each case does its work and then falls through to the superclass result rather than
        // returning true itself.
        switch (item.getItemId()) {

            case R.id.Ads_Settings:
                showNPADialog();
                break;
            case R.id.rateapp:
                showDialog();
                break;
            case R.id.privacy:
                uriparse(AppConstants.PRIVACY_POLICY_URL);
                break;
            case R.id.terms:
                uriparse(AppConstants.TERMS_OF_SERVICE_URL);
                break;
            case R.id.feedback:
                // An empty message sends just the device details, leaving the user to type the
                // feedback in the mail app.
                EmailUs("");
                break;
            case R.id.share:
                shareApp();
                break;
            case R.id.pro_version:
                // CLEAR_TOP reuses an existing purchase screen in the task and closes anything
                // above it instead of stacking another copy.
                startActivity(new Intent(this, ProVersionPurchaseActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Attaches the four card listeners, each starting one screen. It is called from onPostExecute
     * after the first-launch insert, or directly from init on later launches, so the cards do
     * nothing until the template rows exist.
     */
    public void setClickList() {
        cardProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, ProfileActivity.class);
                startActivity(i);
            }
        });
        cardCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, LetterCreateActivity.class);
                startActivity(i);
            }
        });
        cardDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, ListPDFActivity.class);
                startActivity(i);
            }
        });
        cardTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, TemplateActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Shows the personalized-ads choice through AdConstants with the app name and three
     * description strings. The answer is stored as the consent status with the consent SDK.
     */
    public void showNPADialog() {
        AdConstants.showPersonalizeDialog(false, context, getString(R.string.app_name), getString(R.string.app_description1), getString(R.string.app_description2), getString(R.string.app_description3), new AdsTwoButtonDialogListener() {
            @Override
            public void onOk(boolean isClick) {
                if (isClick) {
                    //user wants personalized ads
                    ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
                } else {
                    //user wants non-personalized ads
                    ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                }
                // Called for both answers, only after the new consent status has been stored.
                AdConstants.setnpa(context);
            }

            @Override
            public void onCancel() {

            }
        });
    }


}
