/*
 * Lists guide entries from a "guide" extra that must be a JSON array, passed whole to TipsAdapter.
 * Around the list it shows a sponsored banner, an offer view bound through
 * AdsManager.bindOfferView and a native banner ad. A star-rating image opens the app's store
 * listing.
 */
package com.galmenix.parallel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.TipsAdapter;

import com.brandench.thereisnogame.R;

import app.ads.AdsManager;

import org.json.JSONArray;
import org.json.JSONException;

public class Tips extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips);

        //1. Sponsored Banner
        final WebView webView = findViewById(R.id.sponsoredBanner);
        AdsManager.loadSponsoredWebView("banner", webView);

        AdsManager.bindOfferView(findViewById(R.id.play_now));

        //2. Native banner ad
        AdsManager.getInstance().loadNativeBannerAd(findViewById(R.id.native_banner_ad_container));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Fixed size lets RecyclerView skip relayout of itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        ImageView rating = findViewById(R.id.rating_stars);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        try {
            // Unlike Tip and Tipping, this screen expects an array; if the string is not a JSON
            // array, no adapter is set and the list stays empty.
            JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("guide"));
            TipsAdapter tipAdapter = new TipsAdapter(jsonArray);
            recyclerView.setAdapter(tipAdapter);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market scheme opens the store app directly; if nothing handles it,
                    // ActivityNotFoundException leads to the https listing in a browser instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                }
                catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

    }
}
