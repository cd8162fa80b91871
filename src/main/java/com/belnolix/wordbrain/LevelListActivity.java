package com.belnolix.wordbrain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.DatabaseAccessor;
import com.syvozo.wordsage.R;
import com.items.Word;
import com.utils.Constants;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Category list. Each row's button opens SublevelActivity for that category.
 */
public class LevelListActivity extends Activity{
	private List<String> items;
	private List<Word> wordItems;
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
		adapter= new EfficientAdapter(this);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		wordItems = new ArrayList<Word>();
		// wordItems must be non-null before any use. items is replaced here by the database query.
		setListItem();
	}
	private void setListItem() {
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
		            convertView = mInflater.inflate(R.layout.level_list_container,
		                    null);
		            // Creates a ViewHolder and store references to the two children
		            // views
		            // we want to bind data to.
		            holder = new ViewHolder();
		            holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
		            holder.letsButton = (Button)convertView.findViewById(R.id.letsButton);
		            convertView.setTag(holder);
		        } else {
		            // Get the ViewHolder back to get fast access to the TextView
		            // and the Button.
		            holder = (ViewHolder) convertView.getTag();
		        }
		        holder.nameView.setText(items.get(position));
		        holder.nameView.setTypeface(font);
		        holder.letsButton.setTypeface(font);
		        // A fresh animation instance is loaded per bind, so rows do not share one
		        // animation.
		        holder.letsButton.setAnimation(AnimationUtils.loadAnimation(LevelListActivity.this,R.anim.zoom_anim));
		        // The listener is replaced on every bind so a recycled row's button opens its
		        // current position.
		        holder.letsButton.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						startSubLevel(position);
					}
				});
		        return convertView;
		    }

		    class ViewHolder {
		    	TextView nameView;
		    	TextView completeView;
		    	Button letsButton;
		    }
		}
	private void startSubLevel(int position) {
		
		Intent intent = new Intent(LevelListActivity.this,SublevelActivity.class);
		// The word total is looked up by category name when the button is tapped, so it reflects
		// the database at that moment. SublevelActivity receives it as KEY_TOTAL alongside
		// KEY_CATEGORY.
		intent.putExtra(Constants.KEY_TOTAL, DatabaseAccessor.getLevelInfo(items.get(position)).getWordsTotal());
		intent.putExtra(Constants.KEY_CATEGORY, items.get(position));
		startActivity(intent);
	}
	
	private void startGame(int position){
		Intent intent = new Intent(LevelListActivity.this,WordGameActivity.class);
		intent.putExtra(Constants.KEY_CATEGORY, items.get(position));
		// WordGameActivity receives the category, its leaderboard id and the list position. The
		// position is only valid for the current ordering of items.
		intent.putExtra(Constants.KEY_LEADERBOARD_ID, Utils.getLeaderboardID(items.get(position)));
		intent.putExtra(Constants.KEY_POSITION, position);
		startActivity(intent);
	}
	
	
	
	@Override
	protected void onResume() {
		// Reloading on resume keeps the list in step with changes made in the sublevel and game
		// screens.
		setListItem();
		super.onResume();
	}
	private void showPopupForReset() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Reset Database ?");
		builder.setMessage("Would you like to reset database?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// Same reset as in HomeActivity: 15 hints and scores 0 through 4 zeroed.
						// Keep both copies in step.
						Utils.putHints(LevelListActivity.this, Constants.KEY_HINTS, Constants.DEFAULT_HINTS);
						for(int j=0;j<5;j++){
							Utils.putScore(LevelListActivity.this, Constants.KEY_SCORE+j,0);
						}
						if(DatabaseAccessor.resetAllFound()){
							Toast.makeText(LevelListActivity.this, "Database reset successfully",Toast.LENGTH_SHORT).show();
						}
					}
				});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
