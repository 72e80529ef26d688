/*
 * Shows a title-less rating dialog with a star bar and a Tapsell banner ad. onCreate inflates the
 * layout, applies the regular font, opens the "MyPref" preferences and requests the banner, whose
 * response hides the loading indicator. The star bar's touch listener converts the lift position
 * into a star count. 500 ms later it notifies the RatingApp listener for four stars or fewer, or
 * opens the store page otherwise. It also stops the static PlayerActivity player (for low ratings
 * only when a listener is set), then records the click in SharedManager and dismisses.
 */
package com.brarerel.mazandaransongs.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarerel.mazandaransongs.Activity.PlayerActivity;
import com.brarerel.mazandaransongs.MainActivity;
import com.brarerel.mazandaransongs.R;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;

import java.util.List;

public class RateDialog extends Dialog {
    private String packagename;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private RatingBar ratingBar;
    private RatingApp listener;
    private TextView txtDescToRateDialog;
    private RelativeLayout bannerAdExite;
    private static String TAG = RateDialog.class.getSimpleName();
    private SharedManager sharedManager;
    private Context context;
    private ProgressBar loadingProgress;
    RatingBar rate;

    /**
     * listener may be null, in which case a low rating only records the click and dismisses.
     */
    public RateDialog(@NonNull Context context, RatingApp listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rate_dialog);
        sharedManager = new SharedManager(getContext());

        bannerAdExite = (RelativeLayout) findViewById(R.id.standardBanner);
        this.txtDescToRateDialog = (TextView) this.findViewById(R.id.txtDescToRateDialog);
        // setTextDialog also looks up loadingProgress, which the banner callback hides, so it has
        // to run before setupBannerAd.
        setTextDialog();
        // This "MyPref" file is separate from the "sharedBook" file that SharedManager uses.
        this.sharedPreferences = this.getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                this.editor = this.sharedPreferences.edit();
        this.ratingBar = (RatingBar) this.findViewById(R.id.ratee);
        setupBannerAd();


        final RateDialog dialog = RateDialog.this;
        ratingBar.setOnTouchListener((v, event) ->{

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // touch end
                float touchPositionX = event.getX();
                float width = dialog.ratingBar.getWidth();
                // Maps the lift position to stars by fifths of the bar width: with width 200 and x
                // 130, 130 / 200 * 5 = 3.25, which truncates to 3, and adding 1 gives 4 stars.
                float starsf = (touchPositionX / width) * 5.0f;
                int stars = (int) starsf + 1;
                dialog.ratingBar.setRating(stars);
                Log.e("stars", stars + " ");
                int finalStars = stars;

                // The Handler binds to the UI thread's looper, where touch events arrive, and the
                // 500 ms delay leaves the chosen stars visible before the dialog closes.
                new Handler().postDelayed(() -> {
                    // Four stars or fewer go to the listener; anything higher opens this app's
                    // store page through openAppRating.
                    if (finalStars <= 4) {
                        if (dialog.listener != null) {
                            dialog.listener.OnClickRating();
                            // Stops the player held by the static PlayerActivity reference and
                            // clears that reference, which is cleared even when no player is set.
                            if (PlayerActivity.playerActivityIns !=null){
                                if (PlayerActivity.playerActivityIns.mediaPlayer != null) {
                                    PlayerActivity.playerActivityIns.mediaPlayer.stop();
                                    PlayerActivity.playerActivityIns = null;
                                }
                                PlayerActivity.playerActivityIns = null;
                            }
                        }
                    } else {
                        openAppRating(dialog.getContext());
                        if (PlayerActivity.playerActivityIns !=null){
                            if (PlayerActivity.playerActivityIns.mediaPlayer != null) {
                                PlayerActivity.playerActivityIns.mediaPlayer.stop();
                                PlayerActivity.playerActivityIns = null;
                            }
                            PlayerActivity.playerActivityIns = null;
                        }

                    }
                    // The click is recorded for every rating, so isRatingBarClick returns true
                    // afterwards.
                    SharedManager sharedManager = new SharedManager(dialog.getContext());
                    sharedManager.setStatClickRatingBar(true);
                    dialog.dismiss();
                }, 500);

                // Each ACTION_UP schedules its own delayed run, so several taps can each start the
                // flow.
                v.setPressed(false);
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setPressed(true);
            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setPressed(false);
            }


            // Consuming every event keeps the RatingBar's own touch handling from running, so the
            // rating changes only through the setRating call above.
            return true;

        });


    }



    public void setTextDialog() {
        TextView txt = (TextView) this.findViewById(R.id.txtDescToRateDialog);
        loadingProgress = (ProgressBar) findViewById(R.id.progressBarLoading);
        CustomFont customFont = new CustomFont(getContext());
        customFont.setTypeFaceRegular(getContext(), txt);

    }


    /**
     * Requests a 300x250 Tapsell banner into the standardBanner layout, passing the static
     * MainActivity.mainActivity as the activity and the id from the tapsell_standard_banner
     * string; on error the message is only logged and the loading indicator stays visible.
     */
    public void setupBannerAd() {

        TapsellPlus.showBannerAd(MainActivity.mainActivity, bannerAdExite, getContext().getResources().getString(R.string.tapsell_standard_banner), TapsellPlusBannerType.BANNER_300x250, new AdRequestCallback() {
            @Override
            public void response() {

                // Hides the loading indicator once the ad request gets a response.
                RateDialog.this.loadingProgress.setVisibility(View.GONE);
            }

            @Override
            public void error(String message) {
                Log.d(TAG, "error" + message);
            }
        });

    }




    /**
     * Opens the Play Store details page for this app's own package; when no resolving activity
     * belongs to com.android.vending, nothing is started.
     */
    public static void openAppRating(Context context) {
        String myAppPackageName = context.getPackageName();
        final Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + myAppPackageName));

        // find all applications able to handle our rateIntent
        final List<ResolveInfo> otherApps = context.getPackageManager()
                .queryIntentActivities(rateIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            // look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // make sure it does NOT open in the stack of your activity
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // task reparenting if needed
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // if the Google Play was already open in a search result
                //  this make sure it still go to the app page you requested
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                rateIntent.setComponent(componentName);
                context.startActivity(rateIntent);
                // Stops at the first matching activity, so the store is opened only once.
                break;

            }
        }


    }



}
