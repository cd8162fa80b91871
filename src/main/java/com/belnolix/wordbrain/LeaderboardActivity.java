package com.belnolix.wordbrain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.db.DatabaseAccessor;
import com.syvozo.wordsage.R;
import com.alrario.GoogleLeaderBoardActivity;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists categories. Tapping a row opens GoogleLeaderBoardActivity for that category's leaderboard
 * without a score, so it only displays the board.
 */
public class LeaderboardActivity extends Activity {
	
	private List<String> items;
	private ListView listView;
	private EfficientAdapter adapter;
	private Typeface font;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_level_list);
		font=Typeface.createFromAsset(getAssets(), "fonts/avenir.ttf");
		items = new ArrayList<String>();
		listView = (ListView)findViewById(R.id.listView);
		// The adapter reads the items field on every call rather than holding its own list.
		// Replacing the field and then notifying is enough to refresh.
		adapter= new EfficientAdapter(this);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		setListItem();
	}
	private void setListItem() {
		// Replaces the list reference instead of changing the old list, so positions always index
		// the newest query.
		items = DatabaseAccessor.getCategoryList();
		adapter.notifyDataSetChanged();
	}
	public class EfficientAdapter extends BaseAdapter {
		 private LayoutInflater mInflater;
		 private Context context;  
		    /**
		     * Constructor
		     */
		    public EfficientAdapter(Context context) {
		        mInflater = LayoutInflater.from(context);
		        this.context = context;
		            
		    }

		    /**
		     * The number of items in the list is the number of categories.
		     *
		     * @see android.widget.ListAdapter#getCount()
		     */
		    public int getCount() {
		        return items.size();
		    }

		    /**
		     * @see android.widget.ListAdapter#getItem(int)
		     */
		    public Object getItem(int position) {
		        return items.get(position);
		    }

		    /**
		     * Item ids are not used.
		     *
		     * @see android.widget.ListAdapter#getItemId(int)
		     */
		    public long getItemId(int position) {
		        return 0L;
		    }

		    /**
		     * Make a view to hold each row.
		     *
		     * @see android.widget.ListAdapter#getView(int, android.view.View,
		     *      android.view.ViewGroup)
		     */
		    public View getView(final int position, View convertView, ViewGroup parent) {
		        // A ViewHolder keeps references to children views to avoid unneccessary
		        // calls
		        // to findViewById() on each row.
		        ViewHolder holder;

		        // When convertView is not null, we can reuse it directly, there is no
		        // need
		        // to reinflate it. We only inflate a new View when the convertView
		        // supplied
		        // by ListView is null.
		        if (convertView == null) {
		            convertView = mInflater.inflate(R.layout.leaderboard_list_container,
		                    null);
		            // Creates a ViewHolder and stores a reference to the child
		            // view
		            // we want to bind data to.
		            holder = new ViewHolder();
		            holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
		       
		            convertView.setTag(holder);
		        } else {
		            // Get the ViewHolder back to get fast access to the TextView.
		            holder = (ViewHolder) convertView.getTag();
		        }
		        holder.nameView.setText(items.get(position));
		        holder.nameView.setTypeface(font);
		        // A new listener is set on every bind because recycled rows must point at their
		        // current position, not the one they were inflated for.
		        convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// The category name is mapped to a leaderboard id at tap time.
						showLeaderBoard(Utils.getLeaderboardID(items.get(position)));
					}
				});
		        return convertView;
		    }

		    class ViewHolder {
		    	TextView nameView;
		    }
		}
	private void showLeaderBoard(String leaderboardId) {
		Intent gPlus= new Intent(this,GoogleLeaderBoardActivity.class);
		gPlus.putExtra("LEADERBOARD_ID", leaderboardId);
		startActivity(gPlus);
	}
	@Override
	protected void onResume() {
		// Reloads on each resume so the list reflects database changes. onCreate also loads, so
		// the first display queries twice.
		setListItem();
		super.onResume();
	}
}
