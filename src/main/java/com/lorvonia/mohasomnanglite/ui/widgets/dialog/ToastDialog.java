/*
 * Shows a short, centred Toast with a custom view holding an icon and an optional message; a null
 * msg hides the text view so only the icon shows. Each call inflates a fresh view and creates a
 * new Toast, so nothing is shared between calls.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.lorvonia.mohasomnanglite.R;

public class ToastDialog {


    public static void showToast(Context context, @DrawableRes int resId, String msg){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.toast_dialog,null);
        TextView tv_hint_message = (TextView)view.findViewById(R.id.tv_hint_message);
        // Only null hides the text view; an empty string still leaves it visible.
        if(msg != null)
           tv_hint_message.setText(msg);
        else
            tv_hint_message.setVisibility(View.GONE);
        ImageView iv_hint_icon = (ImageView)view.findViewById(R.id.iv_hint_icon);
        iv_hint_icon.setImageResource(resId);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero offsets places the toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
