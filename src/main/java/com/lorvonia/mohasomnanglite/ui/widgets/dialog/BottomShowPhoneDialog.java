/*
 * Shows a bottom-anchored dialog that lists phone numbers and places a call to the one tapped.
 * setPhones feeds the list into a private adapter. A row tap first reports the number to the
 * listener, then requests CALL_PHONE through XXPermissions, and either starts a call intent and
 * dismisses or only dismisses. The cancel text dismisses the dialog and reports onCancel, after
 * the repeat-tap filter.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.base.AppAdapter;
import com.lorvonia.mohasomnanglite.util.DoubleClickUtil;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示可调用电话号码的底部dialog
 */
public final class BottomShowPhoneDialog {
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private OnListener mListener;
        /**
         * Kept for the screen-width calculation, the adapter and the permission request.
         */
        private Context mContext;
        private TextView tv_cancel_showPhoneDia;
        private RecyclerView rv_showPhoneDia;



        private RvAdapter_ShowPhones adapter_showPhones;
        /**
         * The same list object given to the adapter. The item click uses it only as a null check.
         */
        private ArrayList<String> companyPhones;

        public Builder(Context context) {
            super(context);

            mContext = context;

            // The width is the screen width minus 20 dp. For example, on a 1080 px wide screen
            // where 20 dp converts to 60 px, the dialog is 1020 px wide.
            setContentView(R.layout.layout_show_phone_dialog);
            // 设置宽度为屏幕宽度减去20dp
            setWidth(Util.getScreenWidth(mContext) - Util.dp2px(mContext, 20.0F));
            // 设置重力
            setGravity(Gravity.BOTTOM);
            // 设置默认动画
            setAnimStyle(BaseDialog.ANIM_BOTTOM);

            rv_showPhoneDia = findViewById(R.id.rv_showPhoneDia);
            tv_cancel_showPhoneDia = findViewById(R.id.tv_cancel_showPhoneDia);

            adapter_showPhones = new RvAdapter_ShowPhones(mContext);
            adapter_showPhones.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

                    // Taps are ignored until setPhones has supplied a list. The listener hears the
                    // chosen number before the permission request starts.
                    if (companyPhones != null) {
                        String phone = adapter_showPhones.getItem(position);
                        if (mListener != null) {
                            mListener.onSelect(getDialog(), phone);
                        }
                        callPhone(phone);
                    }
                }
            });

            rv_showPhoneDia.setLayoutManager(new LinearLayoutManager(mContext));
            rv_showPhoneDia.setAdapter(adapter_showPhones);

            setOnClickListener(tv_cancel_showPhoneDia);
        }

        /**
         * Requests CALL_PHONE. If it is granted, an ACTION_CALL intent for the number is started
         * and the dialog is dismissed. If it is denied, the dialog is only dismissed. Either way,
         * the dialog stays open until the permission result arrives.
         */
        private void callPhone(String phone) {
            //请求拨打电话权限
            XXPermissions.with(mContext)
                    .permission(Manifest.permission.CALL_PHONE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // The number is used as given. For example, "123" becomes the URI
                            // tel:123.
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            startActivity(intent);
                            dismiss();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            dismiss();
                        }
                    });

        }



        /**
         * The list is cast to ArrayList, so callers must pass an ArrayList; any other List type
         * throws ClassCastException here.
         */
        public Builder setPhones(List<String> phones) {

            companyPhones = (ArrayList<String>) phones;
            adapter_showPhones.setData(companyPhones);

            return this;
        }



        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // A filtered repeat tap is dropped before the id check.
            if (!DoubleClickUtil.normalOnClick()) {
                return;
            }
            int id = view.getId();
            if (id == R.id.tv_cancel_showPhoneDia) {
                // Dismisses before calling onCancel. onCancel's default body does nothing, so a
                // listener only has to implement onSelect.
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    /**
     * Binds each number to a row that reads the call string, a space and the number, and hides the
     * divider under the last row.
     */
    private static class RvAdapter_ShowPhones extends AppAdapter<String> {

        public RvAdapter_ShowPhones(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private class ViewHolder extends BaseAdapter.ViewHolder {

            private TextView tv_show_phone;
            private View line_show_phone;

            public ViewHolder() {
                super(R.layout.layout_item_show_phone);

                tv_show_phone = findViewById(R.id.tv_show_phone);
                line_show_phone = findViewById(R.id.line_show_phone);
            }

            @Override
            public void onBindView(int position) {
                // For example, if R.string.call is "Call" and the number is 123, the row shows
                // "Call 123".
                tv_show_phone.setText(getString(R.string.call) + " " + getData().get(position));


                //若是该条选项是底部选项则隐藏横线
                if (position == getItemCount() - 1) {
                    line_show_phone.setVisibility(View.GONE);
                } else {
                    // Reset explicitly, because a recycled holder may still carry GONE from when
                    // it showed the last row.
                    line_show_phone.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /** 监听回调 */
    public interface OnListener {
        /**
         * 选择条目时回调
         */
        void onSelect(BaseDialog dialog, String selectPhone);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
