/*
 * Shows the level description page in a bridge-enabled WebView, loaded from a URL built from
 * Constants and the app language. The back button reports 26 with ACTION_BACK to the host through
 * OnFragmentInteractionListener, which onAttach requires. The bet button shows a loading dialog
 * and hands the shared handler to GetCurrentSessionInfo_Result, and the handler then completes the
 * jump.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.GetCurrentSessionInfo_Result;
import com.lorvonia.mohasomnanglite.function.JumpToBet2DFragment;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.MyBridgeWebView;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

public class LevelDescriptionFragment extends Fragment implements View.OnClickListener {
    private OnFragmentInteractionListener mListener;
    private Context mContext;
    private RelativeLayout rela_back_title_bar, rela_top_title_bar;
    private MyBridgeWebView webview_level_description;
    private TextView tv_title_title_bar, tv_go_to_bet_level_description;

    /**
     * Action codes sent together with 26 to the host's onFragmentInteraction.
     */
    public int ACTION_BACK = 0, ACTION_GOTO_BET = 1;

    public static LevelDescriptionFragment newInstance() {
        LevelDescriptionFragment fragment = new LevelDescriptionFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is set before initViews, which uses it for sizes, the title
        // string and the error toast.
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_level_description, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View v) {
        rela_top_title_bar = (RelativeLayout) v.findViewById(R.id.rela_top_title_bar);
        // Same layout rule as LevelCenterFragment: API 19 and above pads by the status bar height,
        // and older versions set the bar to a share of screen height.
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100)));
        }
        tv_go_to_bet_level_description = (TextView) v.findViewById(R.id.tv_go_to_bet_level_description);
        tv_title_title_bar = (TextView) v.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_title_level_description));
        rela_back_title_bar = (RelativeLayout) v.findViewById(R.id.rela_back_title_bar);

        webview_level_description = (MyBridgeWebView) v.findViewById(R.id.webview_level_description);
        // "zn" is mapped to "cn", and any other value is cut to its first two characters: "en_US"
        // gives "en". APPLanguage must therefore be at least two characters long, or substring
        // throws.
        String lan = Constants.APPLanguage.equals("zn") ? "cn" : Constants.APPLanguage.substring(0, 2);
        // The page address is URL_DISCOVER, then the language code, then URL_LEVEL_DESCRIPTION,
        // with no separator added here.
        webview_level_description.loadUrl(Constants.URL_DISCOVER + lan + Constants.URL_LEVEL_DESCRIPTION);
        webview_level_description.setWebViewClient(new BridgeWebViewClient(webview_level_description) {
            // Only delegates to BridgeWebViewClient, keeping the superclass's own page-finished
            // handling.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                ToastUtils.showRequestFailToast(mContext);
            }
        });
        rela_back_title_bar.setOnClickListener(this);
        tv_go_to_bet_level_description.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. onClick reads it, so the reference is only valid between onAttach and
        // onDetach.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back_title_bar:
                mListener.onFragmentInteraction(26, ACTION_BACK);
                break;
            case R.id.tv_go_to_bet_level_description:
                // The dialog stays open until the handler receives 888 while the activity is
                // attached, or until onDestroy.
                LoadingDialog.showLoadingDialog(getActivity());
                GetCurrentSessionInfo_Result.getCurrentSessionInfo_Result(handler,  false);
                break;
        }
    }

    /**
     * Handles only what 888 while the fragment is still attached. Its obj is the Bundle passed to
     * JumpToBet2DFragment.jump, and other messages are ignored.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==888 && getActivity()!=null){
                LoadingDialog.dissmissLoadingDialog();
                Bundle bundle= (Bundle) msg.obj;
                JumpToBet2DFragment.jump(getActivity(),bundle,0);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Closes a dialog left open by the bet button if the fragment is destroyed before message
        // 888 is handled.
        LoadingDialog.dissmissLoadingDialog();
        super.onDestroy();
    }
}
