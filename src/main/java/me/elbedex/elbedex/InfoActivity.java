/*
 * Shows a static info screen with a custom action bar and custom fonts on five text views; the
 * bar's up arrow finishes the activity.
 */
package me.elbedex.elbedex;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import me.elbedex.thapae.R;

public class InfoActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_activity);
		       
        // With the icon cleared and the logo and title turned off, the bar shows the custom view
        // ab_actionbar_info plus the up arrow.
        getActionBar().setIcon(null);

		// Set custom action bar components //
		final ActionBar actionBar = getActionBar();

		// The setDisplay calls that follow override single flags from this mask: title and logo
		// end up off, home and up stay on.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		
		// A solid colour drawable replaces the theme's action bar background.
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(26,118,175)));
		actionBar.setCustomView(R.layout.ab_actionbar_info);
        // End Set custom action bar components //
		
		// FontStyle
        TextView txt_info_1 = (TextView) findViewById(R.id.txt_info_1);
        // The four detail views use bangna.ttf and the top view uses silpakorn.ttf; each view
        // loads its own Typeface from assets.
        Typeface font_info_1 = Typeface.createFromAsset(getAssets(), "fonts/bangna.ttf");
        txt_info_1.setTypeface(font_info_1);
        
        TextView txt_info_2 = (TextView) findViewById(R.id.txt_info_2);
        Typeface font_info_2 = Typeface.createFromAsset(getAssets(), "fonts/bangna.ttf");
        txt_info_2.setTypeface(font_info_2);
        
        TextView txt_info_3 = (TextView) findViewById(R.id.txt_info_3);
        Typeface font_info_3 = Typeface.createFromAsset(getAssets(), "fonts/bangna.ttf");
        txt_info_3.setTypeface(font_info_3);
        
        TextView txt_info_4 = (TextView) findViewById(R.id.txt_info_4);
        Typeface font_info_4 = Typeface.createFromAsset(getAssets(), "fonts/bangna.ttf");
        txt_info_4.setTypeface(font_info_4);
        
        TextView txt_info_5 = (TextView) findViewById(R.id.txt_info_top);
        Typeface font_info_5 = Typeface.createFromAsset(getAssets(), "fonts/silpakorn.ttf");
        txt_info_5.setTypeface(font_info_5);
        // End FontStyle
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; the superclass result alone decides whether a menu is shown.
        return super.onCreateOptionsMenu(menu);
	}
    
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow sends android.R.id.home because home-as-up is enabled in onCreate;
            // finishing closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
