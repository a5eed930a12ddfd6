/*
 * Lists a JSON array of tips in a RecyclerView, reusing GuideAdapter's one-TextView row. Each row
 * shows its element's title and, when tapped, hands that element's JSON text to AdsManager's
 * interstitial, which then leads to Tipping.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.parallel.Tipping;

import app.ads.AdsManager;

import org.json.JSONArray;

/** One row per tip, showing its title; a tap opens Tipping with the tip, through the interstitial. */
public class TipsAdapter extends RecyclerView.Adapter<GuideAdapter.Row> {

	public final JSONArray tips;

	public TipsAdapter(JSONArray tips) {
		this.tips = tips;
	}

	@Override
	public GuideAdapter.Row onCreateViewHolder(ViewGroup parent, int viewType) {
		return new GuideAdapter.Row(parent);
	}

	@Override
	public void onBindViewHolder(GuideAdapter.Row row, int position) {
		// For an object element, optString yields the object's JSON text, and that text is what
		// Tipping receives as the guide extra.
		final String tip = tips.optString(position);
		row.text.setText(tips.optJSONObject(position).optString("title"));
		row.text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdsManager.getInstance().showInterstitial(v.getContext(), new Intent(v.getContext(), Tipping.class).putExtra("guide", tip));
			}
		});
	}

	@Override
	public int getItemCount() {
		return tips.length();
	}
}
