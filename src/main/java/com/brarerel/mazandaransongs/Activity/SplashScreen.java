/*
 * Splash screen that starts the Pandora ad SDK with its splash, app list and banner features and
 * resets SharedManager's selected and favorite selected ids to -1, so no song starts out selected.
 * After a delay it opens MainActivity and finishes itself, so Back does not return to it.
 */
package com.brarerel.mazandaransongs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.brarerel.mazandaransongs.MainActivity;
import com.brarerel.mazandaransongs.R;
import com.brarerel.mazandaransongs.util.SharedManager;
import com.pandora.Pandora;

public class SplashScreen extends AppCompatActivity {

    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);

        //.active_middle_splash() for display Middle Splash Ad
        Pandora.create(this,"identity")
                .active_end_splash()
                .active_middle_splash()
                .active_app_list()
                .active_banner();

        setContentView(R.layout.activity_splash_screen);

        SharedManager sharedManager = new SharedManager(this);
        sharedManager.setSelectedId(-1);
        sharedManager.setFavSelectedId(-1);

        // The delay is 1 × 3000 = 3000 ms.
        int secondsDelayed = 1;  
        new Handler().postDelayed(new Runnable() {  
            public void run() {  
                startActivity(new Intent(SplashScreen.this, MainActivity.class));  
                finish();  
            }  
        }, secondsDelayed * 3000);  
    }  
}
