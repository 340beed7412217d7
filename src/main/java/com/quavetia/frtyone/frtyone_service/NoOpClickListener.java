/*
 * Click listener whose onClick ignores every tap.
 */
package com.quavetia.frtyone.frtyone_service;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) { /* no-op */ }
}
