/*
 * Routes every lifecycle callback of the game's Cocos2d-x activity to the matching static hook on
 * SDKManager. Each hook runs after the base class has handled the callback, except on destroy,
 * where sdkExit runs first.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import com.ralvemex.lib.SDKManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity. Each lifecycle call is handed to SDKManager.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initActivity follows super.onCreate, so the SDK layer gets an activity the base class
        // has already set up.
        SDKManager.initActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        SDKManager.sdkPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        SDKManager.sdkResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        SDKManager.sdkStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        SDKManager.sdkStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        SDKManager.sdkRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results of screens the SDK layer started, such as the sign-in screen, come back to it
        // through here.
        SDKManager.sdkActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        SDKManager.sdkNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        SDKManager.sdkExit();

        super.onDestroy();
    }
}
