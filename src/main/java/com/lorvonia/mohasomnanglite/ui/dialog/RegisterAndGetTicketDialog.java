/*
 * Offers a ticket after registration in a centered dialog that the back key and outside taps
 * cannot dismiss. The caller sets the ticket image and a listener. The close icon and the scratch
 * button each notify the listener, if one is set, and then dismiss.
 */
package com.lorvonia.mohasomnanglite.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.util.GlideUtils;

public class RegisterAndGetTicketDialog {


    public final static class Builder extends BaseDialog.Builder<Builder> {


        private final Context mContext;
        private RegisterNowListener listener;

        private TextView tvDialogTitle;
        private TextView tvScratchNow;
        private ImageView ivTicketIcon;
        private ImageView ivClose;

        public Builder(Context context) {
            super(context);
            mContext = context;
            setContentView(R.layout.dialog_register_and_get_ticket);
            setGravity(Gravity.CENTER);
            // Back and outside taps are both disabled, leaving the two clickable views wired below
            // as the way the user closes it.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            tvDialogTitle = findViewById(R.id.tv_title);
            tvScratchNow = findViewById(R.id.tv_scratch_now);
            ivTicketIcon = findViewById(R.id.iv_ticket_image);
            ivClose = findViewById(R.id.iv_close);
            setOnClickListener(ivClose, tvScratchNow);
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            if(view.getId() == R.id.iv_close){
                if(listener != null){
                    listener.close();
                }
                dismiss();
            }else if(view.getId() == R.id.tv_scratch_now){
                if(listener != null){
                    listener.scratchNow();
                }
                dismiss();
            }
        }

        /**
         * Loads the ticket image with rounded corners through GlideUtils, using the builder's
         * context.
         */
        public Builder setTicketIcon(String ticket) {
            GlideUtils.getInstance().showRoundedPic(getContext(), ticket, ivTicketIcon, 10);
            return this;
        }

        public Builder setListener(RegisterNowListener listener){
            this.listener = listener;
            return this;
        }
    }

    /**
     * scratchNow fires from the scratch button and close from the close icon.
     */
    public interface RegisterNowListener{
        void scratchNow();
        void close();
    }
}
