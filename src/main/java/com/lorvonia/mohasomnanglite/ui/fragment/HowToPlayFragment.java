/*
 * Shows a how-to-play help page in a JS-bridge web view under a title bar. The page URL is built
 * from Constants.APPLanguage, failed loads raise a toast, and the back button reports id 0x17 with
 * ACTION_BACK to the host activity. The host must implement OnFragmentInteractionListener or
 * onAttach throws.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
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
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.MyBridgeWebView;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

public class HowToPlayFragment extends Fragment implements View.OnClickListener {
    private OnFragmentInteractionListener mListener;
    private Context mContext;
    private MyBridgeWebView webview_how_to_play;

    private RelativeLayout rela_top_title_bar;
    private View view_top_how_to_play;
    private TextView tv_title_title_bar;
    private RelativeLayout rela_back_title_bar;

    public HowToPlayFragment() {
        // Required empty public constructor
    }


    /**
     * Takes no parameters and sets no arguments, so nothing needs restoring on re-creation.
     */
    public static HowToPlayFragment newInstance() {
        HowToPlayFragment fragment = new HowToPlayFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getActivity() is non-null because the fragment is attached before onCreateView.
        mContext=getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_how_to_play, container, false);
        initViews(view);

        return view;
    }


    private void initViews(View view) {
        rela_top_title_bar=(RelativeLayout)view.findViewById(R.id.rela_top_title_bar);
        view_top_how_to_play=(View)view.findViewById(R.id.view_top_how_to_play);
        // Above API 18 the title bar is padded and the spacer view takes the status-bar height.
        // Older versions give the title bar a fixed share of the screen height and hide the
        // spacer.
        if (Build.VERSION.SDK_INT>18){
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext),0,0);
            view_top_how_to_play.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getStatusBarHeight(mContext)));
        }
        else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext)*Constants.height_percent_top_title/100));
            view_top_how_to_play.setVisibility(View.GONE);
        }
        tv_title_title_bar =(TextView)view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_title_how_to_play));

        rela_back_title_bar=(RelativeLayout)view.findViewById(R.id.rela_back_title_bar);
        webview_how_to_play=(MyBridgeWebView)view.findViewById(R.id.webview_how_to_play);

        // "zn" maps to "cn" and every other value is cut to its first two characters, so "en_US"
        // yields "en" and the URL becomes URL_DISCOVER + "en" + URL_HOW_TO_PLAY.
        String languageForUrl = Constants.APPLanguage.equals("zn") ? "cn" : Constants.APPLanguage.substring(0, 2);
        webview_how_to_play.loadUrl(Constants.URL_DISCOVER + languageForUrl+Constants.URL_HOW_TO_PLAY);

        webview_how_to_play.setWebChromeClient(new MyWebChromClient());
        // BridgeWebViewClient is bound to this web view for the bridge's message handling, so both
        // overrides call super first to keep that handling intact.
        webview_how_to_play.setWebViewClient(new BridgeWebViewClient(webview_how_to_play) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload reports failures of sub-resources as well as the main page, so one
                // failed image also raises the toast.
                super.onReceivedError(view, request, error);
                ToastUtils.showRequestFailToast(mContext);
            }
        });

        rela_back_title_bar.setOnClickListener(this);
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
    private String TAG = this.getClass().getSimpleName();
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Sent as the second argument with source id 0x17 when the back area is tapped.
     */
    public int ACTION_BACK=0;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back area is the only view that gets this listener.
            case R.id.rela_back_title_bar:{
                mListener.onFragmentInteraction(0x17,ACTION_BACK);
            }
        }
    }

    /**
     * Supplies a bundled image as the video poster and falls back to the platform default if
     * loading it throws.
     */
    class MyWebChromClient extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            try {
                return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.picture_load_fail_2);
            } catch (Exception e) {
                return super.getDefaultVideoPoster();
            }
        }
    }

}
