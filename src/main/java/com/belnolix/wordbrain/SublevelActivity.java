/*
 * Shows the sub-levels of one word category as a grid and starts the game for the level the player
 * picks. onCreate reads the category name and total word count from the launching Intent and
 * attaches the adapter. onResume rebuilds the level list, so lock icons are worked out again each
 * time the screen comes back into view. The inner adapter reads the activity's shared items list
 * and category field, and asks DatabaseAccessor whether each level is open. A tapped cell either
 * calls startGame or shows a locked-level alert.
 */
package com.belnolix.wordbrain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.DatabaseAccessor;
import com.syvozo.wordsage.R;
import com.items.SubLevelItem;
import com.utils.Constants;
import com.utils.Utils;

import java.util.ArrayList;

public class SublevelActivity extends Activity {

    private String category;
    private int totalWords;
    private GridView gridView;
    private TextView titleView;
    private ArrayList<SubLevelItem> items;
    private EfficientAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sub_level_list);
        category = getIntent().getStringExtra(Constants.KEY_CATEGORY);
        // Falls back to -1 when the extra is missing, which makes the loop in setGridItems run
        // zero times and leaves the grid empty.
        totalWords = getIntent().getIntExtra(Constants.KEY_TOTAL, -1);

        titleView = findViewById(R.id.titleView);
        titleView.setText(category);

        items = new ArrayList<>();
        gridView = findViewById(R.id.gridView);
        adapter = new EfficientAdapter(SublevelActivity.this);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGridItems();
    }

    // One sub-level per 20 words
    private void setGridItems() {
        // Clearing first keeps repeated onResume calls from appending duplicate levels.
        items.clear();
        // Levels are numbered i/20+1, and a final partial block still gets its own level:
        // totalWords 45 gives i = 0, 20, 40 and levels 1, 2, 3.
        for (int i = 0; i < totalWords; i += 20) {
            SubLevelItem item = new SubLevelItem();
            item.setLevel((i / 20) + 1);
            items.add(item);
        }
        // Makes the grid call getView again, so lock states show any level that became open while
        // the game screen was on top.
        adapter.notifyDataSetChanged();
    }

    private void startGame(int position) {
        Intent intent = new Intent(SublevelActivity.this, WordGameActivity.class);
        intent.putExtra(Constants.KEY_CATEGORY, category);
        intent.putExtra(Constants.KEY_LEADERBOARD_ID, Utils.getLeaderboardID(category));
        // Passes the one-based level number of the tapped cell, not its zero-based grid index,
        // under the position key; the max level is the number of levels built.
        intent.putExtra(Constants.KEY_POSITION, items.get(position).getLevel());
        intent.putExtra(Constants.KEY_MAX_LEVEL, items.size());
        startActivity(intent);
    }

    public class EfficientAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mInflater;

        class ViewHolder {
            TextView nameView;
            ImageView lockView;
        }

        public EfficientAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            this.context = context;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up child views only for fresh cells; recycled cells reuse the
            // holder stored in their tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.sub_level_container, null);
                holder = new ViewHolder();
                holder.nameView = convertView.findViewById(R.id.nameView);
                holder.lockView = convertView.findViewById(R.id.lockView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameView.setText(Integer.toString(items.get(position).getLevel()));
            // The first level is always unlocked
            if (position == 0 || DatabaseAccessor.isLevelExist(category, items.get(position).getLevel()))
                holder.lockView.setVisibility(View.GONE);
            else
                holder.lockView.setVisibility(View.VISIBLE);

            // The listener is replaced on every bind because a recycled view would otherwise keep
            // the position it was first bound to.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // Same rule as the lock icon: position 0 always starts, and other cells start
                    // only when DatabaseAccessor reports that level as present.
                    if (position > 0) {
                        if (DatabaseAccessor.isLevelExist(category, items.get(position).getLevel())) {
                            startGame(position);
                        } else {
                            String message = "This level is locked.You need to successfully complete 70% of words in previous level to unlock it.";
                            Utils.showAlertMessage(SublevelActivity.this, "Locked level", android.R.drawable.ic_dialog_alert, message);
                        }
                    } else {
                        startGame(position);
                    }
                }
            });
            return convertView;
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
}
