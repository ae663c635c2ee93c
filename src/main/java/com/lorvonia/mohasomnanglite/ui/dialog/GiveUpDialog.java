/*
 * Asks the user to confirm giving up a reward, in a centered, cancelable dialog with a title, an
 * optional ticket picture and two buttons. The caller sets the listener, text and picture through
 * chained setters. setType switches between the ticket layout and a money layout whose title is
 * built from a saved payout amount. Either button calls its listener method, if a listener is set,
 * and closes the dialog.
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
import com.lorvonia.mohasomnanglite.util.SPUtils;

public class GiveUpDialog {


    public final static class Builder extends BaseDialog.Builder<Builder> {

        private TextView tvTitleTips;
        private ImageView ivTicketPic;
        private TextView tvRegisterNow;
        private TextView tvGiveUp;

        private final Context context;

        private GiveUpListener listener;

        public Builder(Context context) {
            super(context);
            this.context = context;
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setGravity(Gravity.CENTER);
            setContentView(R.layout.dialog_give_up);
            tvTitleTips = findViewById(R.id.tv_title_tips);
            ivTicketPic = findViewById(R.id.iv_ticket_pic);
            tvRegisterNow = findViewById(R.id.tv_register_now);
            tvGiveUp = findViewById(R.id.tv_give_up);
            setOnClickListener(tvRegisterNow, tvGiveUp);
        }

        /**
         * The listener is optional; each button dismisses even when none is set.
         */
        @Override
        public void onClick(View view) {
            super.onClick(view);
            if(view.getId() == R.id.tv_register_now){
                if(listener != null){
                    listener.registerNow();
                }
                dismiss();
            }else if(view.getId() == R.id.tv_give_up){
                if(listener != null){
                    listener.giveUp();
                }
                dismiss();
            }
        }

        public Builder setListener(GiveUpListener listener){
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            tvTitleTips.setText(title);
            return this;
        }

        /**
         * Loads the image from the given source into the ticket view with rounded corners through
         * GlideUtils.
         */
        public Builder setTicketPic(String ticketPic){
            GlideUtils.getInstance().showRoundedPic(context, ticketPic, ivTicketPic, 10);
            return this;
        }

        /**
         * For "money", the picture is hidden and the title becomes the registration reward string
         * filled with the stored amount, followed by the give-up question. A missing stored amount
         * is filled in as an empty string. Any other type only shows the picture. Because this
         * writes the title, a later setTitle call replaces it.
         */
        public Builder setType(String type){
            if("money".equals(type)){
                ivTicketPic.setVisibility(View.GONE);
                String money = SPUtils.getString(getActivity(), "free_ticket_payout_money", "");
                tvTitleTips.setText(String.format(getString(R.string.get_dollar_after_registration), money)+getString(R.string.are_you_sure_to_give_up));
            }else{
                ivTicketPic.setVisibility(View.VISIBLE);
            }
            return this;
        }
    }


    public interface GiveUpListener{
        void registerNow();
        void giveUp();
    }
}
