/*
 * Shows an HTML section in a WebView with a clickable image map whose areas are highlighted by the
 * jQuery maphilight plugin. newInstance packs the HTML, an area list and a highlight position into
 * the arguments. onCreateView reads them, builds a page whose head script sets up the
 * highlighting, and loads it against the app's assets. Tapping a link does not navigate: its URL
 * is turned into an item name and opened in showDetailsItemActivity.
 */
package com.bratedex.app.medical.humananatomy.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bratedex.app.medical.humananatomy.Activity.showDetailsItemActivity;
import com.bratedex.app.medical.humananatomy.R;

public class MapFragment extends Fragment {
    WebView webView;
    ProgressBar progressBar;
    String sectionData = "";
    String sectionMap = "";
    int highlightIndex = -1;

    /**
     * map is a list of area ids joined by "@@@@@". highlight is a position in that list, not an
     * id, and -1 turns off both the preset highlight and the click handlers.
     */
    public static MapFragment newInstance(String data, String map, int highlight) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putString("section_data", data);
        args.putString("section_map", map);
        args.putInt("section_highlight", highlight);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        sectionData = args.getString("section_data");
        sectionMap = args.getString("section_map");
        highlightIndex = args.getInt("section_highlight");
        View v = inflater.inflate(R.layout.fragment_webview_layout, container, false);
        progressBar = v.findViewById(R.id.progress_bar);
        webView = v.findViewById(R.id.itemView);
        WebSettings ws = webView.getSettings();
        ws.setDefaultTextEncodingName("utf-8");
        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(true);
        ws.setLoadWithOverviewMode(true);
        // JavaScript must be on for the jQuery and maphilight scripts written below to run.
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String itemName = url.replace("file:///android_asset/", "").replace("_", " ");
                Intent intent = new Intent(getActivity(), showDetailsItemActivity.class);
                intent.putExtra("_string", itemName);
                intent.putExtra("_from", 0);
                startActivity(intent);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());

        StringBuilder html = new StringBuilder();
        html.append("<html>");
        html.append("<head>");
        html.append("<link rel=stylesheet href='css/style.css'>");
        // jQuery is fetched from a remote CDN, so highlighting needs network access, while the
        // plugin comes from the assets folder.
        html.append("<script type=\"text/javascript\" src=\"https://ajax.googleapis.com/ajax/libs/jquery/1.9.0/jquery.min.js\"></script>\n" +
                "    <script type=\"text/javascript\" src=\"maphilight/jquery.maphilight.js\"></script>");
        // Opens a document-ready function that the final " });</script>" closes only after the
        // optional highlight code.
        html.append("<script> $(function() {\n" +
                "        $('.map').maphilight({\n" +
                "            fillColor: 'FF000000'\n" +
                "        });");
        // Example: "12@@@@@15" gives areas 12 and 15, addressed as elements #titan_map_12 and
        // #titan_map_15 with script variables data12 and data15, so each id must be usable inside
        // a JavaScript name.
        String[] maps = sectionMap.split("@@@@@");
        if(highlightIndex != -1) {
            // Initially keep only the requested area highlighted
            html.append(" $(document).ready(function(){");
            // With highlightIndex 1 and the list above, area 15 gets alwaysOn true and area 12
            // gets false, so only 15 stays highlighted. An index outside the list leaves every
            // area off.
            for(int i=0; i<maps.length;i++){
                if(i != highlightIndex) {
                    html.append(" var data" + maps[i] + " = $('#titan_map_" + maps[i] + "').data('maphilight') || {}; \n");
                    html.append("data" + maps[i] + ".alwaysOn = false;\n");
                    html.append("$('#titan_map_" + maps[i] + "').data('maphilight', data" + maps[i] + ").trigger('alwaysOn.maphilight');\n");
                } else {
                    html.append(" var data" + maps[i] + " = $('#titan_map_" + maps[i] + "').data('maphilight') || {}; \n");
                    html.append("data" + maps[i] + ".alwaysOn = true;\n");
                    html.append("$('#titan_map_" + maps[i] + "').data('maphilight', data" + maps[i] + ").trigger('alwaysOn.maphilight');\n");
                }
            }

            // Clicking an area moves the highlight to it
            for(int i=0; i<maps.length;i++){
                // Each handler rewrites every area's alwaysOn flag, so after a click only the
                // clicked area stays highlighted.
                html.append("$('#titan_map_" + maps[i] + "').click(function(e) { ");

                for(int j=0; j<maps.length; j++){
                    if(j == i){
                        html.append(" var data" + maps[j] + " = $('#titan_map_" + maps[j] + "').data('maphilight') || {}; \n");
                        html.append("data" + maps[j] + ".alwaysOn = true;\n");
                        html.append("$('#titan_map_" + maps[j] + "').data('maphilight', data" + maps[j] + ").trigger('alwaysOn.maphilight');\n");
                    } else {
                        html.append(" var data" + maps[j] + " = $('#titan_map_" + maps[j] + "').data('maphilight') || {}; \n");
                        html.append("data" + maps[j] + ".alwaysOn = false;\n");
                        html.append("$('#titan_map_" + maps[j] + "').data('maphilight', data" + maps[j] + ").trigger('alwaysOn.maphilight');\n");
                    }
                }

                html.append("});");
            }

            html.append("});");
        }

        html.append(" });</script>");
        html.append("</head>");
        // sectionData goes in as raw HTML, and the ids in sectionMap only take effect if it
        // contains elements with the matching titan_map_ ids.
        html.append("<body> </br></br>").append(sectionData).append("</body></html>");
        ws.setUseWideViewPort(true);
        ws.setDomStorageEnabled(true);

        // Relative paths such as css/style.css and maphilight/jquery.maphilight.js resolve against
        // the asset base URL.
        webView.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "UTF-8", "");
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keep no saved state
        outState.clear();
    }
}
