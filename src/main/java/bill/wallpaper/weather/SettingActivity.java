/*
 * Settings screen for the wallpaper. It loads the default shared preferences into its controls and
 * writes every change straight back with commit. Seek bars build a tint colour shown in a preview,
 * a checkbox toggles the touch effect, and four list dialogs store an index into the background,
 * foreground, round or fall-type array. The activity's own preference listener then redraws the
 * matching label, so a dialog choice goes out to the preferences and comes back into the view.
 * Other rows open store pages. A banner ad and an interstitial ad that shows itself as soon as it
 * loads are both requested on create.
 */
package bill.wallpaper.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Acts as its own listener for preference changes, seek bars, the checkbox and all clickable rows,
 * so every callback below shares the fields and the single sp instance set in onCreate.
 */
public class SettingActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener,SeekBar.OnSeekBarChangeListener , CompoundButton.OnCheckedChangeListener,View.OnClickListener
{

	SeekBar redBar;
	SeekBar greenBar;
	SeekBar blueBar;
	ImageView previewIV;
	SharedPreferences sp;
	CheckBox touchEffectCHK;
	
	String  curPaying ;  

    private AdView adView;
    private InterstitialAd interstitial;

    private int wPoint;
    private int requiredPoint = 100;
    
    private String curFallType,curAnimType,curSnowmanType,curBgPic;
    
	   
    boolean anim_payed = false;
    boolean fallType_payed = false;
    boolean bgPic_payed = false;
    boolean snowman_payed = false;

    String strBgPayed = "bg_payed";
    String strFallPayed = "fall_payed";
    String strAnimPayed = "anim_payed";
    String strSnowmanPayed = "snowman_payed";
    
    
    private int shouldUsePointIndex = 4;
    

	/**
	 * Label arrays. A stored "bg", "fg", "round" or "falltype" value is a position in one of these
	 * arrays, and each dialog stores the position picked from the same array, so reordering or
	 * shortening an array changes what saved indexes mean.
	 */
	String bgs[] = new String[]{	
			"bg1" ,	"bg2" ,	"bg3" ,	"bg4"	
	};

	String fgs[] = new String[]{
			"Mammon1",
			"Mammon2",
			"Mammon3" ,		
			"Mammon4" ,		
			"guanyin"	,   
			"fozu" ,   	  
	};
	
	String rounds[] = new String[]{
		"round1",
		"round2",	
	};
	

	String fallTypes[] = new String[]{
		"none",
		"gold",
		"light2"	,
		"heart"	,
		"star1"	,
		"star2"	,	
		"star3"	,	
		"bobble"	
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){

		
        super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);


		redBar = findViewById(R.id.red_seekbar);
		greenBar = findViewById(R.id.green_seekbar);
		blueBar = findViewById(R.id.blue_seekbar);	
		// Listeners are attached before the stored values are applied below, so each setProgress
		// that changes a bar can already fire onProgressChanged and commit the colour again.
		redBar.setOnSeekBarChangeListener(this);
		greenBar.setOnSeekBarChangeListener(this);
		blueBar.setOnSeekBarChangeListener(this);

		previewIV = findViewById(R.id.preview_img);


		// Registered here and unregistered in onDestroy, so labels only refresh while this
		// activity exists.
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.registerOnSharedPreferenceChangeListener(this);

		
		// With nothing stored, the tint defaults to red 250, green 250, blue 224.
		int blue = sp.getInt("blue", 224);
		int red = sp.getInt("red", 250);
		int green = sp.getInt("green", 250);

		blueBar.setProgress( blue);
		redBar.setProgress(red);
		greenBar.setProgress(green);

		previewIV.setBackgroundColor(Color.rgb(red, green, blue));

		touchEffectCHK = findViewById(R.id.touch_effect);
		// The touch effect counts as on until the user unticks it.
		touchEffectCHK.setChecked(sp.getBoolean("touch_effect", true));

		touchEffectCHK.setOnCheckedChangeListener(this);		

		// The labels are filled once from current values here; after that only
		// onSharedPreferenceChanged updates them.
		setTvBgCur(sp);
		setTvFgCur(sp);		
		setTvFallType(sp);
		setTvRoundCur(sp);

		
		moreWallOne = findViewById(R.id.more_wallpaper_one);
		moreWallOne.setOnClickListener(this);
		moreWallTwo = findViewById(R.id.more_wallpaper_two);
		moreWallTwo.setOnClickListener(this);
		moreWallThree  = findViewById(R.id.more_wallpaper_three);
		moreWallThree.setOnClickListener(this);
		moreWallFour  = findViewById(R.id.more_wallpaper_four);
		moreWallFour.setOnClickListener(this);
		moreWallFive   = findViewById(R.id.more_wallpaper_five);
		moreWallFive.setOnClickListener(this);
		
