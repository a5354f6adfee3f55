/*
 * Shows an agreement dialog that can't be cancelled, with its body built from an HTML file read
 * through HwUtils. show first asks SharedPreferenceUtil.hasUserAccepted and shows nothing when
 * that returns true. Accept passes the current "don't show again" checkbox state to
 * saveUserChoice, and exit finishes the activity. Links in the read_statement text are swapped for
 * a span whose click only clears the view's background. activeProcess separately asks the system
 * to enable the admin component when it is not yet active.
 */
package com.dortarex.emm.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dortarex.emm.R;

public class SampleEula {
    /**
     * Request code for the admin prompt; the activity's onActivityResult gets it back with the
     * result.
     */
    private static final int REQUEST_ENABLE = 1;
    private Activity mActivity = null;
    private DevicePolicyManager mDevicePolicyManager = null;
    private ComponentName mAdminName = null;

    /**
     * Set from preferences at each show, then updated by the checkbox; the accept listener reads
     * it when clicked, so the last checkbox state is the one saved.
     */
    boolean notShowAgain = false;

    /**
     * A null DevicePolicyManager is allowed; activeProcess then does nothing.
     */
    public SampleEula(Activity activity, DevicePolicyManager devicePolicyManager, ComponentName cnAdmin) {

        // Initialize variables
        mActivity = activity;
        mDevicePolicyManager = devicePolicyManager;
        mAdminName = cnAdmin;
    }

    /**
     * The EULA should be displayed when the app is opened if the user has not yet accepted it. By using SharedPreferences, which is a way to store data for a
     * specific application, you only prompt the user for acceptance once.
     */
    public void show() {
        notShowAgain = new SharedPreferenceUtil(mActivity).hasUserAccepted();
        if (!notShowAgain) {    // haven't accept EULA yet!
            // Create a button listener for the accept button for the EULA dialog.
            DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                // When the box is unchecked this saves false, so the dialog is shown again on the
                // next show.
                public void onClick(DialogInterface dialog, int which) {
                    // Save the "don't show again" choice to shared preferences.
                    new SharedPreferenceUtil(mActivity).saveUserChoice(notShowAgain);
                    dialog.dismiss();
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setPositiveButton(mActivity.getString(R.string.accept_btn), buttonListener)
                    .setNegativeButton(mActivity.getString(R.string.exit_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With the dialog not cancelable, leaving the activity is the only way
                            // out short of accepting.
                            mActivity.finish();
                        }
                    });
            AlertDialog dialog = builder.create();
            // Back and touches outside the dialog no longer dismiss it, so one of the two buttons
            // must be pressed.
            dialog.setCancelable(false);

            // Create layout.
            View layout = LayoutInflater.from(mActivity).inflate(R.layout.eula_layout, null);

            TextView contentPermission = (TextView) layout.findViewById(R.id.content_permissions);
            String htmlFile = HwUtils.getPermissionFile();
            String htmlText = HwUtils.getStringFromHtmlFile(mActivity, htmlFile);
            // Html.fromHtml turns the file's tags into styled text before it is shown.
            contentPermission.setText(Html.fromHtml(htmlText));

            TextView tvReadState = (TextView) layout.findViewById(R.id.read_statement);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan set
            // below.
            tvReadState.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence text = tvReadState.getText();
            // Only text that already carries spans, for example a resource string with links, is
            // rewritten; plain text stays as it is.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) text;
                URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // clearSpans drops every span, styling included. For text with one link at 10 to
                // 20, the loop leaves just one MyURLSpan at 10 to 20, and no URL is opened.
                style.clearSpans();
                for (URLSpan urlSpan : urlSpans) {
                    MyURLSpan myURLSpan = new MyURLSpan();
                    style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                tvReadState.setText(style);
            }

            CheckBox notShowCheck = (CheckBox) layout.findViewById(R.id.not_show_check);
            notShowCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        notShowAgain = true;
                    } else {
                        notShowAgain = false;
                    }
                }
            });

            // The view must be set before show so the dialog is displayed with this layout.
            dialog.setView(layout);
            dialog.show();
        }
    }

    /**
     * Active administrator program
     */
    protected void activeProcess() {
        // Does nothing when there is no DevicePolicyManager or the admin component is already
        // active.
        if (mDevicePolicyManager != null) {
            if (!mDevicePolicyManager.isAdminActive(mAdminName)) {
                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mAdminName);
                mActivity.startActivityForResult(intent, REQUEST_ENABLE);
                Log.d("SAMPLE", "activeProcess");
            }
        }
    }

    /**
     * Keeps the text clickable but goes nowhere; a click only sets the view's background to
     * transparent.
     */
    private class MyURLSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            widget.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }
}
