/*
 * Subclasses BootAdsActivity. When onAdFinished fires, it starts MainActivity and then finishes
 * itself, so Back does not return to it.
 */
package com.teldefen.m07_2_8;

import android.content.Intent;

import com.teldefen.bootadslibrary.ui.BootAdsActivity;

/**
 * The launcher's HOME entry: shows the boot ad once per boot, then hands over to the home screen.
 */
public class BootActivity extends BootAdsActivity {
    @Override
    public void onAdFinished() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
