/*
 * Shows a centered, cancelable tip with a title, body text, one button and a close icon. Setters
 * fill the texts after the constructor inflates the layout. The two clickable views report to an
 * optional GetItListener before the dialog closes itself.
 */
package com.lorvonia.mohasomnanglite.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.lorvonia.mohasomnanglite.R;

public class CommonTipsDialog {



    public final static class Builder extends BaseDialog.Builder<Builder> {

        private final Context context;

        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvGotIt;
        private ImageView ivClose;

        private GetItListener listener;

        /**
         * The views are looked up here, so setTitle, setContent and setButtonText work on any
         * builder with no further setup.
         */
        public Builder(Context context) {
            super(context);
            this.context = context;
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setGravity(Gravity.CENTER);
            setContentView(R.layout.dialog_common_tips);
            ivClose = findViewById(R.id.iv_close);
            tvTitle = findViewById(R.id.tv_title);
            tvContent = findViewById(R.id.tv_content);
            tvGotIt = findViewById(R.id.tv_got_it);
            setOnClickListener(ivClose, tvGotIt);
        }

        /**
         * Both branches call the listener first and then dismiss; with no listener set, the dialog
         * just closes.
         */
        @Override
        public void onClick(View view) {
            super.onClick(view);
            if(view.getId() == R.id.iv_close){
                if(listener != null){
                    listener.close();
                }
                dismiss();
            }else if(view.getId() == R.id.tv_got_it){
                if(listener != null){
                    listener.gotIt();
                }
                dismiss();
            }
        }

        public Builder setListener(GetItListener listener){
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            tvTitle.setText(title);
            return this;
        }

        public Builder setContent(String content) {
            tvContent.setText(content);
            return this;
        }

        public Builder setButtonText(String text){
            tvGotIt.setText(text);
            return this;
        }
    }



    /**
     * close fires from the close icon and gotIt from the button; this dialog calls them from no
     * other path.
     */
    public interface GetItListener{
        void close();
        void gotIt();
    }
}
