/*
 * Main menu screen: five bottom icons each open a feature screen and then try to show an AdMob
 * interstitial, and two more buttons open BubbleActivity and LaunchActivity. Two interstitials are
 * kept. The AdMob one is created and loaded once in onCreate and reloaded each time it closes. The
 * Facebook one is recreated and loaded on every onResume, and a Runnable posted three seconds
 * later shows it only while the shared static flag Sec_Start_Activity.firstfb is true. Dismissing
 * that ad clears the flag and cancels the pending Runnable, so later delayed runs skip the show
 * until the flag is set true again.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import garbedor.messenger.stylishfonts.coolfonts.R;
import garbedor.messenger.stylishfonts.coolfonts.Splash.Activity.Sec_Start_Activity;

import org.telegram.ui.LaunchActivity;

public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView bottom_textstyles, bottom_decoration, bottom_number, bottom_emoji, bottom_artpics, mymessanger;
    private RelativeLayout rl_announce;
    private Button btn_start_bubble;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private InterstitialAd interstitialAdFB;
    /**
     * Created with the activity on the main thread, so the posted Runnable also runs there and may
     * touch the ad and UI.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // If the flag is false, or the ad has not finished loading by the time this fires,
            // nothing is shown and no retry is scheduled.
            if (Sec_Start_Activity.firstfb) {
                showFBInterstitial();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // Creation must come before loadAdmobAd, which dereferences mInterstitialAdMob without a
        // null check.
        mInterstitialAdMob = createAdmobInterstitial();
        loadAdmobAd();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindview();
    }

    private void bindview() {

        bottom_textstyles = findViewById(R.id.bottom_textstyles);
        bottom_textstyles.setOnClickListener(this);
        bottom_decoration = findViewById(R.id.bottom_decoration);
        bottom_decoration.setOnClickListener(this);
        bottom_number = findViewById(R.id.bottom_number);
        bottom_number.setOnClickListener(this);
        bottom_emoji = findViewById(R.id.bottom_emoji);
        bottom_emoji.setOnClickListener(this);
        bottom_artpics = findViewById(R.id.bottom_artpics);
        bottom_artpics.setOnClickListener(this);

        rl_announce = findViewById(R.id.rl_announce);

        // Below API 21 the announcement block holding the bubble button is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            rl_announce.setVisibility(View.GONE);
        }

        btn_start_bubble = findViewById(R.id.btn_start_bubble);
        btn_start_bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MenuActivity.this, BubbleActivity.class));
            }
        });

        mymessanger = findViewById(R.id.mymessanger);
        mymessanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MenuActivity.this, LaunchActivity.class));
                // The target screen is started first; the ad is shown only if already loaded,
                // otherwise the click just navigates.
                showAdmobInterstitial();
            }
        });


    }

    @Override
    public void onClick(View view) {

        // Only the five bottom icons register this listener, so these cases cover every view that
        // reaches it.
        switch (view.getId()) {
            case R.id.bottom_artpics:
                startActivity(new Intent(MenuActivity.this, ArtPicsActivity.class));
                showAdmobInterstitial();
                break;

            case R.id.bottom_decoration:
                startActivity(new Intent(MenuActivity.this, DecorationActivity.class));
                showAdmobInterstitial();
                break;

            case R.id.bottom_emoji:
                startActivity(new Intent(MenuActivity.this, EmoticonActivity.class));
                showAdmobInterstitial();
                break;

            case R.id.bottom_number:
                startActivity(new Intent(MenuActivity.this, NumberActivity.class));
                showAdmobInterstitial();
                break;

            case R.id.bottom_textstyles:
                startActivity(new Intent(MenuActivity.this, TextActivity.class));
                showAdmobInterstitial();
                break;

        }

    }

    private void loadFBInterstitialAd() {
        // A fresh ad object replaces the previous reference on each call, which happens on every
        // onResume, using the placement id from resources.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial1));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("fberror", "onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The dismiss path clears the show flag, starts loading the next ad, and drops any
                // still-pending delayed show.
                Sec_Start_Activity.firstfb = false;
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);

            }
        });
        interstitialAdFB.loadAd();
    }


    private void showFBInterstitial() {
        // isAdLoaded guards against showing an ad whose load is still in progress or has failed.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // Loading starts just before this 3000 ms delay, so the ad is shown only if it loads
        // within about three seconds.
        handler.postDelayed(runnable, 3000);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The show attempt is for this screen only; onResume schedules it again.
        handler.removeCallbacks(runnable);
    }

    /**
     * Only creates and configures the ad; nothing is shown here.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Reloading on close keeps an ad ready for the next menu click.
                loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }


    private void showAdmobInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

}
