/*
 * Shows one HTML section in a WebView styled by the app's stylesheet, and handles link taps
 * according to the start mode passed to newInstance. No link is ever loaded in the WebView: mode 0
 * closes the hosting activity, mode 1 opens ShowDetailsCatActivity for a category, and any other
 * mode ignores the tap.
 */
package com.bratedex.app.medical.humananatomy.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bratedex.app.medical.humananatomy.Activity.ShowDetailsCatActivity;
import com.bratedex.app.medical.humananatomy.R;

public class SectionFragment extends Fragment {
    WebView webView;
    int startFrom = 0;
    String sectionData = "";

    public static SectionFragment newInstance(String data, int from) {
        SectionFragment fragment = new SectionFragment();
        Bundle args = new Bundle();
        args.putString("section_data", data);
        args.putInt("START_FROM", from);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments set by newInstance are read again each time the view is created, so a
        // recreated view shows the same section.
        Bundle args = getArguments();
        sectionData = args.getString("section_data");
        startFrom = args.getInt("START_FROM");
        View v = inflater.inflate(R.layout.fragment_webview_layout, container, false);
        ProgressBar progressBar = v.findViewById(R.id.progress_bar);
        webView = v.findViewById(R.id.itemView);
        WebSettings ws = webView.getSettings();
        ws.setDefaultTextEncodingName("utf-8");
        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(true);
        ws.setLoadWithOverviewMode(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(startFrom == 0) {
                    getActivity().finish();
                } else if(startFrom == 1) {
                    String categoryId = url.replace("file:///android_asset/", "").replace("_", " ");
                    // The link is the category id; the system's map opens with this part highlighted
                    Intent intent = new Intent(getActivity(), ShowDetailsCatActivity.class);
                    intent.putExtra("_id", Integer.parseInt(categoryId));
                    intent.putExtra("_from", 1);
                    // Forwards the "_string" extra the hosting activity was started with, so the
                    // next screen keeps the item name.
                    intent.putExtra("_detailname", getActivity().getIntent().getStringExtra("_string"));
                    startActivity(intent);
                }

                return true;
            }
        });

        // The section HTML is inserted raw into the body, and the stylesheet path resolves against
        // the asset base URL.
        webView.loadDataWithBaseURL("file:///android_asset/", "<html><head><link rel=stylesheet href='css/style.css'></head><body>" + sectionData + "</body></html>", "text/html", "UTF-8", "");
        // Hidden right after loading, because no page callbacks here would hide it later.
        progressBar.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keep no saved state
        outState.clear();
    }
}
