package app.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brandench.thereisnogame.R;
import com.galmenix.activities.Menu;
import com.galmenix.parallel.Tips;

import app.ads.AdsManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row per key of the guide, in order. A tap opens Tips for an array value and a nested Menu
 * for an object value, through the interstitial.
 */
public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.Row> {

	/**
	 * Sent to a nested Menu as the "model" extra, as a string.
	 */
	public int model;
	public JSONObject guide;

	public GuideAdapter(int model, JSONObject guide) {
		this.model = model;
		this.guide = guide;
	}

	@Override
	public Row onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Row(parent);
	}

	@Override
	public void onBindViewHolder(Row row, int position) {
		// Android's JSONObject keeps the parse order, so row n shows the nth key. names() is null
		// for an empty guide, but then getItemCount is 0 and no row binds.
		final String key = guide.names().optString(position);
		row.text.setText(key);
		row.text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looked up at tap time, so the value follows the guide as it is then.
				Object value = guide.opt(key);
				Intent intent;
				if (value instanceof JSONArray)
					intent = new Intent(v.getContext(), Tips.class).putExtra("guide", value.toString());
				else if (value instanceof JSONObject)
					intent = new Intent(v.getContext(), Menu.class).putExtra("guide", value.toString()).putExtra("model", String.valueOf(model));
				else
					return;
				// AdsManager starts the intent itself, after the ad or at once.
				AdsManager.getInstance().showInterstitial(v.getContext(), intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		return guide.length();
	}

	/** A row of the guide and tips lists: one TextView. */
	public static class Row extends RecyclerView.ViewHolder {

		public final TextView text;

		public Row(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false));
			// The root of R.layout.row must be a TextView, or this cast throws.
			text = (TextView) itemView;
		}
	}
}