		RelativeLayout bgSelectLayout = findViewById(R.id.bg_select);
		bgSelectLayout.setOnClickListener(this);
		
		RelativeLayout fallSelectLayout = findViewById(R.id.fall_select);
		fallSelectLayout.setOnClickListener(this);
		
		RelativeLayout foregroundSelectLayout = findViewById(R.id.foreground_select);
		foregroundSelectLayout.setOnClickListener(this);
		
		RelativeLayout roundSelectLayout = findViewById(R.id.round_select);
		roundSelectLayout.setOnClickListener(this);
		

		LinearLayout moreWallpaper = findViewById(R.id.more_wallpaper);
		moreWallpaper.setOnClickListener(this);
	
		LinearLayout rateFiveStar = findViewById(R.id.rate);
		rateFiveStar.setOnClickListener(this);
		

        // banner and interstitial ads
        LinearLayout adLayout = findViewById(R.id.ad_layout);
        // The banner is created in code and added to ad_layout, so the layout only needs an empty
        // container.
        adView = new  AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
        adView.setAdSize(AdSize.BANNER);

        adLayout.addView(adView);

        adView.loadAd(new AdRequest.Builder().build());

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId( getResources().getString(R.string.interstitial_ad_unit_id));
        // Shows the interstitial the moment it finishes loading, so every loadAd call, including
        // the one in onPreferenceTreeClick, ends in a full-screen ad. A failed load does nothing.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
        
	}

	/**
	 * Walks the array from the end and stops at the first case-insensitive match, so it returns
	 * the highest matching index, or -1 when nothing matches. For example, "HEART" in fallTypes
	 * gives 3 and "snow" gives -1. A null str throws.
	 */
	private int indexOfString(String str, String[] strArray) {
		int i;
		for (i = strArray.length - 1; i >= 0 && !str.equalsIgnoreCase(strArray[i]); --i) {
			;
		}
		return i;
	}


	/**
	 * Keys are compared without case. It returns true when one of the three keys was handled and
	 * false otherwise. "more_app" only requests a new interstitial, which the ad listener shows
	 * once it loads.
	 */
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		
		boolean ret = true;
		if("more_app".equalsIgnoreCase(preference.getKey())){
			interstitial.loadAd(new AdRequest.Builder().build());
		}else if("more_wallpaper".equalsIgnoreCase(preference.getKey())){
			Intent viewIntent =  new Intent("android.intent.action.VIEW", 
                    Uri.parse("http://play.google.com/store/search?q=pub:wallpaper dev")); 
        	startActivity(viewIntent);
		}else if("five_star".equalsIgnoreCase(preference.getKey())){

			Intent viewIntent =  new Intent("android.intent.action.VIEW", 
                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.wallpaper.deity")); 
        	startActivity(viewIntent);
		}else{
			ret = false;
		}
		
		return ret;
	}

	
	@Override
	protected void onPause() {	
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
	    sp.unregisterOnSharedPreferenceChangeListener(this);		
	    adView.destroy();
		super.onDestroy();
	}

	/**
	 * Only the four keys written by the dialogs lead to work here. Each refresh re-reads its key
	 * from the preferences passed in rather than from the field.
	 */
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		if (key.equalsIgnoreCase("anim_type") || key.equalsIgnoreCase("fall_type")) {
		}else if(key.equalsIgnoreCase("snowman_key")){
		}

		if(key.equalsIgnoreCase("bg")){		
			setTvBgCur(sp);		
		}

		if(key.equalsIgnoreCase("fg")){		
			setTvFgCur(sp);
		}

		if(key.equalsIgnoreCase("round")){		
			setTvRoundCur(sp);
		}


		if(key.equalsIgnoreCase("falltype")){		
			setTvFallType(sp);
		}
	}

    /**
     * The stored index must lie inside bgs, or the lookup throws ArrayIndexOutOfBoundsException. A
     * missing key gives 0, which shows "bg1". The three methods below follow the same rule for
     * their own arrays.
     */
    private void setTvBgCur(SharedPreferences sp){
    	TextView tvBGCur = findViewById(R.id.bg_cur);    	
    	int bgIndex 	 = sp.getInt("bg", 0);
    	tvBGCur.setText(bgs[bgIndex]);
    }

    private void setTvFgCur(SharedPreferences sp){
    	TextView tvFGCur = findViewById(R.id.foreground_cur);    	
    	int fgIndex 	 = sp.getInt("fg", 0);
    	tvFGCur.setText(fgs[fgIndex]);
    }

    private void setTvRoundCur(SharedPreferences sp){
    	TextView tvRoundCur = findViewById(R.id.round_cur);    	
    	int roundIndex 	 = sp.getInt("round", 0);
    	tvRoundCur.setText(rounds[roundIndex]);
    }

    private void setTvFallType(SharedPreferences sp){
    	TextView tvFall = findViewById(R.id.fall);    	
    	int fallTypeIndex 	 = sp.getInt("falltype", 0);
    	tvFall.setText(fallTypes[fallTypeIndex]);
    }
	
	/**
	 * Reads all three bars instead of only the one that moved, so the three keys are always
	 * written together as one consistent colour. With the defaults this gives Color.rgb(250, 250,
	 * 224). Every step of a drag commits synchronously.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {		

		int blue = blueBar.getProgress() ;
		int red = redBar.getProgress()  ;
		int green = greenBar.getProgress()  ;

		previewIV.setBackgroundColor(Color.rgb(red, green, blue));

		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("blue",blue);
		editor.putInt("red", red);
		editor.putInt("green", green);
		editor.commit();
		
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	

	/**
	 * Takes its value from the checkbox rather than the isChecked argument. Both are the same
	 * here, because this listener is only set on touchEffectCHK.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("touch_effect", touchEffectCHK.isChecked());
		editor.commit();
	};
	
	LinearLayout moreWallOne,moreWallTwo,moreWallFive,moreWallThree,moreWallFour;

	@Override
	public void onClick(View v) {
		// Each branch tests a different view id, so at most one branch runs per click, even though
		// they are separate ifs.
		if(v.getId() == R.id.more_wallpaper_one){
	        Intent viewIntent =  new Intent("android.intent.action.VIEW", 
	                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.wallpaper.flower")); 
		    startActivity(viewIntent); 
		}
		if(v.getId() == R.id.more_wallpaper_two){
	        Intent viewIntent =  new Intent("android.intent.action.VIEW", 
	                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.wallpaper.x_mas")); 
		    startActivity(viewIntent); 
		}
	
		if(v.getId() == R.id.more_wallpaper_three){
	        Intent viewIntent =  new Intent("android.intent.action.VIEW", 
	                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.wallpaper.skating")); 
		    startActivity(viewIntent); 
		}
		
		if(v.getId() == R.id.more_wallpaper_four){
	        Intent viewIntent =  new Intent("android.intent.action.VIEW", 
	                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.wallpaper.yesu")); 
		    startActivity(viewIntent); 
		}
		
		if(v.getId() == R.id.more_wallpaper_five){
	        Intent viewIntent =  new Intent("android.intent.action.VIEW", 
	                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.wallpaper.christmas_tree")); 
		    startActivity(viewIntent); 
		}
		
	
		
		// The chosen list position is stored as the "bg" index. Its commit fires
		// onSharedPreferenceChanged, which updates the bg_cur label.
		if(v.getId() == R.id.bg_select){
			new AlertDialog.Builder(this)
            .setTitle("Backgroud pic")
            .setItems(bgs,new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("bg", which);
					editor.commit();
					dialog.dismiss();
				}
			}).show();

		}
		
		// Same flow as the background dialog, but it stores "fg" and refreshes the foreground
		// label.
		if(v.getId() == R.id.foreground_select){
			new AlertDialog.Builder(this)
            .setTitle("Foreground pic")
            .setItems(fgs,new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("fg", which);
					editor.commit();
					dialog.dismiss();
				}
			}).show();
			
		}
		
		// Same flow again for "round" and the rounds array.
		if(v.getId() == R.id.round_select){
			new AlertDialog.Builder(this)
            .setTitle("Round pic")
            .setItems(rounds,new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("round", which);
					editor.commit();
					dialog.dismiss();
				}
			}).show();
			
		}
		
		if(v.getId() == R.id.rate){
	        Intent viewIntent =  new Intent("android.intent.action.VIEW", 
	                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.wallpaper.weather")); 
		    startActivity(viewIntent); 
			
		}
		
		
		if(v.getId() == R.id.more_wallpaper){
	        Intent viewIntent =  new Intent("android.intent.action.VIEW", 
	                    Uri.parse("http://play.google.com/store/search?q=pub:Example Dev")); 
		    startActivity(viewIntent); 
			
		}
		
		// Stores "falltype", the key onSharedPreferenceChanged watches to refresh the fall label.
		// The "fall_type" branch there is a different key.
		if(v.getId() == R.id.fall_select){
			new AlertDialog.Builder(this)
            .setTitle("Fall type")
            .setItems(fallTypes,new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("falltype", which);
					editor.commit();
					dialog.dismiss();
					
				}
			}).show();
			
		}
		
	}
	

}
