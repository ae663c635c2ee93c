/*
 * Keeps a button's enabled state in step with a set of EditTexts. Calls chain addView and setMain,
 * then build attaches this watcher to each view and sets the first state; every later edit
 * re-checks all views.
 */
package com.lorvonia.mohasomnanglite.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables a screen's main button only while every watched input holds text.
 */
public class InputTextHelper implements TextWatcher {

    private final List<EditText> views = new ArrayList<>();
    private View main;

    public static InputTextHelper with(Activity activity) {
        return new InputTextHelper();
    }

    public InputTextHelper addView(EditText view) {
        views.add(view);
        return this;
    }

    public InputTextHelper setMain(View main) {
        this.main = main;
        return this;
    }

    /**
     * setMain must come before build, since the first check below enables or disables main at
     * once.
     */
    public InputTextHelper build() {
        for (EditText view : views) {
            view.addTextChangedListener(this);
        }
        afterTextChanged(null);
        return this;
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean filled = true;
        for (EditText view : views) {
            // Whitespace-only text counts as empty, so "  " keeps the button off.
            if (view.getText().toString().trim().isEmpty()) {
                filled = false;
            }
        }
        main.setEnabled(filled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
