/*
 * Settings screen whose four controls all route to onClick. One closes the screen, one opens the
 * app's store listing, one offers an email composer for feedback, and one offers a share chooser
 * carrying a store link. Each outside launch goes through tryStartActivity, so a device with no
 * matching handler does not crash the screen. onCreate fills in the fixed version and title text
 * before wiring the listeners.
 */
package com.bratedex.app.medical.humananatomy.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratedex.app.medical.humananatomy.R;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    ImageButton returnButton;
    LinearLayout rateButton;
    LinearLayout shareButton;
    LinearLayout feedbackButton;
    TextView versionLabel;

    /**
     * Returns false instead of throwing when no installed activity can handle the intent, which
     * lets callers try a fallback. Exceptions other than ActivityNotFoundException still
     * propagate.
     */
    private boolean tryStartActivity(Intent in) {
        try {
            startActivity(in);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnReturn:
                finish();
                break;
            case R.id.btn5starrate:
                Intent rate = new Intent(Intent.ACTION_VIEW);
                // The market scheme is tried first. On a device without a store app that launch
                // fails, and the same intent is retried with the web listing address built from
                // the same package resource. If that also has no handler, the tap does nothing.
                rate.setData(Uri.parse("market://details?id=" + getString(R.string.app_package)));
                if (!tryStartActivity(rate)) {
                    rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getString(R.string.app_package)));
                    tryStartActivity(rate);
                }
                break;
            case R.id.btnFeedback:
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/email");
                send.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.dev_email)});
                send.putExtra(Intent.EXTRA_SUBJECT, "[HumanAnatomy]Feedback");
                send.putExtra(Intent.EXTRA_TEXT, "Dear Example Team, Below are my feedback: ");
                // Wrapping in a chooser makes the user pick a mail app each time, and
                // tryStartActivity absorbs the case where no app accepts the type.
                tryStartActivity(Intent.createChooser(send, "Feedback:"));
                break;
            case R.id.btnShare:
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Good application about Human anatomy");
                i.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application to study Human anatomy\n\n" + "https://play.google.com/store/apps/details?id=" + getString(R.string.app_package) + "\n\n");
                tryStartActivity(Intent.createChooser(i, "choose one"));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        versionLabel = findViewById(R.id.versionname);
        versionLabel.setText("Version 2.0.4");
        rateButton = findViewById(R.id.btn5starrate);
        shareButton = findViewById(R.id.btnShare);
        feedbackButton = findViewById(R.id.btnFeedback);
        TextView t = findViewById(R.id.txtTitle);
        t.setText("Setting");
        returnButton = findViewById(R.id.btnReturn);
        // All four controls share this activity as their listener, so onClick tells them apart by
        // view id. A control added to the layout needs both a case there and a listener here.
        returnButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
    }
}
