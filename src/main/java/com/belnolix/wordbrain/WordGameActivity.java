/*
 * Runs one level of a word-tracing game: it loads the level's words from the database, shows one
 * word at a time on a square letter board, and the player drags a finger across the board to spell
 * the word into a row of slots below it. A background ImplementQuiz task moves to the next word
 * each time the per-word time runs out, and a countdown timer shows the time left. A traced or
 * hinted word that is accepted scores the base points plus the seconds left, then restarts the
 * task at the next index. When the task runs out of words it saves the score and may unlock the
 * next level. Shared state such as index, score, hints and the current word lives in fields that
 * the UI thread, the task callbacks and the touch listener all read and write.
 */
package com.belnolix.wordbrain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.DatabaseAccessor;
import com.syvozo.wordsage.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.items.Game;
import com.items.LetterPosition;
import com.items.Word;
import com.alrario.GoogleLeaderBoardActivity;
import com.utils.Constants;
import com.utils.NoRepeatRandom;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WordGameActivity extends Activity implements View.OnClickListener {

    /**
     * Board model for the word on screen, recreated in handleInput for each new word.
     */
    private Game game;
    /**
     * Position in wordsItems of the word on screen; ImplementQuiz sets it, and a found word
     * advances it with ++index before the next task starts.
     */
    private int index = 0;
    private int dimension = 0;
    private TextView enteredView;
    /**
     * Answer slots below the board, one per letter of the current word, rebuilt by
     * createBottomLayout.
     */
    private List<TextView> buttons;
    private String category;
    private String[] shareItems = {"Share Score (+3) hints", "Skip Level (-6) hints", "Ask a friend", "Like Facebook (+3) hints", "Like Instagram (+3) hints"};
    private View v;
    private LinearLayout bottomLayout;
    private RelativeLayout gameLayout, middleLayout;
    private Button hintsButton, getButton;
    private LinearLayout.LayoutParams params1;
    /**
     * Board cells as [row][col]; filled by initDymension from the inflated layout, so its size
     * must match dimension.
     */
    private TextView[][] middleViews;
    private DisplayMetrics metrics;
    private TextView scoreView, timeView, quoteView;
    private int pixelWidth;
    private float density;
    private int level, maxLevel;
    private String comWord;
    /**
     * The level's words in the order play uses them, built by getDimensionAndList from items.
     */
    private List<Word> wordsItems;
    private Typeface font;
	private View view;
	private int dpWidth;
	private Random random;
	private int wordLength;
	private int buttonSize;
	private String wordFromDatabase;
	private String leaderboardID;
	private String KEY_SCORE;
    private CountDownTimer timer;
    /**
     * Slot that the next hint will fill; reset to 0 whenever a new word or task starts.
     */
    private int hintsIndex = 0;
    private String hintsWord = "";
    private NoRepeatRandom nrr;
    /**
     * Words as the database returned them; only its size is used after wordsItems is built, as the
     * divisor in the completion percentage.
     */
    private List<Word> items;
    private int score = 0;
    /**
     * Wrong traces on the current word; reset only in handleInput, so the penalty keeps applying
     * after the threshold.
     */
    private int tryNum = 0;
    private Context context;
    private int hints;
    private int bonus = 0;
	/**
	 * Milliseconds left on the running countdown, copied on each tick and turned into the bonus
	 * when a word is found.
	 */
	private long remainingTime = 0;
	private LinearLayout addLayout;
	private AdView adView;
	private long gameTime;
	/**
	 * Number of words accepted in this level; with items.size() it decides whether the next level
	 * unlocks.
	 */
	private int totalFound = 0;
    private ImplementQuiz iq;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The typeface is loaded once here and applied to the buttons and the quote view in
        // initNewGame.
        font = Typeface.createFromAsset(getAssets(), "fonts/avenir.ttf");

        level = getIntent().getIntExtra(Constants.KEY_POSITION, 1);
        maxLevel = getIntent().getIntExtra(Constants.KEY_MAX_LEVEL, 1);
        KEY_SCORE = Constants.KEY_SCORE + category + level;

        metrics = getResources().getDisplayMetrics();

        category = getIntent().getStringExtra(Constants.KEY_CATEGORY);
        Log.i("DREG", "Category =" + category);
        leaderboardID = getIntent().getStringExtra(Constants.KEY_LEADERBOARD_ID);

        // category must be set before these checks. A missing KEY_CATEGORY extra makes
        // equalsIgnoreCase throw.
        if (isPicture()) {
            setContentView(R.layout.layout_game_word_2);
        } else if(isQuote()){
        	Log.i("DREG", "Here");
            setContentView(R.layout.layout_game_word_3);
        }else{
        	
            setContentView(R.layout.layout_game_word_1);
        }
        
        // Time in milliseconds that each word stays on screen; ImplementQuiz sleeps for this long
        // and showTimer counts down from it.
        gameTime = Utils.getGameTime(category);

        scoreView = (TextView) findViewById(R.id.scoreView);
        scoreView.setText("Score : " + Integer.toString(score));
        timeView = (TextView) findViewById(R.id.timeView);
        wordsItems = new ArrayList<Word>();
        // The order matters: the words must be loaded before initNewGame starts the task that
        // reads them, and initNewGame must bind hintsButton before showHints writes its label.
        showAd();

        getDimensionAndList();
        initNewGame();
        showHints();
    }

    /**
     * A new timer is created for each word with a 100 ms tick, so the display shows tenths. For
     * example, 12345 ms left shows as "12.3". The timer is kept in a field so newWordCome and
     * onDestroy can cancel it.
     */
    private void showTimer(long remainingCountTime) {

        timer = new CountDownTimer(remainingCountTime, 100) {

            public void onTick(long millisUntilFinished) {
            	remainingTime = millisUntilFinished;
                long second = millisUntilFinished / 1000;
                long tenth = (millisUntilFinished % 1000) / 100;
                String time = second + "." + tenth;
                timeView.setText(time);

            }

            public void onFinish() {
                timeView.setText("0.0");

            }
        }.start();

    }

    /**
     * Shows a list of ways to earn or spend hints. Hint counts are stored through Utils under
     * KEY_HINTS, and the button label is refreshed from the value each call returns. Position 1
     * costs 6 hints and closes this screen. If there are fewer than 6, it only shows an alert.
     * Positions 0, 3 and 4 add 3 hints before they share or open a page. Position 2 shares the
     * parent layout view.
     */
    private void getHints() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Get Hints");
        builder.setItems(shareItems, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int position) {
                dialog.cancel();

                switch (position) {
                    case 0:

                        hints = Utils.increaseHints(context, Constants.KEY_HINTS, 3);
                        hintsButton.setText("Hints[" + hints + "]");
                        Utils.shareTextViaIntent(WordGameActivity.this, "I have scored " + score + " in " + getResources().getString(R.string.app_name) + ". You may download the app from market://details?id=" + context.getPackageName());

                        break;
                    case 1:
                        hints = Utils.getHints(context, Constants.KEY_HINTS);
                        if (hints >= 6) {
                            hints = Utils.decreaseHints(context, Constants.KEY_HINTS, 6);
                            finish();
                        } else {

                            Utils.showAlertMessage(context, "Oops ! !", android.R.drawable.ic_dialog_alert, "You Do not have sufficient hints to skip the level");
                        }
                        break;
                    case 2:
                        Utils.shareViaIntent(WordGameActivity.this, view);
                        break;
                    case 3:
                        hints = Utils.increaseHints(context, Constants.KEY_HINTS, 3);

                        hintsButton.setText("Hints[" + hints + "]");
                        Utils.loadSiteURL(WordGameActivity.this,
                                Constants.FACEBOOK_FAN_PAGE);
                        break;
                    case 4:
                        hints = Utils.increaseHints(context, Constants.KEY_HINTS, 3);

                        hintsButton.setText("Hints[" + hints + "]");
                        Utils.loadSiteURL(WordGameActivity.this,
                                "https://instagram.com/example.page");
                        break;
                    default:
                        break;
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * The banner is added only when the device is online, so addLayout and adView stay null
     * otherwise, and onDestroy checks adView before destroying it.
     */
    private void showAd() {

        if (Utils.isDeviceOnline(context)) {
            addLayout = (LinearLayout) findViewById(R.id.addLayout);
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_ad_id));
            addLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Reads the stored hint count and shows it on the hints button; hintsButton must already be
     * bound, which initNewGame does.
     */
    private void showHints() {
        hints = Utils.getHints(this, Constants.KEY_HINTS);
        hintsButton.setText("Hints[" + hints + "]");

    }

    private boolean isPicture() {
        return (category.equalsIgnoreCase("Word Picture"));
    }

    private boolean isSixWords() {
        return (category.equalsIgnoreCase("6 Letter Word"));
    }
    private boolean isQuote(){
    	return (category.equalsIgnoreCase("Word in quotes"));
    }

    /**
     * Creates the Random used for filler letters and fills wordsItems with one draw from
     * NoRepeatRandom over 0 to items.size() - 1 for each entry of items. The loop body runs once
     * per entry, so wordsItems has the same length as items.
     */
    private void getDimensionAndList() {

        random = new Random();

        // Gives selIndex a starting list so that a move event before the first finger-down has a
        // list to check.
        selIndex = new ArrayList<Integer>();

        dimension = Utils.getDimension(category);

         items = DatabaseAccessor.getNewWordList(category, level);

	         nrr = new NoRepeatRandom(0, items.size() - 1);

	         for (int i = 0; i < items.size(); i++) {
	             wordsItems.add(items.get(nrr.getRandom()));
	         }
    }

    /**
     * Binds the views that all three layouts share and prepares params1, the layout parameters
     * that createBottomLayout gives every answer slot. It then builds the board and starts the
     * first ImplementQuiz at index 0, which puts the first word on screen.
     */
    private void initNewGame() {

        enteredView = (TextView) findViewById(R.id.enteredView);
        imageView = (ImageView)findViewById(R.id.imageView);
        quoteView = (TextView)findViewById(R.id.quoteView);
        view = findViewById(R.id.parentLayout);
        findViewById(R.id.leaderboardView).setOnClickListener(this);

        hintsButton = (Button) findViewById(R.id.hintsButton);
        hintsButton.setOnClickListener(this);
        getButton = (Button) findViewById(R.id.getButton);
        getButton.setOnClickListener(this);

        hintsButton.setTypeface(font);
        getButton.setTypeface(font);
        quoteView.setTypeface(font);

        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.leftMargin = 5;
        params1.topMargin = 7;
        params1.bottomMargin = 7;
        params1.gravity = Gravity.CENTER;

        addNewBoard();

        iq = new ImplementQuiz(index, gameTime);
        iq.execute();
    }

    
    /**
     * Cancels the word task, the countdown and the ad so none of their callbacks touch views after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	if(iq!=null){
    		iq.cancel(true);
    	}
    	if(timer!=null){
    		timer.cancel();
    	}
    	if(adView!=null){
    		adView.destroy();
    	}
    }
    /**
     * Inflates the board layout that matches dimension, binds its cells into middleViews, attaches
     * the trace listener to the cell container and adds it to the game area. initInflateLayout
     * must run first because the later steps read from v.
     */
    private void addNewBoard() {

        gameLayout = (RelativeLayout) findViewById(R.id.gameLayout);

        initInflateLayout(dimension);

        middleLayout = (RelativeLayout) v.findViewById(R.id.middleLayout);
        middleLayout.setOnTouchListener(touchListener);

        middleViews = new TextView[dimension][dimension];

        initDymension(dimension);

        gameLayout.addView(v);

    }

    /**
     * Sizes 2 and 3 have their own layouts, and any other value uses the 4x4 cell ids. Dimension
     * must therefore be 2, 3 or 4 for every entry of middleViews to be set.
     */
    private void initDymension(int dimension) {

        switch (dimension) {
            case 2:
                initTwoDymension();
                break;
            case 3:

                initThreeDymension();
                break;
            default:
                initFourDymension();
                break;
        }
    }

    /**
     * Uses the same choice as initDymension, so the inflated layout always contains the cell ids
     * that the matching init method looks up.
     */
    private void initInflateLayout(int dymension) {

        switch (dymension) {
            case 2:

                v = LayoutInflater.from(this).inflate(R.layout.include_two_dimension, null);
                break;
            case 3:
                v = LayoutInflater.from(this).inflate(R.layout.include_three_dimension, null);
                break;
            default:
                v = LayoutInflater.from(this).inflate(R.layout.include_four_dimension, null);
                break;
        }
    }

    /**
     * Cells are numbered row by row, so textView3 starts the second row of a 2x2 board; the 3x3
     * and 4x4 methods follow the same rule.
     */
    private void initTwoDymension() {
        middleViews[0][0] = (TextView) v.findViewById(R.id.textView1);
        middleViews[0][1] = (TextView) v.findViewById(R.id.textView2);

        middleViews[1][0] = (TextView) v.findViewById(R.id.textView3);
        middleViews[1][1] = (TextView) v.findViewById(R.id.textView4);

    }

    private void initThreeDymension() {
        middleViews[0][0] = (TextView) v.findViewById(R.id.textView1);
        middleViews[0][1] = (TextView) v.findViewById(R.id.textView2);
        middleViews[0][2] = (TextView) v.findViewById(R.id.textView3);

        middleViews[1][0] = (TextView) v.findViewById(R.id.textView4);
        middleViews[1][1] = (TextView) v.findViewById(R.id.textView5);
        middleViews[1][2] = (TextView) v.findViewById(R.id.textView6);

        middleViews[2][0] = (TextView) v.findViewById(R.id.textView7);
        middleViews[2][1] = (TextView) v.findViewById(R.id.textView8);
        middleViews[2][2] = (TextView) v.findViewById(R.id.textView9);

    }

    private void initFourDymension() {

        middleViews[0][0] = (TextView) v.findViewById(R.id.textView1);
        middleViews[0][1] = (TextView) v.findViewById(R.id.textView2);
        middleViews[0][2] = (TextView) v.findViewById(R.id.textView3);
        middleViews[0][3] = (TextView) v.findViewById(R.id.textView4);

        middleViews[1][0] = (TextView) v.findViewById(R.id.textView5);
        middleViews[1][1] = (TextView) v.findViewById(R.id.textView6);
        middleViews[1][2] = (TextView) v.findViewById(R.id.textView7);
        middleViews[1][3] = (TextView) v.findViewById(R.id.textView8);

        middleViews[2][0] = (TextView) v.findViewById(R.id.textView9);
        middleViews[2][1] = (TextView) v.findViewById(R.id.textView10);
        middleViews[2][2] = (TextView) v.findViewById(R.id.textView11);
        middleViews[2][3] = (TextView) v.findViewById(R.id.textView12);

        middleViews[3][0] = (TextView) v.findViewById(R.id.textView13);
        middleViews[3][1] = (TextView) v.findViewById(R.id.textView14);
        middleViews[3][2] = (TextView) v.findViewById(R.id.textView15);
        middleViews[3][3] = (TextView) v.findViewById(R.id.textView16);
    }

    /**
     * Hands the score and leaderboard id to the leaderboard screen, which does the posting.
     */
    private void submitScore(int point) {
        Intent gPlus = new Intent(this, GoogleLeaderBoardActivity.class);
        gPlus.putExtra("HIGH_SCORE", point);
        gPlus.putExtra("LEADERBOARD_ID", leaderboardID);

        startActivity(gPlus);

    }


    /**
     * Prepares the board for wordsItems[index]. It resets the hint and try state and shows the
     * picture or quote for those categories. The Game model then places the word's letters, and
     * every other cell gets a random letter. Finally it builds empty answer slots and refreshes
     * the score. index must be a valid position in wordsItems.
     */
    private void handleInput(int index) {
    	hintsWord = "";
    	hintsIndex = 0;
    	enteredView.setText("");
        game = new Game(dimension);
        tryNum = 0;
        if(isPicture()){
        	imageView.setImageResource(Utils.getResID(this, wordsItems.get(index).getWord().toLowerCase()));
        }
        if(isQuote()){
        	quoteView.setText(wordsItems.get(index).getQuote()+" - "+wordsItems.get(index).getAuthor());
        }
        
        Log.i("DREG", " Word = " + wordsItems.get(index).getWord());
        // startGame returns the board cell for each letter of the word; only those cells are set
        // in the loop below.
        List<LetterPosition> postions = game.startGame(wordsItems.get(index).getWord());

        // Clear the previous word's letters, so the cells this word does not use get new ones
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                middleViews[i][j].setText("");
            }
        }

        for (int i = 0; i < postions.size(); i++) {

            LetterPosition item = postions.get(i);
            int row = item.getRow();
            int col = item.getCol();
            char ch = item.getLetter();
            middleViews[row][col].setText(Character.toString(ch));
        }


        // Fill the cells not used by the word with random letters
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {

                TextView textView = middleViews[i][j];
                textView.setBackgroundResource(R.drawable.button_middle_unselected);
                String text = textView.getText().toString();
                if (TextUtils.isEmpty(text)) {

                    // nextInt(26) picks an index from 0 to 25 into Constants.letter, so that array
                    // needs at least 26 entries.
                    middleViews[i][j].setText("" + Constants.letter[random.nextInt(26)]);

                }
                // Every cell gets the zoom animation, including cells that hold the word's
                // letters.
                textView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_anim));
            }
        }
        createBottomLayout(index);
        scoreView.setText("Score : " + Integer.toString(score));
    }

    /**
     * Asks before posting the score; only "Yes" calls submitScore with the current score.
     */
    private void showPopupForSubmit(final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to post the score in Leaderboard?");
        builder.setTitle("Posting Score");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                submitScore(score);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });


        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Makes one empty slot per letter of the current word and stores the answer in
     * wordFromDatabase, which the trace and hint checks compare against. All slots share params1,
     * so setting its size once sizes every slot.
     */
    private void createBottomLayout(int position) {
        bottomLayout.removeAllViews();
        buttons = new ArrayList<TextView>();
        wordFromDatabase = wordsItems.get(position).getWord();
        wordLength = wordsItems.get(position).getWordLength();
        // Words longer than 5 letters split the screen width between the slots, with 10 pixels per
        // slot held back. For example, a width of 1080 and 6 letters gives (1080 - 60) / 6 = 170
        // pixels. Shorter words use the fixed dimension.
        if (wordLength > 5) {
           
            buttonSize = (getWindowManager().getDefaultDisplay().getWidth()-(wordLength*10))/wordLength;
        } else {
            buttonSize = (int) getResources().getDimension(R.dimen.bottom_button_width);
        }
        
        params1.width = buttonSize;
        params1.height = buttonSize;

        for (int i = 0; i < wordLength; i++) {
            TextView button = new TextView(this);
            button.setLayoutParams(params1);
            button.setBackgroundResource(R.drawable.button_bottom_unselected);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(20);
            button.setTextColor(Color.WHITE);
            bottomLayout.addView(button);
            buttons.add(button);
        }

    }

    /**
     * Runs after a word is accepted. onPreExecute stops the countdown and the current word task,
     * plays a sound if enabled and shows the accepted letters in the slots. The 500 ms sleep in
     * the background keeps them visible. onPostExecute adds the score and starts a new
     * ImplementQuiz at index, which callers have already advanced.
     */
    private void newWordCome(final int index, final String comWord) {


        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
            	hintsIndex = 0;
            	timer.cancel();
            	if(iq!=null){
            		try {
						iq.cancel(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
            	}
           
                if(Utils.isSoundOn(WordGameActivity.this, Constants.KEY_IS_SOUND_ON)){
            		Log.i("DREG", "Sound Here");
            		Utils.play(WordGameActivity.this, R.raw.correct);
            	}
                
                for (int i = 0; i < buttons.size() && i < comWord.length(); i++) {

                    TextView textView = buttons.get(i);
                    // A traced word shorter than the slots fills only as many slots as it has
                    // letters.
                    textView.setText(Character.toString(comWord.charAt(i)));
                    textView.setAnimation(AnimationUtils.loadAnimation(WordGameActivity.this, R.anim.zoom_from_zero_anim));
                    textView.setBackgroundResource(R.drawable.button_bottom_selected);
                }
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            protected void onPostExecute(String result) {
            	// The cast binds before the division, so the bonus is whole seconds left. For
            	// example, 7800 ms left gives 7, added to Constants.SCORE_INCREASED.
            	bonus = (int)remainingTime/1000; 
            	score = score + (bonus + Constants.SCORE_INCREASED);
            	totalFound = totalFound+1;
            
                iq = new ImplementQuiz(index, gameTime);
                iq.execute();
            }

        }.execute();
    }


    /**
     * Child positions in the cell container already added to the current trace; reset on each
     * finger-down.
     */
    private ArrayList<Integer> selIndex;

    /**
     * Clears the selected look from every board cell after a rejected trace.
     */
    private void unselectAllCell() {

        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                middleViews[i][j].setBackgroundResource(R.drawable.button_middle_unselected);
            }
        }

    }


    public boolean onInterceptTouchEvent(MotionEvent ev) {

        onTouchEvent(ev);

        return false;
    }

    /**
     * Builds the traced word from finger movement over the board's cell container. A finger-down
     * starts an empty word. Each move adds the letter of any cell under the finger that is not
     * already in selIndex. Lifting the finger checks the word. Returning true keeps the move and
     * up events coming to this listener.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
        	
            RelativeLayout layout = (RelativeLayout) v;
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    comWord = "";
                    selIndex = new ArrayList<Integer>();
                    enteredView.setText(comWord);

                    break;
                case MotionEvent.ACTION_UP:
                	Log.i("DREG", "Word From Database ="+wordFromDatabase); 
                	
                    // Once index reaches the last entry, lifting the finger only shows the
                    // completion dialog, if more than 70% was found, and no word is checked.
                    if (index < wordsItems.size() - 1) {
                            if (!TextUtils.isEmpty(comWord)) {
                            	// Picture and quote categories first check for the exact answer
                            	// and mark it found by id. Any category, including these, then
                            	// accepts the exact answer or any word the database lists for the
                            	// category, marked found by the word itself.
                            	if (comWord.equalsIgnoreCase(wordFromDatabase) && (isPicture() || isQuote())) {
                            		Log.i("DREG", "Com word1 ="+comWord);
                                    DatabaseAccessor.updateFoundById(wordsItems.get(index).getId());
                                    newWordCome(++index,comWord);
                                } else if (comWord.equalsIgnoreCase(wordFromDatabase) || DatabaseAccessor.isWordInDB(category, comWord)) {
                                	Log.i("DREG", "Com word2 ="+comWord);
                                    DatabaseAccessor.updateFoundByWord(comWord);
                                    newWordCome(++index,comWord);
                                } else {

                                   
                                    enteredView.setText("");
                                    unselectAllCell();
                                    comWord = "";
                                    tryNum++;
                                    // Too many wrong tries cost 10 points
                                    if(tryNum>=wordsItems.get(index).getWordLength()){
                                    	if(score>10){
                                    		score = score-10;
                                        	scoreView.setText("Score : " + Integer.toString(score));
                                    	}else{
                                    		score = 0;
                                        	scoreView.setText("Score : " + Integer.toString(0));
                                    	}
                                    }
                                }
                            }

                    } else if (totalFound * 100 / items.size() > Constants.UNLOCKED_PERCENT) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                WordGameActivity.this);

                        builder.setTitle("Congratulations !!");

                        builder.setMessage("You have successfully completed the level");

                        builder.setNeutralButton("Dismiss",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.cancel();
                                        finish();

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();

                    }

                    break;

                case MotionEvent.ACTION_MOVE:
                    // Every child of the container is cast to TextView, so the board layout must
                    // hold only cell views there.
                    for (int i = 0; i < layout.getChildCount(); i++) {

                        View view = layout.getChildAt(i);
                        TextView button = (TextView) view;
                        // The hit box is 10 pixels smaller on each side than the cell, so a finger
                        // passing near the border between two cells does not pick up both.
                        final Rect outRect = new Rect(view.getLeft() + 10, view.getTop() + 10, view.getRight() - 10, view.getBottom() - 10);

                        if (outRect.contains((int) event.getX(), (int) event.getY())) {

                            boolean isSelected = Utils.isNumberInList(i, selIndex);
                            if (!isSelected) {

                                Log.i("DREG", "Letter =" + button.getText().toString());
                                comWord = comWord + button.getText().toString();
                                enteredView.setText(comWord);

                                button.setBackgroundResource(R.drawable.button_bottom_selected);
                            }

                            // The position is added on every move event inside the cell, even if
                            // it is already in the list; the isNumberInList check above keeps
                            // letters from repeating.
                            selIndex.add(i);

                        }
                    }
                    break;
            }

            return true;
        }

    };

    /**
     * Handles the get hints button, the hints button and the leaderboard view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getButton:
                getHints();
                break;
            case R.id.hintsButton:
                hints = Utils.getHints(context, Constants.KEY_HINTS);
                if (hints > 0) {
                    useHints();
                } else {
                    Utils.showAlertMessage(context, "No hints available", android.R.drawable.ic_dialog_alert, "You do not have any hints.You can get hints by clicking the Get Hints button");
                }
                break;
            case R.id.leaderboardView:
                if (Utils.isDeviceOnline(this)) {
                    submitScore(score);
                } else {
                    Toast.makeText(this, "Oops !!\nYou are offline", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Each press reveals the next letter of the current word in its slot and costs one stored
     * hint. When every letter has been revealed, hintsWord equals the word, so it goes through the
     * same acceptance checks as a traced word and advances to the next word.
     */
    private void useHints() {
    	Log.i("DREG", "Hints Index="+hintsIndex);
        // As with tracing, once index reaches the last entry the level is over
        if (index >= wordsItems.size() - 1) {
            return;
        }
        String wrd = wordsItems.get(index).getWord();
        hintsWord = hintsWord + wrd.charAt(hintsIndex);
        TextView textView = buttons.get(hintsIndex);
        textView.setText("" + wrd.charAt(hintsIndex));
        textView.setAnimation(AnimationUtils.loadAnimation(WordGameActivity.this, R.anim.zoom_from_zero_anim));
        textView.setBackgroundResource(R.drawable.button_bottom_selected);
        hints = Utils.decreaseHints(context, Constants.KEY_HINTS, 1);
        hintsButton.setText("Hints[" + hints + "]");
        hintsIndex++;

        if (hintsIndex >= wrd.length()) {

            if (hintsWord.equalsIgnoreCase(wordFromDatabase) && (isPicture() || isQuote())) {
            	
                DatabaseAccessor.updateFoundById(wordsItems.get(index).getId());
                newWordCome(++index, hintsWord);

            } else if (hintsWord.equalsIgnoreCase(wordFromDatabase) || DatabaseAccessor.isWordInDB(category, hintsWord)) {
                DatabaseAccessor.updateFoundByWord(hintsWord);
                newWordCome(++index, hintsWord);

            }

        }

    }

    /**
     * The "No" label sits on the positive button and closes the screen, while "Yes" on the
     * negative button starts the next level. The level argument is not read.
     */
    private void gameOver(final int level) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Completed");

        builder.setMessage("You have completed this level successfully.Do you want to play the next level now?");

        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();

            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                startNextGame();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Restarts this activity for level + 1 with the same category and max level, and looks up the
     * leaderboard id again for the category.
     */
    private void startNextGame() {

        Intent intent = new Intent(this, WordGameActivity.class);

        intent.putExtra(Constants.KEY_CATEGORY, category);
        intent.putExtra(Constants.KEY_LEADERBOARD_ID, Utils.getLeaderboardID(category));
        intent.putExtra(Constants.KEY_POSITION, level + 1);
        intent.putExtra(Constants.KEY_MAX_LEVEL, maxLevel);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    /**
     * Controls word timing for a level. doInBackground publishes a progress update, then sleeps
     * for waitingTime, and repeats. Each update puts the next word on screen and restarts the
     * countdown. When the loop ends without cancellation, onPostExecute scores the level. A
     * cancelled task does not get onPostExecute, so a found word that cancels it and starts a new
     * one does not end the level.
     */
    class ImplementQuiz extends AsyncTask<String, String, String> {
        private long waitingTime = 0;
        private int currentIndex;

        public ImplementQuiz(int index, long time) {
        	// Resetting hintsIndex here means a new task always starts hints from the first slot.
        	hintsIndex = 0;
            currentIndex = index;
            this.waitingTime = time;
        }

        protected void onProgressUpdate(String... progress) {

            try {

                // index names the entry on screen; currentIndex moves on to the next one.
                index = currentIndex;
                currentIndex++;
                // Each update starts a new CountDownTimer and stores it in timer.
                showTimer(waitingTime);
                handleInput(index);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String doInBackground(String... params) {
            try {

                // Show a new word every waitingTime until the list is used up
                while (currentIndex < items.size() - 1) {

                    publishProgress("");
                    Thread.sleep(waitingTime);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Always saves the score for this category and level. If the found percentage exceeds the
         * unlock threshold and a higher level exists, it unlocks level + 1 when that level has no
         * record yet and offers to play it. Otherwise it only shows a message.
         */
        protected void onPostExecute(String result) {

            boolean isNextLevel = false;
            int percent = totalFound * 100 / items.size();
            if(percent>Constants.UNLOCKED_PERCENT){
            	isNextLevel = true;
            }
            
            DatabaseAccessor.insertOrUpdateScore(category, level, score);
            if (isNextLevel) {
                if (level < maxLevel) {
                    if (!DatabaseAccessor.isLevelExist(category, level + 1)) {
                        DatabaseAccessor.unlockedLevel(category, level + 1, 0);
                    }
                    gameOver(level + 1);
                } else {
                    Utils.showAlertMessage(WordGameActivity.this, "The level is over and there is no next level to play.");
                }
            } else {
                Utils.showAlertMessage(WordGameActivity.this,"Game Over",android.R.drawable.ic_dialog_alert, "The level is over and you have scored unsufficient to play next level");
            }
        }
    }
}
